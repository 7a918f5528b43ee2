/*
 * Builds one asset recovery batch trade per product for a date. It sums that day's ASSETRECOVERY
 * rows per product, replaces any earlier batch row for that product and date, inserts a new row
 * with a fresh trade id and derived bank income, and posts it through BookAccountScriptService.
 * The summed rows are kept in an instance field between the query and the loop.
 */
package com.obbedor.accounting.service;

import com.obbedor.abss.entity.Assetrecovery;
import com.obbedor.abss.entity.accounting.Assetrecoverybat;
import com.obbedor.accounting.TradeidGenerator;
import com.obbedor.contrast.ClassDescriptionLabel;
import com.obbedor.dict.enumeration.AssetTradetypeEnum;
import com.obbedor.dict.enumeration.EffectFlagEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.framework.container.SingletonS2Container;

@ClassDescriptionLabel("本金利息回收")
public class AssetRecoveryBatService {

	public static Logger log = Logger.getLogger(AssetRecoveryBatService.class);

	public JdbcManager jdbcManager;
	
	private List<Assetrecovery> assetrecoveryLst;//资产回收表

	/**
	 * The date goes into the SQL as yyyy/MM/dd text, matching the TO_DATE pattern; NVL turns an
	 * all-null sum into 0, so the subtraction below gets 0 rather than null.
	 */
	private void initAssetchange(Date cdate) {
		
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = format.format(cdate);
		
		String sql = new StringBuilder("SELECT TEMP.PRODUCTCODE " + "      ")
		.append(",NVL(SUM(TEMP.PAYPRINCIPALAMT),0) AS PAYPRINCIPALAMT " + "      ")
		.append(",NVL(SUM(TEMP.PAYINTERESTAMT),0) AS PAYINTERESTAMT " + "      ")
		.append(",NVL(SUM(TEMP.ACTINTEREST),0) AS ACTINTEREST " + "  ")
 		.append("FROM (SELECT * FROM ASSETRECOVERY WHERE RETURNDATE = ")
		.append("TO_DATE('").append(date).append("', 'yyyy/MM/dd'))TEMP ")
		.append("  GROUP BY TEMP.PRODUCTCODE ")
		.toString();
		
		assetrecoveryLst = this.jdbcManager.selectBySql(Assetrecovery.class, sql)
				.getResultList();

	}

	/**
	 * <p>初始化资产回收</p>
	 */
	public void runAssetpoolRec(Date cdate) {
		
		initAssetchange(cdate);
		
		// With no recovery rows that day, nothing is deleted, inserted or booked.
		if(assetrecoveryLst==null||assetrecoveryLst.size()<=0)
		{
			return;
		}
		
		for (Assetrecovery assetrecovery : assetrecoveryLst) {
			String productcode = assetrecovery.getProductcode();
			
			/** 删除之前数据 */
			jdbcManager
					.updateBySql(
							"delete from assetrecoverybat where productcode=? and cdate=?",
							String.class, Date.class).params(productcode, cdate)
					.execute();
			 
			// Because the old rows were just deleted, a rerun for the same date replaces the batch
			// row, and each run draws a new trade id.
			Assetrecoverybat dto = new Assetrecoverybat();
			TradeidGenerator.getInstance().fillTradeid(dto);
			dto.setTradetype(AssetTradetypeEnum.资产回收.toCode());
			dto.setCdate(cdate);
			dto.setProductcode(productcode);
			dto.setPayprincipalamt(assetrecovery.getPayprincipalamt());
			// Bank income example: payable interest 50 and actual interest 45 give 5.
			dto.setPayinterestamt(assetrecovery.getPayinterestamt());
			/*银行账户利息收入=本息回收应付利息-实际利息*/
			dto.setBankincome(assetrecovery.getPayinterestamt().subtract(assetrecovery.getActinterest()));
			
			dto.setEffdate(cdate);
			dto.setEffectflag(EffectFlagEnum.有效.toCode());
			dto.setCreatedtime(new Date());
			dto.setLastmodifiedtime(new Date());

			jdbcManager.insert(dto).execute();
			
			// Booking runs after the insert, once per product, on the stored row.
			SingletonS2Container.getComponent(BookAccountScriptService.class).commonBookAccounting(dto, cdate);
		}
	}
}
