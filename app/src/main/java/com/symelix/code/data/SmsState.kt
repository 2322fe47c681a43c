/*
 * Room row tracking whether the SMS with smsId is still pending pickup or picked up.
 */
package com.symelix.code.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "sms_state")
class SmsState {
    companion object {
        const val SMS_STATE_PENDING_PICKUP = 1 //待取
        const val SMS_STATE_PICKUP = 2//已取
    }

    /**
     * Left at 0, Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0

    @JvmField
    var timeStamp = 0L

    @JvmField
    var smsId: String = ""
    @JvmField
    var state: Int = SMS_STATE_PENDING_PICKUP

}
