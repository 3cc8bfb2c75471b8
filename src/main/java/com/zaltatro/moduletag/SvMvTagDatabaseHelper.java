/*
 * Opens the SQLite database sv_mv_local_tag, which is kept apart from the other tag data. On first
 * creation it makes that database's one table, sv_mv_page_events, with columns for page id, start
 * time, showing time and a day text.
 */
package com.zaltatro.moduletag;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SvMvTagDatabaseHelper extends SQLiteOpenHelper {
    /**
     * 数据库名，短视频MV的打点记录单独一个库
     */
    private static final String DATABASE_NAME = "sv_mv_local_tag";
    /**
     * 初始化数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    public SvMvTagDatabaseHelper(Context context) {
        // A null CursorFactory gives SQLite's default cursors. Nothing is opened here: the file is
        // made and onCreate runs on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // data_time is the yyyy-MM-dd day of start_time, used to count active days.
        db.execSQL("create table if not exists "
                + "sv_mv_page_events"
                + "(page_id integer," +
                "start_time integer," +
                "showing_time integer," +
                "data_time text" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
