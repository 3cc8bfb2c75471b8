/*
 * Keeps page display records (page id, start time, showing time) in the SQLite table page_events,
 * reads them all back, and deletes those older than 30 days. Each method opens a database from the
 * shared helper and closes it in a finally block. Because every method is synchronized on the
 * instance, calls on one DAO run one at a time. Only insert catches exceptions and turns them into
 * a false result; the other two methods let them reach the caller.
 */
package com.zaltatro.moduletag;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PageEventDao {
    /**
     * Created once per DAO; the methods below open a fresh database handle on each call rather
     * than holding one open.
     */
    private final TagDatabaseHelper dbHelper;

    public PageEventDao(Context context) {
        dbHelper = new TagDatabaseHelper(context);
    }

    public synchronized boolean insert(PageEvent event) {
        SQLiteDatabase db = null;
        boolean inserted = false;
        long result;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("page_id", event.pageId);
            values.put("start_time", event.startTime);
            values.put("showing_time", event.showingTime);
            // SQLiteDatabase.insert returns the new row id, or -1 on error, so the check below
            // reports -1 as not inserted.
            result = db.insert("page_events", null, values);
            if (result > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            if (LogUtil.isDebug) {
                LogUtil.printException(e);
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return inserted;
    }

    /**
     * Returns every row with no filter or ordering. An empty table gives an empty list, because
     * the cursor is already after the last row when the loop is first checked.
     */
    public synchronized List<PageEvent> getAllEntityList() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<PageEvent> list = new ArrayList<>();

        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("page_events", null, null, null, null, null, null);
            cursor.moveToFirst();


            while (!cursor.isAfterLast()) {
                PageEvent event = new PageEvent();
                // Column indexes are looked up by name for each row, so the read follows the
                // schema created in TagDatabaseHelper.
                event.pageId = cursor.getInt(cursor.getColumnIndex("page_id"));
                event.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
                event.showingTime = cursor.getLong(cursor.getColumnIndex("showing_time"));
                list.add(event);

                cursor.moveToNext();
            }


        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        if (LogUtil.isDebug) {
            LogUtil.info("TagManager-PageEventDao", "getAllEntityList: return " + list.size() + " events.");
        }
        return list;
    }

    /**
     * Unlike insert, this method does not catch exceptions, so they reach the caller.
     */
    public synchronized boolean deleteExpired() {
        SQLiteDatabase db = null;
        long result;
        // Example: with now at 3,000,000,000 ms and 30 days equal to 2,592,000,000 ms, the cutoff
        // is 408,000,000, and rows starting before it are removed.
        long beforeTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
        try {
            db = dbHelper.getWritableDatabase();
            // The cutoff is bound as a string argument, and delete returns the number of rows it
            // removed.
            result = db.delete("page_events", "start_time < ?", new String[]{String.valueOf(beforeTime)});
            if (LogUtil.isDebug) {
                LogUtil.debug("TagManager-PageEventDao", "delete " + result + " events");
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // True only when at least one row was deleted; an empty or already-pruned table gives
        // false.
        return result > 0;
    }

}
