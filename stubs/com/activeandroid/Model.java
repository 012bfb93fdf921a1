/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves here:
 * the base class of stored models. save() writes the model's row; Select reads rows back into
 * new models through loadFromCursor.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    /** The row id; transient so a Serializable model does not carry it. */
    private transient Long mId;

    /**
     * Inserts the model's row, or updates it once the model has an id. An insert that clashes on a
     * unique column takes that column's conflict action (REPLACE: the old row gives way).
     */
    public final void save() {
        String table = TableInfo.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : TableInfo.columnFields(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, TableInfo.ID + " = ?",
                    new String[]{mId.toString()});
        }
    }

    /** Fills the id and the column fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(TableInfo.ID));
        try {
            for (Field field : TableInfo.columnFields(getClass())) {
                int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> type = field.getType();
                if (cursor.isNull(i)) {
                    if (!type.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(i) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(i));
                } else {
                    field.set(this, cursor.getString(i));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
