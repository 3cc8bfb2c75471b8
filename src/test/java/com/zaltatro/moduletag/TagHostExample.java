/*
 * Plays the host app under Robolectric. It registers the tag module, takes the TagModule service,
 * records each event from the file named by the events property and prints the tags the service
 * then gives. Every start time is counted back from one shared now, so events differ only by whole
 * days.
 */
package com.zaltatro.moduletag;

import android.content.Context;

import com.zaltatro.android.tag.TagModule;
import com.zaltatro.common.utils.LogUtil;
import com.zaltatro.framework.module.service.ModuleServiceManager;
import com.zaltatro.moduletag.plugin.TagMakerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Does the host app's part, under Robolectric:
 * mvn -q test -Dtest=TagHostExample -Devents=FILE [-Ddebug=true]
 * FILE has one event a line: pageId daysAgo showingTimeMillis.
 */
@RunWith(RobolectricTestRunner.class)
public class TagHostExample {
    @Test
    public void run() throws Exception {
        // Boolean.getBoolean is true only when the debug system property is the text true, in any
        // case. ShadowLog.stream then copies android.util.Log output to standard out.
        if (Boolean.getBoolean("debug")) {
            LogUtil.isDebug = true;
            ShadowLog.stream = System.out;
        }
        // Registration comes first so that getService finds TagModule bound.
        TagMakerModule.registerFragmentAndActivity();
        TagModule tagModule = ModuleServiceManager.getInstance().getService(TagModule.class);
        System.out.println("TagModule served by " + tagModule.getClass().getName());

        String events = System.getProperty("events");
        if (events == null) {
            throw new IllegalArgumentException("give the events file: -Devents=FILE");
        }
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        for (String line : Files.readAllLines(Paths.get(events))) {
            // A blank line trims and splits to one empty field, so it is skipped like any line
            // with fewer than three fields. A field that isn't a number throws
            // NumberFormatException and ends the run.
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 3) {
                continue;
            }
            // For daysAgo 2 this is now minus 172,800,000 ms.
            long startTime = now - TimeUnit.DAYS.toMillis(Long.parseLong(fields[1]));
            tagModule.recordPageShow(context, Integer.parseInt(fields[0]), startTime,
                    Long.parseLong(fields[2]));
        }
        // Reading tags before this could miss events still queued on the executor.
        awaitStored(context);
        System.out.println("tags: " + tagModule.getTags(context));
    }

    /** Waits until TagManager's background thread has stored every event recorded before. */
    static void awaitStored(Context context) throws Exception {
        // Reads the private executor field by reflection. An empty task queued behind every
        // earlier one can finish only after them on that thread. get throws TimeoutException if
        // this takes over 10 seconds.
        Field field = TagManager.class.getDeclaredField("executor");
        field.setAccessible(true);
        ExecutorService executor = (ExecutorService) field.get(TagManager.getInstance(context));
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }
}
