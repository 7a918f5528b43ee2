/*
 * Currencies; the one constant, renminbi, gives CNY from toCode.
 */
package com.obbedor.dict.enumeration;

/**
 * 币种
 */
public enum CcytypeEnum {
	人民币("CNY");

	private String code;

	private CcytypeEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
