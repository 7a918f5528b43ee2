/*
 * Builds daily balance-sheet and profit reports per product and reads them back. For each product,
 * a generate method deletes the report rows for its date, table code and product, then
 * bulk-inserts rows computed by a SQL file. The system date from the settings table, year-end
 * boundaries and, for the profit report, prior-year dates are passed as string parameters.
 * Exceptions in generation are logged and swallowed, so runReport continues with the next product.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.Assetsecuritizationproduct;
import com.obbedor.abss.entity.accounting.Reportposition;
import com.obbedor.abss.entity.system.Systemsetting;
import com.obbedor.accounting.DateUtils;
import com.obbedor.accounting.dto.ReportPositionDto;
import com.obbedor.contrast.ClassDescriptionLabel;
import com.obbedor.dict.enumeration.AccountingReportEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.extension.jdbc.where.SimpleWhere;

@ClassDescriptionLabel("基础报表服务")
public class BasicReportService {
	
	public static Logger log = Logger.getLogger(BasicReportService.class);
	
	public JdbcManager jdbcManager;

	/**
	 * Statistic type that queryReport passes so only daily rows are read.
	 */
	private final String STATTYPE_DAILY = "D";

	// 批处理生成每天的财务报表
	public void runReport(Date cdate) {
		// Every product is processed with no filter, and each report is tagged with the user id
		// BATCH.
		List<Assetsecuritizationproduct> products = jdbcManager.from(Assetsecuritizationproduct.class).getResultList();
		for(Assetsecuritizationproduct product:products){
			generateBalanceSheet(cdate, "BATCH",product.getProductcode());
			generateProfitReport(cdate, "BATCH",product.getProductcode());
		}
	}
	
	/**
	 *
	 * 生成资产负债表
	 * @param bookdate
	 * @param userid
	 * @param productcode
	 */
	public void generateBalanceSheet(Date bookdate,String userid,String productcode) {
		// Failures are caught here, so a caller never sees them, and a delete that already ran is
		// not undone by this method.
		try {
			log.info("-------生成资产负债表批处理开始！----------");
			// Deleting first lets a rerun for the same date and product replace the balance-sheet
			// rows.
			jdbcManager.updateBySql("delete from Reportposition where cdate=? and tablecode=? and productcode=? ", 
					Date.class, String.class, String.class).params(bookdate, AccountingReportEnum.资产负债表.toCode(), productcode).execute();
			
			String dateStr = DateUtils.convertDateToString(bookdate);
			// Prior year-end: for a book date in year Y this gives (Y-1)-12-31.
			String beginDate = (DateUtils.getYear(dateStr) - 1) + "-12-31";
			String strSystemDate = DateUtils.convertDateToString(getSystemDate());
			
			Map<String,String> param=new HashMap<String,String>();
			param.put("dateStr", dateStr);
			param.put("strSystemDate", strSystemDate);
			// The same date string is supplied under both dateStr and cdate.
			param.put("cdate", dateStr);
			param.put("beginDate", beginDate);
			param.put("productcode", productcode);
			List<Reportposition> reportpositions = jdbcManager.selectBySqlFile(Reportposition.class,"sql/queryBalanceSheet.sql",param).getResultList();
			// An empty result inserts nothing, leaving the table empty for this date after the
			// delete.
			if (reportpositions != null && reportpositions.size() > 0) {
				jdbcManager.insertBatch(reportpositions).execute();
			}

			log.info("-------生成资产负债表批处理正常结束！----------");
		} catch (Exception e) {
			log.info("-------生成资产负债表批处理异常结束！----------");
			e.printStackTrace();
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 *
	 * 生成利润报表
	 * @param bookdate
	 * @param userid
	 * @param productcode
	 */
	public void generateProfitReport(Date bookdate,String userid,String productcode) {
		try {
			log.info("-------生成利润表批处理开始！----------");
			jdbcManager.updateBySql("delete from Reportposition where cdate=? and tablecode=? and productcode=? ",
					Date.class, String.class, String.class).params(bookdate, AccountingReportEnum.利润表.toCode(), productcode).execute();
			
			String dateStr = DateUtils.convertDateToString(bookdate);
			String beginDate = (DateUtils.getYear(dateStr) - 1) + "-12-31";
			// Same date one year earlier. It keeps everything after the first four characters, so
			// the date string must start with a four-digit year.
			String spCdate = (DateUtils.getYear(dateStr) - 1) + dateStr.substring(4);
			// Year-end two years back, the opening point for the prior-year comparison period.
			String spBeginDate = (DateUtils.getYear(dateStr) - 2) + "-12-31";
			String strSystemDate = DateUtils.convertDateToString(getSystemDate());
			
			Map<String,String> param=new HashMap<String,String>();
			param.put("dateStr", dateStr);
			param.put("strSystemDate", strSystemDate);
			param.put("cdate", dateStr);
			param.put("beginDate", beginDate);
			param.put("spCdate", spCdate);
			param.put("spBeginDate", spBeginDate);
			param.put("productcode", productcode);
			List<Reportposition> reportpositions = jdbcManager.selectBySqlFile(Reportposition.class,"sql/queryProfitReport.sql",param).getResultList();
			
			if (reportpositions != null && reportpositions.size() > 0) {
				jdbcManager.insertBatch(reportpositions).execute();
			}
			
			log.info("-------生成利润表批处理正常结束！----------");
		} catch (Exception e) {
			log.info("-------生成利润表批处理异常结束！----------");
			e.printStackTrace();
			log.error(e.getMessage(), e);
		}
	}

	/**
	 *
	 * 查询报表
	 * @param tablecode
	 * @param productcode
	 * @param bookdate
	 * @return
	 */
	public List<ReportPositionDto> queryReport(String tablecode,String productcode,Date bookdate) {
		Map<String,String> param=new HashMap<String,String>();
		param.put("tablecode", tablecode);
		param.put("productcode", productcode);
		param.put("stattype", STATTYPE_DAILY);
		param.put("cdate", DateUtils.convertDateToString(bookdate));
		// Rows are selected by table code, product, daily stat type and date string.
		return jdbcManager.selectBySqlFile(ReportPositionDto.class,"sql/queryFinancial3report.sql",param).getResultList();
	}

	/**
	 * 取系统日期
	 *
	 * @return
	 */
	public Date getSystemDate() {
		// An effective SYSTEMMANAGER_SYSDATE setting must exist, and its text value is parsed with
		// DateUtils.
		SimpleWhere sw = new SimpleWhere().eq("settingkey", "SYSTEMMANAGER_SYSDATE").eq("effectflag", EffectFlagEnum.有效.toCode());
		Systemsetting systemsetting = jdbcManager.from(Systemsetting.class).where(sw).getSingleResult();
		return DateUtils.convertStringToDate(systemsetting.getSettingval());
	}
	
}
