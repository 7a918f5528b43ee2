/*
 * Serializable holder for one subject balance row per book date, product and currency: debit and
 * credit amounts, a balance and a debit/credit flag, with plain accessors.
 */
package com.obbedor.accounting.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Temporal;
import javax.persistence.TemporalType;

public class SubjectBalanceDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 科目代码 */
	private String subject;
	
	/** 日期 */
	@Temporal(TemporalType.DATE)
	private Date bookdate;

	/** 产品代码 */
	private String productcode;
	
	/** 货币 */
	private String ccy;

	/** 借方金额 */
	private BigDecimal damount;

	/** 贷方金额 */
	private BigDecimal camount;

	/** 余额 */
	private BigDecimal balance;

	/** 借贷标志 */
	private String crdrfg;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Date getBookdate() {
		return bookdate;
	}

	public void setBookdate(Date bookdate) {
		this.bookdate = bookdate;
	}

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public String getCcy() {
		return ccy;
	}

	public void setCcy(String ccy) {
		this.ccy = ccy;
	}

	public BigDecimal getDamount() {
		return damount;
	}

	public void setDamount(BigDecimal damount) {
		this.damount = damount;
	}

	public BigDecimal getCamount() {
		return camount;
	}

	public void setCamount(BigDecimal camount) {
		this.camount = camount;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	/**
	 * Stored as given; it is not computed from damount and camount and not checked against crdrfg.
	 */
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getCrdrfg() {
		return crdrfg;
	}

	/**
	 * Any string is accepted; its value is not checked.
	 */
	public void setCrdrfg(String crdrfg) {
		this.crdrfg = crdrfg;
	}
}
