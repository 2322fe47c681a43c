/*
 * Presents a full-width bottom consent dialog with a settable title, links to the privacy policy
 * and user protocol screens, and agree and disagree buttons. Because back presses and outside
 * touches are disabled, those two buttons are how the dialog closes itself. Each button dismisses
 * first and then runs its optional callback. The links start their activities while leaving the
 * dialog open.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.symelix.code.R
import com.symelix.code.activity.UserPrivateActivity
import com.symelix.code.activity.UserProtocolActivity

class PrivacyDialog(context: Context) {
    val dialog = Dialog(context, R.style.BottomDialog)
    /**
     * Both callbacks may stay null, in which case the matching button only dismisses.
     */
    var onAgreeCallback: (() -> Unit)? = null
    var onDisagreeCallback: (() -> Unit)? = null

    private val privacyLink: TextView
    private val protocolLink: TextView
    private val titleView: TextView
    private val agreeButton: TextView
    private val disagreeButton: TextView

    init {
        dialog.setContentView(R.layout.dialog_privacy)
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.BottomDialogAnimation)
        privacyLink = dialog.findViewById(R.id.tv_user_private)
        protocolLink = dialog.findViewById(R.id.tv_user_protocol)
        titleView = dialog.findViewById(R.id.tv_title)

        agreeButton = dialog.findViewById(R.id.tv_agree)
        disagreeButton = dialog.findViewById(R.id.tv_disagree)

        // Disabling both forms of cancel forces an explicit choice, so a refusal reaches the
        // caller through onDisagreeCallback rather than through a cancel.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        privacyLink.setOnClickListener { openPrivacyPolicy(context, it) }

        protocolLink.setOnClickListener { openUserProtocol(context, it) }

        agreeButton.setOnClickListener { onAgreeClick(this, it) }

        disagreeButton.setOnClickListener { onDisagreeClick(this, it) }
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Only a repeated show is skipped; there is no check for a finishing host before showing.
     */
    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    companion object {
        private fun openPrivacyPolicy(context: Context, view: View) {
            UserPrivateActivity.start(context)
        }

        private fun openUserProtocol(context: Context, view: View) {
            UserProtocolActivity.start(context)
        }

        private fun onAgreeClick(self: PrivacyDialog, view: View) {
            self.dismiss()
            self.onAgreeCallback?.invoke()
        }

        private fun onDisagreeClick(self: PrivacyDialog, view: View) {
            self.dismiss()
            self.onDisagreeCallback?.invoke()
        }
    }
}
