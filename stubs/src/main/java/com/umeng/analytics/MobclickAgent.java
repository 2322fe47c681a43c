/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, which cannot be had here. It takes
 * the page collection mode it is given and collects nothing.
 */
package com.umeng.analytics;

public final class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
