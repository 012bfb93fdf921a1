/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves here:
 * a query on one model's table; where's values are bound as SQL parameters, and execute() reads
 * the rows back into new models.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private String mWhere;
    private String[] mArgs;
    private String mLimit;

    From(Class<? extends Model> type) {
        mType = type;
    }

    /** A WHERE clause with ? placeholders, and the values bound to them. */
    public From where(String clause, Object... args) {
        mWhere = clause;
        mArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mArgs[i] = args[i].toString();
        }
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = TableInfo.tableName(mType);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase()
                .query(table, null, mWhere, mArgs, null, null, null, mLimit)) {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Model model = constructor.newInstance();
                model.loadFromCursor(cursor);
                models.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return models;
    }
}
