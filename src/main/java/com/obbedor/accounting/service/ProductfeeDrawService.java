/*
 * Computes daily fee accruals for each product and posts them to the books. runProductfeeDraw
 * loads the effective fee settings for a date. For each product it first rebuilds that day's
 * paid-fee row, then the day's accrual row, and this order matters because the accrual step reads
 * the paid row just written. The accrual is position × rate / 360, added to a running total that
 * restarts when fees were paid that day, and each inserted accrual is passed to
 * BookAccountScriptService at once. batchRevTrade separately deletes paid-fee rows that match
 * reversal records read from an SQL file.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.Feebasicinfo;
import com.obbedor.abss.entity.accounting.Productfeeactpayint;
import com.obbedor.abss.entity.accounting.Productfeedrawint;
import com.obbedor.accounting.DateUtils;
import com.obbedor.accounting.TradeidGenerator;
import com.obbedor.accounting.dto.ProductfeeActpayDto;
import com.obbedor.contrast.ClassDescriptionLabel;
import com.obbedor.dict.enumeration.AssetTradetypeEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.framework.container.SingletonS2Container;

@ClassDescriptionLabel("费用计提服务")
public class ProductfeeDrawService{
	public static Logger log = Logger.getLogger(ProductfeeDrawService.class);
	/**
	 * Divisor for a 360-day year basis, used by calcDrawint.
	 */
	private static BigDecimal basic_360 = new BigDecimal(360);
	
	public JdbcManager jdbcManager;
	

	/**
	 * Instance state: replaced by initProductfeechange on each runProductfeeDraw call, then
	 * iterated by that call.
	 */
	private List<Feebasicinfo> feebasicinfos;
	
	List<Productfeedrawint> tdDealPositions = new ArrayList<Productfeedrawint>();
	
	
	private void initProductfeechange(Date cdate) {
		// Only settings with effectflag 'E' for this date are loaded, joined with the product so
		// the loop can read fee.assetsecuritizationproduct.
		feebasicinfos = jdbcManager.from(Feebasicinfo.class).leftOuterJoin("assetsecuritizationproduct").where(
				"cdate=? and effectflag='E'", cdate).getResultList();
	}
	
	/**
	 * 计算当日实付费用
	 */
	private BigDecimal findActpayint(String productcode, Date cdate) {
		// Starts at zero so a date with no matching cost allocations yields zero.
		BigDecimal totalActpayint = BigDecimal.ZERO;
		// Rows are matched through the income subaccount: its effdate must equal cdate and its
		// productcode must match; only paidamount is summed.
		List<ProductfeeActpayDto> fees = jdbcManager.selectBySql(ProductfeeActpayDto.class, "select t2.productcode, t2.effdate, t2.revdate, t1.payableamount, t1.paidamount, t1.dtype from costallocation t1, incomesubaccount t2 where t2.id = t1.incomeid and t2.effdate=? and t2.productcode=?", cdate, productcode).getResultList();
		for(ProductfeeActpayDto fee:fees){
			totalActpayint = totalActpayint.add(fee.getPaidamount());
		}
		
		return totalActpayint;
	}
	
	/**
	 * Deletes any existing paid rows for this product and date before computing, so running it
	 * again replaces the day's row instead of adding a second one.
	 */
	public void batchProductfeeactpayint(String productcode, Date cdate) {
		
		// -------------------------------初始化------------------------------------------------//
		jdbcManager.updateBySql(
				"delete from Productfeeactpayint where productcode=? and cdate=?",String.class, Date.class).params(productcode,cdate).execute();
		
		/**
		 * 查询计算当日的实际费用
		 */
		BigDecimal totalTdActpayint = findActpayint(productcode, cdate);
		log.info("--------------------当日实付费用:" + totalTdActpayint);
		// compareTo treats 0 and 0.00 as equal, which equals() would not, so any zero-valued sum
		// skips the insert.
		if (BigDecimal.ZERO.compareTo(totalTdActpayint) == 0) {
			// 如果当日没有实付费用,则不生成实付记录
			return;
		}

		// 取该日期之前最近一条有效的实付记录
		Productfeeactpayint ystactpayint = jdbcManager.from(
				Productfeeactpayint.class).where("productcode=? and cdate<? and effectflag='E'", productcode, cdate).orderBy("cdate desc").limit(1).getSingleResult();
		BigDecimal totalactpayint = BigDecimal.ZERO;
		if (ystactpayint != null&& ystactpayint.getTotalactpayint()!=null) {
			totalactpayint = ystactpayint.getTotalactpayint();
		}
		// The cumulative paid amount is the total of the latest effective row before this date,
		// plus today's amount. A missing row or a null total counts as zero.
		totalactpayint = totalactpayint.add(totalTdActpayint);

		// Example: a previous total of 500 and 120 paid today give a row with tdactpayint 120 and
		// totalactpayint 620.
		Productfeeactpayint poolactpayint = new Productfeeactpayint();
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
	 * divide with only a RoundingMode keeps the scale of the product. Example: 1000000 × 0.05 =
	 * 50000.00, and 50000.00 / 360 = 138.888… becomes 138.89.
	 */
	private BigDecimal calcDrawint(BigDecimal tdintpostion, BigDecimal tdavgrate){
		return tdintpostion.multiply(tdavgrate).divide(basic_360, RoundingMode.HALF_UP);
	}
	
	/**
	 * 查询当日实付费用
	 */
	private BigDecimal findTdActpayint(String productcode,Date date) {
		Productfeeactpayint productfeeactpayint = jdbcManager
				.from(Productfeeactpayint.class).where(
						"productcode=? and cdate=? and effectflag='E'", productcode, date)
				.getSingleResult();
		// A missing row or a null tdactpayint counts as zero, so the accrual running total is then
		// carried over rather than reset.
		if (productfeeactpayint != null && productfeeactpayint.getTdactpayint() != null) {
			return productfeeactpayint.getTdactpayint();
		} 

		return BigDecimal.ZERO;
	}
	
	/**
	 * 查询指定日期的费用计提记录
	 * @param productcode
	 * @param cdate
	 * @return
	 */
	public Productfeedrawint findDrawint(String productcode, Date cdate) {
		return jdbcManager
				.from(Productfeedrawint.class).where(
						"productcode=? and cdate=? and effectflag='E'", productcode, cdate)
				.getSingleResult();
	}
	
		
	
	/**
	 * Replaces the accrual row for this product and date. It depends on batchProductfeeactpayint
	 * having run first for the same date, because findTdActpayint reads the paid row that method
	 * writes.
	 */
	public void batchProductfeedrawint(String productcode, Date cdate,BigDecimal tdintpostion, BigDecimal tdavgrate) {
 		jdbcManager.updateBySql(
				"delete from Productfeedrawint where productcode=? and cdate=?",String.class, Date.class).params(productcode,cdate).execute();
		
		// 查询当日实付费用
		BigDecimal tdactpayint = findTdActpayint(productcode, cdate);
		log.info("********************** 实付费用2 : " + tdactpayint);

		Date ystdate = DateUtils.addDate(cdate, -1);
		// If no effective row exists for the previous date, both running totals below start from
		// zero.
		Productfeedrawint ystProductfeedrawint = findDrawint(productcode, ystdate);
		

		BigDecimal ystdrawint = BigDecimal.ZERO;
		if (null != ystProductfeedrawint&&ystProductfeedrawint.getTotaldraw()!=null) {
			ystdrawint = ystProductfeedrawint.getTotaldraw();
		} 
		
		// totaldrawunadj is never reset by a payment, so it keeps accumulating across payment days
		// while totaldraw restarts.
		BigDecimal ystdrawintunadj = BigDecimal.ZERO;
		if (null != ystProductfeedrawint && ystProductfeedrawint.getTotaldrawunadj()!=null) {
			ystdrawintunadj = ystProductfeedrawint.getTotaldrawunadj();
		}

		// 如果tdactpayint>0，则前一天累计的ystdrawint=0
		if (tdactpayint.compareTo(BigDecimal.ZERO) > 0) {
			ystdrawint = BigDecimal.ZERO;
		} 
		
		BigDecimal tddraw = calcDrawint(tdintpostion, tdavgrate);
		
		Productfeedrawint drawint = new Productfeedrawint();
		drawint.setCdate(cdate);  
		drawint.setCreatedtime(new Date());
		drawint.setEffdate(cdate);
		drawint.setEffectflag(EffectFlagEnum.有效.toCode());
		drawint.setLastmodifiedtime(new Date());
		drawint.setProductcode(productcode);
		drawint.setTdavgrate(tdavgrate);
		drawint.setTddraw(tddraw);
		drawint.setTdintpostion(tdintpostion);
		// Example: previous totaldraw 300, previous totaldrawunadj 300, tddraw 138.89 and a
		// payment today give totaldraw 138.89 and totaldrawunadj 438.89.
		drawint.setTotaldraw(ystdrawint.add(tddraw));
		drawint.setTotaldrawunadj(ystdrawintunadj.add(tddraw));
		
		// The trade id is filled in before the insert, so the stored row and the posted row carry
		// the same id.
		TradeidGenerator.getInstance().fillTradeid(drawint);
		drawint.setTradetype(AssetTradetypeEnum.基础资产计提.toCode());
		jdbcManager.insert(drawint).execute();
		
		// The accounting service is looked up from the container on each call rather than
		// injected.
		BookAccountScriptService accountService = SingletonS2Container.getComponent(BookAccountScriptService.class);
		accountService.commonBookAccounting(drawint, cdate);
	}
	
	/**
	 * Posts every effective accrual row already stored for the date, whichever product it belongs
	 * to.
	 */
	public void doProductfeeDrawAccounting(Date cdate){
		 List<Productfeedrawint> apfDrawDetails = jdbcManager.from(Productfeedrawint.class)
				.where("cdate=? and effectflag=?", cdate,EffectFlagEnum.有效.toCode()).getResultList();
		 // Returns without posting when the date has no effective rows.
		 if(apfDrawDetails == null || apfDrawDetails.size() <= 0){
			 return;
		 }
		 
		 for(Productfeedrawint apfDrawDetail : apfDrawDetails){
			BookAccountScriptService accountService = SingletonS2Container.getComponent(BookAccountScriptService.class);
			accountService.commonBookAccounting(apfDrawDetail, cdate);
		 }
	}
	
	//查询反交易记录
	private List<Map> revTradeMaps = new ArrayList<Map>();
	private void initRevTrade() {
		revTradeMaps = jdbcManager
				.selectBySqlFile(Map.class, "sql/queryProductfeeRevTrade.sql")
				.getResultList();
		
	}
	
	//删除与反交易相同产品代码、相同日期的实付费用记录
	private void handleRevTrade(){
		for(Map rev:revTradeMaps){
			String productcode = String.valueOf(rev.get("productcode"));
			// The cast requires the SQL file to return cdate as a java.util.Date.
			Date cdate = (Date) rev.get("cdate");
			// Only paid-fee rows are deleted here; accrual rows for the same product and date stay
			// in place.
			jdbcManager.updateBySql("delete from Productfeeactpayint where productcode=? and cdate=?",String.class, Date.class).params(productcode,cdate).execute();
		}
	}
	
	public void batchRevTrade(){
		initRevTrade();
		if(revTradeMaps != null && revTradeMaps.size()>0){
			handleRevTrade();
		}
	}
	
	public void runProductfeeDraw(Date cdate){
		initProductfeechange(cdate);  
		if(feebasicinfos == null || feebasicinfos.size() <=0){
			return;
		}
		
		for(Feebasicinfo fee: feebasicinfos){
			// Relies on the left outer join having filled assetsecuritizationproduct for every
			// setting returned.
			String productcode = fee.assetsecuritizationproduct.getProductcode();
			
			BigDecimal tdintpostion = fee.getAmt();
			BigDecimal tdavgrate = fee.getFeerate();
			// Paid row first, then accrual, for each product in turn.
			batchProductfeeactpayint(productcode, cdate);
 			batchProductfeedrawint(productcode, cdate,tdintpostion,tdavgrate);
		}
	}
}
