package com.symelix.code.data

import androidx.annotation.Keep

/**
 * Order created by the backend and handed to the payment helper.
 */
@Keep
class OrderParams {
    /**
     * Every field stays empty or 0 until it is set.
     */
    var orderId: String = ""
    var productId: String = ""
    var payType: Int = 0
    var amount: String = ""
}
