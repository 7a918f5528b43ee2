/*
 * Checks subject balances and reports from the two days of entries that bookTwoDays posts.
 * runDailyBook carries each product's subject positions forward and adds the day's entries by
 * subject type and pay direction. querySubjectBalance nets each position by the subject's
 * debit/credit type. runReport rebuilds the daily balance sheet and profit statement, which
 * queryReport reads back. The system date is taken from the effective setting.
 */
package com.obbedor.accounting.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.abss.entity.accounting.Bookpostion;
import com.obbedor.accounting.DatabaseTest;
import com.obbedor.accounting.dto.ReportPositionDto;
import com.obbedor.accounting.dto.SubjectBalanceDto;

import java.math.BigDecimal;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

/**
 * Entries of two products over a year-end (2023-12-31 and 2024-01-01), booked into subject
 * balances and reported.
 */
class SubjectBalanceAndReportTest extends DatabaseTest {

	private static final String D1 = "2023-12-31";

	private static final String D2 = "2024-01-01";

	private final SubjectbalanceService service = SingletonS2Container.getComponent(SubjectbalanceService.class);

	private final BasicReportService report = SingletonS2Container.getComponent(BasicReportService.class);

	/**
	 * Counts headers so each entry gets its own trade id: T1, T2 and so on.
	 */
	private int headers = 0;

	/**
	 * A header with one detail per line "subject direction amount".
	 */
	private void entry(String productcode, String day, String... lines) {
		String tradeid = "T" + ++headers;
		execute("insert into accountingheader (tradeid, productcode, accountingdate, writeoffflag, effectflag) values (?, ?, ?, 'N', 'E')",
				tradeid, productcode, date(day));
		for (String line : lines) {
			String[] cells = line.split(" ");
			// Each detail finds its header's id and product through the trade id just inserted.
			execute("insert into accountingdetail (accountingheaderid, subject, dacdirection, dacamount, productcode)"
					+ " select id, ?, ?, ?, productcode from accountingheader where tradeid = ?", cells[0], cells[1], new BigDecimal(cells[2]), tradeid);
		}
	}

	@BeforeEach
	void bookTwoDays() {
		execute("insert into accountingsubject (subject, subjectname, subjecttype, dctype, paydirection) values ('1001', '银行存款', 'ZC', 'D', null),"
				+ " ('2001', '应付款', 'FZ', 'C', null), ('6001', '利息收入', 'SY', 'C', 'I'), ('6401', '服务费', 'SY', 'D', 'O')");
		entry("P1", D1, "1001 D 100", "2001 C 100");
		entry("P1", D1, "6001 D 10", "6401 C 4");
		entry("P2", D1, "1001 D 50", "2001 C 50");
		entry("P1", D2, "1001 C 30", "2001 D 30");
		entry("P1", D2, "6001 C 5");
		// Each day is booked once here; the first test reruns the second day.
		service.runDailyBook(date(D1));
		service.runDailyBook(date(D2));
	}

	@Test
	void runDailyBookCarriesThePreviousDayForwardAndAddsTheDaysEntriesByTheSubjectRules() {
		// For P1, 1001 keeps the debit of 100 from the 31st and adds a credit of 30. For 6001, the
		// debit of 10 becomes a credit and the credit of 5 is added, giving 15. For 6401, the
		// credit of 4 becomes a debit.
		service.runDailyBook(date(D2));

		// 6001 (SY, paydirection I) credits a debit entry, 6401 (SY) debits a credit entry; the rerun does not double
		assertEquals("P1 1001 100 30|P1 2001 30 100|P1 6001 0 15|P1 6401 4 0|P2 1001 50 0|P2 2001 0 50", table("select productcode,"
				+ " subject, damount, camount from bookpostion where bookdate = ? order by productcode, subject", date(D2)));
		// The first day is expected to keep six rows: four subjects for P1 and two for P2.
		assertEquals("6", table("select count(*) from bookpostion where bookdate = ?", date(D1)));
	}

	@Test
	void querySubjectBalanceGivesTheBalanceByTheSubjectsDebitCreditType() {
		// Balances follow the subject's type: 1001 (D) is 100−30=70 D, 2001 (C) is 100−30=70 C,
		// 6001 is 15 C and 6401 is 4 D.
		assertEquals("1001 70 D|2001 70 C|6001 15 C|6401 4 D", service.querySubjectBalance("P1", date(D2), date(D2)).stream()
				.map((SubjectBalanceDto row) -> row.getSubject() + " " + row.getBalance().stripTrailingZeros().toPlainString() + " " + row.getCrdrfg())
				.collect(Collectors.joining("|")));
	}

	@Test
	void findSubjectBeginBalanceAndGetSystemDate() {
		// Only the row flagged E is expected to supply the system date.
		execute("insert into systemsetting (settingkey, settingval, effectflag) values ('SYSTEMMANAGER_SYSDATE', ?, 'E'),"
				+ " ('SYSTEMMANAGER_SYSDATE', '1999-01-01', 'D')", D2);

		// Six positions are expected for the 31st, each with its subject loaded, two per subject
		// type.
		assertEquals("FZ FZ SY SY ZC ZC", service.findSubjectBeginBalance(date(D1)).stream()
				.map((Bookpostion position) -> position.accountingsubject.getSubjecttype()).sorted().collect(Collectors.joining(" ")));
		assertEquals(date(D2), service.getSystemDate());
	}

	@Test
	void runReportReplacesBothDailyReportsOfEveryProduct() {
		execute("insert into assetsecuritizationproduct (productcode) values ('P1'), ('P2')");
		execute("insert into systemsetting (settingkey, settingval, effectflag) values ('SYSTEMMANAGER_SYSDATE', ?, 'E')", D2);
		// P1's 6001 credits a year earlier are 1 at that year-end and 3 one day later, so last
		// year's movement for the same period is 3−1=2.
		for (String[] position : new String[][] { { "2022-12-31", "1" }, { "2023-01-01", "3" } }) {
			execute("insert into bookpostion (subjectid, bookdate, subject, productcode, ccy, damount, camount)"
					+ " select id, ?, subject, 'P1', 'CNY', 0, ? from accountingsubject where subject = '6001'", date(position[0]), new BigDecimal(position[1]));
		}

		report.runReport(date(D2));
		// The rerun must replace the day's rows, not add to them.
		report.runReport(date(D2));

		// balance sheet: balance on the day and at the previous year-end; profit: movement this year and the same period last year
		assertEquals("ZCFZB P1 1001 70 100|ZCFZB P1 2001 70 100|ZCFZB P2 1001 50 50|ZCFZB P2 2001 50 50|LRB P1 6001 5 2|LRB P1 6401 0 0",
				table("select tablecode, productcode, subject, curamount, preamount from reportposition where cdate = ? and stattype = 'D'"
						+ " order by tablecode desc, productcode, subject", date(D2)));
	}

	@Test
	void queryReportReadsTheStoredRows() {
		// The two rows differ only in stattype, and only the D row is expected back.
		execute("insert into reportposition (tablecode, productcode, stattype, cdate, subject, subjectname, curamount, preamount)"
				+ " values ('LRB', 'P1', 'D', ?, '6001', '利息收入', 5, 2), ('LRB', 'P1', 'M', ?, '6001', '利息收入', 9, 9)", date(D2), date(D2));

		assertEquals("6001 利息收入 5 2", report.queryReport("LRB", "P1", date(D2)).stream().map((ReportPositionDto row) -> row.getSubject()
				+ " " + row.getSubjectname() + " " + row.getCuramount().stripTrailingZeros() + " " + row.getPreamount().stripTrailingZeros())
				.collect(Collectors.joining("|")));
	}
}
