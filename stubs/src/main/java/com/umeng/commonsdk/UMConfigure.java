/*
 * Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure, which cannot be had here. It only
 * records whether init() ran (isInit) and the privacy-policy answer (getPolicyGrantResult); it sends nothing
 * anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Set by init(). */
    public static boolean isInit;

    private static Boolean policyGrantResult;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGrantResult = granted;
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        isInit = true;
    }

    /** The privacy-policy answer submitted, or null if none was. */
    public static Boolean getPolicyGrantResult() {
        return policyGrantResult;
    }
}
