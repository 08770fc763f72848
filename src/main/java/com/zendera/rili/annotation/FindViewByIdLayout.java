/*
 * A class-level annotation that carries one int value and is kept at runtime, so reflection can
 * read it from the annotated type.
 */
package com.zendera.rili.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FindViewByIdLayout {
    int value();//注解（Annotation）的属性也叫做成员变量。
}
