/*
 * Shows a feedback conversation in a RecyclerView and sends new messages through
 * FeedbackViewModel. A successful save appends the typed text locally, while query results from
 * feedbackListLiveData replace the whole list. Queries start from onResume and refreshHandler
 * repeats them every minute until release. A KeyboardHelper listener keeps the input bar above the
 * soft keyboard and the list scrolled to its last item.
 */
package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.symelix.code.R
import com.symelix.code.adapter.ChatAdapter
import com.symelix.code.data.Feedback
import com.symelix.code.databinding.ActivityChatBinding
import com.symelix.code.viewmodels.FeedbackViewModel
import u5.DensityUtil
import u5.KeyboardHelper
import u5.ResourceHelper
import u5.textString

class ChatActivity : BaseActivity<ActivityChatBinding, FeedbackViewModel>() {
    /**
     * Built on first use in onInitView, from window.decorView; release removes the listener from
     * this same instance.
     */
    private val keyboardHelper by lazy { createKeyboardHelper() }

    private val keyboardListener by lazy { createKeyboardListener() }

    /**
     * Every message this handler dispatches ends in refresh(), which queries again and re-arms a
     * 60-second delayed message, so once started the list polls every minute until release clears
     * the handler.
     */
    private val refreshHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)

            refresh()
        }
    }

    private val adapter = ChatAdapter()

    override fun getStatusBarView(): View {
        return binding.titleBar.statusBarView
    }

    override fun createViewModel(): FeedbackViewModel {
        return ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    override fun createBinding(): ActivityChatBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_chat)
    }

    override fun onInitView() {
        super.onInitView()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        keyboardHelper.addListener(keyboardListener)

        binding.tvSend.setOnClickListener(::onSendClick)
    }

    override fun onInitData() {
        super.onInitData()

        viewModel.feedbackSavedLiveData.observe(this, ::onFeedbackSaved)

        viewModel.feedbackListLiveData.observe(this, ::onFeedbackListLoaded)
    }

    override fun onResume() {
        super.onResume()

        // Posted so it runs on a later pass of the main loop; each resume queries again and
        // restarts the one-minute timer.
        binding.titleBar.post {
            updateEmptyState()
        }
    }

    override fun onPause() {
        super.onPause()

        hideKeyboard()
    }

    override fun release() {
        super.release()

        keyboardHelper.removeListener(keyboardListener)
        // Drops any pending poll message so refresh is not called again after release.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(binding.etContent.windowToken, 0)
        }
    }

    private fun createKeyboardHelper(): KeyboardHelper {
        return KeyboardHelper(window.decorView)
    }

    private fun createKeyboardListener(): KeyboardHelper.Listener {
        return object : KeyboardHelper.Listener() {
            override fun onKeyboardShown(keyboardHeight: Int) {
                val marginLayoutParams = binding.layoutInput.layoutParams as ViewGroup.MarginLayoutParams
                // Lifts the input bar by the keyboard height plus a 6 dp gap; for example, an 800
                // px keyboard gives 800 px plus dp2px(6). onKeyboardHidden restores the bare 6 dp
                // gap.
                marginLayoutParams.bottomMargin = keyboardHeight + DensityUtil.dp2px(6)
                binding.layoutInput.layoutParams = marginLayoutParams

                scrollToBottom()
            }

            override fun onKeyboardHidden() {
                val marginLayoutParams = binding.layoutInput.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.bottomMargin = DensityUtil.dp2px(6)
                binding.layoutInput.layoutParams = marginLayoutParams
            }
        }
    }

    private fun onSendClick(v: View) {
        val content = binding.etContent.textString()
        // Spaces are stripped only for this check, so a message made only of spaces is not sent,
        // while the text submitted keeps its spaces; tabs and line breaks still count as content.
        if (content.replace(" ", "").isNotEmpty()) {
            showLoading()

            viewModel.submitFeedback(content)
        }
    }

    private fun onFeedbackSaved(success: Boolean) {
        dismissLoading()

        if (success) {
            // The saved message goes straight into the adapter instead of waiting for a new query,
            // so it shows at once.
            val feedback = Feedback()
            feedback.content = binding.etContent.textString()
            feedback.timeStamp = System.currentTimeMillis()
            // 2 marks a message sent by this user
            feedback.type = 2
            adapter.addData(feedback)

            binding.etContent.setText("")

            updateContentState()

            scrollToBottom()
        }
    }

    private fun onFeedbackListLoaded(feedbackList: ArrayList<Feedback>) {
        dismissLoading()

        adapter.setList(feedbackList)

        updateContentState()

        scrollToBottom()
    }

    private fun scrollToBottom() {
        // Posted so the scroll runs after the RecyclerView has taken in the new data.
        binding.recyclerView.post(::scrollListToEnd)
    }

    private fun scrollListToEnd() {
        // Guards the empty list, where itemCount - 1 would be -1.
        if (adapter.itemCount > 0) {
            binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun updateContentState() {
        // With no messages, the top tip and the chat_empty text are shown; a non-empty list hides
        // only the tip.
        if (adapter.data.isEmpty()) {
            showTopTip()
            showEmptyText(ResourceHelper.getString(R.string.chat_empty))
        } else {
            hideTopTip()
        }
    }

    private fun updateEmptyState() {
        // Shows the loading view only when nothing is listed yet, so refreshes over an existing
        // list stay silent.
        refresh(adapter.data.isEmpty())
    }

    /**
     * Runs a query and replaces any pending poll with one 60,000 ms away, so at most one poll is
     * pending and repeated calls do not stack timers; the handler calls this with the default
     * false, so polls show no loading view.
     */
    private fun refresh(showLoading: Boolean = false) {
        if (showLoading) {
            showLoading()
        }

        viewModel.query()

        refreshHandler.removeCallbacksAndMessages(null)
        refreshHandler.sendEmptyMessageDelayed(0, 60 * 1000)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChatActivity::class.java)
            context.startActivity(intent)
        }
    }
}
