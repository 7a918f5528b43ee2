/*
 * Maps one balance row per date, subject, product and currency with debit and credit amounts,
 * linked to its Accountingsubject through subjectid. clone returns a field-by-field copy, so a new
 * row can start from an existing one's values.
 */
package com.obbedor.abss.entity.accounting;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 科目余额：日期、科目、产品、币种一行，借贷金额为累计数
 */
@Entity
public class Bookpostion implements Cloneable {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 科目主键 */
	private Long subjectid;

	/** 日期 */
	private Date bookdate;

	/** 科目代码 */
	private String subject;

	/** 产品代码 */
	private String productcode;

	/** 币种 */
	private String ccy;

	/** 借方金额 */
	private BigDecimal damount;

	/** 贷方金额 */
	private BigDecimal camount;

	/** 有效标志 */
	private String effectflag;

	/** 创建时间 */
	private Date createdtime;

	/** 会计科目 */
	@ManyToOne
	@JoinColumn(name = "subjectid", referencedColumnName = "id")
	public Accountingsubject accountingsubject;

	/**
	 * Must equal an Accountingsubject id for the accountingsubject relation to resolve; the
	 * subject code in subject is stored separately and not checked against it.
	 */
	public void setSubjectid(Long subjectid) {
		this.subjectid = subjectid;
	}

	public void setBookdate(Date bookdate) {
		this.bookdate = bookdate;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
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

	public void setEffectflag(String effectflag) {
		this.effectflag = effectflag;
	}

	public void setCreatedtime(Date createdtime) {
		this.createdtime = createdtime;
	}

	/**
	 * Object.clone copies shallowly: the copy keeps the original id, so saving it as-is refers to
	 * the same row, and it shares the subject reference and Date objects; String and BigDecimal
	 * values are immutable, so sharing them is harmless.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen because the class implements Cloneable; wrapping keeps clone free of a
			// checked exception.
			throw new IllegalStateException(e);
		}
	}
}
