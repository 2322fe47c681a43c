package app.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.symelix.code.R

/**
 * Centered loading indicator with a tip line. Outside taps do not close it.
 */
class LoadingDialog(private val activity: Activity) {

    private val dialog = Dialog(activity, R.style.CustomDialog)
    private val tipView: TextView

    init {
        dialog.setContentView(R.layout.dialog_loading)
        tipView = dialog.findViewById(R.id.tv_loading)
        // setCancelable is not called, so the back key still closes the dialog. Only outside taps
        // are blocked.
        dialog.setCanceledOnTouchOutside(false)
    }

    fun show(tip: String) {
        tipView.text = tip
        // A finishing activity cannot show a window; an open dialog only gets the new tip.
        if (activity.isFinishing) return
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        // Calling this while hidden does nothing. Unlike the other dialogs, exceptions are not
        // caught.
        if (dialog.isShowing) dialog.dismiss()
    }

    /**
     * Same as dismiss().
     */
    fun close() = dismiss()
}
