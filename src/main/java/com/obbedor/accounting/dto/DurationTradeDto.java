/*
 * Serializable carrier of a product code, two dates and an actual interest payment amount, with
 * plain accessors that neither check nor derive any value.
 */
package com.obbedor.accounting.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DurationTradeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productcode;
	
	private Date effdate;
	
	private Date revdate;
	
	/**
	 * No scale or sign is enforced; callers get back exactly what they set.
	 */
	private BigDecimal actpayint;

	public String getProductcode() {
		return productcode;
	}

	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}

	public Date getEffdate() {
		return effdate;
	}

	public void setEffdate(Date effdate) {
		this.effdate = effdate;
	}

	public Date getRevdate() {
		return revdate;
	}

	public void setRevdate(Date revdate) {
		this.revdate = revdate;
	}

	public BigDecimal getActpayint() {
		return actpayint;
	}

	public void setActpayint(BigDecimal actpayint) {
		this.actpayint = actpayint;
	}
}
