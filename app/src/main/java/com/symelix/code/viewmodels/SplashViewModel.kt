/*
 * Requests the app protocol through ApiServiceProvider inside the u5 launch helper and posts the
 * returned data to protocol on the main thread; a response with null data leaves protocol
 * unchanged.
 */
package com.symelix.code.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.ProtocolInfo
import s5.ApiServiceProvider
import u5.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel : ViewModel() {

    fun fetchProtocol() {
        viewModelScope.launch({
            val result = ApiServiceProvider.provide().getAppProtocol()
            result.data?.let {
                withContext(Dispatchers.Main) {
                    protocol.value = it
                }
            }
        })
    }

    val protocol = MutableLiveData<ProtocolInfo>()
}
