/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's
 * com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener: render and show events of an
 * express feed ad.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
