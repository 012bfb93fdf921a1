/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves here.
 * It does the ORM's work on Android's SQLite with only what the app uses: ActiveAndroid.initialize,
 * Model.save(), the Table/Column annotations and new Select().from(..).where(..).limit(..).execute().
 * The database file is named by the manifest's meta-data AA_DB_NAME, else "Application.db".
 * A model's table is created (CREATE TABLE IF NOT EXISTS) from its annotated fields the first time
 * the model is saved or queried; there are no migrations.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static final String DEFAULT_DB_NAME = "Application.db";

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {
    }

    /** Opens (creating if needed) the app's database. Called once from Application.onCreate. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        String name = DEFAULT_DB_NAME;
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("AA_DB_NAME") != null) {
                name = info.metaData.getString("AA_DB_NAME");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always found
        }
        TableInfo.reset();
        sHelper = new SQLiteOpenHelper(app, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created by TableInfo on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }
}
