package callback

/**
 * Ad events reported by the app.ad helpers and the reward helper. Every method has an empty
 * default, so a listener overrides only the events it needs.
 */
interface AdEventListener {
    fun onAdLoaded() {}

    fun onAdClick() {}

    fun onAdShow() {}

    fun onAdFailed() {}

    /**
     * RewardAdHelper calls onRewardResult just before this.
     */
    fun onAdClose() {}

    fun onVideoComplete() {}

    // 激励视频加载失败
    fun onAdError() {}

    // failed 为 true 表示未获得奖励
    fun onRewardResult(failed: Boolean) {}
}
