/*
 * Records the asset pool's actually paid interest for one product and date, as that day's amount
 * plus a running total, with a validity flag and timestamps. Every stored field has a setter
 * except id, which the database assigns on insert.
 */
package com.obbedor.abss.entity.accounting;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 资产池日实付利息
 */
@Entity
public class Assetpoolactpayint {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 产品代码 */
	private String productcode;

	/** 日期 */
	private Date cdate;

	/** 当日实付 */
	private BigDecimal tdactpayint;

	/** 累计实付 */
	private BigDecimal totalactpayint;

	/** 有效标志 */
	private String effectflag;

	/** 创建时间 */
	private Date createdtime;

	/** 修改时间 */
	private Date lastmodifiedtime;

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public void setCdate(Date cdate) {
		this.cdate = cdate;
	}

	public BigDecimal getTdactpayint() {
		return tdactpayint;
	}

	public void setTdactpayint(BigDecimal tdactpayint) {
		this.tdactpayint = tdactpayint;
	}

	public BigDecimal getTotalactpayint() {
		return totalactpayint;
	}

	/**
	 * The total is set independently of the daily amount; keeping it equal to the earlier total
	 * plus today's figure is left to whoever fills the row.
	 */
	public void setTotalactpayint(BigDecimal totalactpayint) {
		this.totalactpayint = totalactpayint;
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
