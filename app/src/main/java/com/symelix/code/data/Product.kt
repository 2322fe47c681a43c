/*
 * A product's name, price string and id, plus optional selection flag and detail.
 */
package com.symelix.code.data

import androidx.annotation.Keep

@Keep
data class Product(
    val productName: String,
    val originalPrice: String,

    val productId: String,
    //以下是非必须字段
    var isSelected: Boolean = false,
    var productDetail: Any = ""
)
