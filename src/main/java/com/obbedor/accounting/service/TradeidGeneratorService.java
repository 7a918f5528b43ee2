package com.obbedor.accounting.service;

import com.obbedor.abss.entity.IdGenerator;

import org.seasar.extension.jdbc.JdbcManager;

public class TradeidGeneratorService{
	public JdbcManager jdbcManager;

	/**
	 * Returns 1 on the first call for a code type. Each later call returns the stored value plus
	 * one and saves it, synchronized so that concurrent calls get distinct values.
	 */
	public synchronized Long getCodeValue(String codetype) {
		IdGenerator idGenerator = jdbcManager.from(IdGenerator.class).id(codetype).getSingleResult();
		if (idGenerator == null)
		{
			idGenerator = new IdGenerator();
			idGenerator.setPk(codetype);
			idGenerator.setValue(1L);
			jdbcManager.insert(idGenerator).execute();
		} else {
			idGenerator.setValue(idGenerator.getValue()+1);
			jdbcManager.update(idGenerator).execute();
		}
		return idGenerator.getValue();
	}
	
	

	
}
