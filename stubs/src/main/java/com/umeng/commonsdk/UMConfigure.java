/*
 * Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure, which cannot be had here. It only
 * records what it is given (readable through the getters below); it sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Set by init(). */
    public static boolean isInit;

    private static boolean logEnabled;
    private static boolean preInit;
    private static Boolean policyGrantResult;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        preInit = true;
        appKey = key;
        channel = channelName;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGrantResult = granted;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        isInit = true;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isPreInit() {
        return preInit;
    }

    /** The privacy-policy answer submitted, or null if none was. */
    public static Boolean getPolicyGrantResult() {
        return policyGrantResult;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static String getPushSecret() {
        return pushSecret;
    }
}
