/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's
 * com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig; only the programmatic-recommendation
 * (personalised ads) switch the app sets.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {

    boolean isProgrammaticRecommend();
}
