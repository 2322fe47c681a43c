/*
 * Stand-in for the ByteDance / Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd (an express feed
 * ad). The implementation is PlaceholderAds.FeedAd.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public interface TTFeedAd {

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    View getAdView();

    void render();

    void destroy();
}
