/*
 * Carries one asset's amount with its tax, lease and project codes and an interest tax ratio
 * between calls. It is not an entity, so nothing here is persisted, and every field starts null
 * until its setter runs.
 */
package com.obbedor.abss.entity.accounting;

import java.math.BigDecimal;

/**
 * 按资产的记账明细：调用方传给 commonBookAccounting 的每行资产
 */
public class AccountDetail {

	/** 借贷金额 */
	private BigDecimal amt;

	/** 资产编号 */
	private String assetcode;

	/** 税种 */
	private String taxtype;

	/** 租赁类型 */
	private String leveltype;

	/** 现金流税种 */
	private String cashflowtaxtype;

	/** 利息税率 */
	private BigDecimal interesttaxratio;

	/** 项目辅助 */
	private String projectassist;

	/**
	 * Returned as set; no scale or sign rule is applied, so a null or negative amount passes
	 * through unchanged.
	 */
	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getAssetcode() {
		return assetcode;
	}

	public void setAssetcode(String assetcode) {
		this.assetcode = assetcode;
	}

	public String getTaxtype() {
		return taxtype;
	}

	public void setTaxtype(String taxtype) {
		this.taxtype = taxtype;
	}

	public String getLeveltype() {
		return leveltype;
	}

	public void setLeveltype(String leveltype) {
		this.leveltype = leveltype;
	}

	public String getCashflowtaxtype() {
		return cashflowtaxtype;
	}

	public void setCashflowtaxtype(String cashflowtaxtype) {
		this.cashflowtaxtype = cashflowtaxtype;
	}

	public BigDecimal getInteresttaxratio() {
		return interesttaxratio;
	}

	/**
	 * The ratio is stored as given; whether it is a fraction or a percentage is not fixed here.
	 */
	public void setInteresttaxratio(BigDecimal interesttaxratio) {
		this.interesttaxratio = interesttaxratio;
	}

	public String getProjectassist() {
		return projectassist;
	}

	public void setProjectassist(String projectassist) {
		this.projectassist = projectassist;
	}
}
