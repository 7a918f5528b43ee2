/*
 * Maps a fee basis row holding an amount and a fee rate for a product on an accrual date. The
 * public assetsecuritizationproduct field joins on productcode instead of the product's id, so the
 * link depends on product codes matching between the two tables.
 */
package com.obbedor.abss.entity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 费用基本信息
 */
@Entity
public class Feebasicinfo {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 产品代码 */
	private String productcode;

	/** 计提日期 */
	private Date cdate;

	/** 计费金额 */
	private BigDecimal amt;

	/** 费率 */
	private BigDecimal feerate;

	/** 有效标志 */
	private String effectflag;

	/** 产品 */
	@ManyToOne
	@JoinColumn(name = "productcode", referencedColumnName = "productcode")
	public Assetsecuritizationproduct assetsecuritizationproduct;

	public BigDecimal getAmt() {
		return amt;
	}

	public BigDecimal getFeerate() {
		return feerate;
	}
}
