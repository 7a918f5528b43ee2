/*
 * Builds trade ids from today's date on the system clock, formatted yyyyMMdd, followed by the next
 * "TRADEID" sequence value from the container's TradeidGeneratorService. The variants add a "T",
 * "TF2" or "TZGL" prefix or none, or return the bare sequence, and each call draws a fresh
 * sequence value.
 */
package com.obbedor.accounting;

import com.obbedor.abss.entity.accounting.ITradeEntity;
import com.obbedor.accounting.service.TradeidGeneratorService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.seasar.framework.container.SingletonS2Container;

/**
 * 交易流水号生成类
 *
 */

public class TradeidGenerator {
	
	private static TradeidGenerator instance = null;
	
	private TradeidGenerator(){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized TradeidGenerator getInstance(){
		if(instance == null){
			instance = new TradeidGenerator();
		}
		return instance;
	}

	private Long findTradeid(){
		TradeidGeneratorService idgeneratorService = SingletonS2Container.getComponent(TradeidGeneratorService.class);
		return idgeneratorService.getCodeValue("TRADEID");
	}
	
	/**
	 * 设置流水号
	 * @param entity
	 */
	public void fillTradeid(ITradeEntity entity){
		Calendar cal = Calendar.getInstance();
		String date =new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
		// The sequence is appended unpadded: value 57 gives "T", the eight date digits, then "57".
		entity.setTradeid("T" + date + findTradeid());
	}
	
	public  String fillTradeidZHGL()
	{
	    // Returns the sequence only, with no date or prefix.
	    return findTradeid().toString(); 
	}
	
	public  String newFillTradeid(ITradeEntity entity)
	{
	    Calendar cal = Calendar.getInstance();
        String date =new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        return date + findTradeid();
	}
	/**
	 * 设置TF2流水
	 * @param entity
	 */
	public void fillTradeidTf2(ITradeEntity entity){
	    Calendar cal = Calendar.getInstance();
	    String date =new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
	    entity.setTradeid("TF2" + date + findTradeid());
	}
	/**
	 * 设置TZGL流水
	 * @param entity
	 */
	public void fillTradeidTZGL(ITradeEntity entity){
		Calendar cal = Calendar.getInstance();
		String date =new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
		entity.setTradeid("TZGL" + date + findTradeid());
	}
}
