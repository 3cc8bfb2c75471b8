/*
 * Runs TagModuleImpl through the TagModule service under Robolectric and checks the tags it gives
 * from recorded page events. It covers which pages give a tag, the seven-day window, the SV_MV
 * rule of four active days and 300,000 ms shown, the separate SV_MV table, pruning during getTags,
 * and debug-only logging.
 */
package com.zaltatro.moduletag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zaltatro.android.tag.TagModule;
import com.zaltatro.common.utils.LogUtil;
import com.zaltatro.framework.module.service.ModuleServiceManager;
import com.zaltatro.moduletag.plugin.TagMakerModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {
    private static final int SV_MV_PAGE = 225003387;
    private static final int DAILY_RECOMMEND_PAGE = 641187264;

    private Context context;
    private TagModule tagModule;

    @Before
    public void setUp() throws Exception {
        // TagManager keeps the first context it saw: start each test on this test's data folder.
        Field instance = TagManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set ignores the object argument; this drops the TagManager built
        // in an earlier test.
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        TagMakerModule.registerFragmentAndActivity();
        tagModule = ModuleServiceManager.getInstance().getService(TagModule.class);
    }

    @After
    public void tearDown() {
        // isDebug is static, so it is turned off again so that later tests don't start with debug
        // logging on.
        LogUtil.isDebug = false;
    }

    private void record(int pageId, long daysAgo, long showingTime) {
        tagModule.recordPageShow(context, pageId,
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo), showingTime);
    }

    /**
     * Waits for every earlier record to be stored, so the result doesn't depend on timing.
     */
    private ArrayList<String> tags() throws Exception {
        TagHostExample.awaitStored(context);
        return tagModule.getTags(context);
    }

    /**
     * Counts rows through a fresh helper. Try-with-resources closes the cursor before the finally
     * block closes the helper's database.
     */
    private static int rows(SQLiteOpenHelper helper, String table) {
        try (Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select count(*) from " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            helper.close();
        }
    }

    @Test
    public void recordedPagesGiveEachTagOnce() throws Exception {
        // DAILY_RECOMMEND is recorded twice, and the three other pages give only two tags between
        // them. So five events on days 0 to 4 give three tags, none repeated.
        record(DAILY_RECOMMEND_PAGE, 0, 1000);
        record(DAILY_RECOMMEND_PAGE, 1, 1000);
        record(871081135, 2, 1000);
        record(343302488, 3, 1000);
        record(530237679, 4, 1000);

        ArrayList<String> tags = tags();

        assertEquals(3, tags.size());
        assertEquals(new HashSet<>(Arrays.asList("DAILY_RECOMMEND", "MV", "AUDIO_BOOK")),
                new HashSet<>(tags));
    }

    @Test
    public void droppedPageOldEventAndUnknownPageGiveNoTag() throws Exception {
        // Events on page 528178838 are never stored. Eight days back is outside the tag window,
        // and page 123456789 is stored but gives no tag, so two rows remain.
        record(528178838, 0, 1000);
        record(DAILY_RECOMMEND_PAGE, 8, 1000);
        record(123456789, 0, 1000);

        assertTrue(tags().isEmpty());
        List<PageEvent> stored = new PageEventDao(context).getAllEntityList();
        assertEquals(2, stored.size());
        for (PageEvent event : stored) {
            assertFalse(event.pageId == 528178838);
        }
    }

    @Test
    public void svMvNeedsFourDaysOfTheLastSeven() throws Exception {
        record(SV_MV_PAGE, 0, 100000);
        record(SV_MV_PAGE, 1, 100000);
        record(SV_MV_PAGE, 2, 100000);
        // Day 8 falls outside the last seven days, so only days 0 to 2 count: three days and
        // 300,000 ms in all.
        record(SV_MV_PAGE, 8, 100000);
        assertFalse("3 days of the last 7", tags().contains("SV_MV"));

        // A zero showing time still makes day 3 active, which gives four days. The day-8 row is
        // kept too, so there are five rows.
        record(SV_MV_PAGE, 3, 0);
        assertEquals(Arrays.asList("SV_MV"), tags());
        assertEquals(5, rows(new SvMvTagDatabaseHelper(context), "sv_mv_page_events"));
        assertEquals(0, rows(new TagDatabaseHelper(context), "page_events"));
    }

    @Test
    public void svMvNeedsFiveMinutesInAll() throws Exception {
        record(SV_MV_PAGE, 0, 100000);
        record(SV_MV_PAGE, 1, 100000);
        // 99999 brings the total to 299,999 ms, one under 300,000, so four active days alone don't
        // give the tag.
        record(SV_MV_PAGE, 2, 99999);
        record(SV_MV_PAGE, 3, 0);
        assertTrue(tags().isEmpty());
    }

    @Test
    public void getAllTagsWhileEventsAreStoredKeepsSvMv() throws Exception {
        for (int day = 0; day < 4; day++) {
            record(SV_MV_PAGE, day, 100000);
        }
        TagHostExample.awaitStored(context);
        for (int i = 0; i < 100; i++) {
            // Nothing waits inside the loop, so getTags reads while the executor may still be
            // writing, and SV_MV must hold throughout.
            record(SV_MV_PAGE, 0, 0);
            record(DAILY_RECOMMEND_PAGE, 0, 1000);
            assertTrue(tagModule.getTags(context).contains("SV_MV"));
        }
        TagHostExample.awaitStored(context);
        // Only the 100 DAILY_RECOMMEND events land in page_events; the SV_MV ones go to the other
        // database.
        assertEquals(100, new PageEventDao(context).getAllEntityList().size());
    }

    @Test
    public void getAllTagsPurgesExpiredRows() throws Exception {
        // 31 and 29 days straddle the 30-day limit of page_events. On the SV_MV table, 16 days is
        // dropped and 14 kept.
        record(DAILY_RECOMMEND_PAGE, 31, 1000);
        record(DAILY_RECOMMEND_PAGE, 29, 1000);
        record(SV_MV_PAGE, 16, 1000);
        record(SV_MV_PAGE, 14, 1000);

        tags();

        List<PageEvent> kept = new PageEventDao(context).getAllEntityList();
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).startTime
                > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        assertEquals(1, rows(new SvMvTagDatabaseHelper(context), "sv_mv_page_events"));
    }

    @Test
    public void debugLogShowsTheWholeTagSetOnlyWhenOn() throws Exception {
        String allTags = EnumSet.allOf(ModuleTag.class).toString();
        String allCategories = EnumSet.allOf(TagCategory.class).toString();

        tags();
        TagCategory.logAllCategories();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // With debug off, nothing may be logged under any tag starting with Tag. This also
            // leaves the TagModule log empty for the check below.
            assertFalse(item.tag + ": " + item.msg, item.tag.startsWith("Tag"));
        }

        LogUtil.isDebug = true;
        tags();
        TagCategory.logAllCategories();
        List<String> messages = new ArrayList<>();
        // Exactly two DEBUG messages may appear under TagModule: the full ModuleTag set as EnumSet
        // prints it, then the full TagCategory set.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TagModule")) {
            assertEquals(Log.DEBUG, item.type);
            messages.add(item.msg);
        }
        assertEquals(Arrays.asList(allTags, allCategories), messages);
    }
}
