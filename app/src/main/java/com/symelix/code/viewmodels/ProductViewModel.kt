/*
 * Holds the product screen's state, loading a product, creating an order, starting payment and
 * checking whether payment succeeded. Each call writes its outcome into one of the LiveData fields
 * that the UI observes. The usual order is loadProduct, then placeOrder, then pay, then
 * queryPayResult.
 */
package com.symelix.code.viewmodels

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.OrderParams
import com.symelix.code.data.Product
import com.symelix.code.utils.IBaseProductViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import s5.ApiServiceProvider
import payment.PayHelper
import u5.CoroutineLauncher

class ProductViewModel : IBaseProductViewModel() {

    val productLiveData = MutableLiveData<Product?>()
    val orderLiveData = MutableLiveData<OrderParams?>()
    val loadingLiveData = MutableLiveData<Boolean>()

    val payResultLiveData = MutableLiveData<Boolean>()

    override fun productLiveData(): LiveData<Product?> = productLiveData
    override fun orderLiveData(): LiveData<OrderParams?> = orderLiveData
    /**
     * The VIP state that callers see is the payment-check result under another name.
     */
    override fun vipLiveData(): LiveData<Boolean> = payResultLiveData


    private val payHelper = PayHelper()

    override fun loadProduct() {
        CoroutineLauncher.launch(
            viewModelScope,
            {

                val startTime = System.currentTimeMillis()
                // The request itself runs on the Main dispatcher, after a pause of up to 300 ms.
                withContext(Dispatchers.Main) {

                    val elapsed = System.currentTimeMillis() - startTime

                    // Wait until at least 300 ms have passed since the request started
                    if (elapsed < 300) {
                        delay(300 - elapsed)
                    }

                    val apiService = ApiServiceProvider.provide()

                    val result = apiService.getProduct()
                    productLiveData.value = result.data
                }
            },
            onError = {
                productLiveData.value = null
            })
    }

    /**
     * productId must be numeric text, because it is converted with toInt() before the request.
     */
    override fun placeOrder(skuId: Int, productId: String) {
        CoroutineLauncher.launch(viewModelScope, {
            val apiService = ApiServiceProvider.provide()
            val result = apiService.createOrder(skuId,productId.toInt())
            val newOrder = result.data
            withContext(Dispatchers.Main) {
                orderLiveData.value = newOrder
            }
        }, { orderLiveData.value = null })
    }

    override fun pay(activity: Activity, orderParams: OrderParams, channel: Int) {
        // The loading state from PayHelper reaches loadingLiveData only through this listener.
        PayHelper.addLoadingListener(loadingListener)
        payHelper.startPay(activity, orderParams, channel)
    }


    override fun queryPayResult(orderId: String) {
        CoroutineLauncher.launch(viewModelScope,
            {
                val apiService = ApiServiceProvider.provide()
                val result = apiService.queryPayResult(orderId)
                withContext(Dispatchers.Main) {
                    // A missing result and a failed request both post false, so observers cannot
                    // tell an error from an unpaid order.
                    payResultLiveData.value = result.data ?: false
                }
            },
            { payResultLiveData.value = false })

    }

    /**
     * This listener is initialised at construction, so it already exists by the time pay can run.
     */
    private val loadingListener = object : PayHelper.LoadingListener {
        override fun onLoadingChanged(isLoading: Boolean) {
            loadingLiveData.value = isLoading
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the payment helper once the ViewModel is no longer used.
        payHelper.release()
    }
}
