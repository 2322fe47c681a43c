package com.symelix.code.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.ProtocolInfo
import network.getApiService
import utils.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashViewModel : ViewModel() {

    fun fetchProtocol() {
        // The result is ignored when data is null, so protocol keeps its previous value.
        viewModelScope.launch({
            val result = getApiService().getAppProtocol()
            result.data?.let {
                withContext(Dispatchers.Main) {
                    // Posted on the main thread because the LiveData value setter is main-thread
                    // only.
                    protocol.value = it
                }
            }
        })
    }

    val protocol = MutableLiveData<ProtocolInfo>()
}
