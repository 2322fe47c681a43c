/*
 * Presents a bottom sheet for signing in, built from a data-bound dialog_login layout. It has two
 * sign-in buttons and an agreement checkbox that must be ticked before either button forwards to
 * LoginViewModel.login. The agreement text gets two clickable, colored spans that toggle the
 * checkbox and open the privacy or user agreement screens. In init the dialog also starts
 * observing the view model's login result, with the activity as lifecycle owner, and
 * handleLoginResult turns each state into a loading indicator, a saved user plus dismissal, or a
 * toast. The activity must be a BaseActivity, because both the observer and the loading calls cast
 * it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.symelix.code.R
import com.symelix.code.activity.BaseActivity
import com.symelix.code.activity.UserPrivateActivity
import com.symelix.code.activity.UserProtocolActivity
import com.symelix.code.data.LoginResult
import com.symelix.code.data.User
import com.symelix.code.databinding.DialogLoginBinding
import com.symelix.code.viewmodels.LoginViewModel
import u5.ResourceHelper
import u5.ToastUtils
import u5.UserManager

/**
 * 登录对话框
 * 
 * @property activity 所属Activity
 * @property loginViewModel 登录ViewModel
 */
class LoginDialog(
    val activity: Activity,
    private val loginViewModel: LoginViewModel
) {
    
    private lateinit var binding: DialogLoginBinding

    private val dialog: Dialog = Dialog(activity, R.style.CustomDialog)
    
    /** 登录结果回调，true=成功，false=失败 */
    private var callback: ((Boolean) -> Unit)? = null
    
    init {
        // Inflating with a null parent and attachToParent false gives a detached root, which
        // setContentView then hosts.
        binding = DataBindingUtil.inflate(
            activity.layoutInflater,
            R.layout.dialog_login,
            null,
            false
        )
        dialog.setContentView(binding.root)
        
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.DialogBottomAnim)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        
        binding.btnPasswordLogin.setOnClickListener(::onPasswordLoginClick)
        binding.btnCodeLogin.setOnClickListener(::onCodeLoginClick)

        // 协议复选框文字（隐私协议 + 用户协议可点击）
        val tipText = ResourceHelper.getStringFormat(R.string.agreement_format,
            ResourceHelper.getString(R.string.privacy_policy),
            ResourceHelper.getString(R.string.user_agreement),
        )
        val tipSpan = SpannableStringBuilder(tipText)

        val privacyTitle = ResourceHelper.getString(R.string.privacy_policy)

        tipSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Tapping the link also flips the checkbox before the privacy screen opens.
                binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
                UserPrivateActivity.start(activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, tipText.indexOf(privacyTitle), tipText.indexOf(privacyTitle) + privacyTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tipSpan.setSpan(ForegroundColorSpan(ResourceHelper.getColor(R.color.color_link)),
            tipText.indexOf(privacyTitle),
            tipText.indexOf(privacyTitle) + privacyTitle.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val agreementTitle = ResourceHelper.getString(R.string.user_agreement)

        tipSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
                UserProtocolActivity.start(activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false  // 去掉下划线
            }
        }, tipText.indexOf(agreementTitle), tipText.indexOf(agreementTitle) + agreementTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tipSpan.setSpan(ForegroundColorSpan(ResourceHelper.getColor(R.color.color_link)),
            tipText.indexOf(agreementTitle),
            tipText.indexOf(agreementTitle) + agreementTitle.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.tvAgreement.text = tipSpan

        binding.tvAgreement.highlightColor = ResourceHelper.getColor(R.color.color_highlight)

        // LinkMovementMethod routes touches on the text to the ClickableSpan onClick methods;
        // without it the spans would draw but not respond.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        // 点击协议文字时切换复选框
        binding.tvAgreement.setOnClickListener(::onCheckboxAreaClick)
        
        observeLoginResult()
    }
    
    /**
     * 密码登录点击事件
     */
    private fun onPasswordLoginClick(view: View) {
        if (!binding.cbAgreement.isChecked) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_agree_first))
            return
        }
        // Passes 1 for the password button, while the code button passes 2; both stop with a toast
        // while the agreement is unticked.
        loginViewModel.login(1, activity)
    }
    
    private fun onCodeLoginClick(view: View) {
        if (!binding.cbAgreement.isChecked) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_agree_first))
            return
        }
        loginViewModel.login(2, activity)
    }

    /** 点击复选框文字区域时切换选中 */
    private fun onCheckboxAreaClick(view: View) {
        // performClick goes through the checkbox's own click handling, so it toggles the checked
        // state just as a direct tap would.
        binding.cbAgreement.performClick()
    }
    
    /**
     * 关闭对话框
     */
    fun dismiss() {
        // Skips dismissing once the Activity is destroyed.
        if (activity.isDestroyed) {
            return
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
    
    /**
     * 观察登录结果
     */
    fun observeLoginResult() {
        // Observation is tied to the activity's lifecycle, so updates arrive only while it is at
        // least started and stop once it is destroyed; init already calls this once.
        loginViewModel.getLoginResult().observe(activity as BaseActivity<*, *>) { result: LoginResult ->
            handleLoginResult(result)
        }
    }
    
    /**
     * 处理登录结果
     */
    private fun handleLoginResult(result: LoginResult) {
        // The state values are 1 for loading, 2 for success, 3 for failure and 4 for a cancelled
        // sign-in, which only clears the loading.
        when (result.state) {
            1 -> {
                (activity as BaseActivity<*, *>).showLoading(
                    ResourceHelper.getString(R.string.logging_in)
                )
            }
            
            2 -> {
                // A success result without a user still dismisses the dialog and reports true;
                // only the saving of the user is skipped.
                val user: User? = result.user
                if (user != null) {
                    UserManager.saveUser(user)
                }
                dismiss()
                callback?.invoke(true)
            }
            
            3 -> {
                // The callback receives false before the toast shows the message and the loading
                // indicator is removed.
                callback?.invoke(false)
                ToastUtils.show(result.msg)
                (activity as BaseActivity<*, *>).dismissLoading()
            }
            4 -> (activity as BaseActivity<*, *>).dismissLoading()
        }
    }
    
    /**
     * 设置登录结果回调
     * 登录成功/失败时均回调
     */
    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }
    
    /**
     * 显示对话框
     * 
     * Activity 已结束时不显示
     */
    fun show() {
        if (activity.isFinishing) {
            return
        }
        if (!dialog.isShowing) {
            // The checkbox is cleared each time the dialog goes from hidden to shown, so agreement
            // must be given again for every showing.
            binding.cbAgreement.isChecked = false
            dialog.show()
        }
    }
}
