/*
 * Runtime-retained method annotation that carries an integer version, which can be read through
 * reflection.
 */
package com.dorrovia.yuandu.steps.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Update {
    int version();
}
