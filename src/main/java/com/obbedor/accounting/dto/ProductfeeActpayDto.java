/*
 * Serializable holder for one product fee row: product, service period, payable and paid amounts
 * and fee type, exposed as plain properties with no validation.
 */
package com.obbedor.accounting.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductfeeActpayDto implements Serializable {

	/**
	 * Kept fixed at 1, so serialized objects stay readable across builds while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**产品代码**/
	private String productcode;	
	
	/**服务期起**/
	private Date effdate;
	
	/**服务期止**/
	private Date revdate;	
	
	/**应付金额**/
	private BigDecimal payableamount;

	/**已付金额**/
	private BigDecimal paidamount;
	
	/**费用类型**/
	private String dtype;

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

	/**
	 * Payable and paid amounts are held apart; no outstanding balance is derived here.
	 */
	public BigDecimal getPayableamount() {
		return payableamount;
	}

	public void setPayableamount(BigDecimal payableamount) {
		this.payableamount = payableamount;
	}

	public BigDecimal getPaidamount() {
		return paidamount;
	}

	public void setPaidamount(BigDecimal paidamount) {
		this.paidamount = paidamount;
	}

	public String getDtype() {
		return dtype;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}
}
