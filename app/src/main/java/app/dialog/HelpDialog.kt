/*
 * Builds a full-width, cancelable bottom dialog from the data-bound help layout, and shows it only
 * while the host Activity is not finishing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.symelix.code.R
import com.symelix.code.databinding.DialogHelpBinding

class HelpDialog(val activity: Activity) {
    val dialog = Dialog(activity, R.style.BottomDialog)
    /**
     * The !! turns a null inflation result into an exception during construction.
     */
    var binding: DialogHelpBinding = DataBindingUtil.inflate(
        activity.layoutInflater, R.layout.dialog_help, null, false
    )!!

    init {
        dialog.setContentView(binding.root)
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.BottomDialogAnimation)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }

    fun show() {
        if (activity.isFinishing) return
        if (!dialog.isShowing) dialog.show()
    }
}
