/*
 * Tests the feedback chat screen against the test backend, with a signed-in user: sending, the
 * list after reopening, the empty state, a failed send, and the polling stopping once the activity
 * is gone. Loads and sends run on network threads, so each step waits with waitFor until the
 * feedback list LiveData holds a value and the loading dialog is gone. The loading dialog is the
 * one that contains tv_loading. shownTexts walks the view tree depth first and returns only the
 * texts of visible TextViews, so most checks read what a user would see, and only some read the
 * adapter data.
 */
package com.symelix.code

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symelix.code.activity.ChatActivity
import com.symelix.code.activity.MainActivity
import com.symelix.code.adapter.ChatAdapter
import com.symelix.code.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import u5.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTest() {

    @Before
    fun signIn() {
        // JUnit runs AppTest's @Before first, so server already exists here.
        UserManager.saveUser(server.signIn("chat-test", 1))
    }

    private fun loadingShown() =
        ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_loading) != null }

    private fun open(intent: Intent? = null): ChatActivity {
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // Both conditions are needed: the LiveData can hold a value while the loading dialog is
        // still being dismissed.
        waitFor("the feedback list") { chat.viewModel.feedbackListLiveData.value != null && !loadingShown() }
        return chat
    }

    private fun send(chat: ChatActivity, text: String) {
        chat.binding.etContent.setText(text)
        // The send is started by clicking tvSend with the text already set in etContent.
        chat.binding.tvSend.performClick()
    }

    /** The texts the user sees, in screen order, under [view]. */
    private fun shownTexts(view: View): List<String> = when {
        // isShown is false if this view or any of its ancestors is hidden, so the whole subtree is
        // skipped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Children are visited in index order, which is screen order for a vertical list.
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sentMessagesAreListedInOrderAfterReopening() {
        // The chat is reached from the mine tab's "意见反馈" menu row, which also checks that this row
        // starts ChatActivity; the intent is then reused for both opens.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_setting).performClick()
        waitFor("feedback row") {
            main.supportFragmentManager.fragments.any { it is MineFragment && shownTexts(it.binding.rvMenu).contains("意见反馈") }
        }
        val menu = (main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment).binding.rvMenu
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { shownTexts(it).contains("意见反馈") }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)

        val chat = open(intent)
        send(chat, "第一条")
        // A finished send shows as a cleared edit box with no loading dialog. Waiting for it
        // before the second send keeps the two in order.
        waitFor("first message sent") { chat.binding.etContent.text.isEmpty() && !loadingShown() }
        send(chat, "第二条")
        waitFor("second message sent") { chat.binding.etContent.text.isEmpty() && !loadingShown() }
        assertEquals(listOf("第一条", "第二条"), chat.adapter().data.map { it.content })

        // The reply is added on the server for the current user, so only a reload can show it.
        server.addReply(UserManager.getCurrentUser()!!.userId, "收到")
        val reopened = open(intent)
        // The count of 7 covers every visible text in the list; only positions 0, 1, 2, 4 and 5
        // are checked below.
        waitFor("all rows shown") { shownTexts(reopened.binding.recyclerView).size == 7 }
        val rows = shownTexts(reopened.binding.recyclerView)
        assertEquals(listOf("第一条", "第二条", chat.getString(R.string.chat_service_name), "收到"),
            listOf(rows[0], rows[2], rows[4], rows[5]))
        // rows[1] must have the form year-month-day hour:minute, with a four-digit year and two
        // digits for each other field. The message argument shows the actual text when the check
        // fails.
        assertTrue(rows[1], rows[1].matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")))
    }

    private fun ChatActivity.adapter() = binding.recyclerView.adapter as ChatAdapter

    @Test
    fun emptyListShowsTheEmptyTextAndSpacesAreNotSent() {
        val chat = open()
        val emptyText = chat.getString(R.string.chat_empty)
        // Searching the whole decor view finds the empty text wherever the layout places it.
        assertTrue(shownTexts(chat.window.decorView).contains(emptyText))

        // Text made only of spaces is not sent: no loading dialog appears and the box keeps its
        // text.
        send(chat, "   ")
        assertFalse(loadingShown())
        assertEquals("   ", chat.binding.etContent.text.toString())

        val reopened = open()
        // Reopening shows that nothing reached the server.
        assertEquals(0, reopened.adapter().itemCount)
        assertTrue(shownTexts(reopened.window.decorView).contains(emptyText))
    }

    @Test
    fun leavingTheChatStopsThePolling() {
        // The controller is kept so the lifecycle can be driven down to destroy.
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup()
        waitFor("the feedback list") { chat.get().viewModel.feedbackListLiveData.value != null }
        chat.pause().stop().destroy()
        // Moves the looper clock two minutes ahead and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // The test reads a zero next task time as nothing left queued, so no poll was posted again
        // after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun failedSendKeepsTheText() {
        val chat = open()
        // The server is stopped after the list loaded, so only the send fails.
        server.stop()
        send(chat, "服务器停了")
        // The loading dialog appears at once, before the network answer.
        assertTrue(loadingShown())
        waitFor("the failed send") { !loadingShown() }
        assertEquals("服务器停了", chat.binding.etContent.text.toString())
        // After a failed send the text stays in the box and no row is added.
        assertEquals(0, chat.adapter().itemCount)
    }
}
