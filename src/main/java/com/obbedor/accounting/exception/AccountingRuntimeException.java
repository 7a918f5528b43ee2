/*
 * Unchecked accounting failure with an optional message, so callers need not declare it.
 */
package com.obbedor.accounting.exception;

/**
 * 运行时异常
 */
public class AccountingRuntimeException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;
	
	public AccountingRuntimeException(){
		
	}
	
	public AccountingRuntimeException(String message){
		super(message);
	}
}
