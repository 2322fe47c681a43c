/*
 * Wraps a modal Dialog from dialog_message that holds a title, a content text and two buttons.
 * Back and outside touches are ignored, so it closes only through a button or dismiss(). Each
 * button click dismisses first and then runs its nullable callback. The setters change text on
 * views found once in init, so they may be called before or after show(). show() and dismiss()
 * swallow any Throwable, and the getters read back whatever text the views currently hold.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import com.symelix.code.R

/**
 * 消息对话框类
 * 
 * @property context Android上下文
 */
class MessageDialog(val context: Context) {

    private val dialog: Dialog = Dialog(context, R.style.CustomDialog)

    private lateinit var titleView: TextView
    private lateinit var leftButton: TextView
    private lateinit var rightButton: TextView
    private lateinit var contentView: TextView

    init {
        dialog.setContentView(R.layout.dialog_message)
        titleView = dialog.findViewById<TextView>(R.id.tv_title)
        leftButton = dialog.findViewById<TextView>(R.id.tv_cancel)
        rightButton = dialog.findViewById<TextView>(R.id.tv_confirm)
        contentView = dialog.findViewById<TextView>(R.id.tv_content)

        dialog.setCanceledOnTouchOutside(false)

        dialog.setCancelable(false)

        leftButton.setOnClickListener(::onLeftClick)
        rightButton.setOnClickListener(::onRightClick)
    }

    private var leftCallback: (() -> Unit)? = null
    /**
     * 左侧按钮回调
     */
    private fun onLeftClick(view: View) {
        dismiss()
        leftCallback?.invoke()
    }
    private var rightCallback: (() -> Unit)? = null
    /**
     * 右侧按钮回调
     */
    private fun onRightClick(view: View) {
        dismiss()
        rightCallback?.invoke()
    }

    fun getContentText(): String{
        // toString() returns only the characters, so any HTML styling applied by setContentHtml is
        // dropped.
        return contentView.text.toString()
    }

    fun getTitleText(): String{
        return titleView.text.toString()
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
     * 检查对话框是否正在显示
     * 
     * @return true表示对话框正在显示，false表示未显示
     */
    fun isShowing(): Boolean {
        // Reflects the underlying Dialog, so it turns false after any button click, since each
        // click dismisses first.
        return dialog.isShowing
    }

    /**
     * 设置左边的按钮回调
     */
    fun setLeftCallback(callback: (() -> Unit)?) {
        this.leftCallback = callback
    }
    /**
     * 设置右边的按钮回调
     */
    fun setRightCallback(callback: (() -> Unit)?) {
        this.rightCallback = callback
    }

    /**
     * 设置内容
     */
    fun setContent(content: String){
        this.contentView.text = content
    }

    /**
     * 设置内容
     */
    fun setContentHtml(content: String){
        // Legacy mode separates block-level elements with two newlines; with a null image getter
        // and tag handler, images and unknown tags get no custom loading or handling.
        this.contentView.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, null, null)
    }

    /**
     * 设置按钮文字
     */
    fun setButtonTexts(leftButtonText: String, rightButtonText: String) {
        this.leftButton.text = leftButtonText
        this.rightButton.text = rightButtonText
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        this.titleView.text = title
    }

    /**
     * 显示弹窗，忽略显示时的异常
     */
    fun show() {
        // Any Throwable raised by the checks or by show() is caught, so a failed show leaves the
        // dialog hidden and never reaches the caller.
        try {
            // 如果Activity已销毁，直接返回，不尝试显示
            if (context is Activity && context.isFinishing) {
                return
            }
            if (!dialog.isShowing) {
                // A context that is not an Activity, such as a themed wrapper, shows the dialog.
                if ((context as? Activity)?.isFinishing != true) {
                    dialog.show()
                }
            }
        } catch (e: Throwable) {
            // 忽略异常
        }
    }
}
