/*
 * Builds an account balance adjustment row to be saved: the id is assigned by the database on
 * insert and every other column is written through its own setter. No getters exist, so the class
 * is used for writing rows, not for reading them back.
 */
package com.obbedor.abss.entity.accountbalanceadjust;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 账户调整
 */
@Entity
public class Accountbalanceadjust {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 产品代码 */
	private String productcode;

	/** 调整账户 */
	private String adjustaccount;

	/** 调整金额 */
	private BigDecimal adjustamount;

	/** 调整类型 */
	private String adjusttype;

	/** 交易主键 */
	private Long tradmainid;

	/** 交易编号 */
	private String tradeid;

	/** 调整日期 */
	private Date adjustdate;

	/** 处理状态 */
	private String procstatus;

	/** 流程状态 */
	private String processflag;

	/** 有效标志 */
	private String effectflag;

	/** 创建时间 */
	private Date createdtime;

	/** 修改时间 */
	private Date lastmodifiedtime;

	/** 创建人 */
	private String creatorid;

	/** 修改人 */
	private String lastmodifierid;

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public void setAdjustaccount(String adjustaccount) {
		this.adjustaccount = adjustaccount;
	}

	public void setAdjustamount(BigDecimal adjustamount) {
		this.adjustamount = adjustamount;
	}

	public void setAdjusttype(String adjusttype) {
		this.adjusttype = adjusttype;
	}

	/**
	 * Points to the originating trade row by its numeric key; if that key is a generated id, it
	 * exists only after that row has been inserted.
	 */
	public void setTradmainid(Long tradmainid) {
		this.tradmainid = tradmainid;
	}

	/**
	 * Stores the trade's text number, separate from the numeric key in tradmainid.
	 */
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public void setAdjustdate(Date adjustdate) {
		this.adjustdate = adjustdate;
	}

	public void setProcstatus(String procstatus) {
		this.procstatus = procstatus;
	}

	public void setProcessflag(String processflag) {
		this.processflag = processflag;
	}

	public void setEffectflag(String effectflag) {
		this.effectflag = effectflag;
	}

	/**
	 * Creation and modification times and user ids are not filled automatically by this class;
	 * they stay null unless set.
	 */
	public void setCreatedtime(Date createdtime) {
		this.createdtime = createdtime;
	}

	public void setLastmodifiedtime(Date lastmodifiedtime) {
		this.lastmodifiedtime = lastmodifiedtime;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public void setLastmodifierid(String lastmodifierid) {
		this.lastmodifierid = lastmodifierid;
	}
}
