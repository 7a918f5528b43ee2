/*
 * Checks the product fee accrual service. runProductfeeDraw turns each fee row into a daily draw
 * row and a paid row from fully paid cost allocations, both with running totals; rerunning a day
 * replaces it. doProductfeeDrawAccounting books a date's stored draw rows through the CPFYJT
 * scene. batchRevTrade removes the paid rows whose income sub-account has a reversal date.
 */
package com.obbedor.accounting.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.accounting.DatabaseTest;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

class ProductfeeDrawServiceTest extends DatabaseTest {

	private final ProductfeeDrawService service = SingletonS2Container.getComponent(ProductfeeDrawService.class);

	@BeforeEach
	void products() {
		// Both products are effective in state I, before each test.
		execute("insert into assetsecuritizationproduct (productcode, effectflag, state) values ('P1', 'E', 'I'), ('P2', 'E', 'I')");
	}

	/**
	 * The rate is always 0.05 and the flag is E.
	 */
	private void fee(String productcode, String cdate, String amt) {
		execute("insert into feebasicinfo (productcode, cdate, amt, feerate, effectflag) values (?, ?, ?, 0.05, 'E')",
				productcode, date(cdate), new BigDecimal(amt));
	}

	/**
	 * Adds one income sub-account and, for each amount, an allocation paid in full; the day's paid
	 * amount is their sum, as in 1.5+0.5=2.
	 */
	private void paid(long incomeid, String productcode, String effdate, String... amounts) {
		execute("insert into incomesubaccount (id, productcode, effdate) values (?, ?, ?)", incomeid, productcode, date(effdate));
		for (String amount : amounts) {
			execute("insert into costallocation (incomeid, payableamount, paidamount, dtype) values (?, ?, ?, 'F')",
					incomeid, new BigDecimal(amount), new BigDecimal(amount));
		}
	}

	@Test
	void runProductfeeDrawWritesPaidAndDrawRowsWithRunningTotals() {
		fee("P1", "2024-03-01", "3600");
		fee("P1", "2024-03-02", "3600");
		fee("P2", "2024-03-01", "7200");
		fee("P2", "2024-03-02", "7200");
		paid(1, "P1", "2024-03-01", "4");
		paid(2, "P1", "2024-03-02", "1.5", "0.5");
		service.runProductfeeDraw(date("2024-03-01"));
		// P1 is paid on both days, so its adjusted draw total is 0.5 each day and its unadjusted
		// total reaches 1. P2 is never paid and totals 1 and then 2. P1's paid totals are 4 and
		// then 4+2=6.
		service.runProductfeeDraw(date("2024-03-02"));
		// a rerun of the earlier day carries no paid total from the later day
		service.runProductfeeDraw(date("2024-03-01"));

		assertEquals("P1 2024-03-01 0.5 0.5 0.5 T|P1 2024-03-02 0.5 0.5 1 T|P2 2024-03-01 1 1 1 T|P2 2024-03-02 1 2 2 T",
				table("select productcode, cdate, tddraw, totaldraw, totaldrawunadj, substr(tradeid, 1, 1)"
						+ " from productfeedrawint order by productcode, cdate"));
		assertEquals("P1 2024-03-01 4 4|P1 2024-03-02 2 6",
				table("select productcode, cdate, tdactpayint, totalactpayint from productfeeactpayint order by cdate"));
	}

	@Test
	void doProductfeeDrawAccountingBooksTheStoredDrawRowsOfTheDate() {
		fee("P1", "2024-03-01", "3600");
		service.runProductfeeDraw(date("2024-03-01"));
		// 累计计提费用 is expected to be the single row's total, 0.5, credited to 2201.
		scene("CPFYJT", "function calc() { 会计明细[0].科目号 = '2201'; 会计明细[0].借贷金额 = 累计计提费用; 会计明细[0].借贷方向 = '贷'; }");

		service.doProductfeeDrawAccounting(date("2024-03-01"));

		assertEquals("2201 C 0.5", table("select d.subject, d.dacdirection, d.dacamount from accountingheader h, accountingdetail d,"
				+ " productfeedrawint f where d.accountingheaderid = h.id and h.tradeid = f.tradeid"));
	}

	@Test
	void batchRevTradeDeletesThePaidRowsOfReversedFeePayments() {
		fee("P1", "2024-03-01", "3600");
		fee("P2", "2024-03-01", "3600");
		paid(1, "P1", "2024-03-01", "4");
		paid(2, "P2", "2024-03-01", "4");
		service.runProductfeeDraw(date("2024-03-01"));
		// Only the first income sub-account gets a reversal date, so only P1's paid row is
		// expected to be deleted.
		execute("update incomesubaccount set revdate = ? where id = 1", date("2024-03-05"));

		service.batchRevTrade();

		assertEquals("P2", table("select productcode from productfeeactpayint"));
	}
}
