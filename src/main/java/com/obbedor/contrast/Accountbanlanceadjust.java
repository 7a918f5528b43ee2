/*
 * Tags a field with an adjustment element name that reflection can read at run time, since
 * retention is RUNTIME.
 */
package com.obbedor.contrast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 账户调整要素：id、adjustdate、principle、interest
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Accountbanlanceadjust {
	String value();
}
