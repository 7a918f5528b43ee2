/*
 * Records one product's daily fee accrual: base amount and average rate, the day's fee, cumulative
 * fees before and after adjustment, trade number and type, accrual, booking and reversal dates,
 * and audit fields. As an ITradeEntity it can be handled by code that only knows the trade number,
 * product code and the booking and reversal date setters. FieldLabel marks three fields:
 * productcode, tddraw and totaldraw.
 */
package com.obbedor.abss.entity.accounting;

import com.obbedor.contrast.FieldLabel;
import com.obbedor.contrast.SceneTypeCode;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 产品费用日计提
 */
@Entity
@SceneTypeCode("CPFYJT")
public class Productfeedrawint implements ITradeEntity {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 交易编号 */
	private String tradeid;

	/** 交易类型 */
	private String tradetype;

	/** 产品代码 */
	@FieldLabel("产品代码")
	private String productcode;

	/** 计提日期 */
	private Date cdate;

	/** 记账日期 */
	private Date effdate;

	/** 冲销日期 */
	private Date revdate;

	/** 当日计提金额基数 */
	private BigDecimal tdintpostion;

	/** 当日平均利率 */
	private BigDecimal tdavgrate;

	/** 当日计提费用 */
	@FieldLabel("当日计提费用")
	private BigDecimal tddraw;

	/** 累计计提费用 */
	@FieldLabel("累计计提费用")
	private BigDecimal totaldraw;

	/** 未调整累计计提 */
	private BigDecimal totaldrawunadj;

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

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public void setEffdate(Date effdate) {
		this.effdate = effdate;
	}

	/**
	 * No reversal date getter exists; the value is written through ITradeEntity and read back only
	 * from storage.
	 */
	public void setRevdate(Date revdate) {
		this.revdate = revdate;
	}

	public void setTdintpostion(BigDecimal tdintpostion) {
		this.tdintpostion = tdintpostion;
	}

	public void setTdavgrate(BigDecimal tdavgrate) {
		this.tdavgrate = tdavgrate;
	}

	/**
	 * The day's fee is set directly, not derived here from tdintpostion and tdavgrate, so whoever
	 * fills the row keeps the three consistent.
	 */
	public void setTddraw(BigDecimal tddraw) {
		this.tddraw = tddraw;
	}

	public BigDecimal getTotaldraw() {
		return totaldraw;
	}

	/**
	 * totaldraw and totaldrawunadj are two separate cumulative figures with independent setters;
	 * nothing in this class links them.
	 */
	public void setTotaldraw(BigDecimal totaldraw) {
		this.totaldraw = totaldraw;
	}

	public BigDecimal getTotaldrawunadj() {
		return totaldrawunadj;
	}

	public void setTotaldrawunadj(BigDecimal totaldrawunadj) {
		this.totaldrawunadj = totaldrawunadj;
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
