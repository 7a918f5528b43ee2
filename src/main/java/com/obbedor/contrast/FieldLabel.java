/*
 * Kept at run time on fields, so reflection can find each field's label and read the field by it.
 */
package com.obbedor.contrast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 记账要素：记账脚本按此标签读取字段值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldLabel {
	String value();
}
