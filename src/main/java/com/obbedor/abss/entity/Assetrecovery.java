/*
 * Maps a stored asset recovery row whose id the database assigns on insert, and exposes product
 * code, recovered principal, payable interest and actual interest through getters only, so these
 * values come from loaded rows rather than from code here.
 */
package com.obbedor.abss.entity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 资产回收
 */
@Entity
public class Assetrecovery {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 产品代码 */
	private String productcode;

	/** 回收日期 */
	private Date returndate;

	/** 回收本金 */
	private BigDecimal payprincipalamt;

	/** 应付利息 */
	private BigDecimal payinterestamt;

	/** 实际利息 */
	private BigDecimal actinterest;

	public String getProductcode() {
		return productcode;
	}

	public BigDecimal getPayprincipalamt() {
		return payprincipalamt;
	}

	public BigDecimal getPayinterestamt() {
		return payinterestamt;
	}

	public BigDecimal getActinterest() {
		return actinterest;
	}
}
