/*
 * Maps one key/value parameter belonging to a project; its projectsubject field owns the link that
 * Projectsubject.projectsettingList mirrors through the projectid column.
 */
package com.obbedor.abss.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 项目参数
 */
@Entity
public class Projectsetting {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 项目主体 */
	private Long projectid;

	/** 参数键 */
	private String settingkey;

	/** 参数值 */
	private String settingval;

	/** 项目主体 */
	@ManyToOne
	@JoinColumn(name = "projectid", referencedColumnName = "id")
	private Projectsubject projectsubject;

	public String getSettingkey() {
		return settingkey;
	}

	/**
	 * Values are stored as text whatever they mean, so any number or flag must be parsed by the
	 * reader.
	 */
	public String getSettingval() {
		return settingval;
	}
}
