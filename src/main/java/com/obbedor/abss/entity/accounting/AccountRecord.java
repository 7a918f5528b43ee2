/*
 * Holds one journal line with subject, amount, direction, summary and accounting organization.
 * Java accepts Chinese letters in identifiers, so bean introspection sees properties named after
 * the Chinese field names, and code setting them by name must use those exact names.
 */
package com.obbedor.abss.entity.accounting;

import java.math.BigDecimal;

/**
 * 会计分录槽位：记账脚本填写，记账后成为一条会计记账明细
 */
public class AccountRecord {

	/** 科目号 */
	private String 科目号;

	/** 借贷金额 */
	private BigDecimal 借贷金额;

	/** 借贷方向：借/贷 */
	private String 借贷方向;

	/** 记账摘要 */
	private String 记账摘要;

	/** 核算机构代码 */
	private String 核算机构;

	public String get科目号() {
		return 科目号;
	}

	public void set科目号(String 科目号) {
		this.科目号 = 科目号;
	}

	public BigDecimal get借贷金额() {
		return 借贷金额;
	}

	public void set借贷金额(BigDecimal 借贷金额) {
		this.借贷金额 = 借贷金额;
	}

	public String get借贷方向() {
		return 借贷方向;
	}

	public void set借贷方向(String 借贷方向) {
		this.借贷方向 = 借贷方向;
	}

	public String get记账摘要() {
		return 记账摘要;
	}

	public void set记账摘要(String 记账摘要) {
		this.记账摘要 = 记账摘要;
	}

	public String get核算机构() {
		return 核算机构;
	}

	public void set核算机构(String 核算机构) {
		this.核算机构 = 核算机构;
	}
}
