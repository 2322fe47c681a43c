/*
 * Tests the home tab, which lists pickup codes read from the SMS inbox. It covers parsing with the
 * built-in and user-defined rules, grouping by day with pending counts, the date filter, the
 * picked state kept in the app's database, sharing selected codes, and the prompts for a failed
 * config or a denied READ_SMS. Each test fills the inbox provider, starts MainActivity, takes its
 * HomeFragment and waits until the expected number of message rows is on screen. A row is a list
 * child that contains tv_pick_up_code, and texts are read only from shown views. The h2000dp
 * qualifier gives a tall screen so the list can lay out every row of these short inboxes as
 * children.
 */
package com.symelix.code

import android.Manifest.permission.READ_SMS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.symelix.code.activity.MainActivity
import com.symelix.code.data.SmsRules
import com.symelix.code.database.PickUpDatabase
import com.symelix.code.fragment.HomeFragment
import com.symelix.stubs.SmsInboxProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import u5.FeatureFlags
import u5.JsonUtils
import u5.TimeUtils
import u5.formatDate
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeTest : AppTest() {
    private lateinit var home: HomeFragment
    /**
     * Sample bodies. station has a code, a phone and an address. locker has only a code. mama has
     * a code and an address but no phone, as the share text below shows.
     */
    private val station = "【菜鸟驿站】包裹已到幸福里菜鸟驿站，取件码 6-2-3018，电话 13800001234。"
    private val locker = "【丰巢】取件码 83920176。"
    private val mama = "【妈妈驿站】凭 5-1-0932 到妈妈驿站取件。"

    /** Received [daysAgo] days back, [h] hours after that day's midnight. */
    private fun sms(body: String, daysAgo: Int = 0, h: Int = 1) =
        SmsInboxProvider.Message("1069000", body, TimeUtils.daysAgo(daysAgo + 1) + h * 3600_000L)

    @Before
    fun noPickedStates() {
        // clearAllTables runs on its own thread and is joined: Room does not allow it on the main
        // thread, and the join makes sure the tables are empty before the test starts.
        thread { PickUpDatabase.getInstance().clearAllTables() }.join()
    }

    /**
     * rows defaults to one row per message. rows = 0 skips the wait, for a test that expects no
     * rows.
     */
    private fun startHome(vararg inbox: SmsInboxProvider.Message, rows: Int = inbox.size) {
        SmsInboxProvider.setMessages(inbox.toList())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("home tab") { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // An exact count: the wait also fails if extra rows appear.
        if (rows > 0) waitFor("$rows rows") { rows().size == rows }
    }

    /** The message rows on screen, top to bottom (the ad row has no code). */
    private fun rows(): List<View> = home.binding.recyclerView.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_pick_up_code) != null }
    }

    /**
     * Hidden views are dropped. For example, a date header shows only on the first row of its day,
     * so three rows over two days give two dates.
     */
    private fun shown(id: Int) = rows().map { it.findViewById<TextView>(id) }.filter { it.isShown }.map { it.text.toString() }

    private fun click(row: Int, id: Int) = rows()[row].findViewById<View>(id).performClick()

    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * generateSequence stops at the first null, so each call takes every queued start; a later
     * call sees only newer ones.
     */
    private fun started() = generateSequence { shadowOf(home.requireActivity()).nextStartedActivity }.toList()

    @Test
    fun inboxCodesAreListedByDayWithPendingCounts() {
        // station arrives 2 hours after midnight, locker 1 hour after, and mama the day before.
        startHome(sms(station, 0, 2), sms(locker, 0, 1), sms(mama, 1))
        // Within a day the newer message comes first: station (2h) is listed before locker (1h).
        assertEquals(listOf("取件码：6-2-3018", "取件码：83920176", "取件码：5-1-0932"), shown(R.id.tv_pick_up_code))
        // A message built with daysAgo 0 takes its time from TimeUtils.daysAgo(1), and its day
        // header is that same value, formatted.
        assertEquals(listOf(TimeUtils.daysAgo(1).formatDate(), TimeUtils.daysAgo(2).formatDate()), shown(R.id.tv_date))
        // Each day header counts the rows still pending: 2 for today's group and 1 for the day
        // before.
        assertEquals(listOf("待取件（2)", "待取件（1)"), shown(R.id.tv_pending_count))
    }

    @Test
    fun systemRulesSplitSeveralCodesAndSkipTextsWithoutKeyword() {
        // Only the first text gives rows, one per code. Its two codes, joined by "、", become two
        // rows, and the other two texts give none.
        startHome(sms("【菜鸟驿站】包裹在城西菜鸟驿站，取件码 7-2-1103、7-2-1104，联系电话 15800007890。"),
            sms("【影城】请凭 3-2-1 入场观影。"), sms("【驿站】包裹已到。"), rows = 2)
        assertEquals(listOf("取件码：7-2-1103", "取件码：7-2-1104"), shown(R.id.tv_pick_up_code))
        // distinct is needed because both rows show the same label, phone and address.
        assertEquals(listOf("菜鸟驿站", "15800007890", "取件地址：城西菜鸟驿站"),
            listOf(R.id.tv_label, R.id.tv_phone, R.id.tv_address).flatMap { shown(it).distinct() })
        click(0, R.id.iv_call) // 拨打, then confirm
        dialogClick(R.id.tv_confirm)
        // single() also checks that confirming started nothing else.
        val dial = started().single()
        assertEquals(Intent.ACTION_DIAL to "tel:15800007890", dial.action to dial.dataString)
    }

    @Test
    fun userRulesTakeTheTextBetweenPrefixAndSuffix() {
        // The rule type flag switches the parsing to the rules stored under sms_rules.
        FeatureFlags.put("sms_rules_type", "sms_rules_type_user")
        FeatureFlags.put("sms_rules", JsonUtils.toJson(SmsRules().apply {
            labelPrefix = "【"; labelSuffix = "】"; codePrefix = "码是"; codeSuffix = "，"
            phonePrefix = "电话："; addressPrefix = "到"; addressSuffix = "，"
        }))
        // The user rules worked through: label between 【 and 】 gives 顺丰; code between 码是 and ，
        // gives K88; the first 到 up to ， gives 东门柜; phone after 电话：, with no suffix, runs to the
        // end and gives 13912345678. locker contains no 码是, so it gives no row (rows = 1).
        startHome(sms("【顺丰】快递到东门柜，码是K88，电话：13912345678"), sms(locker), rows = 1)
        assertEquals(listOf("顺丰", "13912345678", "取件码：K88", "取件地址：东门柜"),
            listOf(R.id.tv_label, R.id.tv_phone, R.id.tv_pick_up_code, R.id.tv_address).flatMap { shown(it) })
    }

    @Test
    fun dateFilterKeepsTheChosenDays() {
        // The messages are 2, 5 and 20 days old.
        startHome(sms(locker, 2), sms(station, 5), sms(mama, 20))
        for ((option, n) in listOf(R.id.option_3 to 2, R.id.option_1 to 0)) { // last 7 days, today
            // The filter is reached through the title's right icon, then action_third, then the
            // chosen option.
            home.binding.titleView.findViewById<View>(R.id.iv_title_right).performClick()
            dialogClick(R.id.action_third)
            dialogClick(option)
            // The last 7 days keep the 2- and 5-day messages; today keeps none.
            waitFor("$n rows") { rows().size == n }
        }
        waitFor("empty text") { home.binding.emptyLayout.messageView.isShown }
        // Choosing today stores sms_date_type 0 and shows the empty text for today.
        assertEquals("今天暂无快递" to 0, home.binding.emptyLayout.messageView.text to FeatureFlags.getInt("sms_date_type"))
    }

    @Test
    fun pickedStateCountsAndIsKeptAcrossReload() {
        startHome(sms(station, 0, 2), sms(locker, 0, 1))
        // Marks row 1, the locker message, as picked.
        click(1, R.id.tv_picked)
        waitFor("recount") { shown(R.id.tv_pending_count) == listOf("待取件（1)") }
        var stored: Int? = null
        // The query runs off the main thread and is joined. The wait ends when the record for "2"
        // holds state 2.
        waitFor("stored") { thread { stored = PickUpDatabase.getInstance().smsStateDao.query("2")?.state }.join(); stored == 2 }
        home.onRefresh() // pull to refresh
        waitFor("reload") { !home.binding.swipeRefresh.isRefreshing && rows().size == 2 }
        // After the reload, row 0 still reads "未取", row 1 "已取", and only one code is pending, so
        // the state came from the database.
        assertEquals(listOf("未取", "已取", "待取件（1)"), shown(R.id.tv_picked) + shown(R.id.tv_pending_count))
    }

    @Test
    fun shareSendsTheSelectedCodes() {
        startHome(sms(station, 0, 2), sms(locker, 0, 1), sms(mama, 1))
        // A long click enters select mode and selects row 0; row 2 is added next, so the share
        // text holds rows 0 and 2.
        rows()[0].performLongClick()
        waitFor("select mode") { rows()[2].findViewById<View>(R.id.iv_check).isShown }
        click(2, R.id.iv_check)
        home.binding.addButton.performClick()
        // The started intent is a chooser, and the share intent itself sits in its EXTRA_INTENT.
        val share = started().single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Each selected row gives a block ended by a blank line. The phone line appears only when
        // the message has a phone, so mama's block has none.
        assertEquals("菜鸟驿站\n快递电话：13800001234\n取件码：6-2-3018\n取件地址：幸福里菜鸟驿站\n\n" +
            "妈妈驿站\n取件码：5-1-0932\n取件地址：妈妈驿站\n", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun failedConfigOffersRetryAndDeniedPermissionOffersRead() {
        // Both failures are set before the start: the config load fails and READ_SMS is denied.
        server.setAdConfigFailing(true)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_SMS)
        startHome(sms(locker), rows = 0)
        val empty = home.binding.emptyLayout
        waitFor("retry prompt") { empty.actionButton.isShown }
        // The config failure is shown first, with a retry button.
        assertEquals("读取配置失败，请检查网络" to "重新读取", empty.messageView.text to empty.actionButton.text)

        server.setAdConfigFailing(false)
        // The retry loads the config and then meets the denied permission, which brings up the
        // rationale dialog.
        empty.actionButton.performClick()
        waitFor("rationale") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_confirm)?.isShown == true }
        // true means the system can still ask the user; false means it will not ask again.
        for (askAgain in listOf(true, false)) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(READ_SMS, askAgain)
            // Confirming sends the permission request and shows a tip at the top of the screen
            // while it is open.
            dialogClick(R.id.tv_confirm)
            val main = home.requireActivity()
            assertEquals(true, main.window.decorView.findViewById<View>(R.id.topTipTitle)?.isShown) // rationale tip
            // the system's answer to the request it was started with
            shadowOf(main).receiveResult(started().single(), Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(READ_SMS))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
            // Once the answer arrives, the tip is removed from the window.
            assertEquals(null, main.window.decorView.findViewById<View>(R.id.topTipTitle))
            assertEquals(View.GONE to "读取短信", empty.messageView.visibility to empty.actionButton.text)
            // Only when the system will not ask again does the app open its settings page.
            assertEquals(!askAgain, started().any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
            empty.actionButton.performClick() // asks again
        }
    }
}
