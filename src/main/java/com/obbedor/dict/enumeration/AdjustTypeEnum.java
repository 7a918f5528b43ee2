/*
 * Account adjustment types; the one constant, asset recovery, gives ZCHS from toCode.
 */
package com.obbedor.dict.enumeration;

/**
 * 账户调整类型
 */
public enum AdjustTypeEnum {
	资产回收("ZCHS");

	private String code;

	private AdjustTypeEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
