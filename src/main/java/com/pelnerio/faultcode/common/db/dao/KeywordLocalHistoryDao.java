/*
 * Stores search keywords in the localkeyword table and reads them back. getKeywordList and
 * insertKeyword each open the database through DBHelper and close it before returning.
 * insertKeyword first calls checkKeywordExist on the open handle and writes a row only for a
 * keyword not yet present, while getKeywordList returns every stored keyword. tabbleIsExist
 * queries sqlite_master on a handle of its own.
 */
package com.pelnerio.faultcode.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnerio.faultcode.App;
import com.pelnerio.faultcode.common.db.DBHelper;
import com.pelnerio.faultcode.common.entity.KeywordModel;
import com.pelnerio.faultcode.common.entity.User;
import com.pelnerio.faultcode.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索关键字记录的数据库操作
 */
public class KeywordLocalHistoryDao {
    /**
     * db and cursor are shared fields. Each public call opens db, and closeDb closes both,
     * including a cursor left by checkKeywordExist. MainFragment calls from a new thread per
     * keystroke and per search, so the public calls are synchronized on the DAO.
     */
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private Cursor cursor;
    private int conut=-1;
    Context mCtx;

    /**
     * Only builds the helper; no database is opened until a method runs.
     */
    public KeywordLocalHistoryDao(Context mCtx) {
        dbHelper=new DBHelper(mCtx);
        this.mCtx=mCtx;
    }

    /**
     * 关键字是否已存在（需先打开db）
     */
    public boolean checkKeywordExist(String keyword){
        String sql = "select * from localkeyword where keyword=?";
        // The cursor is stored in the field rather than closed here, so closeDb in the calling
        // method releases it.
        cursor = db.rawQuery(sql,new String[] {(keyword)});
        if (cursor!=null && cursor.getCount()>0) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 返回所有已保存的关键字
     */
    public synchronized List<String> getKeywordList(){
        // There is no ORDER BY, so the list order is whatever SQLite returns. An empty table
        // yields an empty list.
        db=dbHelper.getReadableDatabase();
        List<String> keywords = new ArrayList<>();
        if(db.isOpen()){
            String sql="select * from localkeyword ";
            cursor=db.rawQuery(sql,null);
            conut=0;
            while(cursor!=null && cursor.moveToNext()) {
                // Only the keyword string is kept; key_id and search_num are read into the model
                // but not returned.
                KeywordModel keywordModel = new KeywordModel();
                keywordModel.key_id = cursor.getInt(cursor.getColumnIndex("key_id"));
                keywordModel.keyword = cursor.getString(cursor.getColumnIndex("keyword"));
                keywordModel.searchNum = cursor.getInt(cursor.getColumnIndex("search_num"));
                LogUtil.i("data",keywordModel.keyword);
                keywords.add(keywordModel.keyword);
            }
            closeDb();
        }
        return keywords;
    }

    /**
     * 关键字不存在时插入，插入失败返回false
     */
    public synchronized boolean insertKeyword(String keyword){
        db=dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // An existing keyword is left untouched, search_num included, and the method still
            // returns true.
            if(!checkKeywordExist(keyword)){
                ContentValues values=new ContentValues();
                User usr=((App)mCtx.getApplicationContext()).getCurrentUser();
                // Rows written with no current user carry uid -1.
                int uid = -1;
                if(usr!=null)
                    uid=usr.getUid();
                values.put("uid",uid);
                values.put("keyword",keyword);
                values.put("search_num",1);
                // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so
                // only a failed insert returns false.
                if (db.insert("localkeyword", null, values)<0) {//插入记录
                    closeDb();
                    return false;
                }else{
                    LogUtil.i("insert",keyword);
                }
            }
            closeDb();
        }
        return true;
    }

    private void closeDb(){
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * 判断表名是否存在
     *
     * @param name
     *            表名
     * @return
     */
    public boolean tabbleIsExist(String name) {
        boolean result = false;
        // A null name returns false before any database work. Other names are trimmed before the
        // lookup.
        if (name == null) {
            return false;
        }
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // 使用try catch 方式,快去判断表是否存在
            String sql = "select count(*) as c from sqlite_master"
                    + " where type ='table' and name =? ";

            Cursor cursor = db.rawQuery(sql, new String[] {name.trim()});
            // count(*) always produces one row, so its value decides the result. For example, a
            // name with one table match gives 1 and true.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }

        return result;
    }
}
