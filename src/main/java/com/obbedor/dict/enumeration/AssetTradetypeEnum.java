/*
 * Asset trade types, asset recovery and base asset accrual, each giving its code through toCode.
 */
package com.obbedor.dict.enumeration;

/**
 * 资产交易类型
 */
public enum AssetTradetypeEnum {
	资产回收("ZCHS"), 基础资产计提("JCZCJT");

	private String code;

	private AssetTradetypeEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
