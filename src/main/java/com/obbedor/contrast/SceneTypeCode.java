/*
 * Kept at run time on classes, so reflection reads a trade class's scene code; not @Inherited, so
 * a subclass does not carry it.
 */
package com.obbedor.contrast;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 记账场景代码：记账时按此代码取有效的记账场景脚本
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneTypeCode {
	String value();
}
