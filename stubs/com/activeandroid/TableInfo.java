/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves here:
 * reads a model's Table/Column annotations and creates its table on first use.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TableInfo {

    /** Name of the row id column every table has. */
    public static final String ID = "Id";

    private static final Set<Class<?>> sCreated = new HashSet<>();

    private TableInfo() {
    }

    /** Forgets the tables created so far: a database opened anew (a new app start, a new test) is checked again. */
    static synchronized void reset() {
        sCreated.clear();
    }

    /** The table name of a model class; creates the table and its indexes the first time. */
    public static synchronized String tableName(Class<? extends Model> type) {
        String table = type.getAnnotation(Table.class).name();
        if (sCreated.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            List<String> indexes = new ArrayList<>();
            for (Field field : columnFields(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
                if (column.index()) {
                    indexes.add("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column.name()
                            + " ON " + table + " (" + column.name() + ")");
                }
            }
            sql.append(')');
            ActiveAndroid.getDatabase().execSQL(sql.toString());
            for (String index : indexes) {
                ActiveAndroid.getDatabase().execSQL(index);
            }
        }
        return table;
    }

    /** The fields annotated with {@link Column}, from the class and its superclasses up to Model. */
    public static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
