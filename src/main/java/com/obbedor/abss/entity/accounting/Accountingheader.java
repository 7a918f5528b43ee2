/*
 * Maps the header of one booking: scene, trade number and type, product, booking number and date,
 * write-off and validity flags, and timestamps. Its journal lines are Accountingdetail rows
 * pointing back at its id; the public accountingdetails list is the inverse side, so adding to it
 * alone writes no link, while each detail's own header reference does.
 */
package com.obbedor.abss.entity.accounting;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * 会计记账头
 */
@Entity
public class Accountingheader {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 场景代码 */
	private String scenecode;

	/** 交易编号 */
	private String tradeid;

	/** 交易类型 */
	private String tradetype;

	/** 产品代码 */
	private String productcode;

	/** 记账编号 */
	private String accountingno;

	/** 记账日期 */
	private Date accountingdate;

	/** 冲销标志 */
	private String writeoffflag;

	/** 有效标志 */
	private String effectflag;

	/** 创建时间 */
	private Date createdtime;

	/** 修改时间 */
	private Date lastmodifiedtime;

	/** 会计记账明细 */
	@OneToMany(mappedBy = "accountingheader")
	public List<Accountingdetail> accountingdetails;

	/**
	 * Null before the header is inserted, since the database assigns it;
	 * Accountingdetail.setAccountingheaderid needs the value afterwards.
	 */
	public Long getId() {
		return id;
	}

	public void setScenecode(String scenecode) {
		this.scenecode = scenecode;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public void setAccountingno(String accountingno) {
		this.accountingno = accountingno;
	}

	public void setAccountingdate(Date accountingdate) {
		this.accountingdate = accountingdate;
	}

	public void setWriteoffflag(String writeoffflag) {
		this.writeoffflag = writeoffflag;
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
