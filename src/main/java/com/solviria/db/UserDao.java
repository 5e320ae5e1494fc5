package com.solviria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solviria.bean.UserBean;

/**
 * Description：登录用户的读写（QSZB.db 的 user 表）
 *
 * One helper per application, shared by every UserDao, so screens and controllers on other
 * threads use a single connection; each call is synchronized on it.
 */
public class UserDao {
    private static final Object LOCK = new Object();
    private static Context sAppContext;
    private static DbHelper sHelper;

    private final DbHelper mHelper;

    public UserDao(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (sHelper == null || sAppContext != app) {
                sAppContext = app;
                sHelper = new DbHelper(app);
            }
            mHelper = sHelper;
        }
    }

    /**
     * The last saved user, null when none is stored.
     */
    public UserBean getRecentLoginUser() {
        synchronized (LOCK) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            Cursor cursor = db.query(DbConst.USER_TABLE,
                    new String[]{DbConst.COLUMN_USERNAME, DbConst.COLUMN_PASSWORD,
                            DbConst.COLUMN_USERUID, DbConst.COLUMN_USERTOKEN},
                    null, null, null, null, "_id desc", "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return new UserBean(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3));
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Stores the user as the most recent one, replacing earlier rows of the same name.
     */
    public boolean saveUser(String name, String pwd, String uid, String token) {
        synchronized (LOCK) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                if (name == null) {
                    db.delete(DbConst.USER_TABLE, DbConst.COLUMN_USERNAME + " is null", null);
                } else {
                    db.delete(DbConst.USER_TABLE, DbConst.COLUMN_USERNAME + " = ?", new String[]{name});
                }
                ContentValues values = new ContentValues();
                values.put(DbConst.COLUMN_USERNAME, name);
                values.put(DbConst.COLUMN_PASSWORD, pwd);
                values.put(DbConst.COLUMN_USERUID, uid);
                values.put(DbConst.COLUMN_USERTOKEN, token);
                long id = db.insert(DbConst.USER_TABLE, null, values);
                if (id == -1) {
                    return false;
                }
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Removes every stored user.
     */
    public boolean deleteUsers() {
        synchronized (LOCK) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            return db.delete(DbConst.USER_TABLE, null, null) > 0;
        }
    }

    /**
     * Creates both tables of QSZB.db, at the version DbSouSuoHelper uses. DbSouSuoHelper creates
     * only the search table, so when it made the file first the user table is added on open.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DbConst.DB_NAME, null, DbConst.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DbConst.CREATE_USER_TABLE_SQL);
            db.execSQL(DbConst.CREATE_SOUSUO_TABLE_SQL);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                db.execSQL(ifNotExists(DbConst.CREATE_USER_TABLE_SQL));
                db.execSQL(ifNotExists(DbConst.CREATE_SOUSUO_TABLE_SQL));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static String ifNotExists(String createSql) {
            return createSql.replaceFirst("(?i)^create table ", "create table if not exists ");
        }
    }
}
