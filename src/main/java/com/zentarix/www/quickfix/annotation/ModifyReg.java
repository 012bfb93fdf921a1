/*
 * Marker annotation for fields, kept at runtime so reflection can detect it; it has no elements.
 */
package com.zentarix.www.quickfix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ModifyReg {
}
