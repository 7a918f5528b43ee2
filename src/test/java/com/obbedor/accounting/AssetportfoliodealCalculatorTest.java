/*
 * Checks that setTddraw, passed null, derives the day's draw from a position of 1000 at average
 * rate 0.05. The derived quotient does not terminate, and the test expects it rounded half up to
 * 0.14.
 */
package com.obbedor.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class AssetportfoliodealCalculatorTest {

	@Test
	void setTddrawRoundsANonTerminatingQuotientHalfUp() {
		AssetportfoliodealCalculator calculator = new AssetportfoliodealCalculator();
		calculator.setTdintpostion(new BigDecimal("1000"));
		calculator.setTdavgrate(new BigDecimal("0.05"));

		calculator.setTddraw(null);

		assertEquals(new BigDecimal("0.14"), calculator.getTddraw());
	}
}
