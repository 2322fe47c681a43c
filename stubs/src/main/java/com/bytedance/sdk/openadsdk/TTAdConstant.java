/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTAdConstant; only the
 * RitScenes value the app passes when showing a full-screen ad.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    private TTAdConstant() {
    }

    /** The scene a full-screen or reward ad is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
