/*
 * Adds, reads and clears search-history rows in the suosou table through DbSouSuoHelper, and each
 * method opens the database for itself.
 */
package com.solviria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solviria.bean.UserBean;

public class UserSouSuoDao {
    private DbSouSuoHelper mHelper;

    public UserSouSuoDao(Context context) {
        mHelper = new DbSouSuoHelper(context);
    }

    public boolean saveJuLu(String name) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbConst.COLUMN_JILU, name);
        long id = db.insert(DbConst.SOUSUO_TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so true means a row was added; repeated
        // entries are stored as separate rows.
        return id != -1;
    }

    public UserBean getSouSuoJiLu() {
        UserBean user = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(DbConst.SOUSUO_TABLE,
                new String[]{DbConst.COLUMN_JILU}, null, null, null, null, null);
        // Returns null when the table is empty; the query has no ORDER BY, so with several rows
        // the one returned is simply the cursor's first.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String jilu = cursor.getString(cursor.getColumnIndex(DbConst.COLUMN_JILU));
            user = new UserBean(jilu);
        }
        return user;
    }

    public boolean deleteJiLu() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // A null where clause deletes every row, so false only means the table was already empty.
        int rows = db.delete(DbConst.SOUSUO_TABLE, null, null);
        return rows > 0;

    }
}
