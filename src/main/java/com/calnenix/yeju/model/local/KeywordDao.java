/*
 * Keeps a history of search keywords in the _keyword table that KeywordDbHelper creates, with one
 * row per distinct name and the time it was last used. saveKeyword looks the name up first and
 * then either refreshes its date or inserts a new row. Repeating a search therefore moves it to
 * the top of loadRecentKeywords instead of adding a duplicate. Each database method opens a
 * database from the helper and closes it before returning.
 */
package com.calnenix.yeju.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnenix.yeju.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KeywordDao {
    private static KeywordDao instance;

    private KeywordDbHelper dbHelper;

    private KeywordDao(Context context) {
        dbHelper = new KeywordDbHelper(context);
    }

    /**
     * Creates the single instance lazily on the first call. The context given then is the one the
     * helper keeps; contexts passed on later calls are ignored.
     */
    public static KeywordDao getInstance(Context context) {
        if (instance == null) {
            instance = new KeywordDao(context);
        }
        return instance;
    }


    public List<String> loadRecentKeywords() {
        // 最多取出最近的10条搜索关键字记录。
        String table = "_keyword";
        String[] columns = {"name"};
        // Dates are stored as fixed-width yyyy-MM-dd HH:mm:ss text, so sorting the strings in
        // descending order puts the newest first.
        String orderBy = "date desc";
        String limit = "10";

        List<String> keywords = new ArrayList<>();
        SQLiteDatabase dbro = dbHelper.getReadableDatabase();
        Cursor cursor = dbro.query(table, columns, null, null, null, null, orderBy, limit);
        if (cursor!= null) {
            try {
                while(cursor.moveToNext()) {
                    keywords.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        dbro.close();
        return keywords;
    }

    public boolean hasKeyword(String k) {
        return findKeyword(k)!= null;
    }

    public String findKeyword(String k) {
        String table = "_keyword";
        String[] columns = {"name"};
        String selection = "name=?";
        String[] selectionArgs = {k};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String result = null;
        SQLiteDatabase dbro = dbHelper.getReadableDatabase();
        Cursor cursor = dbro.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        try {
            // moveToFirst is false on an empty result, which leaves null, so hasKeyword reports
            // false. Only the first matching row is read.
            if (cursor!= null && cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbro.close();
        }
        return result;
    }

    /**
     * 插入一条新纪录，如果已经存在相同的关键字，更新记录的日期。
     */
    public void saveKeyword(String k) {
        // Matching is exact on name, so keywords that differ only in case or spacing are kept as
        // separate rows.
        if (hasKeyword(k)) {
            updateKeywordDate(k);
        } else {
            insertKeyword(k);
        }
    }

    public void insertKeyword(String k) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", k);
        // Uses the same text format as updateKeywordDate, which keeps the ordering in
        // loadRecentKeywords consistent.
        values.put("date", DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        try {
            db.insert("_keyword", null, values);
        } finally {
            db.close();
        }
    }

    public void updateKeywordDate(String k) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        try {
            db.update("_keyword", values, "name=?", new String[]{k});
        } finally {
            db.close();
        }
    }
}
