/*
 * Stand-in for Seasar2's S2JDBC JdbcManager (Seasar2 is not served by any registry reached here):
 * the calls this module makes, over one plain JDBC connection set by jdbc.properties (url, user,
 * password). Table = entity class simple name, column = field name; static, @Transient and
 * relation fields are not columns. SQL files are class path resources; each two-way parameter, a
 * name comment before a sample value, becomes a ? bound from the parameter map.
 */
package org.seasar.extension.jdbc;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

import org.seasar.extension.jdbc.where.SimpleWhere;

public class JdbcManager {

	private static final Pattern TWO_WAY_PARAMETER = Pattern.compile("/\\*(\\w+)\\*/('[^']*'|[^\\s,)]+)");

	/**
	 * Every call of this stub shares the one connection opened at construction; S2JDBC JdbcManager
	 * instead takes connections from its configured data source.
	 */
	private final Connection connection;

	public JdbcManager() {
		try (InputStream in = JdbcManager.class.getClassLoader().getResourceAsStream("jdbc.properties")) {
			Properties settings = new Properties();
			settings.load(in);
			connection = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"),
					settings.getProperty("password"));
		} catch (Exception e) {
			throw new IllegalStateException("jdbc.properties", e);
		}
	}

	public <T> Select<T> from(Class<T> entityClass) {
		return new Select<T>(entityClass, null, new ArrayList<Object>());
	}

	public <T> Select<T> selectBySql(Class<T> resultClass, String sql, Object... params) {
		return new Select<T>(resultClass, sql, new ArrayList<Object>(Arrays.asList(params)));
	}

	public <T> Select<T> selectBySqlFile(Class<T> resultClass, String path) {
		return selectBySqlFile(resultClass, path, Collections.emptyMap());
	}

	/**
	 * Here each name comment and its sample value only become a ? bound from the map; S2JDBC
	 * two-way SQL also evaluates IF, BEGIN and END comments, which this stub does not.
	 */
	public <T> Select<T> selectBySqlFile(Class<T> resultClass, String path, Map<String, ?> param) {
		String text;
		try (InputStream in = JdbcManager.class.getClassLoader().getResourceAsStream(path)) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("sql file " + path, e);
		}
		List<Object> params = new ArrayList<Object>();
		StringBuffer sql = new StringBuffer();
		Matcher m = TWO_WAY_PARAMETER.matcher(text);
		while (m.find()) {
			params.add(param.get(m.group(1)));
			m.appendReplacement(sql, "?");
		}
		m.appendTail(sql);
		return new Select<T>(resultClass, sql.toString(), params);
	}

	/**
	 * This stub ignores paramClasses and binds values by their own types; S2JDBC uses these
	 * classes as the parameter types.
	 */
	public SqlUpdate updateBySql(String sql, Class<?>... paramClasses) {
		return new SqlUpdate(sql);
	}

	public EntityUpdate insert(Object entity) {
		return new EntityUpdate(Collections.singletonList(entity), true);
	}

	public EntityUpdate insertBatch(List<?> entities) {
		return new EntityUpdate(entities, true);
	}

	public EntityUpdate update(Object entity) {
		return new EntityUpdate(Collections.singletonList(entity), false);
	}

	public class Select<T> {

		private final Class<T> resultClass;

		private final String sql;

		private final List<Object> params;

		private final List<String> joins = new ArrayList<String>();

		private String where;

		private String orderBy;

		private Integer limit;

		Select(Class<T> resultClass, String sql, List<Object> params) {
			this.resultClass = resultClass;
			this.sql = sql;
			this.params = params;
		}

		public Select<T> leftOuterJoin(String path) {
			joins.add(path);
			return this;
		}

		public Select<T> where(String criteria, Object... params) {
			where = criteria;
			this.params.addAll(Arrays.asList(params));
			return this;
		}

		public Select<T> where(SimpleWhere simpleWhere) {
			return where(simpleWhere.getCriteria(), simpleWhere.getParams());
		}

		public Select<T> id(Object... ids) {
			for (Field field : columns(resultClass)) {
				if (field.isAnnotationPresent(Id.class)) {
					where(field.getName() + " = ?", ids[0]);
				}
			}
			return this;
		}

		public Select<T> orderBy(String orderBy) {
			this.orderBy = orderBy;
			return this;
		}

		/**
		 * This stub always appends fetch first n rows only; S2JDBC pages through its database
		 * dialect.
		 */
		public Select<T> limit(int limit) {
			this.limit = limit;
			return this;
		}

		/**
		 * With more than one row this stub throws IllegalStateException; S2JDBC throws
		 * SNonUniqueResultException.
		 */
		public T getSingleResult() {
			List<T> list = getResultList();
			if (list.size() > 1) {
				throw new IllegalStateException("more than one row: " + resultClass.getSimpleName());
			}
			return list.isEmpty() ? null : list.get(0);
		}

		@SuppressWarnings("unchecked")
		public List<T> getResultList() {
			String query = sql;
			if (query == null) {
				query = "select * from " + resultClass.getSimpleName() + (where == null ? "" : " where " + where)
						+ (orderBy == null ? "" : " order by " + orderBy)
						+ (limit == null ? "" : " fetch first " + limit + " rows only");
			}
			List<T> list = new ArrayList<T>();
			try (PreparedStatement ps = prepare(query, params)) {
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					T row = resultClass == Map.class ? (T) map : resultClass.getDeclaredConstructor().newInstance();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						String label = md.getColumnLabel(i).toLowerCase();
						Field field = field(resultClass, label);
						if (row == map) {
							map.put(label, rs.getObject(i));
						} else if (field != null && rs.getObject(i) != null) {
							field.set(row, Date.class.isAssignableFrom(field.getType()) ? new Date(rs.getTimestamp(i).getTime())
									: rs.getObject(i, field.getType()));
						}
					}
					list.add(row);
				}
				for (String path : joins) {
					join(new ArrayList<Object>(list), path.split("\\."));
				}
			} catch (Exception e) {
				throw new IllegalStateException(query, e);
			}
			return list;
		}
	}

	public class SqlUpdate {

		private final String sql;

		private List<Object> params = new ArrayList<Object>();

		SqlUpdate(String sql) {
			this.sql = sql;
		}

		public SqlUpdate params(Object... params) {
			this.params = Arrays.asList(params);
			return this;
		}

		public int execute() {
			try (PreparedStatement ps = prepare(sql, params)) {
				return ps.executeUpdate();
			} catch (Exception e) {
				throw new IllegalStateException(sql, e);
			}
		}
	}

	public class EntityUpdate {

		private final List<?> entities;

		private final boolean insert;

		EntityUpdate(List<?> entities, boolean insert) {
			this.entities = entities;
			this.insert = insert;
		}

		/**
		 * An insert leaves out a generated id and sets it from the generated key afterwards; an
		 * update writes every column by the id.
		 */
		public int execute() {
			int count = 0;
			for (Object entity : entities) {
				List<String> names = new ArrayList<String>();
				List<Object> values = new ArrayList<Object>();
				Field id = null;
				String sql = null;
				try {
					for (Field field : columns(entity.getClass())) {
						if (field.isAnnotationPresent(Id.class)) {
							id = field;
							if (!insert || field.isAnnotationPresent(GeneratedValue.class)) {
								continue;
							}
						}
						names.add(field.getName());
						values.add(field.get(entity));
					}
					String table = entity.getClass().getSimpleName();
					if (insert) {
						sql = "insert into " + table + " (" + String.join(", ", names) + ") values ("
								+ String.join(", ", Collections.nCopies(names.size(), "?")) + ")";
					} else {
						sql = "update " + table + " set " + String.join(" = ?, ", names) + " = ? where " + id.getName() + " = ?";
						values.add(id.get(entity));
					}
					try (PreparedStatement ps = prepare(sql, values)) {
						count += ps.executeUpdate();
						if (insert && id != null && id.isAnnotationPresent(GeneratedValue.class)) {
							ResultSet keys = ps.getGeneratedKeys();
							keys.next();
							id.set(entity, keys.getObject(1, id.getType()));
						}
					}
				} catch (Exception e) {
					throw new IllegalStateException(sql, e);
				}
			}
			return count;
		}
	}

	private PreparedStatement prepare(String sql, List<Object> params) throws Exception {
		PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < params.size(); i++) {
			Object value = params.get(i);
			ps.setObject(i + 1, value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
		}
		return ps;
	}

	/**
	 * Loads one step of a join path on every owner that has not loaded it yet, then goes on to the
	 * next step with what was loaded.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void join(List<Object> owners, String[] steps) throws Exception {
		for (String step : steps) {
			List<Object> next = new ArrayList<Object>();
			for (Object owner : owners) {
				Field relation = field(owner.getClass(), step);
				Object value = relation.get(owner);
				if (value == null && relation.isAnnotationPresent(ManyToOne.class)) {
					JoinColumn column = relation.getAnnotation(JoinColumn.class);
					value = from(relation.getType()).where(column.referencedColumnName() + " = ?",
							field(owner.getClass(), column.name()).get(owner)).getSingleResult();
				} else if (value == null) {
					Class child = (Class) ((ParameterizedType) relation.getGenericType()).getActualTypeArguments()[0];
					JoinColumn column = field(child, relation.getAnnotation(OneToMany.class).mappedBy()).getAnnotation(JoinColumn.class);
					value = from(child).where(column.name() + " = ?", field(owner.getClass(), column.referencedColumnName()).get(owner))
							.getResultList();
				}
				relation.set(owner, value);
				if (value instanceof List) {
					next.addAll((List) value);
				} else if (value != null) {
					next.add(value);
				}
			}
			owners = next;
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Field field : type.getDeclaredFields()) {
			if (field.getName().equalsIgnoreCase(name)) {
				field.setAccessible(true);
				return field;
			}
		}
		return null;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Transient.class)
					&& !field.isAnnotationPresent(ManyToOne.class) && !field.isAnnotationPresent(OneToMany.class)) {
				field.setAccessible(true);
				columns.add(field);
			}
		}
		return columns;
	}
}
