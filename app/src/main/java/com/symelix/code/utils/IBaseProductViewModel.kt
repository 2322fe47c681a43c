package com.symelix.code.utils

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symelix.code.data.OrderParams
import com.symelix.code.data.Product
import payment.PayHelper

/**
 * Purchase flow: product → order → pay → pay-state → server check (vip). The names the dialogs
 * call are thin delegates to the steps a subclass implements.
 */
abstract class IBaseProductViewModel : ViewModel() {

    /**
     * true once the billing helper reports the order paid, false when it reports it unpaid.
     */
    private val payState = MutableLiveData<Boolean>()

    private val payResultListener = object : PayHelper.PayResultListener {
        override fun onPayResult(paid: Boolean) {
            // postValue is used because the billing helper may report off the main thread. Results
            // posted before the main thread runs collapse into the last one.
            payState.postValue(paid)
        }
    }

    abstract fun loadProduct()

    abstract fun placeOrder(skuId: Int, productId: String)

    abstract fun pay(activity: Activity, orderParams: OrderParams, channel: Int)

    abstract fun queryPayResult(orderId: String)

    abstract fun productLiveData(): LiveData<Product?>

    abstract fun orderLiveData(): LiveData<OrderParams?>

    // 服务端确认的支付结果
    abstract fun vipLiveData(): LiveData<Boolean>

    /**
     * Exposed as read-only LiveData; only payResultListener writes payState.
     */
    fun payStateLiveData(): LiveData<Boolean> = payState

    fun refresh() = loadProduct()

    fun fetchProduct() = loadProduct()

    fun createOrder(payType: Int, productId: String) = placeOrder(payType, productId)

    fun submitOrder(activity: Activity, orderParams: OrderParams, payType: Int) {
        // The listener is added before pay starts, so a result reported during pay is not lost.
        PayHelper.addPayResultListener(payResultListener)
        pay(activity, orderParams, payType)
    }

    fun checkOrder(orderId: String) = queryPayResult(orderId)
}
