/*
 * Kept at run time on classes, so reflection can read a class's adjustment type; not @Inherited,
 * so subclasses do not carry it.
 */
package com.obbedor.contrast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 账户调整类型：值为 AdjustTypeEnum 的常量名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdjustType {
	String value();
}
