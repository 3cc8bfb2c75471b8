package com.zaltatro.moduletag;

import com.zaltatro.common.utils.LogUtil;

import java.util.EnumSet;

/**
 * Constant names are the tag strings that getAllTags returns, so renaming a constant changes what
 * callers receive.
 */
public enum ModuleTag {
    AUDIO_BOOK, // 听书
    MV,
    DAILY_RECOMMEND, // 每日歌曲推荐
    GUESS_YOU_LICK, // 猜你喜欢
    COMMENT, // 评论
    PERSONAL_CLOUD, // 个人云盘
    KUGOU_ESSAY, // 酷狗随笔
    SKIN_CENTER, // 皮肤中心
    MUSIC_ZONE, // 音乐专区
    AUDIO_EFFECT, // 音效
    AUDIO_IDENTIFY, // 听歌识曲
    MUSIC_TOOLS, // 音乐工具
    RING_TONE, // 铃声
    CHILD_MODE, // 儿童模式
    TING_SEARCH, // 听书搜索
    TING_PLAYLIST, // 声音歌单
    PLAYLIST_DETAIL_NET, // 歌单详情（网络）
    PLAYLIST_DETAIL_LOCAL, // 歌单详情（本地）
    COOL_GROUP, // 酷群
    MESSAGE_CENTER, // 消息中心
    AI_READ, // AI朗读
    MUSIC_RADIO,
    PLAYER_MAIN, // 播放模块
    MUSIC_ALBUM,
    LOCAL_MUSIC, // 本地音乐
    PROFILE, // 我的
    LOCK_SCREEN, // 锁屏
    SHORT_VIDEO, // 短视频
    TING_MAIN_RUNNING, // 听模块主界面
    SV_MV; // 短视频MV

    /**
     * Logs the full tag set, and only when debug logging is on.
     */
    public static void logAll() {
        if (LogUtil.isDebug) {
            LogUtil.debug("TagModule", EnumSet.allOf(ModuleTag.class).toString());
        }
    }

}
