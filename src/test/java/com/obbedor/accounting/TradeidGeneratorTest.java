package com.obbedor.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.abss.entity.accounting.Assetpooldrawint;
import com.obbedor.accounting.service.TradeidGeneratorService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

class TradeidGeneratorTest {

	@Test
	void fillTradeidGivesConsecutiveValuesOfTheTradeidSequence() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Assetpooldrawint first = new Assetpooldrawint();
		Assetpooldrawint second = new Assetpooldrawint();
		TradeidGenerator.getInstance().fillTradeid(first);
		TradeidGenerator.getInstance().fillTradeid(second);

		long value = Long.parseLong(first.getTradeid().substring(9));
		assertEquals("T" + today + value, first.getTradeid());
		assertEquals("T" + today + (value + 1), second.getTradeid());
		assertEquals(1L, SingletonS2Container.getComponent(TradeidGeneratorService.class).getCodeValue("NEWTYPE"));
	}

	@Test
	void theOtherFormatsDrawFromTheSameSequence() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Assetpooldrawint entity = new Assetpooldrawint();
		long value = Long.parseLong(TradeidGenerator.getInstance().fillTradeidZHGL());

		assertEquals(today + (value + 1), TradeidGenerator.getInstance().newFillTradeid(entity));
		TradeidGenerator.getInstance().fillTradeidTf2(entity);
		assertEquals("TF2" + today + (value + 2), entity.getTradeid());
		TradeidGenerator.getInstance().fillTradeidTZGL(entity);
		assertEquals("TZGL" + today + (value + 3), entity.getTradeid());
	}
}
