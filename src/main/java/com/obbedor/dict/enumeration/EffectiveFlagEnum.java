/*
 * Effective state; toCode gives Y and toName gives the constant's own Chinese name.
 */
package com.obbedor.dict.enumeration;

/**
 * 生效状态
 */
public enum EffectiveFlagEnum {
	已生效("Y");

	private String code;

	private EffectiveFlagEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}

	public String toName() {
		return name();
	}
}
