/*
 * Maps one product's daily asset position: actual interest received, total unpaid principal and
 * asset rate, all read-only through getters.
 */
package com.obbedor.abss.entity.position;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 产品资产持仓：产品每日的未还本金、实收利息与利率
 */
@Entity
public class Productassetposition {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 产品代码 */
	private String productcode;

	/** 日期 */
	private Date cdate;

	/** 当日实收利息 */
	private BigDecimal actinterestamount;

	/** 未还本金合计 */
	private BigDecimal nopayprincipalamounttotal;

	/** 资产利率 */
	private BigDecimal assetrate;

	public String getProductcode() {
		return productcode;
	}

	public Date getCdate() {
		return cdate;
	}

	public BigDecimal getActinterestamount() {
		return actinterestamount;
	}

	public BigDecimal getNopayprincipalamounttotal() {
		return nopayprincipalamounttotal;
	}

	/**
	 * Returned as stored; whether it is annual, a fraction or a percentage is not fixed by this
	 * class.
	 */
	public BigDecimal getAssetrate() {
		return assetrate;
	}
}
