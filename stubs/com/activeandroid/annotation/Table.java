/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves here:
 * the table annotation, with only the name attribute the app uses.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the SQLite table that holds a {@link com.activeandroid.Model} subclass. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
