/*
 * Drives the pick-up-code rules screen through Robolectric. Each test fills the rule fields from
 * one sample SMS, taps save, and checks which dialog, toast or list change follows. That outcome
 * depends on the ad-config fields set on the test backend and on whether the ad SDK is ready. The
 * helpers all act on ShadowDialog's latest dialog, so tap and dialogContent act on whichever
 * dialog opened last. Tests that watch the Home list start the Home tab first, then read the same
 * adapter again after the rules change.
 */
package com.symelix.code

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.RulesActivity
import com.symelix.code.adapter.SmsAdapter
import com.symelix.code.fragment.HomeFragment
import com.symelix.code.viewmodels.AdConfigViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import u5.AdConfigCache
import u5.FeatureFlags

@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTest() {
    /**
     * Holds a label inside 【】, two codes joined by 、 between 取件码 and the next comma, and a phone
     * number between 联系电话 and 。; enterAndSave's delimiters cut exactly these parts out.
     */
    private val sample = "【菜鸟驿站】您有2个包裹在城西银泰菜鸟驿站，取件码 7-2-1103、7-2-1104，请及时领取，联系电话 15800007890。"
    /**
     * Prompt of the final confirm dialog; several tests treat its appearance as the sign that the
     * ad step has ended or was skipped.
     */
    private val confirmText = "是否使用自定义规则？"

    /**
     * Tests that skip this leave the SDK not ready, so the reward ad fails, which
     * failedRewardAdSavesNothingAndIsOfferedAgain relies on.
     */
    private fun readyAds() {
        SdkInitializer().initTTAdSdk()
        waitFor("the ad SDK") { TTAdSdk.isSdkReady() }
    }

    /**
     * Loads the config with a null argument; the tests set server fields before calling this, so
     * the cached config carries them.
     */
    private fun loadConfig() {
        AdConfigViewModel().loadAdConfig(null)
        waitFor("the ad config") { AdConfigCache.isAdConfigLoaded() }
    }

    /**
     * setup() takes the activity through create, start, resume and visible with no intent extras.
     */
    private fun open() = Robolectric.buildActivity(RulesActivity::class.java).setup().get()

    /** Label between 【 】, phone between 联系电话 and 。, code between the given prefix and suffix; then 保存规则. */
    private fun RulesActivity.enterAndSave(codePrefix: String = "取件码", codeSuffix: String = "，") = with(binding) {
        etVerify.setText(sample)
        etLabelPrefix.setText("【"); etLabelSuffic.setText("】")
        etPhonePrefix.setText("联系电话"); etPhoneSuffic.setText("。")
        etCodePrefix.setText(codePrefix); etCodeSuffic.setText(codeSuffix)
        saveRules.performClick()
    }

    /**
     * Throws if no dialog has opened or the id is not in it, since findViewById then gives null.
     */
    private fun tap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    /**
     * Null-safe at each step, so it gives null when no dialog has opened or the latest one has no
     * tv_content.
     */
    private fun dialogContent() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content)?.text?.toString()
    /**
     * Walks the whole tree depth-first and collects every TextView's text with no visibility
     * check, so hidden views count too.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
    /**
     * Reads the adapter's data rather than the bound rows, so items off screen count too; only
     * items with itemType 0 are kept.
     */
    private fun codes(list: RecyclerView) = (list.adapter as SmsAdapter).data.filter { it.itemType == 0 }.map { it.pickUpCode }

    /** The main screen's Home tab, once it lists the inbox by the system rules. */
    private fun startHome(): HomeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Home fragment may not be attached right after setup, so the test polls for it.
        waitFor("the home tab") { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // A4-1207 is found by the system rules; its presence marks the first load as done, and its
        // absence later shows the user rules took over.
        waitFor("the list by the system rules") { codes(home.binding.recyclerView).contains("A4-1207") }
        return home
    }

    @Test
    fun rulesSavedAfterTheRewardAdDriveTheHomeList() {
        val home = startHome()
        val main = home.requireActivity()
        readyAds()
        // The title's right icon opens an action sheet; action_first there starts RulesActivity,
        // whose intent is then replayed into a real activity.
        home.binding.titleView.findViewById<View>(R.id.iv_title_right).performClick()
        tap(R.id.action_first)
        val rules = Robolectric.buildActivity(RulesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // This opens the help dialog, which is checked by searching its whole window for
        // help_content.
        rules.binding.titleLayout.findViewById<View>(R.id.tv_title_right).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(rules.getString(R.string.help_content)))

        rules.enterAndSave()
        // The address line stays blank because enterAndSave gives no address delimiters.
        assertEquals("快递标签：菜鸟驿站\n快递电话：15800007890\n取件码：7-2-1103、7-2-1104\n取件地址：", rules.binding.tvExplain.text.toString())
        // With ads required, saving first asks whether to watch an ad.
        assertEquals(rules.getString(R.string.rules_ad_choice_content), dialogContent())
        tap(R.id.tv_confirm) // 看广告保存
        waitFor("the reward ad to play and close") { dialogContent() == confirmText }
        tap(R.id.tv_confirm)
        assertTrue(rules.isFinishing)
        // Once the rules screen finishes, Home reloads. Because the code suffix is the comma after
        // both codes, the two codes now come out as one joined entry.
        waitFor("the list by the user rules") { codes(home.binding.recyclerView).contains("7-2-1103、7-2-1104") }
        assertFalse(codes(home.binding.recyclerView).contains("A4-1207"))
    }

    @Test
    fun emptyCodePrefixAndSuffixAreRefused() {
        loadConfig()
        val rules = open()
        // With no code delimiters the save is refused before any dialog, so getLatestDialog stays
        // null.
        rules.enterAndSave("", "")
        assertEquals("至少输入取件码配置信息", ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertFalse(rules.isFinishing)
    }

    @Test
    fun failedRewardAdSavesNothingAndIsOfferedAgain() {
        loadConfig() // the ad SDK is not ready: the reward ad fails
        val rules = open()
        rules.enterAndSave()
        tap(R.id.tv_confirm)
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == rules.getString(R.string.ad_load_failed) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the loading spinner is gone
        assertFalse(rules.isFinishing)
        // The flag is read with its system value as the default, so this passes whether the flag
        // was never written or still holds the system value.
        assertEquals("sms_rules_type_system", FeatureFlags.getString("sms_rules_type", "sms_rules_type_system"))
        // Saving again offers the ad choice again, so a failed ad leaves the save retryable.
        rules.binding.saveRules.performClick()
        assertEquals(rules.getString(R.string.rules_ad_choice_content), dialogContent())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun interstitialShowsCountTowardTheInterstitialLimit() {
        // With rulesRewardAd off, confirming plays an interstitial instead of a reward ad.
        server.setAdConfigField("rulesRewardAd", false)
        loadConfig()
        readyAds()
        open().enterAndSave()
        tap(R.id.tv_confirm)
        waitFor("the interstitial to play and close") { dialogContent() == confirmText }
        // No dialog that has a tv_loading view may still be showing once the interstitial has
        // closed.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_loading) != null })
        tap(R.id.tv_cancel)
        // The day's one interstitial (rulesRewardLimit 1) has been shown: the next visit asks for none.
        open().enterAndSave()
        assertEquals(confirmText, dialogContent())
    }

    @Test
    fun freeSaveWithoutAdsThenResetToSystemRules() {
        // With both ad fields off, saving goes straight to the confirm dialog.
        server.setAdConfigField("rulesAd", false)
        server.setAdConfigField("rulesRewardAd", false)
        loadConfig()
        val list = startHome().binding.recyclerView
        open().enterAndSave()
        assertEquals(confirmText, dialogContent())
        tap(R.id.tv_confirm)
        // Filtering to codes starting with 7-2 ignores the other inbox rows; under the user rules
        // the sample's two codes form one entry.
        waitFor("the list by the user rules") { codes(list).filter { it.startsWith("7-2") } == listOf("7-2-1103、7-2-1104") }

        val rules = open()
        // A reopened screen refills its fields from the saved rules.
        assertEquals("取件码", rules.binding.etCodePrefix.text.toString())
        rules.binding.resetRules.performClick()
        tap(R.id.tv_confirm)
        assertTrue(rules.isFinishing)
        // After the reset, the system rules list each sample code separately again, along with
        // A4-1207.
        waitFor("the list by the system rules again") { codes(list).containsAll(listOf("7-2-1103", "7-2-1104", "A4-1207")) }
    }
}
