/*
 * Stores show-time records for one page id in the sv_mv_page_events table and summarizes them.
 * insert writes one row per showing, with a yyyy-MM-dd day string taken from its start time.
 * getAllEntityList turns the last seven days into at most one summary event. deleteExpired drops
 * rows older than fifteen days. Each method opens its own database handle and closes it before
 * returning, and the synchronized methods run one at a time on a shared instance.
 */
package com.zaltatro.moduletag;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltatro.common.utils.LogUtil;
import com.zaltatro.svapm.common.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SvMvPageEventDao {

    private final SvMvTagDatabaseHelper dbHelper;
    /**
     * insert uses this pattern to write the day key, and TagManager reads it through
     * getDateFormat, so logged dates match the stored data_time strings.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SvMvPageEventDao(Context context) {
        this.dbHelper = new SvMvTagDatabaseHelper(context);
    }

    /**
     * 插入新事件
     *
     * @param event 要插入的页面事件对象
     * @return 是否插入成功
     */
    public synchronized boolean insert(PageEvent event) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("page_id", event.pageId);
            values.put("start_time", event.startTime);
            values.put("showing_time", event.showingTime);
            String dateStr = DateUtil.format(dateFormat, event.startTime);
            values.put("data_time", dateStr);
            long result = db.insert("sv_mv_page_events", null, values);
            if (LogUtil.isLogEnabled()) {
                LogUtil.debug("TagManager-SvMvPageEventDao", "insert: effectRow=" + result +",dateTimeStr = " + dateStr);
            }
            // SQLiteDatabase.insert returns the new row id, or -1 on error, so a failed insert
            // reports false; a thrown exception also ends in false.
            return result > 0;
        } catch (Exception e) {
            if (LogUtil.isDebug) {
                LogUtil.printException(e);
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * 获取所有页面事件实体列表
     *
     * @return 所有页面事件实体列表，可能为空列表。
     * 如果查询过程中出现异常，将返回空列表。
     */
    public synchronized List<PageEvent> getAllEntityList() {
        List<PageEvent> entities = new ArrayList<>();

        // 最近7天内至少有4天有记录时，返回汇总的显示时长
        long beforeTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        // The innermost query sums showing_time per day since beforeTime, and the middle one
        // counts those days and adds up their sums. The outer WHERE keeps that single aggregate
        // row only when the day count is at least 4. Example: rows on 5 distinct days totalling
        // 400000 ms give one row (5, 400000); rows on 3 days give no row.
        String sql = "SELECT data_time , showing_time FROM " +
                " ( SELECT COUNT( data_time) AS data_time ,  SUM ( showing_time ) AS showing_time FROM " +
                " ( SELECT data_time ,  SUM ( showing_time ) AS showing_time FROM sv_mv_page_events WHERE start_time >= " +
                beforeTime +
                " AND page_id = 225003387 GROUP BY data_time" +
                " ) " +
                " ) WHERE data_time >= 4";

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            // On an empty result isAfterLast is true, so the loop is skipped and an empty list is
            // returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PageEvent entity = new PageEvent();
                int dateCnt = cursor.getInt(0);
                long sumTime = cursor.getLong(1);
                if (LogUtil.isLogEnabled()) {
                    LogUtil.debug("TagManager-SvMvPageEventDao", "getAllEntityList: dateCnt =  " + dateCnt + ",sumTime = " + sumTime);
                }
                // The summary row has no time of its own, so it is stamped with the current time,
                // which keeps it inside the seven-day window that TagManager.getAllTags checks.
                entity.startTime = System.currentTimeMillis();
                entity.pageId = 225003387;
                entity.showingTime = sumTime;
                entities.add(entity);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        if (LogUtil.isDebug) {
            LogUtil.info("TagManager-SvMvPageEventDao", "getAllEntityList: " + "return "
                    + entities.size() + " events.");
        }

        return entities;
    }

    /**
     * 删除过期数据（即 start_time < 当前时间减去15天）
     *
     * @return 是否删除了数据
     */
    public synchronized boolean deleteExpired() {
        // This fifteen-day purge leaves every row that the seven-day query reads. There is no
        // catch, so exceptions from opening the database or deleting reach the caller.
        long beforeTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            long deleteCount = db.delete(
                    "sv_mv_page_events",
                    "start_time < ?",
                    new String[]{String.valueOf(beforeTime)}
            );
            if (LogUtil.isDebug) {
                LogUtil.debug("TagManager-SvMvPageEventDao", "delete " + deleteCount + " events");
            }
            return deleteCount > 0;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }
}
