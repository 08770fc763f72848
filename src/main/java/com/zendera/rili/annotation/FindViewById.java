/*
 * Marks a field that InijectUtils fills by reflection with the view found for the given id.
 */
package com.zendera.rili.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is needed because getAnnotation reads it while the app is running.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FindViewById {
    int value();//注解（Annotation）的属性也叫做成员变量。
}
