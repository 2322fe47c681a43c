/*
 * Part of the stand-in for the ByteDance / Pangle (CSJ) ad SDK: the ads its loads deliver. Each shows a plain
 * placeholder (a solid coloured block with the word 广告) instead of a creative:
 * - FeedAd: render() reports onRenderSuccess with its view; onAdShow when the view is first attached to a
 *   window; a tap reports onAdClick; its small "关闭" label is the dislike button and reports
 *   onShow, then onSelected(0, "不感兴趣", false).
 * - FullScreenAd / RewardAd: show covers the activity's content with the placeholder, reports onAdShow, and
 *   after PLAY_MS of "video" reports onVideoComplete (reward ads then onRewardVerify(true, ...)), removes the
 *   placeholder and reports onAdClose. A tap reports onAdVideoBarClick. An ad shows once.
 * - SplashAd: showSplashView adds the placeholder to the container and reports onSplashAdShow; it closes
 *   after SPLASH_COUNTDOWN_MS, or on a tap (onSplashAdClick, then close).
 * Every event runs on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

final class PlaceholderAds {

    static final long PLAY_MS = 3000L;
    static final long SPLASH_COUNTDOWN_MS = 3000L;

    /** Splash close types, as the SDK's CSJSplashCloseType numbers them. */
    static final int CLOSE_COUNT_DOWN_OVER = 2;
    static final int CLOSE_CLICK_JUMP = 3;

    private static final int BACKGROUND = Color.rgb(0xFF, 0xE0, 0xB2);
    private static final int TEXT = Color.rgb(0x5D, 0x40, 0x37);

    private PlaceholderAds() {
    }

    /** A solid block with a centred 广告. */
    static FrameLayout placeholder(Context context, int width, int height) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(BACKGROUND);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(TEXT);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = dp(context, 24);
        label.setPadding(padding, padding, padding, padding);
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Image size in px if given, else express size in dp, else fill the parent. */
    private static int size(Context context, int px, float dp) {
        if (px > 0) {
            return px;
        }
        if (dp > 0) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static final class FeedAd implements TTFeedAd {
        private final FrameLayout view;
        private final Handler main = new Handler(Looper.getMainLooper());
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private MediationExpressRenderListener renderListener;
        private boolean shown;

        FeedAd(Context context, AdSlot adSlot) {
            int width = size(context, adSlot.getImgAcceptedWidth(), adSlot.getExpressViewAcceptedWidth());
            int height = size(context, adSlot.getImgAcceptedHeight(), adSlot.getExpressViewAcceptedHeight());
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                // No height asked for: a 16:9 block, or just the label when the width is open too.
                height = width > 0 ? width * 9 / 16 : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            view = placeholder(context, width, height);
            TextView close = new TextView(context);
            close.setText("关闭");
            close.setTextColor(TEXT);
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = dp(context, 6);
            close.setPadding(padding, padding, padding, padding);
            close.setOnClickListener(v -> {
                TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
                if (callback != null) {
                    callback.onShow();
                    callback.onSelected(0, "不感兴趣", false);
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.setOnClickListener(v -> {
                if (renderListener != null) {
                    renderListener.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && renderListener != null) {
                        shown = true;
                        renderListener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislikeCallback = callback;
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            renderListener = listener;
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            main.post(() -> {
                if (renderListener != null) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    renderListener.onRenderSuccess(view, params.width, params.height, true);
                }
            });
        }

        @Override
        public void destroy() {
            main.removeCallbacksAndMessages(null);
            dislikeCallback = null;
            renderListener = null;
        }
    }

    /** A full-screen placeholder that "plays" for PLAY_MS, then closes. */
    abstract static class VideoAd {
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean shown;

        final void play(Activity activity) {
            if (shown) {
                return;
            }
            shown = true;
            // No skip button is added, so onSkippedVideo and onVideoError are never called.
            // onComplete and onClose fire after PLAY_MS even if the activity has finished by then.
            ViewGroup content = activity.findViewById(android.R.id.content);
            View view = placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setOnClickListener(v -> onBarClick());
            content.addView(view);
            main.post(this::onShow);
            main.postDelayed(() -> {
                onComplete();
                content.removeView(view);
                onClose();
            }, PLAY_MS);
        }

        abstract void onShow();

        abstract void onBarClick();

        abstract void onComplete();

        abstract void onClose();
    }

    static final class FullScreenAd extends VideoAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String customScene) {
            play(activity);
        }

        @Override
        void onShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        void onBarClick() {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }

        @Override
        void onComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        void onClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }

    static final class RewardAd extends VideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            play(activity);
        }

        @Override
        void onShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        void onBarClick() {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }

        /** Watched to the end: the reward is verified. The slot names no reward, so amount 0 and name "". */
        @Override
        void onComplete() {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 0, "", 0, "");
            }
        }

        @Override
        void onClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }

    static final class SplashAd implements CSJSplashAd {
        private final FrameLayout view;
        private final Handler main = new Handler(Looper.getMainLooper());
        private SplashAdListener listener;
        private boolean closed;

        SplashAd(Context context, AdSlot adSlot) {
            view = placeholder(context,
                    size(context, adSlot.getImgAcceptedWidth(), adSlot.getExpressViewAcceptedWidth()),
                    size(context, adSlot.getImgAcceptedHeight(), adSlot.getExpressViewAcceptedHeight()));
            // There is no skip button, so a splash closes only by countdown or by this tap.
            view.setOnClickListener(v -> {
                if (closed) {
                    return;
                }
                if (listener != null) {
                    listener.onSplashAdClick(this);
                }
                close(CLOSE_CLICK_JUMP);
            });
        }

        /** The listener is usually set right after this call, so the events are posted. */
        @Override
        public void showSplashView(ViewGroup container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            main.post(() -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
            });
            main.postDelayed(() -> close(CLOSE_COUNT_DOWN_OVER), SPLASH_COUNTDOWN_MS);
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        private void close(int closeType) {
            if (closed) {
                return;
            }
            closed = true;
            main.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onSplashAdClose(this, closeType);
            }
        }
    }
}
