/*
 * Holds the SQLite file name and version, the table and column names, and the CREATE statements
 * for the user table and the search-history table.
 */
package com.solviria.db;

/**
 * Description：数据库常量
 */
public class DbConst {
    public static final String COLUMN_USERNAME = "name";
    public static final String COLUMN_PASSWORD = "pwd";
    public static final String COLUMN_USERUID = "uid";
    public static final String COLUMN_USERTOKEN = "token";
    /**
     * The value must match the column name in CREATE_SOUSUO_TABLE_SQL, just as SOUSUO_TABLE must
     * match its table name.
     */
    public static final String COLUMN_JILU = "julu";
    public static final String DB_NAME = "QSZB.db";
    /**
     * SQLiteOpenHelper subclasses built on this value call onUpgrade on existing files whenever it
     * is raised.
     */
    public static final int DB_VERSION = 1;
    public static final String USER_TABLE = "user";
    public static final String SOUSUO_TABLE = "suosou";

    public static final String CREATE_USER_TABLE_SQL = "create table user (_id integer primary key autoincrement,"
            + "name varchar(20),pwd varchar(40),uid varchar(40),token varchar(40));";

    public static final String CREATE_SOUSUO_TABLE_SQL = "create table suosou (_id integer primary key autoincrement,"
            + "julu varchar(20));";
}
