/*
 * Answers the mediation layer's personalized-recommendation query by reading the
 * personalized_advertising flag anew on each call, with true as the second argument.
 */
package com.symelix.code;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import u5.FeatureFlags;

/**
 * 建议是否开启个性化推荐。穿山甲广告 初始化使用
 */
public final class ProgrammaticPrivacyConfig extends MediationPrivacyConfig {

    @Override
    public boolean isProgrammaticRecommend() {
        return FeatureFlags.Companion.getBoolean("personalized_advertising",true);
    }
}
