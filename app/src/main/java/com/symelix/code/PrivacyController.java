/*
 * Answers the ad SDK's privacy queries: the location and Android ID permissions come from the
 * cached ad config on each call, and each request for the mediation privacy config gets a new
 * ProgrammaticPrivacyConfig.
 */
package com.symelix.code;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import u5.AdConfigCache;

/**
 * 开发者可直接控制穿山甲广告 isCanUseAndroidId 和 isCanUseLocation 两个隐私保护权限的返回值。
 */
public final class PrivacyController extends TTCustomController {

    @Override
    public boolean isCanUseLocation() {
        return AdConfigCache.Companion.getConfig().getAllowLocation();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return AdConfigCache.Companion.getConfig().getAllowAndroidId();
    }

    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        return new ProgrammaticPrivacyConfig();
    }
}
