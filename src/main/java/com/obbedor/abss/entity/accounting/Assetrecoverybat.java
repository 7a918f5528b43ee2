/*
 * Records one product's principal and interest recovered on a day, plus bank interest income, with
 * trade number and type, booking and reversal dates and audit fields. It implements ITradeEntity,
 * and four fields carry Accountbanlanceadjust tags (id, adjustdate, principle, interest) so
 * reflection can find them by element name; productcode, both recovered amounts and bankincome
 * carry FieldLabel. The tagged id is null until the row is inserted, so anything reading that tag
 * must run after saving.
 */
package com.obbedor.abss.entity.accounting;

import com.obbedor.contrast.Accountbanlanceadjust;
import com.obbedor.contrast.AdjustType;
import com.obbedor.contrast.FieldLabel;
import com.obbedor.contrast.SceneTypeCode;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 资产回收批量：按产品汇总的当日本息回收
 */
@Entity
@SceneTypeCode("ZCHS")
@AdjustType("资产回收")
public class Assetrecoverybat implements ITradeEntity {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Accountbanlanceadjust("id")
	private Long id;

	/** 交易编号 */
	private String tradeid;

	/** 交易类型 */
	private String tradetype;

	/** 产品代码 */
	@FieldLabel("产品代码")
	private String productcode;

	/** 回收日期 */
	@Accountbanlanceadjust("adjustdate")
	private Date cdate;

	/** 回收本金 */
	@FieldLabel("回收本金")
	@Accountbanlanceadjust("principle")
	private BigDecimal payprincipalamt;

	/** 回收利息 */
	@FieldLabel("回收利息")
	@Accountbanlanceadjust("interest")
	private BigDecimal payinterestamt;

	/** 银行利息收入 */
	@FieldLabel("银行利息收入")
	private BigDecimal bankincome;

	/** 记账日期 */
	private Date effdate;

	/** 冲销日期 */
	private Date revdate;

	/** 有效标志 */
	private String effectflag;

	/** 创建时间 */
	private Date createdtime;

	/** 修改时间 */
	private Date lastmodifiedtime;

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	/**
	 * cdate carries the adjustdate tag, so the recovery date is the value exposed under that name.
	 */
	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	/**
	 * Principal and interest carry separate tags, principle and interest, so each amount can be
	 * read on its own; bankincome has no such tag.
	 */
	public void setPayprincipalamt(BigDecimal payprincipalamt) {
		this.payprincipalamt = payprincipalamt;
	}

	public void setPayinterestamt(BigDecimal payinterestamt) {
		this.payinterestamt = payinterestamt;
	}

	public void setBankincome(BigDecimal bankincome) {
		this.bankincome = bankincome;
	}

	public void setEffdate(Date effdate) {
		this.effdate = effdate;
	}

	public void setRevdate(Date revdate) {
		this.revdate = revdate;
	}

	public void setEffectflag(String effectflag) {
		this.effectflag = effectflag;
	}

	public void setCreatedtime(Date createdtime) {
		this.createdtime = createdtime;
	}

	public void setLastmodifiedtime(Date lastmodifiedtime) {
		this.lastmodifiedtime = lastmodifiedtime;
	}
}
