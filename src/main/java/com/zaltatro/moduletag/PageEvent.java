/*
 * Holds one recorded page visit: the page id, when it began and how long the page stayed shown.
 * toString prints all three fields.
 */
package com.zaltatro.moduletag;

/**
 * One row of page_events. startTime should be epoch milliseconds, because pruning and the tag
 * window compare it with System.currentTimeMillis().
 */
public class PageEvent {
    public int pageId;
    /**
     * 事件开始时间
     */
    public long startTime;
    /**
     * 事件持续展示时间，即用户停留时间
     */
    public long showingTime;

    @Override
    public String toString() {
        return "PageEvent{" +
                "pageId=" + pageId +
                ", startTime=" + startTime +
                ", showingTime=" + showingTime +
                '}';
    }
}
