/*
 * Stand-in for Seasar2's S2JDBC SimpleWhere (Seasar2 is not served by any registry reached here):
 * eq conditions joined by "and", read by the stand-in JdbcManager.
 */
package org.seasar.extension.jdbc.where;

import java.util.ArrayList;
import java.util.List;

public class SimpleWhere {

	private final StringBuilder criteria = new StringBuilder();

	private final List<Object> params = new ArrayList<Object>();

	public SimpleWhere eq(String propertyName, Object value) {
		if (criteria.length() > 0) {
			criteria.append(" and ");
		}
		criteria.append(propertyName).append(" = ?");
		params.add(value);
		return this;
	}

	public String getCriteria() {
		return criteria.toString();
	}

	public Object[] getParams() {
		return params.toArray();
	}
}
