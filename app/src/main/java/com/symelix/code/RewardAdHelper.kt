/*
 * Loads one reward video for the given code id and shows it on the activity as soon as it loads.
 * show() sets showing, which blocks a second load until the load fails or the ad closes.
 * rewardVerified starts false on each show and takes whatever onRewardVerify last reported. On
 * close the listener gets onRewardResult with its negation, then onAdClose.
 */
package com.symelix.code

import android.app.Activity
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import callback.AdEventListener

import u5.UserManager

// 激励视频广告
class RewardAdHelper(
    private val activity: Activity,
    private val adId: String,
    private val listener: AdEventListener?,
) {
    /**
     * True from the start of a load until onError or onAdClose; while it is true, show() returns
     * at once.
     */
    private var showing = false
    private var rewardVerified = false

    // 加载并展示激励视频
    fun show() {
        if (showing) return
        // Ad-free users get no callback at all, not even onAdError.
        if (UserManager.isAdFree()) return
        if (!TTAdSdk.isSdkReady()) {
            listener?.onAdError()
            return
        }
        showing = true
        // Reset so that a reward verified in an earlier show cannot carry over into this one.
        rewardVerified = false
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadRewardVideoAd(buildAdSlot(), object : TTAdNative.RewardVideoAdListener {
            override fun onError(errorCode: Int, msg: String?) {
                Log.e("Ad", "RewardAd errorCode: $errorCode message: $msg")
                showing = false
                listener?.onAdError()
            }
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                listener?.onAdLoaded()
                showAd(ad)
            }
            override fun onRewardVideoCached() {}
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {}
        })
    }

    // 展示广告，关闭时回调奖励结果
    private fun showAd(ad: TTRewardVideoAd) {
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() { listener?.onAdShow() }
            override fun onAdVideoBarClick() { listener?.onAdClick() }
            override fun onAdClose() {
                showing = false
                // The reward result comes before onAdClose. failed is true unless onRewardVerify
                // last reported true; a video error after verification clears it back to false.
                listener?.onRewardResult(!rewardVerified)
                listener?.onAdClose()
            }
            override fun onVideoComplete() { listener?.onVideoComplete() }
            override fun onVideoError() { rewardVerified = false }
            override fun onRewardVerify(
                rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?
            ) {
                rewardVerified = rewardVerify
            }
            override fun onSkippedVideo() {}
        })
        ad.showRewardVideoAd(activity)
    }

    // 构造广告位参数
    private fun buildAdSlot(): AdSlot {
        return AdSlot.Builder().setCodeId(adId).setAdLoadType(TTAdLoadType.LOAD).build()
    }
}
