/*
 * Starts third-party SDKs in two stages, using the application context from
 * PickUpApplication.contextProvider. preInitAnalytics pre-initializes analytics and, when
 * splash_private_protocol reads false, calls initSdks at once; otherwise initSdks is left to a
 * later caller. initSdks records the privacy agreement, then starts the ad SDK, crash reporting
 * and full analytics, in that order. The ad config combines the remote site_config JSON, the
 * personalized_advertising flag and PrivacyController.
 */
package com.symelix.code;

import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import n6.PrivacyAgreement;

import org.json.JSONArray;
import org.json.JSONObject;

import u5.AppInfo;
import u5.FeatureFlags;
import u5.RemoteConfigStore;

public final class SdkInitializer {

    /**
     * The same key goes to both UMConfigure.preInit and UMConfigure.init, so the two stages always
     * agree on it.
     */
    public final String getAppId() {
        return "YOUR_UMENG_APP_KEY";
    }

    public final void initCrashReport() {
        CrashReport.initCrashReport(PickUpApplication.contextProvider.getContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setAppChannel(PickUpApplication.contextProvider.getContext(), AppInfo.Companion.getChannel());
        // The device model is reported as brand and model joined by one space, so brand "B" with
        // model "M1" gives "B M1".
        CrashReport.setDeviceModel(PickUpApplication.contextProvider.getContext(), Build.BRAND + " " + Build.MODEL);
    }

    /**
     * Wraps value in a one-element JSON array, so "1" yields
     * [{"name":"personal_ads_type","value":"1"}]; on any exception it prints the trace and returns
     * null.
     */
    public final String buildPersonalAdsData(String value) {
        try {
            JSONArray personalAdsData = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", "personal_ads_type");
            obj.put("value", value);
            personalAdsData.put(obj);
            return personalAdsData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void initTTAdSdk() {
        JSONObject config;
        try {
            // A missing or unparsable site_config falls back to an empty JSONObject, so the
            // mediation config gets a non-null local config in both branches.
            String value = RemoteConfigStore.Companion.getString("site_config");
            config = new JSONObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            config = new JSONObject();
        }

        // This flag becomes personal_ads_type "1" when true and "0" when false in the data field
        // below.
        boolean isAdnPersonalAds = FeatureFlags.Companion.getBoolean("personalized_advertising",true);

        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName("取件码助手")
                .useMediation(true)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .setMediationConfig(
                        new MediationConfig.Builder()
                                .setCustomLocalConfig(config)
                                .build()
                )
                .data(buildPersonalAdsData(isAdnPersonalAds ? "1":"0"))
                .customController(new PrivacyController())
                .build();

        // init receives the full config before start is called, and start reports to InitCallback,
        // which ignores the result.
        TTAdSdk.init(PickUpApplication.contextProvider.getContext(), ttAdConfig);
        TTAdSdk.start(new InitCallback());
    }

    // 预初始化友盟业务组件
    public void preInitAnalytics() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(PickUpApplication.contextProvider.getContext(), getAppId(), AppInfo.Companion.getChannel());

        if (!FeatureFlags.Companion.getBoolean("splash_private_protocol",true)) {
            // 不显示隐私协议的情况下进行初始化
            initSdks();
        }
    }

    // 正式初始化友盟组件
    public void initSdks() {
        // The body runs only while UMConfigure.isInit is false.
        if (!UMConfigure.isInit) {
            // 用户同意隐私协议
            PrivacyAgreement.setAgreed(true);
            // 初始化穿山甲广告
            initTTAdSdk();

            initCrashReport();
            // The policy grant is submitted as true before UMConfigure.init is called.
            UMConfigure.submitPolicyGrantResult(PickUpApplication.contextProvider.getContext(), true);
            UMConfigure.init(PickUpApplication.contextProvider.getContext(), getAppId(), AppInfo.Companion.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }
}
