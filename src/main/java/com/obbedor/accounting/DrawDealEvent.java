/*
 * Looks up the product's draw record for the date DateUtils.addDate gives for cdate and -1,
 * through the container's AssetpoolDrawService, and returns that record's running total draw. With
 * no record the total starts at zero, and the service is fetched again on each call.
 */
package com.obbedor.accounting;

import com.obbedor.abss.entity.accounting.Assetpooldrawint;
import com.obbedor.accounting.service.AssetpoolDrawService;

import java.math.BigDecimal;
import java.util.Date;

import org.seasar.framework.container.SingletonS2Container;

public class DrawDealEvent{
	
	private String productcode;
	
	private Date cdate;
	
	private String tradeid;
	
	public DrawDealEvent(String productcode, Date cdate, String tradeid) {
		this.productcode = productcode;
		this.cdate = cdate;
		this.tradeid = tradeid;
	}
	
	public BigDecimal getTotaldraw() {
		AssetpoolDrawService dealPositionService = SingletonS2Container.getComponent(AssetpoolDrawService.class);
		Date ystDate = DateUtils.addDate(cdate, -1);
		Assetpooldrawint ystposition = dealPositionService.findDrawint(this.productcode, ystDate);
		if(ystposition != null) {
			return ystposition.getTotaldraw();
		} else {
			return BigDecimal.ZERO;
		}
	}
}
