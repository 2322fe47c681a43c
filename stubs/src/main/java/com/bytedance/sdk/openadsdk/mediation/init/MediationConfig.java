/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
 * and its Builder; only the custom local config (JSON) the app passes, which has no effect on placeholder ads
 * and is not kept.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public final class MediationConfig {

    private MediationConfig() {
    }

    public static final class Builder {
        public Builder setCustomLocalConfig(JSONObject customLocalConfig) {
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
