/*
 * Kept at run time on classes, so reflection can read a class's description text.
 */
package com.obbedor.contrast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassDescriptionLabel {
	String value();
}
