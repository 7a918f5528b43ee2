/*
 * Lets shared booking code handle any trade entity through trade number, product and
 * booking/reversal dates.
 */
package com.obbedor.abss.entity.accounting;

import java.util.Date;

/**
 * 记账交易：带交易编号、产品代码、记账日期和冲销日期的交易实体
 */
public interface ITradeEntity {

	String getTradeid();

	void setTradeid(String tradeid);

	String getProductcode();

	void setEffdate(Date effdate);

	void setRevdate(Date revdate);
}
