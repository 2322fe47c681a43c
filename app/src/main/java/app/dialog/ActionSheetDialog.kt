/*
 * Wraps a bottom-anchored, full-width Dialog built from dialog_action_sheet that has three
 * tappable views. The views are looked up once in init. Each click listener closes the dialog
 * before running its stored callback, so the callback runs with the dialog already dismissed and
 * may open another one. Callbacks live in nullable fields, and when one is unset its click only
 * closes the dialog. show() and dismiss() both check isShowing first, so calling either one again
 * has no effect.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symelix.code.R

/**
 * 底部操作选择弹窗
 */
class ActionSheetDialog(val context: Context) {

    private val dialog: Dialog = Dialog(context, R.style.CustomDialog)

    private val firstActionView: View
    private val secondActionView: TextView
    private val thirdActionView: View

    init {
        dialog.setContentView(R.layout.dialog_action_sheet)
        firstActionView = dialog.findViewById<View>(R.id.action_first)
        secondActionView = dialog.findViewById<TextView>(R.id.tv_cancel)
        thirdActionView = dialog.findViewById<View>(R.id.action_third)
        // The window attributes are set before show(), so full width and bottom gravity apply from
        // the first display; if there is no window, the safe calls skip these lines.
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.DialogBottomAnim)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        secondActionView.setOnClickListener(::onSecondActionClick)
        firstActionView.setOnClickListener(::onFirstActionClick)
        thirdActionView.setOnClickListener(::onThirdActionClick)
    }

    private var secondActionCallback: (() -> Unit)? = null
    
    /**
     * 第二个事件点击事件
     */
    private fun onSecondActionClick(view: View) {
        dismiss()
        secondActionCallback?.invoke()
    }

    private var firstActionCallback: (() -> Unit)? = null
    
    /**
     * 第一个事件点击事件
     */
    private fun onFirstActionClick(view: View) {
        dismiss()
        firstActionCallback?.invoke()
    }

    private var thirdActionCallback: (() -> Unit)? = null
    
    /**
     * 第三个事件点击事件
     */
    private fun onThirdActionClick(view: View) {
        dismiss()
        thirdActionCallback?.invoke()
    }

    /**
     * 关闭对话框
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * 设置第三个事件回调
     */
    fun setThirdActionCallback(callback: (() -> Unit)?) {
        this.thirdActionCallback = callback
    }

    /**
     * 设置第一个事件回调
     */
    fun setFirstActionCallback(callback: (() -> Unit)?) {
        this.firstActionCallback = callback
    }

    /**
     * 显示对话框
     * 
     * Activity 已结束时不显示
     */
    fun show() {
        // Only an Activity context can be checked for finishing; any other context goes straight
        // on to show().
        if (context is Activity && context.isFinishing) {
            return
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
