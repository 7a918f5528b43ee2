/*
 * Financial statements, balance sheet and profit statement, whose toCode gives ZCFZB and LRB.
 */
package com.obbedor.dict.enumeration;

/**
 * 财务报表
 */
public enum AccountingReportEnum {
	资产负债表("ZCFZB"), 利润表("LRB");

	private String code;

	private AccountingReportEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
