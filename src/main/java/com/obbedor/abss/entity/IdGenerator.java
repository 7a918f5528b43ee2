/*
 * Keeps one persisted counter per code type; the key in pk is set by the caller, never generated
 * by the database.
 */
package com.obbedor.abss.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * 序号生成器：每个代码类型一个计数
 */
@Entity
public class IdGenerator {

	/** 代码类型 */
	@Id
	private String pk;

	/** 当前值 */
	private Long value;

	public void setPk(String pk) {
		this.pk = pk;
	}

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}
}
