/*
 * Lists the tag categories as constants, and logAllCategories writes all of them to the debug log
 * in declaration order, since EnumSet iterates by ordinal.
 */
package com.zaltatro.moduletag;

import com.zaltatro.common.utils.LogUtil;

import java.util.EnumSet;

public enum TagCategory {
    /**
     * 有声书
     */
    AUDIO_BOOK,

    /**
     * MV
     */
    MV,

    /**
     * 日推
     */
    DAILY_RECOMMEND,

    /**
     * 猜你喜欢
     */
    GUESS_YOU_LICK,

    /**
     * 评论
     */
    COMMENT,

    /**
     * 个人云盘
     */
    PERSONAL_CLOUD,

    /**
     * 随笔
     */
    KUGOU_ESSAY,

    /**
     * 换肤中心
     */
    SKIN_CENTER,

    /**
     * 乐库
     */
    MUSIC_ZONE,

    /**
     * 音效
     */
    AUDIO_EFFECT,

    /**
     * 识曲
     */
    AUDIO_IDENTIFY,

    /**
     * 音乐工具
     */
    MUSIC_TOOLS,

    /**
     * 铃声
     */
    RING_TONE,

    /**
     * 儿童模式
     */
    CHILD_MODE;

    /**
     * Does nothing unless debug logging is on, so it costs nothing in release builds.
     */
    public static void logAllCategories() {
        if (LogUtil.isDebug) {
            LogUtil.debug("TagModule", EnumSet.allOf(TagCategory.class).toString());
        }
    }
}
