/*
 * Checks that runAssetpoolRec sums a day's asset recoveries into one batch per product and derives
 * the bank income. It also checks that each batch is booked through the ZCHS scene and that
 * running the same day twice leaves one batch per product.
 */
package com.obbedor.accounting.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbedor.accounting.DatabaseTest;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.seasar.framework.container.SingletonS2Container;

class AssetRecoveryBatServiceTest extends DatabaseTest {

	/**
	 * actinterest may be null, which is bound as SQL null.
	 */
	private void recovery(String productcode, String returndate, String principal, String interest, String actinterest) {
		execute("insert into assetrecovery (productcode, returndate, payprincipalamt, payinterestamt, actinterest) values (?, ?, ?, ?, ?)",
				productcode, date(returndate), new BigDecimal(principal), new BigDecimal(interest),
				actinterest == null ? null : new BigDecimal(actinterest));
	}

	@Test
	void runAssetpoolRecWritesOneBookedBatchPerProductAndARerunReplacesIt() {
		recovery("P1", "2024-03-01", "100", "50", "45");
		recovery("P1", "2024-03-01", "20", "10", "10");
		recovery("P2", "2024-03-01", "200", "30", null);
		// Dated the next day, so the run for the 1st must leave it out.
		recovery("P1", "2024-03-02", "999", "99", "9");
		// The scene debits 1002 with the recovered principal, which the assertion reads back as
		// the detail amount.
		scene("ZCHS", "function calc() { 会计明细[0].科目号 = '1002'; 会计明细[0].借贷金额 = 回收本金; 会计明细[0].借贷方向 = '借'; }");
		AssetRecoveryBatService service = SingletonS2Container.getComponent(AssetRecoveryBatService.class);

		service.runAssetpoolRec(date("2024-03-01"));
		// The rerun must replace the batch, or the join would show P1 twice. The expected figures
		// for P1 are principal 100+20=120, interest 50+10=60 and bank income 60−(45+10)=5. For P2,
		// a null actual interest gives a bank income of the full 30.
		service.runAssetpoolRec(date("2024-03-01"));

		// bank income = interest due - actual interest
		assertEquals("P1 120 60 5 120|P2 200 30 30 200", table("select b.productcode, b.payprincipalamt, b.payinterestamt,"
				+ " b.bankincome, d.dacamount from assetrecoverybat b, accountingheader h, accountingdetail d"
				+ " where h.tradeid = b.tradeid and d.accountingheaderid = h.id order by b.productcode"));
	}
}
