/*
 * Turns a trade entity into accounting vouchers by running configured JavaScript scene scripts,
 * and reverses stored vouchers by copying them with the debit/credit direction swapped. A booking
 * method copies the entity's FieldLabel fields and an array of AccountRecord slots into a script
 * engine, then evaluates each effective Accountscene script for the entity's SceneTypeCode and
 * calls its calc function. After each scene the filled slots become one header plus detail rows.
 * Trade id, product code, scene code, trade type and the slot array are instance fields, so
 * accountingHeader and accountDetail give meaningful results only after a booking method has set
 * them.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.IdGenerator;
import com.obbedor.abss.entity.accounting.AccountDetail;
import com.obbedor.abss.entity.accounting.AccountRecord;
import com.obbedor.abss.entity.accounting.Accountingdetail;
import com.obbedor.abss.entity.accounting.Accountingheader;
import com.obbedor.abss.entity.accounting.Accountscene;
import com.obbedor.abss.entity.accounting.ITradeEntity;
import com.obbedor.abss.entity.system.SysOrganization;
import com.obbedor.accounting.DrawDealEvent;
import com.obbedor.accounting.exception.AccountingRuntimeException;
import com.obbedor.contrast.FieldLabel;
import com.obbedor.contrast.SceneTypeCode;
import com.obbedor.dict.enumeration.CcytypeEnum;
import com.obbedor.dict.enumeration.DacdirectionEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;
import com.obbedor.dict.enumeration.WriteoffFlagEnum;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.log4j.Logger;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.framework.util.StringUtil;

public class BookAccountScriptService {

	public static Logger log = Logger.getLogger(BookAccountScriptService.class);
	//存储会计明细
	private static int detailsize = 16;
	/**
	 * Every query, insert and update in this class goes through this public field, so it must be
	 * assigned before any method is called.
	 */
	public JdbcManager jdbcManager;

	/**
	 * The scripts write into this slot array. Each booking call replaces it, and every scene
	 * refills it with fresh records.
	 */
	private AccountRecord[] 会计明细 = new AccountRecord[detailsize];
	/**
	 * Only the overload taking an AccountDetail list binds this into the engine and reads it back
	 * after calc. A value a script assigns therefore stays on the instance and is what the next
	 * such call starts from.
	 */
	private String 记账公司 = "";
	private Accountingheader accountingheader;
	/**
	 * Set by the booking and reversal methods and read by validateAccounting, accountingHeader and
	 * accountDetail.
	 */
	private String tradeid = "";
	private String tradetype = "";
	private String productcode = "";

	/**
	 * Books every effective scene script for the model's scene code. Per-call state (trade,
	 * product, scene, trade type, slots) lives in instance fields, so the booking methods are
	 * synchronized and an instance handles one booking at a time. Throws when the class has no
	 * SceneTypeCode.
	 */
	public synchronized void commonBookAccounting(ITradeEntity model,Date bookdate){
		会计明细 = new AccountRecord[detailsize];
		tradeid = model.getTradeid();
		productcode = model.getProductcode();
		// The annotation is read from the entity's runtime class, and its value selects which
		// Accountscene rows run.
		SceneTypeCode scenecode = model.getClass().getAnnotation(SceneTypeCode.class);
		if(scenecode == null||scenecode.value() == null){
			throw new AccountingRuntimeException("记账场景不存在");
		}
		lxcode = scenecode.value();
		ScriptEngineManager manager = new ScriptEngineManager();
        // A new engine is created per call, so variables bound for an earlier trade are not
        // visible here.
        ScriptEngine engine = manager.getEngineByName("javascript");
        /*将记账实体的值加入到脚本环境中*/
        log.info("------- 记账实体：["+model.getClass().getName()+"] ----------");
        // getDeclaredFields returns only fields declared on the entity's own class, not inherited
        // ones. Each field carrying FieldLabel becomes a script variable named by the label's
        // value.
        Field[] fields = model.getClass().getDeclaredFields();
        for(Field field : fields){
        	Annotation[] annotations = field.getAnnotations();
        	for(Annotation annotation:annotations){
        		if(annotation instanceof FieldLabel){
        			field.setAccessible(true);
        			String bookelement = ((FieldLabel)annotation).value();
        			// BigDecimal fields are bound as BigDecimal, with null becoming ZERO. Every
        			// other type is bound as its toString, with null becoming "", so a script
        			// never sees null for a labelled field.
        			if(field.getType().getName().equals(BigDecimal.class.getName())){
        				BigDecimal elementvalue = BigDecimal.ZERO;
        				try {
							if(field.get(model)!= null){
								elementvalue = new BigDecimal(field.get(model).toString());
							}
						} catch (IllegalArgumentException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						} catch (IllegalAccessException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						}
						engine.put(bookelement,elementvalue);
						log.info("------- 记账要素：["+bookelement+"], 值：["+elementvalue+"] ----------");
        			}else{
        				String elementvalue = "";
        				try {
							if(field.get(model)!= null){
								elementvalue = field.get(model).toString();
							}
						} catch (IllegalArgumentException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						} catch (IllegalAccessException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						}
        				engine.put(bookelement,elementvalue);
        				log.info("------- 记账要素：["+bookelement+"], 值：["+elementvalue+"] ----------");
        			}
        			
        		}
        	}
        }
        /*将会计明细加入到脚本环境中*/
        engine.put("会计明细", 会计明细);
        /*将计提明细加入到脚本环境中*/
        engine.put("计提明细", new DrawDealEvent(productcode,bookdate,tradeid));
        /*获取该场景下的所有有效记账逻辑*/
        List<Accountscene> accountsceneList = jdbcManager.from(Accountscene.class)
        			.where("scenetypecode=? and effectflag='E'", new Object[]{lxcode})
        			.getResultList();
        if(accountsceneList!=null){
        	// Runs once before any scene. A trade id that already has an effective normal header
        	// makes the call throw before anything is inserted.
        	validateAccounting();
        	for(Accountscene accountscene:accountsceneList){
        		// Each scene row's trade type is copied onto the header built for that scene.
        		tradetype = accountscene.getTradetype();
        		//每次清空会计明细
        		for(int i=0;i<detailsize;i++){
        			// Every slot gets a fresh record, so output from one scene never leaks into
        			// the next. If a script fills three slots, the other thirteen keep a null 科目号
        			// and accountDetail skips them.
        			会计明细[i] = new AccountRecord();
        		}
        		try {
        			/*根据记账场景获取该场景下的记账逻辑脚本，并运行*/
					engine.eval(accountscene.getScenelogicscript());
				} catch (ScriptException e) {
					throw new AccountingRuntimeException("会计核算配置脚本有误");
				}
        		
        		// All scripts are evaluated into the same engine, so functions and globals from
        		// earlier scenes stay defined. The calc invoked is the one most recently defined.
        		Invocable fhinvocable = (Invocable) engine;

        		try {
        			/*调用脚本的calc方法*/
					fhinvocable.invokeFunction("calc");
				} catch (NoSuchMethodException e) {
					throw new AccountingRuntimeException("未找到记账方法");
				} catch (ScriptException e) {
					throw new AccountingRuntimeException("会计核算配置脚本有误");
				}
				// The header is built before it is known whether any detail qualifies. Building it
				// draws an accounting number from the counter even when nothing ends up being
				// inserted.
				accountingheader = accountingHeader(WriteoffFlagEnum.正常交易.toCode(),bookdate);
				List<Accountingdetail> details = accountDetail(会计明细);
				if(details != null&&details.size()>0){
					// The header is inserted first so that its id can be set on every detail.
					jdbcManager.insert(accountingheader).execute();
					for(Accountingdetail detail:details){
						detail.setAccountingheaderid(accountingheader.getId());
						DecimalFormat df = new DecimalFormat("0.00");
						// Amounts are rounded to two places with DecimalFormat's default HALF_EVEN
						// mode, so 12.345 becomes 12.34 and 12.355 becomes 12.36.
						detail.setDacamount(new BigDecimal(df.format(detail.getDacamount())));
					}
					jdbcManager.insertBatch(details).execute();
				}
        	}
        }
        // This is set after all scenes run, even when no scene produced a detail.
        model.setEffdate(bookdate);//记账后在实体上设置记账日期
	}

	/**
	 * Same flow as the other overload. It also exposes per-line detail values and the company
	 * variable to the scripts, and the slot count can grow with the list.
	 */
	public synchronized void commonBookAccounting(ITradeEntity model,Date bookdate,List<AccountDetail> acclist){
		int slots = detailsize;
		if(acclist!=null&& acclist.size()>0){
			// Enlarged for this call only, never below detailsize. For example, 10 entries give 20 slots.
			slots = Math.max(detailsize, acclist.size()+10);
		}
		会计明细 = new AccountRecord[slots];
		tradeid = model.getTradeid();
		productcode = model.getProductcode();
		SceneTypeCode scenecode = model.getClass().getAnnotation(SceneTypeCode.class);
		if(scenecode == null||scenecode.value() == null){
			throw new AccountingRuntimeException("记账场景不存在");
		}
		lxcode = scenecode.value();
		ScriptEngineManager manager = new ScriptEngineManager();
        ScriptEngine engine = manager.getEngineByName("javascript");
        // The lists are parallel: index i in each comes from the i-th AccountDetail, and size is
        // their common length, so a script can loop from 0 to size-1. None of these variables is
        // bound when acclist is null or empty.
        if(acclist!=null && acclist.size()>0){
        	List<BigDecimal> 借贷金额 = new ArrayList<>();
        	List<String> 资产编号 = new ArrayList<>();
        	List<String> 税种 = new ArrayList<>();
        	List<String> 租赁类型 = new ArrayList<>();
        	List<String> 现金流税种 = new ArrayList<>();
        	List<BigDecimal> 利息税率 = new ArrayList<>();
        	List<String> 项目辅助 = new ArrayList<>();
        	for(AccountDetail acc:acclist){
        		借贷金额.add(acc.getAmt());
        		资产编号.add(acc.getAssetcode());
        		税种.add(acc.getTaxtype());
        		租赁类型.add(acc.getLeveltype());
        		现金流税种.add(acc.getCashflowtaxtype());
        		利息税率.add(acc.getInteresttaxratio());
        		项目辅助.add(acc.getProjectassist());
        	}
			engine.put("size", acclist.size());
			log.info("------- size："+"["+acclist.size()+"] ----------");
    		engine.put("借贷金额", 借贷金额);
    		log.info("------- 借贷金额："+"["+借贷金额+"] ----------");
    		engine.put("资产编号", 资产编号);
    		log.info("------- 资产编号："+"["+资产编号+"] ----------");
    		engine.put("税种", 税种);
    		log.info("------- 税种："+"["+税种+"] ----------");
    		engine.put("租赁类型", 租赁类型);
    		log.info("------- 租赁类型："+"["+租赁类型+"] ----------");
    		engine.put("现金流税种", 现金流税种);
    		log.info("------- 现金流税种："+"["+现金流税种+"] ----------");
    		engine.put("利息税率", 利息税率);
    		log.info("------- 利息税率："+"["+利息税率+"] ----------");
    		engine.put("项目辅助", 项目辅助);
    		log.info("------- 项目辅助："+"["+项目辅助+"] ----------");
        }
        /*将记账实体的值加入到脚本环境中*/
        log.info("------- 记账实体：["+model.getClass().getName()+"] ----------");
        Field[] fields = model.getClass().getDeclaredFields();
        for(Field field : fields){
        	Annotation[] annotations = field.getAnnotations();
        	for(Annotation annotation:annotations){
        		if(annotation instanceof FieldLabel){
        			field.setAccessible(true);
        			String bookelement = ((FieldLabel)annotation).value();
        			if(field.getType().getName().equals(BigDecimal.class.getName())){
        				BigDecimal elementvalue = BigDecimal.ZERO;
        				try {
							if(field.get(model)!= null){
								elementvalue = new BigDecimal(field.get(model).toString());
							}
						} catch (IllegalArgumentException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						} catch (IllegalAccessException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						}
						engine.put(bookelement,elementvalue);
						log.info("------- 记账要素：["+bookelement+"], 值：["+elementvalue+"] ----------");
        			}else{
        				String elementvalue = "";
        				try {
							if(field.get(model)!= null){
								elementvalue = field.get(model).toString();
							}
						} catch (IllegalArgumentException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						} catch (IllegalAccessException e) {
							throw new AccountingRuntimeException("获取记账要素值有误");
						}
        				engine.put(bookelement,elementvalue);
        				log.info("------- 记账要素：["+bookelement+"], 值：["+elementvalue+"] ----------");
        			}
        			
        		}
        	}
        }
        /*将会计明细加入到脚本环境中*/
        engine.put("会计明细", 会计明细);
        /*将记账公司加入到脚本环境中*/
        engine.put("记账公司", 记账公司);
        /*将计提明细加入到脚本环境中*/
        engine.put("计提明细", new DrawDealEvent(productcode,bookdate,tradeid));
        /*获取该场景下的所有有效记账逻辑*/
        List<Accountscene> accountsceneList = jdbcManager.from(Accountscene.class)
        			.where("scenetypecode=? and effectflag='E'", new Object[]{lxcode})
        			.getResultList();
        if(accountsceneList!=null){
        	validateAccounting();
        	for(Accountscene accountscene:accountsceneList){
        		tradetype = accountscene.getTradetype();
        		//每次清空会计明细
        		for(int i=0;i<会计明细.length;i++){
        			会计明细[i] = new AccountRecord();
        		}
        		try {
        			/*根据记账场景获取该场景下的记账逻辑脚本，并运行*/
					engine.eval(accountscene.getScenelogicscript());
				} catch (ScriptException e) {
					throw new AccountingRuntimeException("会计核算配置脚本有误");
				}
        		
        		Invocable fhinvocable = (Invocable) engine;

        		try {
        			/*调用脚本的calc方法*/
					fhinvocable.invokeFunction("calc");
				} catch (NoSuchMethodException e) {
					throw new AccountingRuntimeException("未找到记账方法");
				} catch (ScriptException e) {
					log.error(e);
					throw new AccountingRuntimeException("会计核算配置脚本有误");
				}
				// Reading the variable back after each scene lets a script's assignment reach the
				// next call on this instance. Within this call the engine already shares it
				// between scenes.
				记账公司 = (String)engine.get("记账公司");
				accountingheader = accountingHeader(WriteoffFlagEnum.正常交易.toCode(),bookdate);
				List<Accountingdetail> details = accountDetail(会计明细);
				if(details != null&&details.size()>0){
					jdbcManager.insert(accountingheader).execute();
					for(Accountingdetail detail:details){
						detail.setAccountingheaderid(accountingheader.getId());
						DecimalFormat df = new DecimalFormat("0.00");
						detail.setDacamount(new BigDecimal(df.format(detail.getDacamount())));
					}
					jdbcManager.insertBatch(details).execute();
				}
        	}
        }
        model.setEffdate(bookdate);//记账后在实体上设置记账日期

	}

	/**
	 * Any tradeid that is not null passes the first check, including an empty string. Only headers
	 * that are both normal and effective count as duplicates.
	 */
	public void validateAccounting(){
		if(tradeid==null){
			throw new AccountingRuntimeException("交易编号未生成");
		}
		List<Accountingheader> headers = jdbcManager.from(Accountingheader.class)
				.where("tradeid=? and writeoffflag=? and effectflag=?", new Object[]{tradeid,WriteoffFlagEnum.正常交易.toCode(),EffectFlagEnum.有效.toCode()})
				.getResultList();
		if(headers!=null&&headers.size()>0){
			throw new AccountingRuntimeException("已存在交易编号["+tradeid+"]");
		}
	}
	
	/**
	 * Set by the booking methods and stamped onto every header as its scene code.
	 */
	private String lxcode = "";
	
	/**
	 * Builds an unsaved header from the shared fields. The created and last-modified times come
	 * from two separate clock reads.
	 */
	public Accountingheader accountingHeader(String writeoffflag,Date bookdate){
		Accountingheader accountingheader = new Accountingheader();
		accountingheader.setScenecode(lxcode);
		accountingheader.setTradeid(tradeid);
		accountingheader.setAccountingdate(bookdate);
		accountingheader.setEffectflag(EffectFlagEnum.有效.toCode());//有效
		accountingheader.setWriteoffflag(writeoffflag);
		// This increments the persistent yearly counter on every call.
		accountingheader.setAccountingno(getAccountingNo(bookdate));
		accountingheader.setCreatedtime(new Date());
		accountingheader.setLastmodifiedtime(new Date());
		accountingheader.setTradetype(tradetype);
		accountingheader.setProductcode(productcode);
		return accountingheader;
	}
	
	/**
	 * A slot qualifies when it is non-null, has a 科目号 and an amount strictly above 0.01, so 0.01
	 * is dropped and 0.02 is kept. Any direction other than exactly "借", null included, becomes a
	 * credit.
	 */
	public List<Accountingdetail> accountDetail(AccountRecord[] 会计明细) {
		List<Accountingdetail> detailList = new ArrayList<Accountingdetail>();
		for(int i=0,length = 会计明细.length;i<length;i++){
			// 未达到金额 不入账
			if(会计明细[i]!= null&& 会计明细[i].get科目号() != null && 会计明细[i].get借贷金额().compareTo(BigDecimal.valueOf(0.01))> 0){
				Accountingdetail fhdetail = new Accountingdetail();
				/*检测借贷方*/
				if("借".equals(会计明细[i].get借贷方向())){
					fhdetail.setDacdirection(DacdirectionEnum.借.toCode());
				}else{
					fhdetail.setDacdirection(DacdirectionEnum.贷.toCode());
				}
				fhdetail.setSubject(会计明细[i].get科目号());
				fhdetail.setDacamount(会计明细[i].get借贷金额());
				fhdetail.setVchremark(会计明细[i].get记账摘要());
				fhdetail.setProductcode(productcode);
				// The organisation is looked up by orgnamecode. Its name is appended only when
				// both the remark and the organisation are present.
				if(StringUtil.isNotEmpty(会计明细[i].get核算机构())){
				SysOrganization orginfo = jdbcManager.from(SysOrganization.class).where("orgnamecode=?", new Object[]{会计明细[i].get核算机构()})
																	.getSingleResult();
				//如果核算机构不为空，则在记账摘要后追加机构名称
				if(fhdetail.getVchremark() != null && orginfo != null){
					fhdetail.setVchremark(fhdetail.getVchremark()+orginfo.getOrgname());
				}
				}				
				// Currency is fixed for every detail produced here.
				fhdetail.setCcy(CcytypeEnum.人民币.toCode());
				detailList.add(fhdetail);
			}
			else{
				// A null slot ends the scan, so later slots are ignored. The booking methods fill
				// every slot, so this applies only to arrays built elsewhere.
				if(会计明细[i]==null){
					return detailList;
				}
			}
		}
		return detailList;
	}
	/**
	 * Description: 冲销记账  <br>
	 *  1.根据交易编号，查询正常交易的会计记账头表数据 <br>
	 * 	2.遍历会计记账头表 写入数据， 并根据会计记账头表主键id，查询会计记账明细表数据 <br>
	 *  3.遍历数据，改变方向后，写入
	 */
	public synchronized void revBookAccount(ITradeEntity model,Date bookdate){
		
		// Only tradeid is refreshed here. The scene code, trade type and product code from the
		// last booking on this instance are not used.
		tradeid = model.getTradeid();
		//查询记账头表
		List<Accountingheader> accountingheaderList = jdbcManager.from(Accountingheader.class)
				.where("tradeid=? and writeoffflag=?", new Object[]{tradeid,WriteoffFlagEnum.正常交易.toCode()})
				.getResultList();
		// Headers are selected by normal flag regardless of effectflag. Each one's details are
		// fetched before the insert, while getId still returns the original header's id.
		for(Accountingheader accountingheader : accountingheaderList){
			List<Accountingdetail> detailList = new ArrayList<Accountingdetail>();
			List<Accountingdetail> accountingdetailList = jdbcManager.from(Accountingdetail.class)
					.where("accountingheaderid=?", new Object[]{accountingheader.getId()})
					.getResultList();
			log.info("--------------原记账头ID："+accountingheader.getId());
			//设置为冲销交易
			accountingheader.setWriteoffflag(WriteoffFlagEnum.冲销交易.toCode());
			accountingheader.setAccountingdate(bookdate);
			// The loaded header object itself is re-flagged and passed to insert. The id it holds
			// afterwards is what the details are pointed to.
			jdbcManager.insert(accountingheader).execute();
			log.info("--------------新记账头ID："+accountingheader.getId());
			
			//将记账明细都放入同一个List
			for(Accountingdetail detail:accountingdetailList){
				// The direction is swapped while amounts are kept unchanged. Anything that is not
				// the debit code becomes a debit.
				detail.setAccountingheaderid(accountingheader.getId());
				if(DacdirectionEnum.借.toCode().equals(detail.getDacdirection())){
					detail.setDacdirection(DacdirectionEnum.贷.toCode());
				}else{
					detail.setDacdirection(DacdirectionEnum.借.toCode());
				}
				detailList.add(detail);
			}
			if(detailList!=null&&detailList.size()>0){
				//执行批量插入
				jdbcManager.insertBatch(detailList).execute();
			}
			// When no normal header exists, the loop body never runs and revdate stays unset.
			model.setRevdate(bookdate);
		}
	}
	

	
	/*
	 * 获取自增流水号
	 */
public String getAccountingNo(Date bookdate){
		
		// The number is the eight-digit book date followed by an eight-digit counter keyed by the
		// book year. For example, counter 42 appends "00000042". Counters above 99999999 are not
		// truncated and make the number longer.
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sb.append(sdf.format(bookdate));
		
		// Calendar and SimpleDateFormat both use the default time zone, so the year and the date
		// prefix agree.
		Calendar cld = Calendar.getInstance();
		cld.setTime(bookdate);
		String year = String.valueOf(cld.get(Calendar.YEAR));
		DecimalFormat df = new DecimalFormat("00000000");
		sb.append(df.format(getCodeValue(year)));
		return sb.toString();
	}
/**
 * Counter keyed by codetype. The first use inserts 1; each later call reads the stored value, adds
 * 1, and writes it back, synchronized so that concurrent calls get distinct values.
 */
public synchronized Long getCodeValue(String codetype){
	// The lookup is by primary key, the codetype string, such as a year.
	IdGenerator idGenerator = jdbcManager.from(IdGenerator.class)
			.id(new Object[]{codetype}).getSingleResult();
	if(idGenerator == null){
		idGenerator = new IdGenerator();
		idGenerator.setPk(codetype);
		idGenerator.setValue(1L);
		jdbcManager.insert(idGenerator).execute();
		
	}else{
		// The booking methods already hold this instance's lock when they reach here through
		// accountingHeader. Java locks are reentrant, so the nested call proceeds.
		idGenerator.setValue(idGenerator.getValue() + 1);
		jdbcManager.update(idGenerator).execute();
	}
	// Returns the value just written, so the first call for a key returns 1 and the next returns
	// 2.
	return idGenerator.getValue();
	
}

}
