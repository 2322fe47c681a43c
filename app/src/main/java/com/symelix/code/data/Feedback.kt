package com.symelix.code.data

import androidx.annotation.Keep

/**
 * One feedback chat message; type 2 is a message sent by this user, anything else a reply.
 */
@Keep
class Feedback {
    var content: String = ""
    var timeStamp: Long = 0L
    var type: Int = 0

    /**
     * True for every type except 2, including the default 0.
     */
    val isReceive: Boolean
        get() = type != 2
}
