package com.calnenix.yeju.model.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KeywordDbHelper extends SQLiteOpenHelper {


    public KeywordDbHelper(Context context) {
        // Version 1 of calnenix_yeju.db. Raising it calls onUpgrade, which leaves the existing
        // _keyword table as it is.
        super(context, "calnenix_yeju.db", null, 1);
    }


    private void createTable(SQLiteDatabase db) {
        db.execSQL("create table _keyword(id Integer primary key, name text, date text)");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
