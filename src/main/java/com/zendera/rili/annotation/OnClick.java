/*
 * Marks a method with one or more int ids and is kept at runtime so reflection can read it.
 */
package com.zendera.rili.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();//注解（Annotation）的属性也叫做成员变量。
}
