/*
 * Records page-display events and turns recent ones into a set of module tag names. onPageShow
 * hands each event to an executor, which writes id 225003387 to SvMvPageEventDao and other ids to
 * PageEventDao; one id is skipped entirely. getAllTags runs on the caller's thread: it purges
 * expired rows in both stores, merges their event lists, and maps each event from the last seven
 * days to a ModuleTag name through a fixed id table. Writes are asynchronous, so an event just
 * passed to onPageShow may not yet be visible to getAllTags.
 */
package com.zaltatro.moduletag;

import android.content.Context;

import com.zaltatro.common.utils.LogUtil;
import com.zaltatro.fanxing.core.common.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TagManager {
    private static volatile TagManager instance = null;
    private PageEventDao pageTagStore; // 所有模块的页面埋点的打点记录
    private SvMvPageEventDao svMvDao; // 短视频MV的打点记录(单独一个表)
    private ThreadPoolExecutor executor; // 打点存储线程池

    /**
     * Double-checked locking on the volatile field builds one instance. Only the first caller's
     * context is used, as its application context, and later arguments are ignored.
     */
    public static TagManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TagManager.class) {
                if (instance == null) {
                    instance = new TagManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private TagManager(Context context) {
        this.pageTagStore = new PageEventDao(context);
        this.svMvDao = new SvMvPageEventDao(context);
        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows past its core
        // size, so one thread performs the writes in submission order.
        this.executor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        // The worker thread exits after one idle minute, and a new one starts on the next execute.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * 监听页面显示，打点记录
     *
     * @param pageId      页面id
     * @param startTime   开始显示时间
     * @param showingTime 显示持续时间
     */
    public void onPageShow(final int pageId, final long startTime, final long showingTime) {
        // 该页面不做记录
        if (pageId == 528178838) {
            return;
        }
        // The event is built and stored on the executor thread, so onPageShow returns at once and
        // keeps database work off the calling thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (LogUtil.isDebug) {
                    LogUtil.info("TagManager", String.format(
                            Locale.getDefault(),
                            "onPageShow(pageId: %d, startTime: %d, showingTime: %d)",
                            pageId, startTime, showingTime));
                }
                final PageEvent event = new PageEvent();
                event.pageId = pageId;
                event.startTime = startTime;
                event.showingTime = showingTime;

                // 短视频的记录要单独存储一套
                if (pageId == 225003387) {
                    svMvDao.insert(event);
                    return;
                }

                pageTagStore.insert(event);
            }
        });
    }

    /**
     * 获取最近1周内所有模块标签
     */
    public ArrayList<String> getAllTags() {

        ModuleTag.logAll();

        // Purging first keeps old rows out of both lists. These DAO calls run synchronously,
        // unlike the writes in onPageShow.
        pageTagStore.deleteExpired();
        svMvDao.deleteExpired();

        // Events before this cutoff are skipped below. The svMvDao summary is stamped with the
        // current time, so it passes.
        final long beforeTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        final Set<String> tags = new HashSet<String>();

        List<PageEvent> allEventList = pageTagStore.getAllEntityList();
        List<PageEvent> mvEventList = svMvDao.getAllEntityList();
        // The short-video summary is appended so that it goes through the same id switch as the
        // other events.
        if (mvEventList != null && !mvEventList.isEmpty()) {
            allEventList.addAll(mvEventList);
        }
        // A running total of show time for id 225003387 events. It only grows, so once the
        // threshold is reached SV_MV stays set.
        long sumTimes = 0 ;
        for (PageEvent event : allEventList) {
            if (event.startTime < beforeTime) {
                continue;
            }
            // Several ids can map to one module (five for AUDIO_BOOK), and the set keeps each tag
            // name once however many events match.
            switch (event.pageId) {
                case 343302488:
                case 530237679:
                case 557304798:
                case 830165735:
                case 897101996:
                    tags.add(ModuleTag.AUDIO_BOOK.name());
                    break;
                case 871081135:
                    tags.add(ModuleTag.MV.name());
                    break;
                case 641187264:
                    tags.add(ModuleTag.DAILY_RECOMMEND.name());
                    break;
                case 103477537:
                    tags.add(ModuleTag.GUESS_YOU_LICK.name());
                    break;
                case 293212224:
                case 522453349:
                    tags.add(ModuleTag.COMMENT.name());
                    break;
                case 421572254:
                    tags.add(ModuleTag.PERSONAL_CLOUD.name());
                    break;
                case 412153934:
                    tags.add(ModuleTag.KUGOU_ESSAY.name());
                    break;
                case 185718369:
                    tags.add(ModuleTag.SKIN_CENTER.name());
                    break;
                case 108268288:
                case 829478228:
                    tags.add(ModuleTag.MUSIC_ZONE.name());
                    break;
                case 687713497:
                    tags.add(ModuleTag.AUDIO_EFFECT.name());
                    break;
                case 617262322:
                    tags.add(ModuleTag.AUDIO_IDENTIFY.name());
                    break;
                case 399613322:
                    tags.add(ModuleTag.MUSIC_TOOLS.name());
                    break;
                case 448321589:
                case 816659819:
                    tags.add(ModuleTag.RING_TONE.name());
                    break;
                case 335321961:
                    tags.add(ModuleTag.CHILD_MODE.name());
                    break;
                case 857461132:
                    tags.add(ModuleTag.TING_SEARCH.name());
                    break;
                case 246179557:
                    tags.add(ModuleTag.TING_PLAYLIST.name());
                    break;
                case 910038176:
                    tags.add(ModuleTag.PLAYLIST_DETAIL_NET.name());
                    break;
                case 969347165:
                    tags.add(ModuleTag.PLAYLIST_DETAIL_LOCAL.name());
                    break;
                case 132603569:
                    tags.add(ModuleTag.COOL_GROUP.name());
                    break;
                case 742619874:
                    tags.add(ModuleTag.MESSAGE_CENTER.name());
                    break;
                case 367312324:
                    tags.add(ModuleTag.AI_READ.name());
                    break;
                case 135191141:
                    tags.add(ModuleTag.PLAYER_MAIN.name());
                    break;

                case 428358428:
                    tags.add(ModuleTag.MUSIC_RADIO.name());
                    break;
                case 389752732:
                case 613539252:
                    tags.add(ModuleTag.MUSIC_ALBUM.name());
                    break;
                case 348754665:
                    tags.add(ModuleTag.LOCAL_MUSIC.name());
                    break;
                case 561269357:
                    tags.add(ModuleTag.PROFILE.name());
                    break;
                case 567190767:
                    tags.add(ModuleTag.LOCK_SCREEN.name());
                    break;
                case 641269331:
                    tags.add(ModuleTag.SHORT_VIDEO.name());
                    break;
                case 225003387:
                    // 短视频和MV单独处理，汇总后达到5分钟才打点
                    if (LogUtil.isLogEnabled()) {
                        String dateStr = DateFormatUtil.format(svMvDao.getDateFormat(), event.startTime);
                        LogUtil.debug("TagManager", "dataStr =  " + dateStr + ",pageId = " + event.pageId + ",showTimes = " + event.showingTime + ",svMvTimeCountMs = " + sumTimes);
                    }
                    // svMvDao contributes at most one event, already the seven-day total on days
                    // with records, so this checks that total. Example: a summary of 320000 ms
                    // makes sumTimes 320000, which is at least 300000, so SV_MV is added; 250000
                    // adds nothing.
                    sumTimes += event.showingTime;
                    if (sumTimes >= 5 * 60 * 1000) {
                        tags.add(ModuleTag.SV_MV.name());
                    }
                    break;
                case 153108582:
                    tags.add(ModuleTag.TING_MAIN_RUNNING.name());
                    break;
                // Ids with no mapping produce no tag.
                default:
                    break;
            }
        }

        if (LogUtil.isDebug) {
            LogUtil.info("TagManager", "getAllTags: " + tags.toString());
        }

        // The tags come from a HashSet, so the list has no duplicates and no defined order. It is
        // empty when no recent event matches.
        return new ArrayList<>(tags);
    }

}
