/*
 * Declares per-field spreadsheet metadata: a header name and column letter, which are required,
 * plus an optional prompt, a list of allowed values and an export flag that defaults to true.
 */
package com.galderel.hub.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to fields, and runtime retention keeps the values readable by reflection.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelAttribute {
    /**
     * 单元格名
     */
    String name();
    /**
     * 单元格列位置 -- A、B、C...
     */
    String column();

    /**
     * 提示信息
     */
    String prompt() default "";
    /**
     * 对于选项类型的字段，可以提供可选值选择
     */
    String[] combo() default {};

    /**
     * 是否需要导出
     */
    boolean isExport() default true;
}
