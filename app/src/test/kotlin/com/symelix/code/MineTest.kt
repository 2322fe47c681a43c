/*
 * Tests the mine tab: the logged-out and signed-in panels, the login sheet and its agreement
 * check, the menu rows, the Pro purchase sheet with both an unpaid and a paid answer, and a stored
 * user whose token the backend rejects. Tests set up their state through the test backend (signIn,
 * order lookups) and through PayHelper.setAnswerPaid, which AppTest sets back to false before each
 * test. Helpers find a dialog by a view id it contains, wait for the loading dialog to go away,
 * and compare visible texts exactly. The AdRemovedEvent observer is added with observeForever only
 * in the paid test and is removed after every test, so it stops collecting once the test ends.
 */
package com.symelix.code

import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.symelix.code.activity.MainActivity
import com.symelix.code.activity.SettingActivity
import com.symelix.code.activity.UserPrivateActivity
import com.symelix.code.data.User
import com.symelix.code.fragment.MineFragment
import event.AdRemovedEvent
import org.junit.After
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
import payment.PayHelper
import u5.UserManager
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MineTest : AppTest() {

    /**
     * Collects every AdRemovedEvent posted while the observer is registered.
     */
    private val adsRemoved = ArrayList<AdRemovedEvent>()
    private val adsRemovedObserver = Observer<AdRemovedEvent> { adsRemoved.add(it) }

    @After
    fun stopObserving() {
        LiveEventBus.get(AdRemovedEvent::class.java).removeObserver(adsRemovedObserver)
    }

    /**
     * openMine sets this, and shownDialogWith uses it to name the awaited view, so openMine must
     * run first.
     */
    private lateinit var main: MainActivity

    private fun openMine(): MineFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_setting).performClick()
        // Waits until the fragment is resumed, not just added, so its views are ready for clicks.
        waitFor("mine tab") { main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } }
        return main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
    }

    private fun shownDialogWith(id: Int): Dialog {
        waitFor("dialog with ${main.resources.getResourceEntryName(id)}") {
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null }
        }
        // Returns the newest dialog that contains the view, once one of them is showing.
        return ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }
    }

    private fun loadingShown() =
        ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_loading) != null }

    private fun text(view: View) = (view as TextView).text.toString()

    /**
     * Searches the tree at every depth for a TextView whose whole text equals text.
     */
    private fun hasText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
        else -> false
    }

    private fun signedInMine(): MineFragment {
        // The user is saved before the tab opens, so the panel starts signed in.
        UserManager.saveUser(server.signIn("mine-test", 1))
        val mine = openMine()
        waitFor("user panel") { mine.binding.userInfoView.visibility == View.VISIBLE }
        return mine
    }

    /** Opens the purchase sheet from the Pro button, picks pay type two, agrees and pays. */
    private fun payFor(mine: MineFragment): Dialog {
        mine.binding.tvVip.performClick()
        val pro = shownDialogWith(R.id.btn_pay)
        // The sheet shows a price of ¥9.9.
        assertEquals("¥9.9", text(pro.findViewById(R.id.tv_price)))
        pro.findViewById<View>(R.id.type_two_layout).performClick()
        // Choosing type two clears type one's selection.
        assertFalse(pro.findViewById<View>(R.id.type_one_check).isSelected)
        // The protocol check must be ticked before pay, or the login sheet's rule about agreeing
        // first would block it.
        pro.findViewById<View>(R.id.protocol_check).performClick()
        pro.findViewById<View>(R.id.btn_pay).performClick()
        // The loading dialog shows at once; its going away marks the pay answer.
        assertTrue(loadingShown())
        waitFor("the pay answer") { !loadingShown() }
        return pro
    }

    @Test
    fun panelShowsTheUserAfterLogin() {
        val mine = openMine()
        // Logged out: the login view shows, the Pro button is hidden, and the version reads
        // V1.0.0.
        assertEquals(View.VISIBLE, mine.binding.loginView.visibility)
        assertEquals(View.GONE, mine.binding.tvVip.visibility)
        assertEquals("V1.0.0", text(mine.binding.tvVersion))

        mine.binding.loginView.performClick()
        val login = shownDialogWith(R.id.btn_password_login)
        // The agreement must be ticked first, or login is refused, as the next test shows.
        login.findViewById<View>(R.id.cb_agreement).performClick()
        login.findViewById<View>(R.id.btn_password_login).performClick()
        waitFor("user panel") { mine.binding.userInfoView.visibility == View.VISIBLE && !loadingShown() }

        val user = UserManager.getCurrentUser()!!
        assertFalse(login.isShowing)
        assertTrue(user.accessToken.isNotEmpty())
        assertEquals(user.userName, text(mine.binding.tvUserName))
        // A password login is shown as "账号用户".
        assertEquals("账号用户", text(mine.binding.tvUserType))
        assertEquals(View.GONE, mine.binding.loginView.visibility)
        assertEquals("开通Pro", text(mine.binding.tvVip))
    }

    @Test
    fun menuFeedbackWhenLoggedOutAsksLoginWhichNeedsTheAgreementAndSettingsOpen() {
        val mine = openMine()
        // The menu has four rows, which are matched by text below, not by position.
        waitFor("menu rows") { mine.binding.rvMenu.childCount == 4 }
        val rows = (0 until 4).map { mine.binding.rvMenu.getChildAt(it) }
        rows.first { hasText(it, "意见反馈") }.performClick()
        // Feedback needs a login: it shows a toast and opens the login sheet.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        val login = shownDialogWith(R.id.btn_password_login)

        // Without the agreement ticked, login shows please_agree_first, the sheet stays open, no
        // user is saved and nothing is started.
        login.findViewById<View>(R.id.btn_password_login).performClick()
        assertEquals(main.getString(R.string.please_agree_first), ShadowToast.getTextOfLatestToast())
        assertTrue(login.isShowing)
        assertFalse(UserManager.isLoggedIn())
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        val agreement = login.findViewById<TextView>(R.id.tv_agreement).text as Spanned
        // The first clickable span in the agreement text opens UserPrivateActivity.
        agreement.getSpans(0, agreement.length, ClickableSpan::class.java)[0].onClick(login.findViewById(R.id.tv_agreement))
        assertEquals(UserPrivateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        rows.first { hasText(it, "设置") }.performClick()
        // Settings opens without a login.
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun purchaseEndsUnpaid() {
        val mine = signedInMine()
        val pro = payFor(mine)
        // An unpaid answer leaves the sheet open and the user not VIP.
        assertTrue(pro.isShowing)
        assertFalse(UserManager.isVip())
        assertEquals("开通Pro", text(mine.binding.tvVip))
        // the order reached the backend, which holds it unpaid
        val orderId = mine.productViewModel.orderLiveData.value!!.orderId
        // The backend is asked directly, at the base URL AppTest set, and answers data false for
        // the order.
        assertEquals("""{"code":0,"msg":"success","data":false}""",
            URL(System.getProperty("api.base.url") + "order/pay_result?orderId=" + orderId).readText())
    }

    @Test
    fun testPaidPurchaseMakesTheUserVipAndRemovesAds() {
        // The observer is added before paying so it catches the event the purchase posts.
        LiveEventBus.get(AdRemovedEvent::class.java).observeForever(adsRemovedObserver)
        PayHelper.setAnswerPaid(true)
        val mine = signedInMine()
        val pro = payFor(mine)
        // A paid answer closes the sheet, makes the user VIP and posts AdRemovedEvent.
        waitFor("the purchase sheet to close") { !pro.isShowing }
        assertTrue(UserManager.isVip())
        assertTrue(adsRemoved.isNotEmpty())
        assertEquals("Pro会员", text(mine.binding.tvVip))
    }

    @Test
    fun userInfoCode1000LogsOutLocally() {
        // A stored user with a token the backend rejects; per the test name, a user info answer
        // with code 1000 logs the user out locally.
        UserManager.saveUser(User("10001", "用户10001", "", 1, "expired-token"))
        val mine = openMine()
        // The panel goes back to the login view once that answer arrives.
        waitFor("logged-out panel") { mine.binding.loginView.visibility == View.VISIBLE }
        assertFalse(UserManager.isLoggedIn())
        assertEquals(View.GONE, mine.binding.userInfoView.visibility)
        assertEquals(View.GONE, mine.binding.tvVip.visibility)
    }
}
