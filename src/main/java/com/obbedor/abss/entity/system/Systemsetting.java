/*
 * Maps one global key/value setting with a validity flag; only the value is readable here, and
 * only as text.
 */
package com.obbedor.abss.entity.system;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 系统参数
 */
@Entity
public class Systemsetting {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 参数键 */
	private String settingkey;

	/** 参数值 */
	private String settingval;

	/** 有效标志 */
	private String effectflag;

	public String getSettingval() {
		return settingval;
	}
}
