/*
 * Checks BookAccountScriptService, which books a trade by running the calc function of its scene's
 * script. The script fills numbered accounting detail slots from the trade's labelled values. From
 * the slots, the service writes one header and its details with a counter-based accounting number.
 * The tests cover rejections for a booked trade, a missing scene and a missing calc. They also
 * cover optional asset lists that give the script per-asset arrays, reversals, and a script
 * reading the previous day's pool draw.
 */
package com.obbedor.accounting.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obbedor.abss.entity.accounting.AccountDetail;
import com.obbedor.abss.entity.accounting.Assetpooldrawint;
import com.obbedor.accounting.DatabaseTest;
import com.obbedor.accounting.exception.AccountingRuntimeException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

class BookAccountScriptServiceTest extends DatabaseTest {

	/**
	 * Debits 1001 and credits 6001 with the day's draw; only the debit line names organisation
	 * ORG1.
	 */
	private static final String DEBIT_AND_CREDIT = "function calc() {"
			+ " 会计明细[0].科目号 = '1001'; 会计明细[0].借贷金额 = 当日计提; 会计明细[0].借贷方向 = '借'; 会计明细[0].记账摘要 = '计提'; 会计明细[0].核算机构 = 'ORG1';"
			+ " 会计明细[1].科目号 = '6001'; 会计明细[1].借贷金额 = 当日计提; 会计明细[1].借贷方向 = '贷'; 会计明细[1].记账摘要 = '计提'; }";

	private static final String DETAILS = "select h.tradeid, h.writeoffflag, h.accountingdate, d.subject, d.dacdirection, d.dacamount,"
			+ " d.vchremark from accountingheader h, accountingdetail d where d.accountingheaderid = h.id order by h.id, d.id";

	private final BookAccountScriptService service = SingletonS2Container.getComponent(BookAccountScriptService.class);

	/**
	 * An unsaved draw trade for P1; its tddraw is what the scripts read as 当日计提.
	 */
	private static Assetpooldrawint draw(String tradeid, String tddraw) {
		Assetpooldrawint draw = new Assetpooldrawint();
		draw.setTradeid(tradeid);
		draw.setProductcode("P1");
		draw.setTddraw(new BigDecimal(tddraw));
		return draw;
	}

	@Test
	void commonBookAccountingBooksAHeaderAndTheDetailsTheSceneFills() {
		execute("insert into sysorganization (orgnamecode, orgname) values ('ORG1', '上海分行')");
		scene("ZCCJT", DEBIT_AND_CREDIT);

		service.commonBookAccounting(draw("T1", "12.345"), date("2024-03-01"));

		// 12.345 is expected as 12.34, not 12.35. The debit remark is the summary followed by the
		// name stored for ORG1; the credit line names no organisation, so its remark is only the
		// summary.
		assertEquals("T1 N 2024-03-01 1001 D 12.34 计提上海分行|T1 N 2024-03-01 6001 C 12.34 计提", table(DETAILS));
		// The expected number is the booking date as yyyyMMdd followed by the counter padded to
		// eight digits, 1 for the first booking.
		assertEquals("2024030100000001", table("select accountingno from accountingheader"));
	}

	@Test
	void concurrentBookingsDrawDistinctAccountingNumbers() throws Exception {
		Set<Long> values = ConcurrentHashMap.newKeySet();
		ExecutorService pool = Executors.newFixedThreadPool(4);
		// 200 calls over 4 threads on the counter under key 2024 must give 200 distinct values.
		pool.invokeAll(Collections.nCopies(200, (Callable<Boolean>) () -> values.add(service.getCodeValue("2024"))));
		pool.shutdown();
		assertEquals(200, values.size());
	}

	@Test
	void commonBookAccountingRejectsABookedTradeATradeWithoutSceneAndAScriptWithoutCalc() {
		scene("ZCCJT", DEBIT_AND_CREDIT);
		service.commonBookAccounting(draw("T1", "5"), date("2024-03-01"));

		// Trade T1 is already booked, so a second booking is rejected even on another date.
		assertEquals("已存在交易编号[T1]", assertThrows(AccountingRuntimeException.class,
				() -> service.commonBookAccounting(draw("T1", "5"), date("2024-03-02"))).getMessage());
		assertEquals("记账场景不存在", assertThrows(AccountingRuntimeException.class,
				() -> service.commonBookAccounting(new Assetpooldrawint() {}, date("2024-03-01"))).getMessage());
		// Every scene now lacks calc. Trade T2 is new, so the duplicate check cannot fire before
		// the missing-function error.
		execute("update accountscene set scenelogicscript = 'function other() {}'");
		assertEquals("未找到记账方法", assertThrows(AccountingRuntimeException.class,
				() -> service.commonBookAccounting(draw("T2", "5"), date("2024-03-01"))).getMessage());
	}

	/**
	 * One asset line; the script reads its code and amount as element i of 资产编号 and 借贷金额.
	 */
	private static AccountDetail asset(String assetcode, String amt) {
		AccountDetail asset = new AccountDetail();
		asset.setAssetcode(assetcode);
		asset.setAmt(new BigDecimal(amt));
		return asset;
	}

	@Test
	void commonBookAccountingWithAssetLinesBooksALinePerAssetAndKeepsTheBookingCompany() {
		// The script writes 记账公司 only after its loop, so T1's remarks are just the asset codes.
		// T2's remark is C1A3 because the value set during T1 carries into the next booking.
		scene("ZCCJT", "function calc() { for (var i = 0; i < size; i++) { 会计明细[i].科目号 = '1001';"
				+ " 会计明细[i].借贷金额 = 借贷金额[i]; 会计明细[i].借贷方向 = '借'; 会计明细[i].记账摘要 = 记账公司 + 资产编号[i]; } 记账公司 = 'C1'; }");

		service.commonBookAccounting(draw("T1", "0"), date("2024-03-01"), Arrays.asList(asset("A1", "10"), asset("A2", "20")));
		service.commonBookAccounting(draw("T2", "0"), date("2024-03-01"), Arrays.asList(asset("A3", "30")));

		assertEquals("T1 N 2024-03-01 1001 D 10 A1|T1 N 2024-03-01 1001 D 20 A2|T2 N 2024-03-01 1001 D 30 C1A3", table(DETAILS));
	}

	@Test
	void aShortAssetListLeavesSixteenSlotsToItsBookingAndTheLaterOnes() {
		// Only slot 15 is filled, so each booking needs at least 16 slots. A one-asset list on T1
		// and no list on T2 must both still provide them.
		scene("ZCCJT", "function calc() { 会计明细[15].科目号 = '1001'; 会计明细[15].借贷金额 = 当日计提; 会计明细[15].借贷方向 = '借'; }");

		service.commonBookAccounting(draw("T1", "5"), date("2024-03-01"), Arrays.asList(asset("A1", "10")));
		service.commonBookAccounting(draw("T2", "6"), date("2024-03-01"));

		assertEquals("T1 5|T2 6", table("select h.tradeid, d.dacamount from accountingheader h, accountingdetail d"
				+ " where d.accountingheaderid = h.id order by h.id"));
	}

	@Test
	void revBookAccountWritesTheNormalHeadersAgainAsReversalsWithSwappedDirections() {
		scene("ZCCJT", DEBIT_AND_CREDIT);
		Assetpooldrawint draw = draw("T1", "5");
		jdbcManager.insert(draw).execute();
		service.commonBookAccounting(draw, date("2024-03-01"));

		// Reversing on the 2nd writes each normal line again under flag R, dated the reversal day,
		// with D and C swapped.
		service.revBookAccount(draw, date("2024-03-02"));

		assertEquals("T1 N 2024-03-01 1001 D 5 计提|T1 N 2024-03-01 6001 C 5 计提|T1 R 2024-03-02 1001 C 5 计提|T1 R 2024-03-02 6001 D 5 计提",
				table(DETAILS));
		// The draw row was inserted with no effdate, so the expected dates are the ones the
		// booking and reversal set on the object itself.
		jdbcManager.update(draw).execute();
		assertEquals("2024-03-01 2024-03-02", table("select effdate, revdate from assetpooldrawint"));
	}

	@Test
	void aSceneReadsThePreviousDaysAssetPoolTotalDraw() {
		// Booking on the 2nd reads the 1st's total of 7, giving 7+1=8. Booking on the 1st finds no
		// earlier row and is expected to give just 1.
		execute("insert into assetpooldrawint (productcode, cdate, totaldraw, effectflag) values ('P1', ?, 7, 'E')", date("2024-03-01"));
		scene("ZCCJT", "function calc() { 会计明细[0].科目号 = '1001'; 会计明细[0].借贷金额 = 计提明细.totaldraw.add(当日计提); 会计明细[0].借贷方向 = '借'; }");

		service.commonBookAccounting(draw("T1", "1"), date("2024-03-02"));
		service.commonBookAccounting(draw("T2", "1"), date("2024-03-01"));

		assertEquals("T1 8|T2 1", table("select h.tradeid, d.dacamount from accountingheader h, accountingdetail d"
				+ " where d.accountingheaderid = h.id order by h.id"));
	}
}
