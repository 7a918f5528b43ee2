/*
 * Maps one booking scene row, exposing its trade type and script text for reading.
 */
package com.obbedor.abss.entity.accounting;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 记账场景：一段含 calc 方法的记账脚本
 */
@Entity
public class Accountscene {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 场景代码 */
	private String scenetypecode;

	/** 交易类型 */
	private String tradetype;

	/** 记账脚本 */
	private String scenelogicscript;

	/** 有效标志 */
	private String effectflag;

	public String getTradetype() {
		return tradetype;
	}

	/**
	 * Returns the script source as stored; nothing here compiles or checks it.
	 */
	public String getScenelogicscript() {
		return scenelogicscript;
	}
}
