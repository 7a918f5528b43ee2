/*
 * Normal and reversal trades, whose toCode gives the N and R flags that accounting headers hold.
 */
package com.obbedor.dict.enumeration;

/**
 * 冲销标志
 */
public enum WriteoffFlagEnum {
	正常交易("N"), 冲销交易("R");

	private String code;

	private WriteoffFlagEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
