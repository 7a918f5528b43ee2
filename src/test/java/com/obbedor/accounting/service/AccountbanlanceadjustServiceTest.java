/*
 * Checks the balance adjustment rows that saveBanlance writes for asset recovery batches. For an
 * ordinary product it writes principal and income sub-account rows, dated by the project's
 * interval settings. For a product of account management type S it writes one combined row. ROWS
 * reads them back through their batch, in write order.
 */
package com.obbedor.accounting.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.abss.entity.accounting.Assetpooldrawint;
import com.obbedor.abss.entity.accounting.Assetrecoverybat;
import com.obbedor.accounting.DatabaseTest;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

class AccountbanlanceadjustServiceTest extends DatabaseTest {

	/**
	 * The join on tradmainid keeps only adjustment rows tied to a stored recovery batch.
	 */
	private static final String ROWS = "select a.productcode, a.adjustaccount, a.adjustamount, a.adjustdate, a.adjusttype, a.tradeid"
			+ " from accountbalanceadjust a, assetrecoverybat b where a.tradmainid = b.id order by a.id";

	private final AccountbanlanceadjustService service = SingletonS2Container.getComponent(AccountbanlanceadjustService.class);

	/**
	 * The batch is inserted first, so it has an id for the adjustment rows to refer to; its trade
	 * id is T- plus the product code.
	 */
	private Assetrecoverybat recovery(String productcode, String principal, String interest) {
		Assetrecoverybat recovery = new Assetrecoverybat();
		recovery.setTradeid("T-" + productcode);
		recovery.setProductcode(productcode);
		recovery.setCdate(date("2024-03-01"));
		recovery.setPayprincipalamt(new BigDecimal(principal));
		recovery.setPayinterestamt(new BigDecimal(interest));
		jdbcManager.insert(recovery).execute();
		return recovery;
	}

	@Test
	void saveBanlanceWritesPrincipalAndInterestRowsDatedByTheProjectIntervals() {
		execute("insert into projectsubject (id) values (7)");
		// With PRININTERVAL 1 and INTINTERVAL 3, a trade on the 1st is expected to put principal
		// on the 2nd and income on the 4th.
		execute("insert into projectsetting (projectid, settingkey, settingval) values (7, 'PRININTERVAL', '1'), (7, 'INTINTERVAL', '3')");
		execute("insert into assetsecuritizationproduct (productcode, effectflag, state, accmanagetype, projectid)"
				+ " values ('P1', 'E', 'I', 'N', 7), ('P1', 'E', 'C', 'N', 7)");

		service.saveBanlance(recovery("P1", "100", "5"));
		service.saveBanlance(recovery("P1", "0", "2"));
		// a trade without adjustment fields reuses none of the previous trade's values
		Assetpooldrawint draw = new Assetpooldrawint();
		draw.setProductcode("P1");
		service.saveBanlance(draw);

		// a zero principal writes no principal row
		assertEquals("P1 BJ 100 2024-03-02 ZCHS T-P1|P1 SY 5 2024-03-04 ZCHS T-P1|P1 SY 2 2024-03-04 ZCHS T-P1", table(ROWS));
	}

	@Test
	void saveBanlanceWritesOneCombinedRowForAProductOfAccountManagementTypeS() {
		execute("insert into assetsecuritizationproduct (productcode, effectflag, state, accmanagetype) values ('P2', 'E', 'I', 'S')");

		// P2 has no project: principal 100 and interest 5 are expected as one row of 105, under
		// the recovery account name, on the trade date itself.
		service.saveBanlance(recovery("P2", "100", "5"));

		assertEquals("P2 回收款账户 105 2024-03-01 ZCHS T-P2", table(ROWS));
	}
}
