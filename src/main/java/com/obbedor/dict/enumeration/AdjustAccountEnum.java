/*
 * Principal and income sub-accounts, whose toCode gives BJ and SY.
 */
package com.obbedor.dict.enumeration;

/**
 * 调整账户
 */
public enum AdjustAccountEnum {
	本金分账户("BJ"), 收益分账户("SY");

	private String code;

	private AdjustAccountEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
