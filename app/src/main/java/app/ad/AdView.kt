/*
 * Loads a single feed ad into a FrameLayout and keeps it there until release. loadAd waits for the
 * SDK and builds the slot from the screen width. On load it keeps the first ad, binds the dislike
 * and render callbacks, then calls render(). A successful render replaces the container's children
 * with the ad's view. Events go to the AdEventListener inherited from BaseAd. release detaches the
 * callbacks, destroys the ad and drops the container and listener references, after which any
 * callback that reads those fields does nothing.
 */
package app.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

import callback.AdEventListener

import u5.DensityUtil
import u5.UserManager

// 信息流广告
class AdView(
    container: FrameLayout,
    private val adId: String,
    listener: AdEventListener?,
) : BaseAd(container, listener) {
    /**
     * Main-looper handler used only for the delayed SDK readiness check; release cancels anything
     * still queued on it.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    var feedAd: TTFeedAd? = null

    // 加载广告（SDK未初始化时延迟后重试一次）
    fun loadAd() {
        if (!TTAdSdk.isSdkReady()) {
            // If the SDK is still not ready after 500 ms, the posted block does nothing, so no
            // further attempt is scheduled.
            handler?.postDelayed({ if (TTAdSdk.isSdkReady()) loadAd() }, 500L)
            return
        }
        if (UserManager.isAdFree()) return
        val container = container ?: return
        // Clears any earlier ad view before the request, so the container stays empty while the
        // new ad loads.
        container.removeAllViews()
        val adNative = TTAdSdk.getAdManager().createAdNative(container.context) ?: return
        adNative.loadFeedAd(buildAdSlot(), object : TTAdNative.FeedAdListener {
            override fun onError(errorCode: Int, message: String?) {
                Log.e("Ad", "BannerAd errorCode: $errorCode message: $message")
                listener?.onAdFailed()
            }

            override fun onFeedAdLoad(list: List<TTFeedAd?>?) {
                // A null or empty list returns without calling either onAdLoaded or onAdFailed.
                if (list.isNullOrEmpty()) return
                listener?.onAdLoaded()
                feedAd = list[0]
                val ad = feedAd ?: return
                // Binding needs an Activity for the dislike callback, so a non-Activity context
                // stops here after onAdLoaded has already been reported.
                val activity = this@AdView.container?.context as? Activity ?: return
                bindFeedAd(activity, ad)
                // render() drives the express render listener set in bindFeedAd, and that listener
                // is what places the view into the container.
                ad.render()
            }
        })
    }

    // 构造广告位参数
    private fun buildAdSlot(): AdSlot {
        // For example, if screenWidth() returns 1080 and dp2px(32) returns 96, the slot width is
        // 984 px.
        val slotWidth = DensityUtil.screenWidth() - DensityUtil.dp2px(32)
        return AdSlot.Builder().setCodeId(adId).setAdCount(1).setImageAcceptedSize(slotWidth, 0)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).build())
            .build()
    }

    // 绑定信息流广告
    private fun bindFeedAd(activity: Activity, ad: TTFeedAd) {
        // The callbacks capture this local copy, so they keep reporting to the listener that was
        // set at bind time even if the field changes later.
        val listener = listener
        ad.setDislikeCallback(activity, DislikeListener(listener))
        ad.setExpressRenderListener(object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?, w: Float, h: Float, s: Boolean) {
                // This reads the field, so a render success that arrives after release has cleared
                // the container adds nothing.
                container?.let {
                    val adView = ad.getAdView() ?: return
                    it.removeAllViews()
                    it.addView(adView)
                }
            }
            override fun onAdClick() { listener?.onAdClick() }
            override fun onAdShow() { listener?.onAdShow() }
            override fun onRenderFail(view: View?, msg: String, code: Int) { listener?.onAdFailed() }
        })
    }

    // 广告关闭回调
    private class DislikeListener(
        private val listener: AdEventListener?,
    ) : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {}
        /**
         * Any chosen dislike option is reported as onAdClose; the ad view itself is left in the
         * container.
         */
        override fun onSelected(position: Int, value: String?, b: Boolean) { listener?.onAdClose() }
        override fun onShow() {}
    }

    fun getAdView(): View? = feedAd?.getAdView()

    // 释放广告资源
    fun release() {
        val activity = container?.context as? Activity
        if (activity != null) feedAd?.setDislikeCallback(activity, null)
        feedAd?.setExpressRenderListener(null)
        // Empties the ad view's parent before the ad is destroyed, so no destroyed view stays
        // attached to the layout.
        feedAd?.getAdView()?.parent?.let { (it as ViewGroup).removeAllViews() }
        feedAd?.destroy()
        feedAd = null
        handler?.removeCallbacksAndMessages(null)
        clear()
    }
}
