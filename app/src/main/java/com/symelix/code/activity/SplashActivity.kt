/*
 * Runs the launch flow. On first run, or when the protocol version fetched by SplashViewModel is
 * newer than the accepted one, a privacy dialog is shown. Agreeing saves the acceptance and enters
 * the app, requesting permission first if needed. Entering asks AdConfigViewModel for ad config
 * and loads a splash ad when the cached config allows it, while a delayed handler message acts as
 * a fallback to MainActivity. Ad callbacks, the timer and onStop/onResume all lead to
 * navigateToMain, which finishes the activity.
 */
package com.symelix.code.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ktx.immersionBar
import com.symelix.code.PickUpApplication
import com.symelix.code.R
import com.symelix.code.databinding.ActivitySplashBinding
import com.symelix.code.viewmodels.AdConfigViewModel
import com.symelix.code.viewmodels.SplashViewModel
import app.ad.SplashAd
import callback.AdEventListener
import u5.AdConfigCache
import u5.AppActionHelper
import u5.AppInfo
import u5.FeatureFlags
import u5.ResourceHelper
import app.dialog.PrivacyDialog

/**
 * 启动页
 */
class SplashActivity : BaseActivity<ActivitySplashBinding, AdConfigViewModel>() {
    private var startTime: Long = 0

    /**
     * Created at most once by loadSplashAd. A non-null value also tells navigateToMain that an ad
     * was started.
     */
    private var splashAd: SplashAd? = null

    // 是否被切到后台
    private var isBackgrounded = false

    // 是否正在加载广告
    private var adShowing = false

    /**
     * Fallback timer on the main thread. showSplashAd posts message 0 after splashDelay, and the
     * message moves on only while permission is granted. onAdLoaded, onAdShow, onStop and release
     * remove pending messages.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (AppActionHelper.isPermissionGranted) {
                navigateToMain()
            }
        }
    }

    /**
     * Raised to 6000 ms by showSplashAd when the cached config enables splash ads. Otherwise it
     * stays at 3000 ms.
     */
    private var splashDelay = 3000L

    /**
     * The accepted protocol version, read once at construction. It falls back to the current
     * version code, so isProtocolUpdated compares against that until a value is saved.
     */
    private val protocolVersion: Int = FeatureFlags.getInt(
        "splash_private_protocol_version",
        AppInfo.getVersionCode()
    )

    private val splashViewModel by lazy { ViewModelProvider(this)[SplashViewModel::class.java] }

    /**
     * The title depends on isProtocolUpdated at first access. That access happens in
     * showProtocolDialog or in onStop's dialog.isShowing() call, whichever comes first.
     */
    private val dialog by lazy {
        PrivacyDialog(this@SplashActivity).apply {
            if (isProtocolUpdated()) {
                setTitle(ResourceHelper.getString(R.string.privacy_dialog_updated_title))
            } else {
                setTitle(ResourceHelper.getString(R.string.privacy_dialog_title))
            }
            onAgreeCallback = { onProtocolAgreed() }
            onDisagreeCallback = { onProtocolRejected() }
        }
    }

    private fun onProtocolRejected() {
        finish()
    }

    private fun onProtocolAgreed() {
        FeatureFlags.putBoolean("splash_private_protocol", false)
        // Stores the latest fetched protocol version as accepted. If fetchProtocol has not
        // delivered yet, the current version code is stored instead.
        FeatureFlags.putInt("splash_private_protocol_version", FeatureFlags.getInt("protocol_update_version", AppInfo.getVersionCode()))

        if (AppActionHelper.isPermissionGranted) {
            enterApp()
        } else {
            // Shows the logo while the permission request is pending. The callback enters the app
            // afterwards.
            binding.logoLayout.visibility = View.VISIBLE
            AppActionHelper.callback = { proceedAfterPermission() }
            AppActionHelper.requestPermission(this)
        }
    }

    private fun proceedAfterPermission() {
        enterApp()
    }

    override fun createViewModel(): AdConfigViewModel = ViewModelProvider(this).get(AdConfigViewModel::class.java)

    override fun createBinding(): ActivitySplashBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

    override fun onInitView() {
        super.onInitView()

        // Records the first launch's version code once, with -1 meaning not yet stored.
        if (FeatureFlags.getInt("install_version", -1) == -1) {
            FeatureFlags.putInt("install_version", AppInfo.getVersionCode())
        }

        if (needsProtocol()) {
            // Posted to the layout's queue so the dialog appears after the view is attached.
            binding.contentLayout.post { showProtocolDialog() }
        } else {
            startTime = System.currentTimeMillis()

            // Users who need no dialog request permission directly, and the callback then decides
            // between the ad path and going straight to main.
            AppActionHelper.callback = { checkAndProceed() }
            AppActionHelper.requestPermission(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A splash that is not the task root closes at once and skips the protocol fetch below.
        if (!isTaskRoot) {
            handler.removeCallbacksAndMessages(null)
            finish()
            return
        }

        // Saves each fetched protocol version for isProtocolUpdated and onProtocolAgreed to read.
        splashViewModel.protocol.observe(this) {
            FeatureFlags.putInt("protocol_update_version", it.versionCode)
        }

        splashViewModel.fetchProtocol()

        immersionBar {
            transparentStatusBar()
            statusBarDarkFont(true)
        }
    }

    private fun checkAndProceed() {
        if (!AppActionHelper.isPermissionGranted) {
            navigateToMain()
        } else {
            loadAd()
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen cancels the fallback timer.
        handler.removeCallbacksAndMessages(null)

        // Once past the dialog with permission granted, going to the background makes onResume
        // jump to main instead of waiting for an ad.
        if (!dialog.isShowing() && AppActionHelper.isPermissionGranted) {
            isBackgrounded = true
        }
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        if (isBackgrounded) {
            navigateToMain()
        }
    }

    /**
     * Frees the ad and AppActionHelper and drops pending timer messages.
     */
    override fun release() {
        super.release()
        splashAd?.release()
        AppActionHelper.release()
        handler.removeCallbacksAndMessages(null)
    }

    private fun enterApp() {
        // Application-level init runs on this agreement path before any ad work.
        PickUpApplication.instance.initAfterPrivacyAgreed()

        loadAd()
    }

    private fun loadAd() {
        viewModel.requestAdConfig { show ->
            if (show) {
                showSplashAd()
            } else {
                showSplashAd()
            }
        }
    }

    private fun showSplashAd() {
        if (AppActionHelper.isPermissionGranted) {
            // Starts the ad load before posting the timer. The delay comes from the same cached
            // config flag the load checks.
            loadSplashAd()

            if (AdConfigCache.getConfig().splashAd) {
                splashDelay = 6000L
            }

            handler.sendEmptyMessageDelayed(0, splashDelay)
        } else {
            navigateToMain()
        }
    }

    private fun loadSplashAd() {
        // Guards against a second load if showSplashAd runs again.
        if (splashAd != null) {
            return
        }

        if (AdConfigCache.getConfig().splashAd && AppActionHelper.isPermissionGranted) {
            // adShowing marks the load as in progress until the ad fails, shows or closes.
            adShowing = true
            AdConfigCache.setSplashShowing(false)

            splashAd = SplashAd(binding.adContainer, object : AdEventListener {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // A loaded ad cancels the fallback timer. Navigation then waits for onAdClose
                    // or backgrounding.
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onAdFailed() {
                    AdConfigCache.setSplashShowing(false)

                    adShowing = false
                }

                override fun onAdClose() {
                    adShowing = false
                    navigateToMain()
                }

                override fun onAdShow() {
                    // Hides the logo so the ad is visible, and records the splash as showing.
                    binding.logoLayout.visibility = View.INVISIBLE
                    handler.removeCallbacksAndMessages(null)

                    adShowing = false

                    AdConfigCache.setSplashShowing(true)
                }
            }).also {
                it.loadWhenSdkReady()
            }
        }
    }

    private fun needsProtocol(): Boolean {
        // True on first run, because the flag defaults to true and is cleared only on agreement.
        // Also true when a newer protocol version was fetched.
        return FeatureFlags.getBoolean("splash_private_protocol", true) || isProtocolUpdated()
    }

    /**
     * 检查协议是否更新
     */
    private fun isProtocolUpdated(): Boolean {
        val protocolVersion = FeatureFlags.getInt("protocol_update_version")
        // Fetched against accepted: for example, 12 against 11 gives true, and 11 against 11 gives
        // false.
        return protocolVersion > this@SplashActivity.protocolVersion
    }

    private fun showProtocolDialog() {
        dialog.show()
    }

    private fun navigateToMain() {
        // 广告仍在展示流程中时重置开屏广告状态
        if (adShowing && splashAd != null) {
            // Resets the splash-showing flag when an ad load was started but had not yet failed,
            // shown or closed.
            AdConfigCache.setSplashShowing(false)
        }

        // Cleared so a later onResume does not navigate a second time.
        isBackgrounded = false

        MainActivity.start(this)

        finish()
    }
}
