/*
 * Shows a full-width bottom sheet holding three action buttons and a cancel label, all found in
 * the dialog_action layout during construction. Callers register an optional callback for each
 * action, then call show(). A tap on any action dismisses the sheet first and only then runs that
 * action's callback. Cancel, back or an outside touch just dismiss it. The click listeners route
 * through companion helpers that receive the owning instance as self.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.symelix.code.R

class ActionDialog(val context: Context) {
    val dialog = Dialog(context, R.style.BottomDialog)
    private val firstButton: View
    private val secondButton: View
    private val thirdButton: View
    private val closeButton: TextView
    private var onFirstClick: (() -> Unit)? = null
    private var onSecondClick: (() -> Unit)? = null
    private var onThirdClick: (() -> Unit)? = null

    init {
        dialog.setContentView(R.layout.dialog_action)

        firstButton = dialog.findViewById(R.id.action_first)
        secondButton = dialog.findViewById(R.id.action_second)
        closeButton = dialog.findViewById(R.id.tv_cancel)
        thirdButton = dialog.findViewById(R.id.action_third)

        // The width is written into the window's existing attributes so the sheet spans the
        // screen; if there is no window, these three calls are skipped.
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.BottomDialogAnimation)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        closeButton.setOnClickListener { onCloseClick(this, it) }
        firstButton.setOnClickListener { onFirstButtonClick(this, it) }
        secondButton.setOnClickListener { onSecondButtonClick(this, it) }
        thirdButton.setOnClickListener { onThirdButtonClick(this, it) }
    }

    /**
     * Passing null clears the action, so its button then only closes the sheet.
     */
    fun setOnSecondClick(clickAction: (() -> Unit)?) {
        onSecondClick = clickAction
    }

    fun setOnThirdClick(clickAction: (() -> Unit)?) {
        onThirdClick = clickAction
    }

    fun setOnFirstClick(clickAction: (() -> Unit)?) {
        onFirstClick = clickAction
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun show() {
        // Showing a dialog for a finishing Activity is skipped; a context that is not an Activity
        // gets no such check.
        if (context is Activity && context.isFinishing) return
        if (!dialog.isShowing) dialog.show()
    }

    companion object {
        private fun onCloseClick(self: ActionDialog, view: View) {
            self.dismiss()
        }

        private fun onFirstButtonClick(self: ActionDialog, view: View) {
            self.dismiss()
            self.onFirstClick?.invoke()
        }

        private fun onSecondButtonClick(self: ActionDialog, view: View) {
            self.dismiss()
            self.onSecondClick?.invoke()
        }

        private fun onThirdButtonClick(self: ActionDialog, view: View) {
            self.dismiss()
            self.onThirdClick?.invoke()
        }
    }
}
