package com.symelix.code.data

import androidx.annotation.Keep

/**
 * Ad code ids from the ad config; an id missing from the payload stays an empty string.
 */
@Keep
class AdIds {
    var splash: String = ""
    var homeAd: String = ""
    /**
     * The code id SmsAdapter uses when it creates the ad row.
     */
    var homeDrawer: String = ""
    var rules: String = ""
    var rulesReward: String = ""
}
