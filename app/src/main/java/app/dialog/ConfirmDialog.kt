/*
 * Wraps a centered modal Dialog from dialog_confirm that neither the back key nor an outside touch
 * can close, so the user must leave through one of its wired views. Views are looked up in init
 * into lateinit fields. The cancel view, the confirm view and the close view each dismiss first
 * and then run the matching nullable callback. showWithActionVisible() sets whether the close view
 * appears and then shows the dialog. Both it and dismiss() swallow any Throwable, so a failure
 * there never reaches the caller.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.symelix.code.R

/**
 * 确认对话框
 * 
 * @property context 上下文
 */
class ConfirmDialog(val context: Context) {

    private val dialog: Dialog = Dialog(context, R.style.CustomDialog)

    private lateinit var titleView: TextView
    private lateinit var firstButton: TextView
    private lateinit var secondButton: TextView
    private lateinit var thirdButton: TextView
    private lateinit var dividerView: View

    private lateinit var closeView: View

    init {
        dialog.setContentView(R.layout.dialog_confirm);
        titleView = dialog.findViewById<TextView>(R.id.tv_title);
        firstButton = dialog.findViewById<TextView>(R.id.tv_cancel);
        secondButton = dialog.findViewById<TextView>(R.id.tv_confirm);
        dividerView = dialog.findViewById<View>(R.id.divider);
        thirdButton = dialog.findViewById<TextView>(R.id.tv_content);

        // 关闭按钮
        closeView = dialog.findViewById<View>(R.id.btn_close);

        // With both flags false, the dialog closes only through dismiss(), which every wired click
        // calls even when its callback is unset.
        dialog.setCanceledOnTouchOutside(false)

        dialog.setCancelable(false)

        firstButton.setOnClickListener(::onFirstClick)
        secondButton.setOnClickListener(::onSecondClick)
        closeView.setOnClickListener(::onThirdClick)
    }

    private var firstCallback: (() -> Unit)? = null

    /**
     * 第一个按钮点击事件
     */
    private fun onFirstClick(view: View) {
        dismiss()
        firstCallback?.invoke()
    }

    private var secondCallback: (() -> Unit)? = null

    /**
     * 第二个按钮点击事件
     */
    private fun onSecondClick(view: View) {
        dismiss()
        secondCallback?.invoke()
    }

    private var thirdCallback: (() -> Unit)? = null

    /**
     * 第三个按钮点击事件
     */
    private fun onThirdClick(view: View) {
        dismiss()
        thirdCallback?.invoke()
    }


    /**
     * 关闭对话框，忽略关闭时的异常
     */
    fun dismiss() {
        try {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Throwable) {
            // 忽略异常
        }
    }

    /**
     * 设置第三个按钮回调
     */
    fun setThirdCallback(callback: (() -> Unit)?) {
        this.thirdCallback = callback
    }

    /**
     * 设置第二个按钮回调
     */
    fun setSecondCallback(callback: (() -> Unit)?) {
        this.secondCallback = callback
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        this.titleView.text = title
    }

    /**
     * 设置关闭按钮的显示状态并显示对话框
     * @param visible 为 true 时显示关闭按钮，false 时隐藏
     */
    fun showWithActionVisible(visible: Boolean) {
        try {
            // Visibility is set before the finishing check, so the close view's state changes even
            // when the dialog is not shown; GONE also removes the view's space from the layout.
            closeView.visibility = if (visible) View.VISIBLE else View.GONE
            if (context is Activity && context.isFinishing) {
                return
            }
            if (!dialog.isShowing) {
                if ((context as? Activity)?.isFinishing != true) {
                    dialog.show()
                }
            }
        } catch (e: Throwable) {
            // 忽略异常
        }
    }
}
