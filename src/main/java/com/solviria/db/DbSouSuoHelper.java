/*
 * Opens the QSZB.db file at DbConst.DB_VERSION and creates the search-history table when the
 * platform first creates that file; the upgrade hook does nothing, so a version bump leaves the
 * schema as it is.
 */
package com.solviria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbSouSuoHelper extends SQLiteOpenHelper {
    public DbSouSuoHelper(Context context) {
        super(context, DbConst.DB_NAME,
                null, DbConst.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DbConst.CREATE_SOUSUO_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
