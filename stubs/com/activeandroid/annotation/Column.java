/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves here:
 * the column annotation, with the attributes the app uses.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link com.activeandroid.Model} as a column of its table. A unique column takes
 * onUniqueConflict as its SQLite conflict clause; index adds an index on the column.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** SQLite's conflict resolutions, used as written in the column's UNIQUE constraint. */
    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    String name();

    boolean unique() default false;

    boolean index() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
