/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's
 * com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig, the default IMediationPrivacyConfig an app
 * extends. Default as in the SDK: programmatic recommendation on.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig implements IMediationPrivacyConfig {

    @Override
    public boolean isProgrammaticRecommend() {
        return true;
    }
}
