package app.ad

import android.widget.FrameLayout

import callback.AdEventListener

// 广告基类
abstract class BaseAd(
    var container: FrameLayout?, // 广告容器
    var listener: AdEventListener?, // 事件监听
) {
    /**
     * Moves 1→2 on preload, 2→3 when loaded, and back to 1 after showing.
     */
    var state = 1 // 广告状态 1-空闲 2-正在拉取广告 3-预加载完成
    var pendingShow = false // 是否等待显示
    var showing = false // 是否正在显示

    // 清除资源引用
    fun clear() {
        container = null
        listener = null
    }
}
