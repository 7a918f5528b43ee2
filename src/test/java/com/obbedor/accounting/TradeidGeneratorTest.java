/*
 * Checks that TradeidGenerator builds trade ids from a prefix, today's date as yyyyMMdd and
 * successive values of one counter shared by all its formats. Checks that the counter service
 * gives a fresh code a start of 1. Checks that it hands out distinct values under concurrent
 * calls.
 */
package com.obbedor.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.abss.entity.accounting.Assetpooldrawint;
import com.obbedor.accounting.service.TradeidGeneratorService;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

		// The prefix T plus eight date digits fill nine characters, so the counter value starts at
		// index 9; an id of T, eight digits and then 5 yields 5.
		long value = Long.parseLong(first.getTradeid().substring(9));
		assertEquals("T" + today + value, first.getTradeid());
		assertEquals("T" + today + (value + 1), second.getTradeid());
		// A code no earlier call has used is expected to start at 1, apart from the trade id
		// counter.
		assertEquals(1L, SingletonS2Container.getComponent(TradeidGeneratorService.class).getCodeValue("NEWTYPE"));
	}

	@Test
	void theOtherFormatsDrawFromTheSameSequence() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Assetpooldrawint entity = new Assetpooldrawint();
		// The result is parsed directly as a long, so this format must return the bare counter
		// value. The next three calls must then draw value+1, +2 and +3 in that order.
		long value = Long.parseLong(TradeidGenerator.getInstance().fillTradeidZHGL());

		assertEquals(today + (value + 1), TradeidGenerator.getInstance().newFillTradeid(entity));
		TradeidGenerator.getInstance().fillTradeidTf2(entity);
		assertEquals("TF2" + today + (value + 2), entity.getTradeid());
		TradeidGenerator.getInstance().fillTradeidTZGL(entity);
		assertEquals("TZGL" + today + (value + 3), entity.getTradeid());
	}

	@Test
	void concurrentCallsGetDistinctValues() throws Exception {
		TradeidGeneratorService service = SingletonS2Container.getComponent(TradeidGeneratorService.class);
		Set<Long> values = ConcurrentHashMap.newKeySet();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		// 200 calls run over 4 threads; the set drops duplicates, so a size of 200 means no two
		// calls received the same value.
		pool.invokeAll(Collections.nCopies(200, (Callable<Boolean>) () -> values.add(service.getCodeValue("CONCURRENT"))));
		pool.shutdown();
		assertEquals(200, values.size());
	}
}
