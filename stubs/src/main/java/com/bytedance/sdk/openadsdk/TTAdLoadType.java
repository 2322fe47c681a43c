/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's enum com.bytedance.sdk.openadsdk.TTAdLoadType: whether an
 * ad is loaded to show at once (LOAD) or cached for later (PRELOAD).
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
