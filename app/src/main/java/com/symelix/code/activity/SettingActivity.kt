/*
 * Builds the settings screen. It wires each row to navigation or a dialog, keeps the
 * personalized-ad switch in step with a stored flag, and shows the logout button only while a user
 * is logged in. On data init it observes the view model's version result and then starts the
 * check. applyVersionInfo fills the update dialog and sets updateAvailable, and the update row
 * stays unclickable until that result arrives. Logout goes through an action sheet: the first
 * action logs out the session directly, and the third opens a confirmation whose result comes back
 * through logoutStatusLiveData.
 */
package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.symelix.code.R
import com.symelix.code.data.AppVersionInfo
import com.symelix.code.databinding.ActivitySettingBinding
import com.symelix.code.viewmodels.AppUpdateViewModel
import u5.AdConfigCache
import u5.AppActionHelper
import u5.AppInfo
import u5.FeatureFlags
import u5.ResourceHelper
import u5.ToastUtils
import u5.UserManager
import u5.VipHelper
import app.dialog.ActionSheetDialog
import app.dialog.MessageDialog

class SettingActivity : BaseActivity<ActivitySettingBinding, AppUpdateViewModel>() {
    /**
     * Set to true only by applyVersionInfo when the result's isUpdated is true, and never reset to
     * false.
     */
    private var updateAvailable: Boolean = false

    /**
     * Built on first use. applyVersionInfo sets its title and content before it can be shown,
     * because onUpdateClicked shows it only once updateAvailable is true. Only the right button
     * gets a callback here.
     */
    private val updateDialog by lazy {
        MessageDialog(this@SettingActivity)
            .apply {
                setButtonTexts(
                    ResourceHelper.getString(R.string.update_dialog_left_button),
                    ResourceHelper.getString(R.string.update_dialog_right_button)
                )
                setRightCallback { navigateToUpdate() }
            }
    }

    /**
     * The update dialog's right button lands here and hands off to VipHelper.openVipPage with this
     * activity.
     */
    private fun navigateToUpdate() {
        VipHelper.openVipPage(this)
    }

    /**
     * Opened by the logout button. Only the first and third actions get callbacks here.
     */
    private val logoutSheet by lazy {
        ActionSheetDialog(this@SettingActivity)
            .apply {
                setFirstActionCallback { onLogoutSessionClick() }
                setThirdActionCallback { onLogoffClick() }
            }
    }

    /**
     * Hides the button and shows the tip right away, without waiting for any result from
     * logoutSession, then closes the screen.
     */
    private fun onLogoutSessionClick() {
        viewModel.logoutSession()
        binding.logoutButton.visibility = View.GONE
        ToastUtils.show(ResourceHelper.getString(R.string.logout_session_tip))
        finish()
    }

    private fun onLogoffClick() {
        logoutDialog.show()
    }

    /**
     * Confirmation for the sheet's third action. Only the right button is wired, and it leads to
     * onLogoutConfirmed.
     */
    private val logoutDialog by lazy {
        MessageDialog(this@SettingActivity).apply {
            setTitle(ResourceHelper.getString(R.string.logout_dialog_title))
            setContent(ResourceHelper.getString(R.string.logout_dialog_content))
            setButtonTexts(
                ResourceHelper.getString(R.string.logout_dialog_left_button),
                ResourceHelper.getString(R.string.logout_dialog_right_button)
            )
            setRightCallback { onLogoutConfirmed() }
        }
    }

    /**
     * The loading indicator shown here is dismissed only by the logoutStatusLiveData observer in
     * onInitData, on the success or failure state. Any other state leaves it showing.
     */
    private fun onLogoutConfirmed() {
        showLoading()
        viewModel.logout()
    }

    override fun getStatusBarView(): View = binding.titleBar.statusBarView

    override fun createViewModel(): AppUpdateViewModel = ViewModelProvider(this).get(AppUpdateViewModel::class.java)

    override fun createBinding(): ActivitySettingBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume, so the button follows login changes made while another screen
        // was on top.
        binding.logoutButton.visibility = if (UserManager.isLoggedIn()) View.VISIBLE else View.GONE
    }

    override fun onInitView() {
        super.onInitView()

        binding.userProtocolItem.setOnClickListener { openUserProtocol(it) }
        binding.userPrivacyItem.setOnClickListener { openPrivacyPolicy(it) }
        binding.updateItem.setOnClickListener { onUpdateClicked(it) }
        // Must come after setOnClickListener, which makes the view clickable again. It keeps taps
        // inert until applyVersionInfo runs.
        binding.updateItem.isClickable = false
        binding.adSettingContainer.visibility = View.VISIBLE
        // Seeds the switch from the stored flag, which defaults to true, without firing the
        // listener below. Opening the screen therefore reports no change.
        binding.adSwitch.setCheckedImmediatelyNoEvent(
            FeatureFlags.getBoolean(
                "personalized_advertising",
                true
            )
        )
        // Each toggle reports "1" or "0" to AppActionHelper and saves the value, so the next visit
        // seeds the switch from it.
        binding.adSwitch.setOnCheckedChangeListener { _, checked ->
            AppActionHelper.setAdPersonalization(
                if (checked) "1" else "0"
            )
            FeatureFlags.putBoolean("personalized_advertising", checked)
        }
        binding.emptyItem.setOnClickListener { onEmptyClick(it) }
        // Passes this address with the web link title to WebActivity.
        binding.webLinkItem.setOnClickListener { openWebPage("https://app.example", it) }
        binding.logoutButton.setOnClickListener { onLogoutClicked(it) }
    }

    private fun onEmptyClick(view: View?) {
        // 这里没有功能
    }

    private fun openWebPage(url: String, v: View?) {
        WebActivity.start(this@SettingActivity, ResourceHelper.getString(R.string.web_link_title), url)
    }

    override fun onInitData() {
        super.onInitData()

        // Registered before checkAppVersion so a result posted by the check reaches
        // applyVersionInfo.
        viewModel.appVersionLiveData.observe(this) { applyVersionInfo(it) }
        viewModel.checkAppVersion()

        // Only the two named states are handled. On success the VIP flag in the cached ad config
        // is cleared before the screen closes.
        viewModel.logoutStatusLiveData.observe(this) {
            when (it) {
                AppUpdateViewModel.LOGOUT_STATE_SUCCESS -> {
                    dismissLoading()
                    AdConfigCache.getConfig().isVip = false
                    ToastUtils.show(ResourceHelper.getString(R.string.logout_success_tip))
                    binding.logoutButton.visibility = View.GONE
                    finish()
                }
                AppUpdateViewModel.LOGOUT_STATE_FAILED -> {
                    dismissLoading()
                    ToastUtils.show(ResourceHelper.getString(R.string.logout_failed_tip))
                }
            }
        }
    }

    private fun applyVersionInfo(versionInfo: AppVersionInfo) {
        binding.updateItem.isClickable = true
        if (versionInfo.isUpdated) {
            updateDialog.setTitle(ResourceHelper.getString(R.string.update_dialog_title_prefix) + versionInfo.versionName)
            // zh_CN and zh_TW both use the Chinese description, and every other language uses the
            // English one. A null description leaves the content empty.
            when (AppInfo.language) {
                "zh_CN" -> updateDialog.setContentHtml(versionInfo.describeInfo_zh ?: "")
                "zh_TW" -> updateDialog.setContentHtml(versionInfo.describeInfo_zh ?: "")
                else -> updateDialog.setContentHtml(versionInfo.describeInfo_en ?: "")
            }
            binding.versionText.text = ResourceHelper.getString(R.string.new_version_prefix) + versionInfo.versionName
            updateAvailable = true
        } else {
            binding.versionText.text = ResourceHelper.getString(R.string.latest_version_tip)
        }
    }

    private fun openUserProtocol(view: View) {
        UserProtocolActivity.start(this)
    }

    private fun openPrivacyPolicy(view: View) {
        UserPrivateActivity.start(this)
    }

    /**
     * Runs only after applyVersionInfo has made the row clickable. If no update was reported, the
     * latest-version toast is shown instead.
     */
    private fun onUpdateClicked(v: View?) {
        if (updateAvailable) {
            updateDialog.show()
        } else {
            ToastUtils.show(ResourceHelper.getString(R.string.latest_version_tip))
        }
    }

    private fun onLogoutClicked(v: View) {
        logoutSheet.show()
    }

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
