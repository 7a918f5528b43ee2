/*
 * Stand-in for Seasar2's StringUtil (Seasar2 is not served by any registry reached here): only the
 * member this module calls.
 */
package org.seasar.framework.util;

public class StringUtil {

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
