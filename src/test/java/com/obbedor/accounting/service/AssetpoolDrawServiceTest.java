/*
 * Checks the asset pool accrual service. runAssetpoolDraw turns each product's daily asset
 * position into a draw row and, on days with interest paid, a paid row, both with running totals;
 * rerunning a day replaces that day's rows. doAssetpoolDrawAccounting books the stored draw rows
 * of a date through the ZCCJT scene. batchRevTrade removes the paid rows of reversed recoveries.
 */
package com.obbedor.accounting.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.accounting.DatabaseTest;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

class AssetpoolDrawServiceTest extends DatabaseTest {

	private final AssetpoolDrawService service = SingletonS2Container.getComponent(AssetpoolDrawService.class);

	/**
	 * The rate is always 0.05; the last column is the actual interest paid that day, and zero
	 * means no payment.
	 */
	private void position(String productcode, String cdate, String principal, String interest) {
		execute("insert into productassetposition (productcode, cdate, nopayprincipalamounttotal, assetrate, actinterestamount)"
				+ " values (?, ?, ?, 0.05, ?)", productcode, date(cdate), new BigDecimal(principal), new BigDecimal(interest));
	}

	@Test
	void runAssetpoolDrawWritesPaidAndDrawRowsWithRunningTotals() {
		position("P1", "2024-03-01", "3600", "0");
		position("P1", "2024-03-02", "3600", "0");
		position("P2", "2024-03-01", "7200", "5");
		position("P2", "2024-03-02", "7200", "3");
		// The days run in the order 1st, 2nd, 2nd, 1st, so the final state checks a rerun in place
		// and also a rerun of a day that already has a later row.
		service.runAssetpoolDraw(date("2024-03-01"));
		service.runAssetpoolDraw(date("2024-03-02"));
		service.runAssetpoolDraw(date("2024-03-02"));
		// Expected daily draws are 0.5 for 3600 and 1 for 7200. P1, never paid, totals 0.5 and
		// then 1. P2 is paid on both days, so its adjusted total is 1 each day, while the
		// unadjusted total reaches 2.
		service.runAssetpoolDraw(date("2024-03-01"));

		// P2 pays on both days, so its adjusted total restarts; a rerun replaces the day's rows
		assertEquals("P1 2024-03-01 0.5 0.5 0.5 T|P1 2024-03-02 0.5 1 1 T|P2 2024-03-01 1 1 1 T|P2 2024-03-02 1 1 2 T",
				table("select productcode, cdate, tddraw, totaldraw, totaldrawunadj, substr(tradeid, 1, 1)"
						+ " from assetpooldrawint order by productcode, cdate"));
		// no paid row on a day without payment; the paid total carries from the latest earlier row,
		// not from a later day's row when an earlier day is rerun
		assertEquals("P2 2024-03-01 5 5|P2 2024-03-02 3 8",
				table("select productcode, cdate, tdactpayint, totalactpayint from assetpoolactpayint order by cdate"));
		// compareTo ignores scale, so a stored 1.00 matches 1.
		assertEquals(0, new BigDecimal("1").compareTo(service.findDrawint("P1", date("2024-03-02")).getTotaldraw()));
	}

	@Test
	void doAssetpoolDrawAccountingBooksTheStoredDrawRowsOfTheDate() {
		position("P1", "2024-03-01", "3600", "0");
		service.runAssetpoolDraw(date("2024-03-01"));
		// The script debits 1001 with the value it reads as 当日计提, which is expected to be 0.5 for
		// the single stored row.
		scene("ZCCJT", "function calc() { 会计明细[0].科目号 = '1001'; 会计明细[0].借贷金额 = 当日计提; 会计明细[0].借贷方向 = '借'; }");

		service.doAssetpoolDrawAccounting(date("2024-03-01"));

		assertEquals("1001 D 0.5", table("select d.subject, d.dacdirection, d.dacamount from accountingheader h, accountingdetail d,"
				+ " assetpooldrawint a where d.accountingheaderid = h.id and h.tradeid = a.tradeid"));
	}

	@Test
	void batchRevTradeDeletesThePaidRowsOfReversedRecoveries() {
		position("P1", "2024-03-01", "3600", "10");
		position("P2", "2024-03-01", "3600", "10");
		service.runAssetpoolDraw(date("2024-03-01"));
		// P1's batch has a reversal date and P2's has none, so only P1's paid row is expected to
		// be deleted.
		execute("insert into assetrecoverybat (productcode, cdate, revdate) values ('P1', ?, ?)", date("2024-03-01"), date("2024-03-05"));
		execute("insert into assetrecoverybat (productcode, cdate) values ('P2', ?)", date("2024-03-01"));

		service.batchRevTrade();

		assertEquals("P2", table("select productcode from assetpoolactpayint"));
	}
}
