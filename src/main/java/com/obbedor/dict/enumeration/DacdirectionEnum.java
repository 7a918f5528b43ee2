/*
 * Debit, credit and both-sides directions, whose toCode gives D, C and B.
 */
package com.obbedor.dict.enumeration;

/**
 * 借贷方向
 */
public enum DacdirectionEnum {
	借("D"), 贷("C"), 借贷双方("B");

	private String code;

	private DacdirectionEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
