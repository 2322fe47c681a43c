/*
 * Hosts a home fragment and a mine fragment in a ViewPager2 that only tab clicks can switch, with
 * selectTab keeping one of the two tab icons selected and enlarged. onInitData asks
 * AppUpdateViewModel for version info, and handleVersionInfo decides whether to show the update
 * dialog and, when it is not showing, counts toward a single rating prompt. Back presses go first
 * to the home fragment and then need a second press within two seconds to leave.
 */
package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.symelix.code.R
import com.symelix.code.adapter.FragmentAdapter
import com.symelix.code.data.AppVersionInfo
import com.symelix.code.databinding.ActivityMainBinding
import com.symelix.code.fragment.HomeFragment
import com.symelix.code.fragment.MineFragment
import com.symelix.code.viewmodels.AppUpdateViewModel
import com.symelix.code.viewmodels.PermissionViewModel
import u5.AdConfigCache
import u5.AppInfo
import u5.FeatureFlags
import u5.ResourceHelper
import u5.ToastUtils
import u5.VipHelper
import app.dialog.MessageDialog

class MainActivity : BaseActivity<ActivityMainBinding, PermissionViewModel>(), View.OnClickListener {
    private val updateDialog by lazy { createUpdateDialog() }

    private val appUpdateViewModel by lazy { createAppUpdateViewModel() }

    private val ratingDialog by lazy { createRatingDialog() }

    private val homeFragment by lazy { createHomeFragment() }

    private val mineFragment by lazy { MineFragment.newInstance() }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var lastBackPressTime = 0L

    /**
     * Taken from the version info that last opened the update dialog; when true, cancelling the
     * dialog finishes the activity.
     */
    private var forceUpdate = false

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    override fun createViewModel(): PermissionViewModel {
        return ViewModelProvider(this).get(PermissionViewModel::class.java)
    }

    override fun createBinding(): ActivityMainBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_main)
    }

    override fun onInitView() {
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.adapter = FragmentAdapter(arrayListOf(homeFragment, mineFragment), this)

        // Selects the home icon without animation before any click, so the posted click on tabHome
        // finds it already selected and selectTab returns early.
        selectTab(binding.ivHome, false)

        binding.tabHome.setOnClickListener(this)
        binding.tabSetting.setOnClickListener(this)

        binding.viewPager.offscreenPageLimit = 3

        // Posted so the click runs after the first layout; it goes through onClick and sets the
        // pager to page 0.
        binding.root.post {
            clickHomeTab()
        }
    }

    override fun onInitData() {
        super.onInitData()

        appUpdateViewModel.appVersionLiveData.observe(this, ::handleVersionInfo)
        appUpdateViewModel.checkAppVersion()
    }

    private fun clickHomeTab() {
        binding.tabHome.performClick()
    }

    private fun createUpdateDialog(): MessageDialog {
        val dialog = MessageDialog(this)
        dialog.setButtonTexts(ResourceHelper.getString(R.string.cancel), ResourceHelper.getString(R.string.update))
        dialog.setLeftCallback(::onUpdateDismissed)
        dialog.setRightCallback(::onUpdateConfirmed)
        return dialog
    }

    private fun onUpdateDismissed() {
        if (forceUpdate) {
            finish()
        }
    }

    private fun onUpdateConfirmed() {
        VipHelper.openVipPage(this)
    }

    private fun createAppUpdateViewModel(): AppUpdateViewModel {
        return ViewModelProvider(this).get(AppUpdateViewModel::class.java)
    }

    private fun createRatingDialog(): MessageDialog {
        val dialog = MessageDialog(this)
        dialog.setTitle(ResourceHelper.getString(R.string.evaluate_title))
        dialog.setButtonTexts(ResourceHelper.getString(R.string.cancel), ResourceHelper.getString(R.string.go_evaluate))
        dialog.setContent(ResourceHelper.getString(R.string.evaluate_content))
        dialog.setLeftCallback(::onRatingCancelled)
        dialog.setRightCallback(::onRatingConfirmed)
        return dialog
    }

    private fun onRatingCancelled() {

    }

    private fun onRatingConfirmed() {
        VipHelper.openVipPage(this)
    }

    private fun createHomeFragment(): HomeFragment {
        return HomeFragment.newInstance()
    }

    private fun handleVersionInfo(appVersionInfo: AppVersionInfo) {
        val appUpdateVersion =
            FeatureFlags.getInt("app_update_version", AppInfo.getVersionCode())
        // appUpdateVersion is the highest version code already offered, defaulting to the
        // installed one, and storing the offered code below means an optional update is offered
        // once per version. Example: installed 10, server 12 and not forced gives 12 > 10, so the
        // dialog shows and 12 is stored; the next check finds 12 > 12 false. A forced update newer
        // than the installed code passes the second test on every check.
        if (appVersionInfo.versionCode > appUpdateVersion || (appVersionInfo.versionCode > AppInfo.getVersionCode() && appVersionInfo.forceUpdate)) {
            forceUpdate = appVersionInfo.forceUpdate
            updateDialog.setTitle(ResourceHelper.getString(R.string.new_version) + appVersionInfo.versionName)
            // zh_CN and zh_TW both show the Chinese description; every other language shows the
            // English one, with null shown as an empty string.
            if (AppInfo.language == "zh_CN") {
                updateDialog.setContentHtml(appVersionInfo.describeInfo_zh ?: "")
            } else {
                if (AppInfo.language == "zh_TW") {
                    updateDialog.setContentHtml(appVersionInfo.describeInfo_zh ?: "")
                } else {
                    updateDialog.setContentHtml(appVersionInfo.describeInfo_en ?: "")
                }
            }
            updateDialog.show()

            FeatureFlags.putInt("app_update_version", appVersionInfo.versionCode)
        }

        // The rating count advances only on checks where no update dialog is showing. It starts at
        // 1, so the rating dialog appears on the 30th such check; the stored value then moves past
        // 30 and the dialog is not shown again.
        if (!updateDialog.isShowing()) {
            val evaluate = FeatureFlags.getInt("evaluate", 1)
            if (evaluate == 30) {
                ratingDialog.show()
            }
            FeatureFlags.putInt("evaluate", evaluate + 1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tab_home -> {
                binding.viewPager.setCurrentItem(0, false)
                selectTab(binding.ivHome)
            }

            R.id.tab_setting -> {
                binding.viewPager.setCurrentItem(1, false)
                selectTab(binding.ivSetting)
            }
        }
    }

    /**
     * Returns early when the tab is already selected, so repeated clicks do not restart the
     * animation. Both icons are first animated back to normal size before the chosen one is
     * enlarged to 1.15.
     */
    private fun selectTab(selectedTab: ImageView, animate: Boolean = true) {
        if (selectedTab.isSelected) {
            return
        }

        animateScale(1f, binding.ivHome)
        animateScale(1f, binding.ivSetting)

        if (selectedTab == binding.ivHome) {
            binding.ivSetting.isSelected = false
        } else if (selectedTab == binding.ivSetting) {
            binding.ivHome.isSelected = false
        }

        selectedTab.isSelected = true
        if (animate) {
            animateScale(1.15f, selectedTab)
        } else {
            // Stops the 1f animation started above, which would otherwise overwrite this scale.
            selectedTab.animate().cancel()
            selectedTab.scaleX = 1.15f
            selectedTab.scaleY = 1.15f
        }
    }

    private fun animateScale(scale: Float, view: View) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(300).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mineFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The home fragment may consume the press; only when it returns false does the exit check
        // run.
        if (homeFragment.handleBackPress()) {
            return
        }

        // A press more than 2000 ms after the last toast only shows the toast again and records
        // the time, while a press within 2000 ms exits; for example, 1500 ms later exits and 2500
        // ms later toasts.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(getString(R.string.press_again_to_exit))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun release() {
        super.release()
        AdConfigCache.setAdEnabled(false)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
