/*
 * Base for screens that pair a ViewBinding with a ViewModel. onCreate registers the activity in
 * ActivityStack, builds the binding and then the view model through the abstract factories, sets
 * up the status bar, and calls onInitView before onInitData. It also offers a loading dialog, a
 * full-size overlay attached to the decor view, and a banner that shows a MessageDialog's text.
 * Teardown goes through release(), and the released flag lets whichever finishing callback comes
 * first run it once. The stored locale is applied when the base context is attached and again on
 * every configuration change.
 */
package com.symelix.code.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.symelix.code.R
import com.symelix.code.databinding.LayoutTopTipBinding
import app.dialog.EmptyView
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import u5.ActivityStack
import u5.LocaleHelper
import u5.ResourceHelper

abstract class BaseActivity<T : ViewBinding, M : ViewModel> : AppCompatActivity() {

    /**
     * Set only by release(); onPause, onStop and onDestroy check it, so the release work runs at
     * most once per instance.
     */
    var released = false

    lateinit var binding: T

    lateinit var viewModel: M

    val loadingDialog by lazy { LoadingDialog(this) }

    val topTipBinding by lazy { LayoutTopTipBinding.inflate(layoutInflater) }

    /**
     * Fills its parent; it is created on first use and attached to the decor view by showTopTip.
     */
    val topTipView by lazy {
        EmptyView(this).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
        // Runs after super.attachBaseContext because before that the activity has no base context
        // to read the locale from.
        LocaleHelper.applyLocale(this, LocaleHelper.getLocale(this))
    }

    /**
     * Overrides should call super so the loading dialog is closed, the activity leaves
     * ActivityStack and the flag is set.
     */
    open fun release() {
        dismissLoading()
        ActivityStack.remove(this)
        released = true
    }

    fun showLoading(tip: String = ResourceHelper.getString(R.string.loading)) {
        loadingDialog.show(tip)
    }

    fun dismissLoading() {
        loadingDialog.close()
    }

    fun showTopTip() {
        (window.decorView as ViewGroup).apply {
            // Adding a view that already has a parent throws IllegalStateException, so the overlay
            // is added only on the first call.
            if (indexOfChild(topTipView) == -1) {
                addView(topTipView)
            }
        }
        topTipView.show()
    }

    fun hideTopTip() {
        topTipView.hide()
    }

    fun removeTopTip() {
        (window.decorView as? ViewGroup)?.apply {
            if (indexOfChild(topTipBinding.root) != -1) {
                removeView(topTipBinding.root)
            }
        }
    }

    /**
     * 显示顶部自定义弹窗
     */
    fun showDialogTip(dialog: MessageDialog) {
        // The dialog itself is not shown; only its title and content text are copied into the
        // banner.
        topTipBinding.tvTitle.text = dialog.getTitleText()
        topTipBinding.tvContent.text = dialog.getContentText()
        (window.decorView as? ViewGroup)?.apply {
            // The banner spans the full width and wraps its height, and is added to the decor view
            // only once however often this is called.
            if (indexOfChild(topTipBinding.root) == -1) {
                addView(
                    topTipBinding.root,
                    ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
    }

    open fun isStatusBarEnabled() = true

    open fun getStatusBarView(): View? = null

    fun setupStatusBar() {
        // A subclass that returns null from getStatusBarView opts out, just as one returning false
        // from isStatusBarEnabled does.
        if (!isStatusBarEnabled() || getStatusBarView() == null) return
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.status_bar_color)
            navigationBarColor(R.color.navigation_bar_color)
            autoDarkModeEnable(true)
            getStatusBarView()?.let {
                // Below API 35 fitsSystemWindows is used; from API 35 on, a listener pads the
                // decor view by the navigation-bar insets and returns the insets unconsumed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    fitsSystemWindows(true)
                } else {
                    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                        val barInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        v.setPadding(0, barInsets.top, 0, barInsets.bottom)
                        insets
                    }
                }
                statusBarView(it)
            }
        }.init()
    }

    /**
     * 监听配置改变
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.applyLocale(this, LocaleHelper.getLocale(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.add(this)
        // The binding is created before setupStatusBar because overrides of getStatusBarView, such
        // as BaseWebActivity's, read it.
        binding = createBinding()
        viewModel = createViewModel()
        setupStatusBar()
        onInitView()
        onInitData()
    }

    open fun onInitView() {

    }

    open fun onInitData() {

    }

    abstract fun createBinding(): T

    abstract fun createViewModel(): M

    fun showEmptyText(emptyText: String) {
        topTipView.setEmptyText(emptyText)
    }

    // 注册广播接收器
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // Registration errors are printed and null is returned instead of thrown, so callers get
        // null both for failure and for a receiver with no sticky intent.
        return try {
            super.registerReceiver(receiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // 注销广播接收器
    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is printed and swallowed here.
            super.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!released) release()
    }

    override fun onPause() {
        super.onPause()

        // isFinishing limits this to an activity that is leaving; a pause caused by another screen
        // on top keeps the activity intact.
        if (isFinishing && !released) release()
    }

    override fun onStop() {
        super.onStop()

        if (isFinishing && !released) release()
    }
}
