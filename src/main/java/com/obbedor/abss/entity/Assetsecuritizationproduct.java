/*
 * Maps a securitization product row and ties it to a Projectsubject through the projectid column,
 * reached via the public projectsubject field; Feebasicinfo rows point here by product code rather
 * than by id.
 */
package com.obbedor.abss.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 资产证券化产品
 */
@Entity
public class Assetsecuritizationproduct {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 产品代码 */
	private String productcode;

	/** 产品状态 */
	private String state;

	/** 有效标志 */
	private String effectflag;

	/** 账户管理类型 */
	private String accmanagetype;

	/** 项目主体 */
	private Long projectid;

	/** 项目主体 */
	@ManyToOne
	@JoinColumn(name = "projectid", referencedColumnName = "id")
	public Projectsubject projectsubject;

	public String getProductcode() {
		return productcode;
	}

	/**
	 * Returned as stored; this class defines no allowed values for it.
	 */
	public String getAccmanagetype() {
		return accmanagetype;
	}
}
