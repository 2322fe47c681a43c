/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK entry point com.bytedance.sdk.openadsdk.TTAdSdk, which
 * cannot be had here. It keeps the configuration it is given, becomes ready once init and start have run,
 * and hands out an ad manager whose loads deliver plain placeholder ads (see PlaceholderAds).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    /** Result of start(): success once the SDK is ready, fail with a code and message otherwise. */
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Error code of start() when init() has not been called (the stand-in's own code). */
    static final int ERROR_NOT_INITIALISED = PlaceholderAdNative.ERROR_SDK_NOT_READY;

    private static final TTAdManager AD_MANAGER = PlaceholderAdNative::new;

    private static volatile TTAdConfig config;
    private static volatile boolean ready;

    private TTAdSdk() {
    }

    /** Keeps the configuration; the SDK becomes ready when start() succeeds. */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = false;
    }

    /** Reports on the main thread: success() after init, fail() if init was never called. */
    public static void start(Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (config == null) {
            main.post(() -> callback.fail(ERROR_NOT_INITIALISED, "TTAdSdk.init must be called before start"));
            return;
        }
        main.post(() -> {
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Hands on a changed setting: like the real SDK, only the config's data (personal_ads_type) is taken. */
    public static void updateAdConfig(TTAdConfig adConfig) {
        TTAdConfig current = config;
        if (current != null) {
            current.setData(adConfig.getData());
        }
    }

    /** The configuration the SDK was given by init(), with later updateAdConfig() data; null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }
}
