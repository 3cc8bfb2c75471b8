/*
 * Opens the SQLite database local_tag at version 1 and, on first creation, builds the page_events
 * table with three integer columns. The table has no primary key or unique constraint, so
 * identical records can be stored more than once.
 */
package com.zaltatro.moduletag;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TagDatabaseHelper extends SQLiteOpenHelper {
    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "local_tag";
    /**
     * 初始化数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    public TagDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists "
                + "page_events"
                + "(page_id integer," +
                "start_time integer," +
                "showing_time integer" +
                ");");
    }

    /**
     * SQLiteOpenHelper calls this only when a stored version is lower than DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
