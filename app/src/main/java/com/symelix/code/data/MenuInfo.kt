package com.symelix.code.data

import androidx.annotation.DrawableRes

/**
 * One row of the Mine menu; type selects the action.
 */
data class MenuInfo(
    var text: String,
    @DrawableRes val drawableId: Int,
    val type: Int
)
