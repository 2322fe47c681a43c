/*
 * User profile where only userType must be given; other fields default to empty.
 */
package com.symelix.code.data

import androidx.annotation.Keep

@Keep
data class User(
    val userId: String = "",
    val userName: String = "",
    val avatarUrl: String = "",
    val userType: Int,
    val accessToken: String = ""
)
