/*
 * Checked exception with an optional message, so every caller must catch or declare it.
 */
package com.obbedor.accounting.exception;

import java.io.Serializable;

/**
 * 交易编号重复异常
 */
public class DuplicatedTradeNumException extends Exception implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public DuplicatedTradeNumException(){
		
	}
	
	public DuplicatedTradeNumException(String message){
		super(message);
	}
}
