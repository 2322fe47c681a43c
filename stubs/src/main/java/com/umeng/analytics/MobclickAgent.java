/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, which cannot be had here. It only
 * records the page collection mode it is given; it collects nothing.
 */
package com.umeng.analytics;

public final class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageCollectionMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    /** The mode last set, or null if none was. */
    public static PageMode getPageCollectionMode() {
        return pageCollectionMode;
    }
}
