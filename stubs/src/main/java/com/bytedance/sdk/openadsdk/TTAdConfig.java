/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig and its Builder:
 * the settings given to TTAdSdk.init. It keeps what the stand-in or a reader of TTAdSdk.getConfig() uses (the
 * data string with personal_ads_type, the privacy controller); the app id and name, the mediation config and
 * the display and download options have no effect on placeholder ads and are not kept.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public final class TTAdConfig {

    private final TTCustomController customController;
    private volatile String data;

    private TTAdConfig(Builder builder) {
        customController = builder.customController;
        data = builder.data;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    /** The data string, e.g. [{"name":"personal_ads_type","value":"1"}]. */
    public String getData() {
        return data;
    }

    void setData(String data) {
        this.data = data;
    }

    public static final class Builder {
        private TTCustomController customController;
        private String data;

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder setMediationConfig(MediationConfig mediationConfig) {
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            this.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
