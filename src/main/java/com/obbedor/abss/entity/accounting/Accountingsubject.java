/*
 * Maps one accounting subject and exposes its id, type, balance direction and pay direction for
 * reading; there are no setters.
 */
package com.obbedor.abss.entity.accounting;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 会计科目
 */
@Entity
public class Accountingsubject {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 科目代码 */
	private String subject;

	/** 科目名称 */
	private String subjectname;

	/** 科目类型：SY 损益类 */
	private String subjecttype;

	/** 余额方向 */
	private String dctype;

	/** 收付方向：I 收益 */
	private String paydirection;

	/**
	 * Bookpostion.subjectid must hold this value for its accountingsubject relation to resolve.
	 */
	public Long getId() {
		return id;
	}

	public String getSubjecttype() {
		return subjecttype;
	}

	public String getDctype() {
		return dctype;
	}

	public String getPaydirection() {
		return paydirection;
	}
}
