/*
 * Shows a bottom-anchored, full-width list of five options plus a cancel view, with a selection
 * marker beside each option. In init all markers are hidden, and then the one matching the stored
 * sms_date_type value in FeatureFlags is shown, so the dialog opens with the stored choice marked.
 * Clicking an option dismisses the dialog, runs that option's nullable callback and then moves the
 * marker to that option, which the same instance shows again on its next show(). This class writes
 * nothing back to FeatureFlags, so a new instance marks whatever value is stored at that moment.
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
import u5.FeatureFlags

/**
 * 选项列表对话框
 *
 * @property context 上下文
 */
class OptionListDialog(val context: Context) {

    /**
     * Created once per instance with the custom dialog style; every option view and marker below
     * is looked up from its content and assigned in init, so they are ready before any public
     * method runs.
     */
    private val dialog: Dialog = Dialog(context, R.style.CustomDialog)

    private lateinit var indicator1: View
    private lateinit var indicator2: View
    private lateinit var indicator3: View
    private lateinit var indicator4: View
    private lateinit var indicator5: View
    private lateinit var option1View: View
    private lateinit var cancelView: TextView
    private lateinit var option2View: View
    private lateinit var option3View: View
    private lateinit var option4View: View
    private lateinit var option5View: View

    init {
        dialog.setContentView(R.layout.dialog_option_list)

        // 初始化指示器
        indicator1 = dialog.findViewById(R.id.indicator_1)
        indicator2 = dialog.findViewById(R.id.indicator_2)
        indicator3 = dialog.findViewById(R.id.indicator_3)
        indicator4 = dialog.findViewById(R.id.indicator_4)
        indicator5 = dialog.findViewById(R.id.indicator_5)

        // 初始化选项视图
        option1View = dialog.findViewById(R.id.option_1)
        option2View = dialog.findViewById(R.id.option_2)
        option3View = dialog.findViewById(R.id.option_3)
        cancelView = dialog.findViewById(R.id.tv_cancel)
        option4View = dialog.findViewById(R.id.option_4)
        option5View = dialog.findViewById(R.id.option_5)

        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.DialogBottomAnim)
        // Back and outside touches close the sheet the same way cancel does, without running a
        // callback or moving the marker.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        cancelView.setOnClickListener(::onCancelClick)
        option1View.setOnClickListener(::onOption1Click)
        option2View.setOnClickListener(::onOption2Click)
        option3View.setOnClickListener(::onOption3Click)
        option4View.setOnClickListener(::onOption4Click)
        option5View.setOnClickListener(::onOption5Click)

        // Hiding must come first, because restoreSelection only makes one marker visible and never
        // hides the others.
        hideAllIndicators()
        restoreSelection()
    }

    /**
     * 取消按钮点击事件
     */
    private fun onCancelClick(view: View) {
        // Cancel only closes the dialog; the markers keep their current state.
        dismiss()
    }

    private var option1Callback: (() -> Unit)? = null

    /**
     * 选项1点击事件
     */
    private fun onOption1Click(view: View) {
        // The marker is updated after dismissal, so it is already in place if this instance is
        // shown again; the other four options follow the same order.
        dismiss()
        option1Callback?.invoke()
        // 切换选中状态
        hideAllIndicators()
        indicator1.visibility = View.VISIBLE
    }

    private var option2Callback: (() -> Unit)? = null

    /**
     * 选项2点击事件
     */
    private fun onOption2Click(view: View) {
        dismiss()
        option2Callback?.invoke()
        // 切换选中状态
        hideAllIndicators()
        indicator2.visibility = View.VISIBLE
    }

    private var option3Callback: (() -> Unit)? = null

    /**
     * 选项3点击事件
     */
    private fun onOption3Click(view: View) {
        dismiss()
        option3Callback?.invoke()
        // 切换选中状态
        hideAllIndicators()
        indicator3.visibility = View.VISIBLE
    }

    private var option4Callback: (() -> Unit)? = null

    /**
     * 选项4点击事件
     */
    private fun onOption4Click(view: View) {
        dismiss()
        option4Callback?.invoke()
        hideAllIndicators()
        indicator4.visibility = View.VISIBLE
    }

    private var option5Callback: (() -> Unit)? = null

    /**
     * 选项5点击事件
     */
    private fun onOption5Click(view: View) {
        dismiss()
        option5Callback?.invoke()
        hideAllIndicators()
        indicator5.visibility = View.VISIBLE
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
     * Uses INVISIBLE rather than GONE, so hidden markers keep their space and the rows do not
     * shift when the selection changes.
     */
    fun hideAllIndicators() {
        // 隐藏所有指示器
        indicator1.visibility = View.INVISIBLE
        indicator2.visibility = View.INVISIBLE
        indicator3.visibility = View.INVISIBLE
        indicator4.visibility = View.INVISIBLE
        indicator5.visibility = View.INVISIBLE
    }


    /**
     * 设置选项5回调
     */
    fun setOption5Callback(callback: (() -> Unit)?) {
        this.option5Callback = callback
    }

    /**
     * 设置选项4回调
     */
    fun setOption4Callback(callback: (() -> Unit)?) {
        this.option4Callback = callback
    }

    /**
     * 设置选项2回调
     */
    fun setOption2Callback(callback: (() -> Unit)?) {
        this.option2Callback = callback
    }

    /**
     * 设置选项1回调
     */
    fun setOption1Callback(callback: (() -> Unit)?) {
        this.option1Callback = callback
    }

    /**
     * 设置选项3回调
     */
    fun setOption3Callback(callback: (() -> Unit)?) {
        this.option3Callback = callback
    }

    /**
     * 恢复选中状态，根据FeatureFlags中保存的值设置对应的指示器为VISIBLE
     */
    fun restoreSelection() {
        // 读取保存的日期类型（默认值 4）
        val savedDateType = FeatureFlags.getInt(
            "sms_date_type",
            4
        )

        // 根据保存的类型设置对应的指示器为VISIBLE
        when (savedDateType) {
            // Stored values 0 to 4 map to options 1 to 5; for example, a stored 2 makes indicator3
            // visible, and the default of 4 passed above marks option 5.
            0 -> {
                indicator1.visibility = View.VISIBLE
            }
            1 -> {
                indicator2.visibility = View.VISIBLE
            }
            2 -> {
                indicator3.visibility = View.VISIBLE
            }
            3 -> {
                indicator4.visibility = View.VISIBLE
            }
            4 -> {
                indicator5.visibility = View.VISIBLE
            }
            else -> {
                // 其他值默认选中第五项
                indicator5.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 显示对话框
     *
     * Activity 已结束时不显示
     */
    fun show() {
        // Only an Activity context is checked for finishing; the markers are not re-read from
        // FeatureFlags here, so they reflect the last click or the value read in init.
        if (context is Activity && context.isFinishing) {
            return
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
