/*
 * Base for tests that need the database. It takes the container's JdbcManager and empties every
 * listed table before each test. It gives helpers to run SQL, add an effective accounting scene
 * and parse dates. It also reads query results back as one compact string for assertEquals.
 */
package com.obbedor.accounting;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.StringJoiner;

import org.junit.jupiter.api.BeforeEach;
import org.seasar.extension.jdbc.JdbcManager;
import org.seasar.framework.container.SingletonS2Container;

/**
 * Tests on the in-memory database of src/test/resources/jdbc.properties, emptied before each test.
 */
public abstract class DatabaseTest {

	/**
	 * Each table here is emptied before every test; a table a test writes but that is missing here
	 * keeps earlier rows, which would break the expected strings.
	 */
	private static final String[] TABLES = { "IDGENERATOR", "PROJECTSUBJECT", "PROJECTSETTING", "ASSETSECURITIZATIONPRODUCT",
			"ASSETRECOVERY", "FEEBASICINFO", "COSTALLOCATION", "INCOMESUBACCOUNT", "ACCOUNTBALANCEADJUST", "ASSETPOOLDRAWINT",
			"PRODUCTFEEDRAWINT", "ASSETPOOLACTPAYINT", "PRODUCTFEEACTPAYINT", "ASSETRECOVERYBAT", "PRODUCTASSETPOSITION",
			"ACCOUNTSCENE", "ACCOUNTINGHEADER", "ACCOUNTINGDETAIL", "ACCOUNTINGSUBJECT", "BOOKPOSTION", "REPORTPOSITION",
			"SYSTEMSETTING", "SYSORGANIZATION" };

	protected final JdbcManager jdbcManager = SingletonS2Container.getComponent(JdbcManager.class);

	@BeforeEach
	void emptyTables() {
		for (String table : TABLES) {
			execute("delete from " + table);
		}
	}

	protected void execute(String sql, Object... params) {
		jdbcManager.updateBySql(sql).params(params).execute();
	}

	/**
	 * An effective scene of the scene type code with the given script.
	 */
	protected void scene(String scenetypecode, String script) {
		// The trade type is always T1 and the flag E; each call adds another row, so the tests
		// call it once per scene code.
		execute("insert into accountscene (scenetypecode, tradetype, scenelogicscript, effectflag) values (?, 'T1', ?, 'E')",
				scenetypecode, script);
	}

	/**
	 * The query's rows as text: cells apart by a space, rows by "|", amounts without trailing
	 * zeros, dates as yyyy-MM-dd.
	 */
	@SuppressWarnings("rawtypes")
	protected String table(String sql, Object... params) {
		StringJoiner rows = new StringJoiner("|");
		// Cells follow the row map's iteration order, so the expected strings assume the
		// select-list order is kept.
		for (Map row : jdbcManager.selectBySql(Map.class, sql, params).getResultList()) {
			StringJoiner cells = new StringJoiner(" ");
			for (Object value : row.values()) {
				// stripTrailingZeros makes 0.50 print as 0.5, and toPlainString keeps 100 from
				// printing as 1E+2. Dates print without time, and any other value goes through
				// String.valueOf, so a null cell reads "null".
				cells.add(value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString()
						: value instanceof Date ? DateUtils.convertDateToString((Date) value) : String.valueOf(value));
			}
			rows.add(cells.toString());
		}
		return rows.toString();
	}

	protected static Date date(String text) {
		return DateUtils.convertStringToDate(text);
	}
}
