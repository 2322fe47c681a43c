/*
 * Prefix and suffix strings for label, phone, code and address, plus a message text, all
 * defaulting to empty.
 */
package com.symelix.code.data

class SmsRules {
    var labelPrefix: String = ""
    var labelSuffix: String = ""
    var phonePrefix: String = ""
    var phonesSuffix: String = ""
    var codePrefix: String = ""
    var codeSuffix: String = ""
    var addressPrefix: String = ""
    var addressSuffix: String = ""

    var message: String = ""
}
