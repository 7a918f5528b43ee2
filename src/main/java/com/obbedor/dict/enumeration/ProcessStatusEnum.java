/*
 * Process statuses; the one constant, process effective, gives E from toCode.
 */
package com.obbedor.dict.enumeration;

/**
 * 流程状态
 */
public enum ProcessStatusEnum {
	流程已生效("E");

	private String code;

	private ProcessStatusEnum(String code) {
		this.code = code;
	}

	public String toCode() {
		return code;
	}
}
