package com.obbedor.abss.entity.accounting;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 财务报表数据：报表日一个科目一行
 */
@Entity
public class Reportposition {

	/** 主键 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/** 报表代码 */
	private String tablecode;

	/** 产品代码 */
	private String productcode;

	/** 统计类型 */
	private String stattype;

	/** 报表日期 */
	private Date cdate;

	/** 科目代码 */
	private String subject;

	/** 科目名称 */
	private String subjectname;

	/** 本期金额 */
	private BigDecimal curamount;

	/** 比较期金额 */
	private BigDecimal preamount;
}
