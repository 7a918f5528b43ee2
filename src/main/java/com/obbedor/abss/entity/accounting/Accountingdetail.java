/*
 * Maps one journal line under an Accountingheader: subject, debit/credit direction, amount,
 * summary, product, currency and balance. The header link is held both as the raw
 * accountingheaderid column and as the accountingheader relation on that same column, and this
 * side owns the foreign key that Accountingheader.accountingdetails mirrors.
 */
package com.obbedor.abss.entity.accounting;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 会计记账明细
 */
@Entity
public class Accountingdetail {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 记账头主键 */
	private Long accountingheaderid;

	/** 科目代码 */
	private String subject;

	/** 借贷方向 */
	private String dacdirection;

	/** 借贷金额 */
	private BigDecimal dacamount;

	/** 记账摘要 */
	private String vchremark;

	/** 产品代码 */
	private String productcode;

	/** 币种 */
	private String ccy;

	/** 余额 */
	private BigDecimal balance;

	/** 会计记账头 */
	@ManyToOne
	@JoinColumn(name = "accountingheaderid", referencedColumnName = "id")
	private Accountingheader accountingheader;

	/**
	 * Pass Accountingheader.getId(); that id is null until the header has been inserted, so the
	 * header must be saved first.
	 */
	public void setAccountingheaderid(Long accountingheaderid) {
		this.accountingheaderid = accountingheaderid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDacdirection() {
		return dacdirection;
	}

	public void setDacdirection(String dacdirection) {
		this.dacdirection = dacdirection;
	}

	public BigDecimal getDacamount() {
		return dacamount;
	}

	public void setDacamount(BigDecimal dacamount) {
		this.dacamount = dacamount;
	}

	public String getVchremark() {
		return vchremark;
	}

	public void setVchremark(String vchremark) {
		this.vchremark = vchremark;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	/**
	 * Currency and balance have setters but no getters, so they are written here and read back
	 * only from the stored row.
	 */
	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
}
