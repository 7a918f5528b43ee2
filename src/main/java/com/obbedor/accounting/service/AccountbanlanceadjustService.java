/*
 * Turns a trade entity into account balance adjustment rows. The public saveBanlance uses
 * reflection to copy the class-level AdjustType annotation and the fields tagged
 * Accountbanlanceadjust into instance fields. The private overload then loads the product with its
 * project settings and takes day offsets from PRININTERVAL and INTINTERVAL. It builds one combined
 * row for account manage type "S", or separate principal and interest rows otherwise, skips zero
 * amounts and batch-inserts the result. Those instance fields carry state between the two methods.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.Assetsecuritizationproduct;
import com.obbedor.abss.entity.Projectsetting;
import com.obbedor.abss.entity.accountbalanceadjust.Accountbalanceadjust;
import com.obbedor.abss.entity.accounting.ITradeEntity;
import com.obbedor.accounting.DateUtils;
import com.obbedor.contrast.Accountbanlanceadjust;
import com.obbedor.contrast.AdjustType;
import com.obbedor.dict.enumeration.AdjustAccountEnum;
import com.obbedor.dict.enumeration.AdjustTypeEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;
import com.obbedor.dict.enumeration.EffectiveFlagEnum;
import com.obbedor.dict.enumeration.ProcessStatusEnum;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.seasar.extension.jdbc.JdbcManager;

/**
 * <p>专户入账调整 ，如本金收益分开记账，保存本金本息产生的调整交易到账户调整表(特殊只存本息)</p>
 */
public class AccountbanlanceadjustService {

	public JdbcManager jdbcManager;
	/**
	 * Per-call values, reset at the start of each call, so a model without an annotated
	 * principle, interest, id or date gets zero, 0 or today rather than the previous call's value.
	 */
	String adjusttypecode="";
	BigDecimal principle = BigDecimal.ZERO;
	long id = 0;
	BigDecimal interest = BigDecimal.ZERO;
	Date adjustdate=new Date();
	/**
	 * Products with this account manage type get one combined principal-plus-interest row.
	 */
	String ACCMANAGETYPE_S="S";//特殊管理只存本息
	/**
	 * Day offsets added to the adjust date of principal and interest rows; a product without these
	 * settings keeps 0, so its rows use the adjust date unchanged.
	 */
	int prininterval =0;
	int intinterval =0;
	
	/**
	 * 账户调整
	 */
	public synchronized void saveBanlance(ITradeEntity model) {
		// These resets and the reads below write instance fields shared by every call on this
		// service, which is why the method is synchronized.
		List<Accountbalanceadjust> adjustlist = new ArrayList<Accountbalanceadjust>();		
		adjusttypecode = "";
		principle = BigDecimal.ZERO;
		id = 0;
		interest = BigDecimal.ZERO;
		adjustdate = new Date();
		//将存款产品交易类上的本金、收益、账户调整类型等注解属性取到
		// The class-level AdjustType value must equal an AdjustTypeEnum name. With no match,
		// adjusttypecode stays empty.
		AdjustType adjusttype = model.getClass().getAnnotation(AdjustType.class);
		if(adjusttype != null && adjusttype.value() != null){
			for (AdjustTypeEnum ad:AdjustTypeEnum.values()) {
				if(ad.name().equals(adjusttype.value())) {
					adjusttypecode = ad.toCode();
					break;
				}
			}
		}
		
		// Only fields declared on the model's own class are scanned, not inherited ones; if two
		// fields carry the same tag, the later one in reflection order wins.
		Field[] fields = model.getClass().getDeclaredFields();
		for (Field field : fields) {
			// 目前假设注解属性唯一,没有标签继承的概念
			Annotation[] annotations = field.getAnnotations();
			field.setAccessible(true);
			for (Annotation a : annotations) {
				if (a instanceof Accountbanlanceadjust) {
					String adjust = ((Accountbanlanceadjust) a).value();
					try {
						if ("adjustdate".equals(adjust)) {
							adjustdate = (Date)field.get(model);
						}else if ("id".equals(adjust)) {
							// Any type is accepted through its string form, e.g. an Integer 42
							// becomes 42L; a null value throws NullPointerException, which neither
							// catch handles.
							id = Long.valueOf(field.get(model).toString());
						} else if ("principle".equals(adjust)) {
							principle = (BigDecimal) field.get(model);
						} else if ("interest".equals(adjust)) {
							interest = (BigDecimal) field.get(model);
						}
					} catch (IllegalArgumentException e) {
						// An access failure is only printed, and that field keeps its reset value.
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		saveBanlance(model, adjustlist);
	}
	private void saveBanlance(ITradeEntity model, List<Accountbalanceadjust> adjustlist) {
		// Reset so that one product's offsets do not carry into the next call.
		prininterval =0;
		intinterval =0;
		// The product must exist, because the lines below read it directly.
		Assetsecuritizationproduct product =getproduct(model);
		if(product.projectsubject!=null) {
		Projectsetting projectsetting_bj = null;
		Projectsetting projectsetting_lx = null;
		if(product.projectsubject.getProjectsettingList()!=null) {
		for(Projectsetting projectsetting:product.projectsubject.getProjectsettingList()) {
			// Only these two keys are used; if a key repeats, the last one in the list wins.
			if("PRININTERVAL".equals(projectsetting.getSettingkey())) {
				projectsetting_bj = projectsetting;
				continue;
			}
			if("INTINTERVAL".equals(projectsetting.getSettingkey())) {
				projectsetting_lx = projectsetting;
				continue;
			}
		  }
		}
		// Setting values must be integer text, or parseInt throws NumberFormatException.
		if(projectsetting_bj!=null) {
		 prininterval = Integer.parseInt(projectsetting_bj.getSettingval());
		}
		if(projectsetting_lx!=null) {
		 intinterval = Integer.parseInt(projectsetting_lx.getSettingval());
		}
		}
		
		String accmanageType = product.getAccmanagetype();
		// Gives one recovery-account row for principal plus interest, dated with the principal
		// offset: principal 100 and interest 5 give 105 at adjustdate plus prininterval. A total
		// of zero writes nothing.
		if(accmanageType!=null && accmanageType.equals(ACCMANAGETYPE_S)){//特殊管理专户
			BigDecimal amt = this.principle.add(this.interest);
			if(amt.compareTo(BigDecimal.ZERO) != 0) {
				Accountbalanceadjust profit = new Accountbalanceadjust();
				profit.setProductcode(model.getProductcode());
				profit.setAdjustaccount("回收款账户");
				profit.setAdjustamount(amt);
				profit.setAdjusttype(this.adjusttypecode);
				profit.setTradmainid(this.id);
				profit.setTradeid(model.getTradeid());
				profit.setAdjustdate(DateUtils.addDate(this.adjustdate ,this.prininterval ));
				profit.setProcstatus(EffectiveFlagEnum.已生效.toName());
				profit.setEffectflag(EffectFlagEnum.有效.toCode());
				profit.setProcessflag(ProcessStatusEnum.流程已生效.toCode());
				profit.setCreatedtime(new Date());
				profit.setLastmodifiedtime(new Date());
				profit.setCreatorid("batch");
				profit.setLastmodifierid("batch");
				adjustlist.add(profit);
			}
		}else{
			// Principal and interest go to separate sub-accounts, each only when nonzero, and the
			// interest row uses intinterval: principal 100 with interest 0 yields only the
			// principal row.
			if(this.principle.compareTo(BigDecimal.ZERO) != 0){
				Accountbalanceadjust capital = new Accountbalanceadjust();
				capital.setProductcode(model.getProductcode());
				capital.setAdjustaccount(AdjustAccountEnum.本金分账户.toCode());
				capital.setAdjustamount(this.principle);
				capital.setAdjusttype(this.adjusttypecode);
				capital.setTradmainid(this.id);
				capital.setTradeid(model.getTradeid());
				capital.setAdjustdate(DateUtils.addDate(this.adjustdate ,this.prininterval ));
				capital.setProcstatus(EffectiveFlagEnum.已生效.toName());
				capital.setEffectflag(EffectFlagEnum.有效.toCode());
				capital.setProcessflag(ProcessStatusEnum.流程已生效.toCode());
				capital.setCreatedtime(new Date());
				capital.setLastmodifiedtime(new Date());
				adjustlist.add(capital);
			} 
			
			if(this.interest.compareTo(BigDecimal.ZERO) != 0){
				Accountbalanceadjust profit = new Accountbalanceadjust();
				profit.setProductcode(model.getProductcode());
				profit.setAdjustaccount(AdjustAccountEnum.收益分账户.toCode());
				profit.setAdjustamount(this.interest);
				profit.setAdjusttype(this.adjusttypecode);
				profit.setTradmainid(this.id);
				profit.setTradeid(model.getTradeid());
				profit.setAdjustdate(DateUtils.addDate(this.adjustdate ,this.intinterval));
				profit.setProcstatus(EffectiveFlagEnum.已生效.toName());
				profit.setEffectflag(EffectFlagEnum.有效.toCode());
				profit.setProcessflag(ProcessStatusEnum.流程已生效.toCode());
				profit.setCreatedtime(new Date());
				profit.setLastmodifiedtime(new Date());
				adjustlist.add(profit);
				
			}
		}
		
		// With no rows built, the insert is skipped.
		if(adjustlist != null && adjustlist.size()>0){
			 jdbcManager.insertBatch(adjustlist).execute();
		 }
	}
	/**
	 * Left-joins the project subject and its settings so they arrive with the product in one
	 * query, filtered on product code, the valid effect flag and state "I".
	 */
	private Assetsecuritizationproduct getproduct(ITradeEntity model) {
		return jdbcManager.from(Assetsecuritizationproduct.class)
		   		   .leftOuterJoin("projectsubject")
		   		   .leftOuterJoin("projectsubject.projectsettingList")
		           .where("productcode = ? and effectflag = ? and state = ? ",
		           model.getProductcode(),EffectFlagEnum.有效.toCode(),"I")
		           .getSingleResult();
	}
}
