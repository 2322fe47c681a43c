/*
 * Part of the stand-in for the ByteDance / Pangle (CSJ) ad SDK: the TTAdNative that TTAdSdk's ad manager
 * creates. Every load answers on the main looper, like the SDK: an error when the SDK is not ready or the
 * slot has no code id (the ids come from the backend config, so a missing id is a real failure), otherwise
 * a plain placeholder ad (PlaceholderAds) sized from the slot.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class PlaceholderAdNative implements TTAdNative {

    /** The stand-in's own error codes. */
    static final int ERROR_SDK_NOT_READY = 4000;
    static final int ERROR_EMPTY_CODE_ID = 40004;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        main.post(() -> {
            int error = check(adSlot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            // This stub never reports no fill: it always delivers the count asked for, and at
            // least one ad even when that count is 0.
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new PlaceholderAds.FeedAd(context, adSlot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            int error = check(adSlot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            TTFullScreenVideoAd ad = new PlaceholderAds.FullScreenAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            int error = check(adSlot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            TTRewardVideoAd ad = new PlaceholderAds.RewardAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /** The placeholder needs no network, so it always arrives within the timeout. */
    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        main.post(() -> {
            int error = check(adSlot);
            if (error != 0) {
                listener.onSplashLoadFail(new CSJAdError(error, message(error)));
                return;
            }
            CSJSplashAd ad = new PlaceholderAds.SplashAd(context, adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    private static int check(AdSlot adSlot) {
        if (!TTAdSdk.isSdkReady()) {
            return ERROR_SDK_NOT_READY;
        }
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            return ERROR_EMPTY_CODE_ID;
        }
        return 0;
    }

    private static String message(int error) {
        return error == ERROR_SDK_NOT_READY ? "SDK is not ready: TTAdSdk.init and start have not succeeded"
                : "code id is empty";
    }
}
