/*
 * Keeps a daily balance row per subject, product and currency, built from that day's accounting
 * entries. runDailyBook first deletes the rows for the date and copies the previous date's rows
 * forward under the new date. It then feeds every accounting detail of the date's headers to
 * batchDayBookpostion, which adds the amount to the credit or debit side of the matching row, or
 * creates the row. batchDayBookpostion then recomputes the balance and also writes it onto the
 * detail object. The copy must come before the updates, since the delete at its start would
 * otherwise remove them, and each day's totals build on the previous day's.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.accounting.Accountingdetail;
import com.obbedor.abss.entity.accounting.Accountingheader;
import com.obbedor.abss.entity.accounting.Accountingsubject;
import com.obbedor.abss.entity.accounting.Bookpostion;
import com.obbedor.abss.entity.system.Systemsetting;
import com.obbedor.accounting.DateUtils;
import com.obbedor.accounting.dto.SubjectBalanceDto;
import com.obbedor.contrast.ClassDescriptionLabel;
import com.obbedor.dict.enumeration.CcytypeEnum;
import com.obbedor.dict.enumeration.DacdirectionEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.extension.jdbc.where.SimpleWhere;

@ClassDescriptionLabel("科目余额")
public class SubjectbalanceService  {
	
	public static Logger log = Logger.getLogger(SubjectbalanceService.class);
	
	public JdbcManager jdbcManager;
	
	/*---------------------------------科目余额非批处理函数-----------------------------------------------*/
	public List<Bookpostion> findSubjectBeginBalance(Date begindate){
		SimpleWhere sw = new SimpleWhere().eq("bookdate", begindate);
		
		// The subject is joined so callers can read subject data from each row.
		return jdbcManager.from(Bookpostion.class).leftOuterJoin("accountingsubject").where(sw).getResultList();
	}
	
	public List<SubjectBalanceDto> querySubjectBalance(String productcode,Date begindate,Date enddate) {
		Map<String,String> param = new HashMap<String,String>();
		param.put("productcode", productcode);
		param.put("begindate", DateUtils.convertDateToString(begindate));
		// Dates are passed to the SQL file as strings produced by DateUtils.
		param.put("enddate", DateUtils.convertDateToString(enddate));
		return jdbcManager.selectBySqlFile(SubjectBalanceDto.class,"sql/querySubjectBalance.sql",param).getResultList();
	}
	
	public void runDailyBook(Date bookDate) {
		
		log.info("删除科目余额开始");
		delAndInitNextDayPostion(bookDate);
		
		log.info("更新科目余额开始");
		updatePostion(bookDate);
		
		log.info("科目余额批处理结束");
	}
	
	public Date getSystemDate() {
		// Reads the effective system-date setting and parses its settingval as a date.
		SimpleWhere sw = new SimpleWhere().eq("settingkey", "SYSTEMMANAGER_SYSDATE").eq("effectflag", EffectFlagEnum.有效.toCode());
		Systemsetting systemsetting = jdbcManager.from(Systemsetting.class).where(sw).getSingleResult();
		
		return DateUtils.convertStringToDate(systemsetting.getSettingval());
	}
	
	private void delAndInitNextDayPostion(Date bookDate) {
		// Deleting first makes a rerun for the same date start again from the carried-forward
		// totals.
		jdbcManager.updateBySql("delete from Bookpostion where bookdate=?", Date.class).params(bookDate).execute();
		
		SimpleWhere sw = new SimpleWhere().eq("bookdate", DateUtils.addDate(bookDate,-1));
		List<Bookpostion> upDayPostions = jdbcManager.from(Bookpostion.class).where(sw).getResultList();

		List<Bookpostion> nextDayPositions = new ArrayList<Bookpostion>();
		// When the previous date has no rows, the day starts empty and batchDayBookpostion creates
		// rows as entries arrive.
		if(upDayPostions == null || upDayPostions.size() <=0){
			return;
		}
		
		for(Bookpostion upDay : upDayPostions){
			// The clone keeps camount and damount, so totals are cumulative from day to day rather
			// than daily movements.
			Bookpostion nextDayPosition = (Bookpostion)upDay.clone();
			nextDayPosition.setBookdate(bookDate);
			nextDayPositions.add(nextDayPosition);
		}
		
		jdbcManager.insertBatch(nextDayPositions).execute();
	}
	
	/**
	 * 根据当日分录更新科目余额
	 */
	public void updatePostion(Date bookDate) {
		
		// The left outer join can return headers without details, hence the null check on
		// accountingdetails below.
		List<Accountingheader> lstAccountingheader = jdbcManager.from(Accountingheader.class).leftOuterJoin("accountingdetails").where("accountingdate=?",bookDate).getResultList();
		
		if(lstAccountingheader == null){
			return;
		}
		
		for(Accountingheader header : lstAccountingheader)
		{
			if(header.accountingdetails != null){
				for(Accountingdetail detail:header.accountingdetails){
					batchDayBookpostion(detail,bookDate);
				}
			}
		}
	}
	
	/**
	 * 每天科目余额表的更新
	 */
	public void batchDayBookpostion(Accountingdetail bookKeepaccountdetail,Date bookdate) 
	{
		Bookpostion model = null;
		String subject = bookKeepaccountdetail.getSubject();
		String productcode = bookKeepaccountdetail.getProductcode();
		// Every row read or created here uses the 人民币 currency code, whatever the detail holds.
		String ccy = CcytypeEnum.人民币.toCode();
		
		SimpleWhere sw = new SimpleWhere().eq("bookdate", bookdate).eq("subject", subject).eq("productcode", productcode).eq("ccy", ccy);
		List<Bookpostion> list = jdbcManager.from(Bookpostion.class).leftOuterJoin("accountingsubject").where(sw).getResultList();
		
		BigDecimal camount = BigDecimal.ZERO;
		BigDecimal damount = BigDecimal.ZERO;
		BigDecimal balance = BigDecimal.ZERO;
		
		Accountingsubject sasubject = jdbcManager.from(Accountingsubject.class).where("subject=?",subject).getSingleResult();
		
		String crdrfg = sasubject.getDctype();
		String type = sasubject.getSubjecttype();
		String paydirection = sasubject.getPaydirection();
		
		// No row yet for this subject, product and currency on this date, so one is created from
		// this detail alone.
		if (list.isEmpty()) {
			// 查询不存在此科目
			model = new Bookpostion();
			model.setSubjectid(sasubject.getId());
			model.setBookdate(bookdate);
			model.setSubject(subject);
			model.setProductcode(productcode);
			model.setCcy(ccy);
			model.setEffectflag(EffectFlagEnum.有效.toCode());
			
			// For subject type "SY" the side comes from the subject's paydirection ("I" means
			// credit, anything else debit). For other types it comes from the detail's own
			// dacdirection.
			if ("SY".equals(type)) {
				if ("I".equals(paydirection)) {
					// 收益类 贷方
					model.setCamount(bookKeepaccountdetail.getDacamount());
					model.setDamount(BigDecimal.ZERO);
					bookKeepaccountdetail.setBalance(bookKeepaccountdetail.getDacamount().negate());
				} else {
					// 费用类 借方
					model.setDamount(bookKeepaccountdetail.getDacamount());
					model.setCamount(BigDecimal.ZERO);
				}
			} else { // 资产负债类科目
				if (bookKeepaccountdetail.getDacdirection().equals(DacdirectionEnum.贷.toCode())) { // 贷方
					model.setCamount(bookKeepaccountdetail.getDacamount());
					model.setDamount(BigDecimal.ZERO);
					bookKeepaccountdetail.setBalance(bookKeepaccountdetail.getDacamount().negate());
				} else { // 借方
					model.setDamount(bookKeepaccountdetail.getDacamount());
					model.setCamount(BigDecimal.ZERO);
				}
			}
			camount = model.getCamount();
			damount = model.getDamount();

			// reckoning balance
			if (crdrfg == null) {
				balance = damount.subtract(camount);
			} else if (crdrfg.equals(DacdirectionEnum.借.toCode())) {
				balance = damount.subtract(camount);
			} else if (crdrfg.equals(DacdirectionEnum.贷.toCode())) {
				balance = camount.subtract(damount);
			}else if (crdrfg.equals(DacdirectionEnum.借贷双方.toCode())) {
				balance = damount.subtract(camount);
			}

			// 更新分录余额
			bookKeepaccountdetail.setBalance(balance);
			
			model.setCreatedtime(new Date());
			
			jdbcManager.insert(model).execute();
		} else {
			// Only the first matching row is updated.
			model = list.get(0);
			// loan direction
			if ("SY".equals(type)) {
				if ("I".equals(paydirection)) {
					// 收益类 贷方
					model.setCamount(model.getCamount().add(bookKeepaccountdetail.getDacamount()));
					model.setDamount(model.getDamount().add(BigDecimal.ZERO));
				} else {
					// 费用类 借方
					model.setDamount(model.getDamount().add(bookKeepaccountdetail.getDacamount()));
					model.setCamount(model.getCamount().add(BigDecimal.ZERO));
				}
			} else { // 资产负债类科目
				if (bookKeepaccountdetail.getDacdirection()
						.equals(DacdirectionEnum.贷.toCode())) { // 贷方
					model.setCamount(model.getCamount().add(bookKeepaccountdetail.getDacamount()));
					model.setDamount(model.getDamount().add(BigDecimal.ZERO));
				} else { // 借方
					model.setDamount(model.getDamount().add(bookKeepaccountdetail.getDacamount()));
					model.setCamount(model.getCamount().add(BigDecimal.ZERO));
				}
			}
			camount = model.getCamount();
			damount = model.getDamount();

			// reckoning balance
			if (crdrfg == null){
				balance = damount.subtract(camount);
			} else if (crdrfg.equals(DacdirectionEnum.借.toCode())){
				balance = damount.subtract(camount);
			} else if (crdrfg.equals(DacdirectionEnum.贷.toCode())){
				balance = camount.subtract(damount);
			} else if (crdrfg.equals(DacdirectionEnum.借贷双方.toCode())) {
				balance = damount.subtract(camount);
			}

			// 更新分录余额
			bookKeepaccountdetail.setBalance(balance);

			// The detail's balance is set on the object only; this method does not save the
			// detail.
			jdbcManager.update(model).execute();
		}
	}
	
	
}
