/*
 * Loads and shows full-screen video ads through a small state machine kept in BaseAd: state 1 is
 * idle, 2 is a preload in flight and 3 is a loaded ad waiting to be shown. preload starts a
 * request only from idle. show records the intent in pendingShow, then either shows the cached ad
 * or starts a preload. The load callback shows the ad at once when that intent is set. After a
 * preloaded ad is shown, the cache and state reset, so each loaded ad is used once.
 */
package app.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import callback.AdEventListener

import u5.UserManager

// 插屏广告
class InterstitialAdHelper(
    val context: Context,
    private val adId: String,
    listener: AdEventListener?,
) : BaseAd(null, listener) {

    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Holds the load type of the latest request; onAdLoaded reads it to choose between showing at
     * once and caching.
     */
    private var loadType = TTAdLoadType.PRELOAD

    // 预加载广告
    fun preload() {
        if (state != 1) return
        loadAd(TTAdLoadType.PRELOAD)
    }

    // 显示广告
    fun show() {
        if (isShowing()) return
        showing = true
        pendingShow = true
        // If a preload is already in flight (state 2), preload returns and the pending flag makes
        // the load callback show the ad when it arrives.
        if (state == 3) showAd(fullScreenAd, TTAdLoadType.PRELOAD) else preload()
    }

    // 加载广告
    private fun loadAd(type: TTAdLoadType) {
        if (UserManager.isAdFree()) return
        loadType = type
        if (type == TTAdLoadType.PRELOAD) {
            state = 2
        }
        val adNative = TTAdSdk.getAdManager().createAdNative(context)
        adNative.loadFullScreenVideoAd(
            buildAdSlot(type),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(errorCode: Int, msg: String?) {
                    Log.e("Ad", "InsertAd errorCode: $errorCode message: $msg")
                    listener?.onAdFailed()
                    // A failure returns to idle and clears showing, so a later show can start a
                    // new request.
                    state = 1
                    showing = false
                }
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    onAdLoaded(ad)
                }
                override fun onFullScreenVideoCached() {}
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
            })
    }

    // 广告加载完成回调
    private fun onAdLoaded(ad: TTFullScreenVideoAd?) {
        // A LOAD ad is reported and shown at once, without being cached and without changing
        // state.
        if (loadType == TTAdLoadType.LOAD) {
            listener?.onAdLoaded()
            showAd(ad, loadType)
        } else {
            if (loadType == TTAdLoadType.PRELOAD) {
                state = 3
            }
            fullScreenAd = ad
            if (pendingShow) {
                showAd(fullScreenAd, loadType)
            }
        }
    }

    // 展示广告
    private fun showAd(ad: TTFullScreenVideoAd?, type: TTAdLoadType) {
        ad?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                listener?.onAdShow()
                showing = true
            }
            override fun onAdVideoBarClick() { listener?.onAdClick() }
            override fun onAdClose() { listener?.onAdClose(); showing = false }
            override fun onVideoComplete() { listener?.onVideoComplete() }
            override fun onSkippedVideo() {}
        })
        // The context is cast to Activity here, so the helper must be built with an Activity
        // context before show is called.
        ad?.showFullScreenVideoAd(context as Activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
        // Resetting right after the show call means the next show or preload requests a fresh ad.
        // showing stays true until onAdClose.
        if (type == TTAdLoadType.PRELOAD) {
            state = 1
            pendingShow = false
            fullScreenAd = null
        }
    }

    // 判断是否正在显示广告
    fun isShowing(): Boolean = showing

    // 释放广告资源
    fun release() {
        handler?.removeCallbacksAndMessages(null)
        state = 1
        fullScreenAd = null
        clear()
    }

    // 构造广告位参数
    private fun buildAdSlot(type: TTAdLoadType): AdSlot {
        return AdSlot.Builder().setCodeId(adId).setAdLoadType(type)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).build())
            .build()
    }
}
