/*
 * Rebuilds, for each asset position returned for a date, that day's paid-interest row and
 * accrued-interest row, and posts the accrual to the books. runAssetpoolDraw fills the shared
 * productassetpositions list and then calls batchAssetpoolActpayint before batchAssetpoolDrawint
 * for each position. That order matters because the accrual step reads the paid-interest row just
 * written for the same product and day. Both steps delete the day's rows before inserting, so a
 * rerun replaces rather than duplicates. batchRevTrade is a separate path that deletes
 * paid-interest rows for product and date pairs returned by a SQL file.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.accounting.Assetpoolactpayint;
import com.obbedor.abss.entity.accounting.Assetpooldrawint;
import com.obbedor.abss.entity.position.Productassetposition;
import com.obbedor.accounting.DateUtils;
import com.obbedor.accounting.TradeidGenerator;
import com.obbedor.contrast.ClassDescriptionLabel;
import com.obbedor.dict.enumeration.AssetTradetypeEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.framework.container.SingletonS2Container;

@ClassDescriptionLabel("交易持仓服务")
public class AssetpoolDrawService {

	
	public static Logger log = Logger.getLogger(AssetpoolDrawService.class);
	
	/**
	 * Day-count base for calcDrawint, which spreads the annual rate over 360 days.
	 */
	private static BigDecimal basic_360 = new BigDecimal(360);
	
	public JdbcManager jdbcManager;
	
	/**
	 * Shared between initAssetpoolchange, which replaces it, and runAssetpoolDraw, which iterates
	 * it; it holds only the last date loaded.
	 */
	private List<Productassetposition> productassetpositions;
	
	private void initAssetpoolchange(Date cdate){
		Map<String,String> param=new HashMap<String,String>();
		param.put("cdate", DateUtils.convertDateToString(cdate));
		// The date goes to the SQL file as a string under the key cdate.
		productassetpositions = jdbcManager.selectBySqlFile(Productassetposition.class,"sql/queryAssetpoolMonitor.sql",param).getResultList();
	}
	
	/**
	 * 批量总的资产池按天实付利息
	 * @param productassetposition 
	 */
	public void batchAssetpoolActpayint(Productassetposition productassetposition) {
		//删除当日记录后重新计算
		String productcode=productassetposition.getProductcode();
		Date cdate = productassetposition.getCdate();
		BigDecimal totalTdActpayint = productassetposition.getActinterestamount();//当日实付利息
		
		// This delete runs before the zero check, so a rerun with zero interest still removes any
		// earlier row for the day.
		jdbcManager.updateBySql("delete from assetpoolactpayint where productcode=? and cdate=?",new Class<?>[]{String.class,Date.class})
		.params(productcode,cdate).execute();

		log.info("--------------------当日实付利息:"+totalTdActpayint);
		
		// Returning here leaves no row for the day, and findTdActpayint then reports zero for it.
		if(BigDecimal.ZERO.compareTo(totalTdActpayint)==0){
			return;//实付利息为0退出
		}
		
		// Picks the latest effective record before this day, however many days back, so a rerun of
		// an earlier day ignores later days' rows. Its total is the running sum carried forward.
		Assetpoolactpayint ystactpayint = jdbcManager.from(Assetpoolactpayint.class).where("productcode=? and cdate<? and effectflag='E'",productcode,cdate).
				orderBy("cdate desc").limit(1).getSingleResult();
		
		// With no earlier effective row or a null total, the running sum starts from zero.
		BigDecimal totalactpayint = BigDecimal.ZERO;
		if(ystactpayint!=null && ystactpayint.getTotalactpayint()!=null)
				totalactpayint = ystactpayint.getTotalactpayint();
		
		//实付利息累计
		totalactpayint=totalactpayint.add(totalTdActpayint);
		
		// Example: a prior total of 100 and 25 paid today give tdactpayint 25 and totalactpayint
		// 125.
		Assetpoolactpayint poolactpayint = new Assetpoolactpayint();
		poolactpayint.setCdate(cdate);
		poolactpayint.setCreatedtime(new Date());
		poolactpayint.setEffectflag(EffectFlagEnum.有效.toCode());
		poolactpayint.setLastmodifiedtime(new Date());
		
		poolactpayint.setProductcode(productcode);
		poolactpayint.setTdactpayint(totalTdActpayint);
		poolactpayint.setTotalactpayint(totalactpayint);
		jdbcManager.insert(poolactpayint).execute();

	}
	
	/**
	 * 
	 * 计算当日计提
	 * @param tdintpostion
	 * @param tdavgrate
	 * @return
	 */
	private BigDecimal calcDrawint(BigDecimal tdintpostion,
			BigDecimal tdavgrate) {
		// The result keeps the scale of the product, rounded half-up. Example: 1000000.00 × 0.0360
		// = 36000.000000, and dividing by 360 gives 100.000000.
		return tdintpostion.multiply(tdavgrate).
				divide(basic_360,RoundingMode.HALF_UP);
	}
	
	/**
	 * 
	 * 查询当日实付利息
	 * @param productcode
	 * @param cdate
	 * @return
	 */
	private BigDecimal findTdActpayint(String productcode,Date cdate){
		Assetpoolactpayint assetpoolactpayint = jdbcManager.from(Assetpoolactpayint.class).where("productcode=? and cdate=? and effectflag='E'",productcode,cdate)
				.getSingleResult();
		
		// Zero comes back when there is no effective row or its amount is null, which includes
		// days where batchAssetpoolActpayint returned early.
		if(assetpoolactpayint!=null && assetpoolactpayint.getTdactpayint()!=null){
			return assetpoolactpayint.getTdactpayint();
		}
		return BigDecimal.ZERO;
	}
	
	/**
	 * 
	 * 查询资产池日计提明细
	 * @param productcode
	 * @param cdate 计提日期
	 */
	public Assetpooldrawint findDrawint(String productcode,Date cdate){
		// The lookup is by exact date. When called for the previous calendar day with no row, the
		// caller's carried totals start from zero.
		return jdbcManager.from(Assetpooldrawint.class).where("productcode=? and cdate=? and effectflag='E'",productcode,cdate)
				.getSingleResult();
	}
	
	public void batchAssetpoolDrawint(Productassetposition productassetposition) {
		String productcode=productassetposition.getProductcode();
		Date cdate = productassetposition.getCdate();
		BigDecimal tdintpostion = productassetposition.getNopayprincipalamounttotal();//统计持仓日终金额
		BigDecimal tdavgrate = productassetposition.getAssetrate();//统计计提日平均利率
		
		// Clearing the day first lets a rerun replace the accrual row for this product and date.
		jdbcManager.updateBySql("delete from Assetpooldrawint where productcode=? and cdate=?",new Class<?>[]{String.class,Date.class})
		.params(productcode,cdate).execute();
		
		// This reads the row batchAssetpoolActpayint wrote for the same day, so that method must
		// run first for the position.
		BigDecimal tdactpayint = findTdActpayint(productcode,cdate);
		log.info("********************** 实付利息2 : "+tdactpayint);
		Date ystdate = DateUtils.addDate(cdate,-1);//计提日前1天
		Assetpooldrawint ystAssetpooldrawint = findDrawint(productcode, ystdate);
		BigDecimal ystdrawint = BigDecimal.ZERO;
		if(ystAssetpooldrawint!=null && ystAssetpooldrawint.getTotaldraw()!=null){
			ystdrawint = ystAssetpooldrawint.getTotaldraw();
		}
		BigDecimal ystdrawintunadj = BigDecimal.ZERO;
		if(ystAssetpooldrawint!=null && ystAssetpooldrawint.getTotaldrawunadj()!=null){
			ystdrawintunadj = ystAssetpooldrawint.getTotaldrawunadj();
		}
		
		// A payment today resets the adjusted total to today's accrual only. Example: yesterday
		// 500, payment 30, accrual 100 gives totaldraw 100 but totaldrawunadj 600.
		if(tdactpayint.compareTo(BigDecimal.ZERO)>0){
				ystdrawint = BigDecimal.ZERO;
		}
		
		
		BigDecimal tddraw = calcDrawint(tdintpostion,tdavgrate);//当天计提
		
		Assetpooldrawint drawint = new Assetpooldrawint();
		drawint.setCdate(cdate);
		drawint.setCreatedtime(new Date());
		drawint.setEffdate(cdate);
		drawint.setEffectflag(EffectFlagEnum.有效.toCode());
		drawint.setLastmodifiedtime(new Date());
		drawint.setProductcode(productcode);
		drawint.setTdavgrate(tdavgrate);
		drawint.setTddraw(tddraw);
		drawint.setTdintpostion(tdintpostion);
		drawint.setTotaldraw(ystdrawint.add(tddraw));
		drawint.setTotaldrawunadj(ystdrawintunadj.add(tddraw));//未冲销计提与累计一致
		
		// The trade id must be filled before the insert and the booking that follow.
		TradeidGenerator.getInstance().fillTradeid(drawint);
		
		drawint.setTradetype(AssetTradetypeEnum.基础资产计提.toCode());
		
		jdbcManager.insert(drawint).execute();
		// The record is booked as soon as it is inserted, using the container's
		// BookAccountScriptService for cdate.
		BookAccountScriptService accountService = SingletonS2Container.getComponent(BookAccountScriptService.class);
		
		accountService.commonBookAccounting(drawint, cdate);//记账

	}

	
	/**
	 * 
	 * 计提日期凭证
	 * @param cdate
	 */
	public void doAssetpoolDrawAccounting(Date cdate){
		// This rebooks every effective accrual row of the date across all products, without
		// recalculating amounts.
		List<Assetpooldrawint> apfDrawDetails = 
				jdbcManager.from(Assetpooldrawint.class).where("cdate=? and effectflag=?",cdate,EffectFlagEnum.有效.toCode()).getResultList();
		  if(null!=apfDrawDetails&&apfDrawDetails.size()>0){
			  for(Assetpooldrawint apfDrawDetail:apfDrawDetails){
				  BookAccountScriptService accountService = SingletonS2Container.getComponent(BookAccountScriptService.class);
				  accountService.commonBookAccounting(apfDrawDetail, cdate);//记账
			  }
		  }
	}
	
	/**
	 * Filled by initRevTrade and read by handleRevTrade; batchRevTrade calls them in that order.
	 */
	private List<Map> revTradeMaps = new ArrayList<Map>();
	
	private void initRevTrade(){
		revTradeMaps = jdbcManager.selectBySqlFile(Map.class,"sql/queryAssetpoolRevTrade.sql").getResultList();
	}
	
	private void handleRevTrade(){
		for(Map rev : revTradeMaps){
			// String.valueOf turns a missing productcode into the text "null", not a Java null.
			String productcode = String.valueOf(rev.get("productcode"));
			Date cdate = (Date)rev.get("cdate");
			// Only paid-interest rows are removed; accrual rows for the same product and date
			// stay.
			jdbcManager.updateBySql("delete from Assetpoolactpayint where productcode=? and cdate=?",new Class<?>[]{String.class,Date.class})
			.params(productcode,cdate).execute();
		}
	}
	
	public void batchRevTrade(){
		initRevTrade();
		if(revTradeMaps!=null && revTradeMaps.size()>0){
			handleRevTrade();
		}
	}
	
	/**
	 * The two steps per position run in order, so each accrual sees that day's paid interest.
	 */
	public void runAssetpoolDraw(Date cdate){
		initAssetpoolchange(cdate);
		if(productassetpositions!=null && productassetpositions.size()>0){
			for(Productassetposition pool : productassetpositions){
				batchAssetpoolActpayint(pool);
				batchAssetpoolDrawint(pool);
			}
		}
	}
	

}
