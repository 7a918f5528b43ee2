/*
 * Holds one day's draw and interest-payment figures for a position and folds them into running
 * totals: each total setter adds the day's value to the prior total it is given. Set tdactpayint
 * and tddraw before the total setters that read them, or those setters throw NullPointerException.
 */
package com.obbedor.accounting;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AssetportfoliodealCalculator {
	
	private static BigDecimal basic_360 = new BigDecimal(360);
	private BigDecimal tdintpostion;
	private BigDecimal tdavgrate; 
	private BigDecimal tddraw; 
	private BigDecimal totaldraw;
	private BigDecimal totaldrawunadj; 
	private BigDecimal tdactpayint; 
	private BigDecimal totalactpayint;
	
	public BigDecimal getTdintpostion() {
		return tdintpostion;
	}
	public void setTdintpostion(BigDecimal tdintpostion) {
		this.tdintpostion = tdintpostion;
	}
	public BigDecimal getTdavgrate() {
		return tdavgrate;
	}
	public void setTdavgrate(BigDecimal tdavgrate) {
		this.tdavgrate = tdavgrate;
	}
	public BigDecimal getTddraw() {
		return tddraw;
	}
	public void setTddraw(BigDecimal tddraw) {
		if(tddraw != null) {
			this.tddraw=tddraw;
		} else {	
			// Only when no draw is supplied: tdintpostion and tdavgrate must already be set. Rounded
			// half up at the scale of position × rate, e.g. 1000 × 0.05 / 360 = 0.14.
			this.tddraw=tdintpostion.multiply(tdavgrate).divide(basic_360,RoundingMode.HALF_UP);
		}	
	}
	public BigDecimal getTotaldraw() {
		return totaldraw;
	}
	public void setTotaldraw(BigDecimal totaldraw) {
		// Any nonzero actual interest payment for the day resets the adjusted total to zero
		// instead of adding to it; with zero payment, a prior total of 10.00 and a draw of 0.14
		// give 10.14.
		if(BigDecimal.ZERO.compareTo(tdactpayint) != 0) {
			this.totaldraw = BigDecimal.ZERO;
		} else {
			this.totaldraw = totaldraw.add(tddraw);
		}
	}
	public BigDecimal getTotaldrawunadj() {
		return totaldrawunadj;
	}
	public void setTotaldrawunadj(BigDecimal totaldrawunadj) {
		// Unlike totaldraw, a payment never resets this total.
		this.totaldrawunadj = totaldrawunadj.add(tddraw);
	}
	public BigDecimal getTdactpayint() {
		return tdactpayint;
	}
	public void setTdactpayint(BigDecimal tdactpayint) {
		this.tdactpayint = tdactpayint;
	}
	public BigDecimal getTotalactpayint() {
		return totalactpayint;
	}
	public void setTotalactpayint(BigDecimal totalactpayint) {
		this.totalactpayint = totalactpayint.add(tdactpayint);
	}
}
