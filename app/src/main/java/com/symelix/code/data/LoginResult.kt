package com.symelix.code.data

/**
 * state: 1 started, 2 succeeded (with user), 3 failed (with msg), 4 cancelled.
 */
data class LoginResult(
    val state: Int,
    val user: User?,
    val msg: String
)
