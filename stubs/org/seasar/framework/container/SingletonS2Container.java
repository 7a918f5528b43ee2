/*
 * Stand-in for Seasar2's SingletonS2Container (Seasar2 is not served by any registry reached
 * here): one instance per class, made on first request as SMART deploy registers the services,
 * with its public JdbcManager fields bound to the one JdbcManager over plain JDBC.
 */
package org.seasar.framework.container;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.seasar.extension.jdbc.JdbcManager;

public class SingletonS2Container {

	private static final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

	public static synchronized <T> T getComponent(Class<T> componentClass) {
		Object component = components.get(componentClass);
		if (component == null) {
			try {
				component = componentClass.getDeclaredConstructor().newInstance();
				for (Field field : componentClass.getFields()) {
					if (field.getType() == JdbcManager.class) {
						field.set(component, getComponent(JdbcManager.class));
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("component " + componentClass.getName(), e);
			}
			components.put(componentClass, component);
		}
		return componentClass.cast(component);
	}
}
