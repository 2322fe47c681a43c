/*
 * Fetches the ad configuration from the API service, saves it as JSON under the "ad_config"
 * feature flag, publishes it through adConfigLiveData and refreshes AdConfigCache before reporting
 * true to a caller. loadAdConfig answers the callback it is handed directly, while requestAdConfig
 * parks its callback in the shared pendingCallback so that either the network result or a
 * main-looper timeout answers it, whichever arrives first.
 */
package com.symelix.code.viewmodels

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import s5.ApiServiceProvider
import u5.AdConfigCache
import u5.CoroutineLauncher
import u5.FeatureFlags
import u5.JsonUtils

class AdConfigViewModel : ViewModel() {

    /**
     * Shared by requestAdConfig, the timeout handler and onCleared; each path invokes it and then
     * sets it to null, so whichever path comes later finds null and stays silent.
     */
    private var pendingCallback: ((Boolean) -> Unit)? = null
    /**
     * Runs on the main looper, and any message it receives is treated as a timeout that fails the
     * pending callback.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            pendingCallback?.invoke(false)
            pendingCallback = null
        }
    }

    val adConfigLiveData = MutableLiveData<Any?>()

    fun loadAdConfig(callback: ((Boolean) -> Unit)?) {
        CoroutineLauncher.launch(
            viewModelScope,
            block = {
                val data = ApiServiceProvider.provide().getAdConfig().data
                if (data != null) {
                    // Stored before the switch to the main dispatcher, so the flag already holds
                    // the new JSON when observers and the callback are notified.
                    FeatureFlags.put("ad_config", JsonUtils.toJson(data))
                    withContext(Dispatchers.Main) {
                        adConfigLiveData.value = data
                        AdConfigCache.refresh()
                        callback?.invoke(true)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback?.invoke(false)
                    }
                }
            },
            onError = { notifyFailure(callback) }
        )
    }

    fun requestAdConfig(callback: ((Boolean) -> Unit)?) {
        // A second call before the first one finishes overwrites this field, so the earlier caller
        // is never answered.
        pendingCallback = callback
        // Report failure if no answer arrives within two seconds
        timeoutHandler.removeCallbacksAndMessages(null)
        // Clearing first keeps only one timeout armed; after a success the message is left queued,
        // but pendingCallback is already null, so it does nothing.
        timeoutHandler.sendEmptyMessageDelayed(0, 2000L)
        CoroutineLauncher.launch(
            viewModelScope,
            block = {
                val data = ApiServiceProvider.provide().getAdConfig().data
                if (data == null) {
                    pendingCallback?.invoke(false)
                    pendingCallback = null
                } else {
                    FeatureFlags.put("ad_config", JsonUtils.toJson(data))
                    withContext(Dispatchers.Main) {
                        adConfigLiveData.value = data
                        AdConfigCache.refresh()
                        pendingCallback?.invoke(true)
                        pendingCallback = null
                    }
                }
            },
            onError = { clearPendingCallback() }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the callback and any armed timeout keeps anything from firing after the
        // ViewModel is gone.
        pendingCallback = null
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    private fun notifyFailure(callback: ((Boolean) -> Unit)?) {
        callback?.invoke(false)
    }

    private fun clearPendingCallback() {
        pendingCallback?.invoke(false)
        pendingCallback = null
    }
}
