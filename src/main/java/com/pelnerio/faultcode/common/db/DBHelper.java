/*
 * Defines the SQLite database, opened by name or by path at schema version 1, and creates its
 * tables. SQLiteOpenHelper calls onCreate only when the database has no schema yet, so every table
 * listed there is created in one pass and later opens leave the file unchanged.
 */
package com.pelnerio.faultcode.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper. Raising it on a device that already has the file triggers
     * onUpgrade instead of onCreate.
     */
    private static int DB_VERSION=1;
    public static String DB_NAME = "hhxcjsb.db";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The path string is given to SQLiteOpenHelper as the database name, so a caller can point the
     * helper at a file other than DB_NAME with the same onCreate schema.
     */
    public DBHelper(Context context,String path) {
        super(context, path, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The create statements do not reference each other, so their order is free. A throwing
        // execSQL stops the remaining ones.
        initUserDB(db);
        initCaseCollteDB(db);
        initDiagnoseCollteDB(db);
        initFaultCollteDB(db);
        initCaseHistoryDB(db);
        initDiagnoseHistoryDB(db);
        initFaultHistoryDB(db);
        initLocalKeywordDB(db);
    }

    /**
     * With an empty body, moving to a higher DB_VERSION leaves existing tables and rows exactly as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {

    }

    private void initSystemSaveDB(SQLiteDatabase db) {
        String sql="create table systemsave (note_id integer, note_title varchar(100),note_posttime varchar(50),note_message varchar(500),note_isnew integer,iscollte integer )";
        db.execSQL(sql);
    }
    private void initCaseCollteDB(SQLiteDatabase db) {
        // None of the collection or history tables declares a key or unique constraint, so the
        // schema itself allows duplicate rows per user.
        String sql = "create table casecollte (user_id integer, case_id integer,case_title varchar(50),case_phe varchar(100),case_solu varchar(200))";
        db.execSQL(sql);
    }
    private void initCaseHistoryDB(SQLiteDatabase db) {
        String sql = "create table casehis(user_id integer,date varchar(40),content varchar(60))";
        db.execSQL(sql);
    }
    private void initDiagnoseCollteDB(SQLiteDatabase db) {
        String sql = "create table diagnosecollte (user_id integer, fault_id integer,date varchar(30),fault_title varchar(50),phe_id integer,phe_title varchar(40),bsphe_id integer,bsphe_title varchar(40),fault_desc varchar(100),part varchar(40),partwiki varchar(200),fault_solu varchar(400))";
        db.execSQL(sql);
    }
    private void initDiagnoseHistoryDB(SQLiteDatabase db) {
        String sql = "create table diagnosehis(user_id integer,date varchar(40),content varchar(60))";
        db.execSQL(sql);
    }
    private void initFaultCollteDB(SQLiteDatabase db) {
        String sql = "create table faultcollte (user_id integer, fault_id integer,date varchar(30),fault_title varchar(50),fault_desc varchar(100),part varchar(40),partwiki varchar(200),fault_solu varchar(400),starnum integer,solustarnum integer,iscollte integer)";
        db.execSQL(sql);
    }
    private void initFaultHistoryDB(SQLiteDatabase db) {
        String sql = "create table faulthis(user_id integer,date varchar(40),content varchar(50))";
        db.execSQL(sql);
    }

    private void initUserDB(SQLiteDatabase db) {
        String sql="create table user (user_id integer primary key,user_name varchar(30),user_score integer,user_grade integer,user_phone varchar(20),user_city varchar(20),user_cartype varhcar(50),user_zc varchar(20),user_jl varchar(30),last_modify varchar(30))";
        db.execSQL(sql);
    }


    private void initCartypeDB(SQLiteDatabase db) {
        String sql="create table cartype (cartype_id integer primary key,cartype_name varchar(30),cartype_pingyin varchar(50))";
        db.execSQL(sql);
    }

    public void initLocalKeywordDB(SQLiteDatabase db) {//将搜索的搜索记录存储到数据库
        // key_id integer primary key aliases SQLite's rowid, so an insert that omits key_id, as
        // KeywordLocalHistoryDao does, gets the next id automatically. keyword has no unique
        // constraint.
        String sql="create table localkeyword (key_id integer primary key,uid varchar(12),keyword varchar(120),search_num integer)";
        db.execSQL(sql);
    }

    private void initUserActionDB(SQLiteDatabase db) {//记录签到
        String sql="create table useraction(user_id integer primary key,user_sign integer,date varchar(20),search_count integer)";
        db.execSQL(sql);
    }

}
