package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal's {@code org.litepal.LitePal} (library not served): keeps the application
 * context and opens the app's SQLite database. Tables are made by {@link org.litepal.crud.DataSupport}
 * from the model classes' fields the first time a model class is used.
 */
public class LitePal {

    static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        synchronized (LitePal.class) {
            if (sContext != context) {
                if (sHelper != null) {
                    sHelper.close();
                    sHelper = null;
                }
                sContext = context;
            }
        }
    }

    public static SQLiteDatabase getDatabase() {
        synchronized (LitePal.class) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            if (sHelper == null) {
                sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            return sHelper.getWritableDatabase();
        }
    }
}
