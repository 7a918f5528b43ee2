/*
 * Effective flag; the one constant gives E from toCode.
 */
package com.obbedor.dict.enumeration;

/**
 * 有效标志
 */
public enum EffectFlagEnum {
	有效("E");

	private String code;

	private EffectFlagEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
