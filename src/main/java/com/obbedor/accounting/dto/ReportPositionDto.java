package com.obbedor.accounting.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One stored row of a financial report: a subject with its amount on the report date and its
 * comparative amount (previous year-end for the balance sheet, same period last year for the
 * profit report).
 */
public class ReportPositionDto implements Serializable {

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/** 科目代码 */
	private String subject;

	/** 科目名称 */
	private String subjectname;

	/** 本期金额 */
	private BigDecimal curamount;

	/** 比较期金额 */
	private BigDecimal preamount;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public BigDecimal getCuramount() {
		return curamount;
	}

	public void setCuramount(BigDecimal curamount) {
		this.curamount = curamount;
	}

	public BigDecimal getPreamount() {
		return preamount;
	}

	public void setPreamount(BigDecimal preamount) {
		this.preamount = preamount;
	}
}
