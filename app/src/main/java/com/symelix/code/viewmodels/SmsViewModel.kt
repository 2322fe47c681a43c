/*
 * Reads the device SMS inbox on the IO dispatcher and turns messages that contain a configured
 * keyword into PickUpMessage entries, one per extracted code. Fields are pulled either by the
 * built-in system rules or by the prefix and suffix pairs parsed from the remote "sms_rules" JSON,
 * depending on "sms_rules_type". Each entry is joined with its stored state from PickUpDatabase.
 * The finished list is posted to messages on the main thread, where smsEnabled is read to decide
 * on the ad placeholder.
 */
package com.symelix.code.viewmodels

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.PickUpMessage
import com.symelix.code.data.SmsRules
import com.symelix.code.data.SmsState
import com.symelix.code.database.PickUpDatabase
import u5.AdConfigCache
import u5.FeatureFlags
import u5.JsonUtils
import u5.RulesTextFormatter
import u5.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
class SmsViewModel : ViewModel() {

    fun loadSms(context: Context) {
        // Read on the calling thread before launching; the default 4 falls into the else branch,
        // so the whole inbox is read.
        val smsDateType = FeatureFlags.getInt("sms_date_type", 4)
        viewModelScope.launch(Dispatchers.IO) {
            // Oldest message date to read; 0 reads the whole inbox
            val limitDate = when (smsDateType) {
                0 -> TimeUtils.daysAgo(1)
                1 -> TimeUtils.daysAgo(3)
                2 -> TimeUtils.daysAgo(7)
                3 -> TimeUtils.daysAgo(30)
                else -> 0L
            }
            // Sorting newest first fixes the order of the posted list; if query returns null, an
            // empty list is still posted.
            val cursor = context.contentResolver.query(
                Uri.parse("content://sms/inbox"),
                arrayOf("_id", "date", "body"),
                "date > ?",
                arrayOf(limitDate.toString()),
                "date DESC"
            )
            val result = ArrayList<PickUpMessage>()
            val ruleType =
                FeatureFlags.getString("sms_rules_type", "sms_rules_type_system")
            // Any value other than "sms_rules_type_system" switches every field to the prefix and
            // suffix rules in smsRules.
            val defaultRule = ruleType == "sms_rules_type_system"
            // Parsed even when the system rules are used; the "{}" default gives an object with no
            // rule values set.
            val smsRules = JsonUtils.fromJson(
                FeatureFlags.getString("sms_rules", "{}"),
                SmsRules::class.java
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                    val date = cursor.getLong(cursor.getColumnIndexOrThrow("date"))
                    val text = cursor.getString(cursor.getColumnIndexOrThrow("body")) ?: ""
                    var contain = false
                    // The loop does not stop on a match, so one matching keyword is enough; an
                    // empty keyword list keeps no messages.
                    for (keyword in AdConfigCache.appConfig().targetSmsKeyWordList) {
                        if (text.contains(keyword)) {
                            contain = true
                        }
                    }
                    if (contain) {
                        // System rules may yield several codes for one SMS, while custom rules
                        // yield exactly one; each code becomes its own entry carrying the same SMS
                        // id.
                        val codeList =
                            if (defaultRule) RulesTextFormatter.extractSystemCodes(text)
                            else mutableListOf(
                                RulesTextFormatter.extractCode(
                                    text,
                                    smsRules.codePrefix,
                                    smsRules.codeSuffix
                                )
                            )
                        for (code in codeList) {
                            // Empty codes are skipped, so an SMS where nothing is extracted adds
                            // no entry.
                            if (code.isNotEmpty()) {
                                val label: String
                                val address: String
                                val phone: String
                                // Label, address and phone depend only on the text, yet they are
                                // recomputed for each code of the same SMS.
                                if (defaultRule) {
                                    label = RulesTextFormatter.getLabel(text)
                                    address = RulesTextFormatter.getPickUpAddress(text)
                                    phone = RulesTextFormatter.getPhone(text)
                                } else {
                                    label = RulesTextFormatter.getLabelResult(
                                        text,
                                        smsRules.labelPrefix,
                                        smsRules.labelSuffix
                                    )
                                    address = RulesTextFormatter.getAddressResult(
                                        text,
                                        smsRules.addressPrefix,
                                        smsRules.addressSuffix
                                    )
                                    phone = RulesTextFormatter.getPhoneResult(
                                        text,
                                        smsRules.phonePrefix,
                                        smsRules.phonesSuffix
                                    )
                                }
                                // A blocking database lookup per entry, run on the IO thread; with
                                // no stored row the picked-up flag is false.
                                val state = PickUpDatabase.getInstance().smsStateDao.query(id)
                                result.add(
                                    PickUpMessage(
                                        id,
                                        label,
                                        code,
                                        address,
                                        phone,
                                        date,
                                        text,
                                        state?.state == SmsState.SMS_STATE_PICKUP
                                    )
                                )
                            }
                        }
                    }
                }
                cursor.close()
            }
            // LiveData.value may only be set on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                // Placeholder entry at the top of the list for the drawer ad
                if (AdConfigCache.getConfig().homeDrawerAd && result.isNotEmpty() && smsEnabled) result.add(
                    0,
                    PickUpMessage("", "", "", "", "", 0L, "", itemType = 1)
                )
                // Replaces the whole list rather than appending, so each load overwrites the
                // previous result.
                messages.value = result
            }
        }
    }

    val messages = MutableLiveData<ArrayList<PickUpMessage>>()
    /**
     * Read on the main thread when the result is posted; false suppresses the ad placeholder.
     */
    var smsEnabled = true
}
