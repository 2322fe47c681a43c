/*
 * Requests a splash ad sized to its container and shows it there, reporting events to the
 * AdEventListener from BaseAd. loadWhenSdkReady polls until the SDK is ready. loadSplash then
 * posts the request to the container's queue, so the container has been laid out before its width
 * and height are read. SplashLoadListener receives the load and render results: a LOAD request is
 * shown as soon as it renders, while a PRELOAD request is stored with state 3 and shown only if
 * pendingShow is set. release cancels the posted request and any polling and drops the container
 * and listener references.
 */
package app.ad

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import callback.AdEventListener

import u5.AdConfigCache
import u5.DensityUtil
import u5.UserManager

// 开屏广告
class SplashAd(
    container: FrameLayout, // 广告容器
    listener: AdEventListener?, // 事件监听
) : BaseAd(container, listener) {

    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var pendingTask: Runnable? = null
    private var splashAd: CSJSplashAd? = null

    fun loadWhenSdkReady() {
        if (!TTAdSdk.isSdkReady()) {
            // Polls every 100 ms with no limit until the SDK is ready. release cancels the queued
            // poll and nulls the handler, so no new poll is posted after that.
            handler?.postDelayed({ loadWhenSdkReady() }, 100L)
            return
        }
        loadSplash(TTAdLoadType.LOAD)
    }

    // 加载开屏广告（在容器布局完成后）
    fun loadSplash(loadType: TTAdLoadType) {
        if (UserManager.isAdFree()) return
        val container = container
        val listener = listener
        if (container == null) return
        // Kept in a field so that release can remove it from the container's queue if it has not
        // run yet. The container and listener captured here are used even if the fields are
        // cleared later.
        pendingTask = Runnable {
            if (loadType == TTAdLoadType.PRELOAD) state = 2
            requestSplash(loadType, container, listener)
        }
        container.post(pendingTask)
    }

    private fun requestSplash(
        loadType: TTAdLoadType,
        container: FrameLayout,
        listener: AdEventListener?,
    ) {
        val adNative = TTAdSdk.getAdManager().createAdNative(container.context)
        // The third argument, 3000, is passed to the SDK as the load timeout.
        adNative.loadSplashAd(
            buildSplashSlot(loadType, container),
            SplashLoadListener(loadType, listener),
            3000,
        )
    }

    // 展示开屏广告
    private fun showSplash(ad: CSJSplashAd?, loadType: TTAdLoadType) {
        val container = container ?: return
        ad?.showSplashView(container)
        ad?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdClick(ad: CSJSplashAd?) {
                listener?.onAdClick()
            }
            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                listener?.onAdClose()
            }
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                listener?.onAdShow()
            }
        })
        // After a stored preload is shown, the state, the pending flag and the cached ad reset, so
        // the next PRELOAD starts a new request.
        if (loadType == TTAdLoadType.PRELOAD) {
            state = 1
            pendingShow = false
            splashAd = null
        }
    }

    // 释放广告资源
    fun release() {
        container?.removeCallbacks(pendingTask)
        handler?.removeCallbacksAndMessages(null)
        handler = null
        state = 1
        splashAd = null
        clear()
    }

    // 构造开屏广告位参数
    private fun buildSplashSlot(loadType: TTAdLoadType, container: FrameLayout): AdSlot {
        // The slot id comes from AdConfigCache, not from a constructor argument. The express size
        // is given in dp and the image size in px, both from the same container. For example, a
        // 1080x2160 px container gives an image size of 1080x2160 and an express size of whatever
        // px2dp returns for each side, such as 360x720 if it divides by 3.
        return AdSlot.Builder().setCodeId(AdConfigCache.getAdIds().splash)
            .setExpressViewAcceptedSize(
                DensityUtil.px2dp(container.width).toFloat(),
                DensityUtil.px2dp(container.height).toFloat()
            )
            .setImageAcceptedSize(container.width, container.height)
            .setAdLoadType(loadType)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).build())
            .build()
    }

    // 开屏广告加载回调
    private inner class SplashLoadListener(
        private val loadType: TTAdLoadType,
        private val listener: AdEventListener?,
    ) : TTAdNative.CSJSplashAdListener {
        /**
         * For LOAD, onAdLoaded is reported from onSplashLoadSuccess, and the ad is shown here once
         * rendering succeeds.
         */
        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            if (loadType == TTAdLoadType.LOAD) {
                showSplash(ad, loadType)
            } else {
                if (loadType == TTAdLoadType.PRELOAD) {
                    state = 3
                }
                splashAd = ad
                if (pendingShow) {
                    showSplash(splashAd, loadType)
                }
            }
        }
        /**
         * A render failure is reported like a load failure.
         */
        override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) { listener?.onAdFailed() }
        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            if (loadType == TTAdLoadType.LOAD) {
                listener?.onAdLoaded()
            }
        }
        /**
         * Reports failure for both load types. Unlike a render success, this touches no state and
         * no cached ad.
         */
        override fun onSplashLoadFail(error: CSJAdError?) {
            listener?.onAdFailed()
            Log.e("Ad", "SplashAd errorCode: ${error?.code} message: ${error?.msg}")
        }
    }
}
