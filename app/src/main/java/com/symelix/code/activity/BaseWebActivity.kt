/*
 * Shows one WebView inside a titled screen whose start address and header text come from the
 * subclass. onInitView sets the title and the back icon, then setupWebView creates the WebView,
 * puts it into webContainer, configures its settings and clients, and loads url unless
 * handleExternalUrl takes it. Any address that does not begin with "http", whether it is the start
 * address or a later navigation, goes to a confirmation dialog instead of being loaded. The back
 * action steps through the WebView's history first. The WebView follows the activity's pause and
 * resume and is destroyed and dropped in release.
 */
package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.symelix.code.R
import com.symelix.code.databinding.ActivityBaseWebBinding
import com.symelix.code.viewmodels.EmptyViewModel
import com.symelix.code.widget.TitleView
import app.dialog.MessageDialog
import u5.AppInfo
import u5.ResourceHelper
import u5.ToastUtils

abstract class BaseWebActivity : BaseActivity<ActivityBaseWebBinding, EmptyViewModel>() {

    /**
     * Null until setupWebView runs and again after release, which is why every use is null-safe.
     */
    var webView: WebView? = null

    /**
     * One dialog is reused; each handleExternalUrl call replaces its confirm callback, so
     * confirming opens the most recent address.
     */
    val externalLinkDialog by lazy {
        MessageDialog(this).apply {
            setTitle(ResourceHelper.getString(R.string.external_link_title))
            setContent(ResourceHelper.getString(R.string.external_link_content))
            setButtonTexts(ResourceHelper.getString(R.string.cancel),ResourceHelper.getString(R.string.confirm))
        }
    }

    /**
     * Safe to read binding here because onCreate sets it before calling setupStatusBar.
     */
    override fun getStatusBarView() = binding.titleView.getStatusBarView()

    /**
     * When true, each finished page load replaces the header text with the document title.
     */
    open fun shouldSyncTitle() = false

    override fun createViewModel(): EmptyViewModel {
        return ViewModelProvider(this).get(EmptyViewModel::class.java)
    }

    override fun createBinding(): ActivityBaseWebBinding {
        // Also makes activity_base_web the activity's content view.
        return DataBindingUtil.setContentView(this, R.layout.activity_base_web)
    }

    fun setupWebView() {
        webView = WebView(this)
        webView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.webContainer.addView(webView)

        // The clients are installed before the first load so that its progress and finish events
        // reach them.
        webView?.let { configureWebView(it) }

        if (!handleExternalUrl(url)) {
            webView?.loadUrl(url)
        }
    }

    fun configureWebView(webView: WebView) {
        webView.isVerticalScrollBarEnabled = false
        webView.isVerticalFadingEdgeEnabled = false
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            setSupportZoom(false)
            builtInZoomControls = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = true
            // The platform's default user agent is kept and a fixed marker is put in front of it.
            userAgentString = "pickup_${userAgentString}"
            databaseEnabled = true
            // Every load bypasses the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            savePassword = true
            setDomStorageEnabled(true)
            setGeolocationEnabled(true)
            setDatabasePath(getDir("databases", Context.MODE_PRIVATE).path)
            setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)
            pluginState = WebSettings.PluginState.ON_DEMAND
        }

        // CookieSyncManager.getInstance throws if createInstance has not been called first.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().sync()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (shouldSyncTitle()){
                    // A null view or title yields an empty header.
                    val title = view?.title?:""
                    runOnUiThread {
                        binding.titleView.setTitle(title)
                    }
                }

            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true cancels the WebView's own navigation; for http(s) addresses false
                // is returned and the WebView loads the page itself.
                return handleExternalUrl(url ?: "")
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides at 100 and reappears when a new load reports less: 30 shows it at
                // 30, and 100 hides it.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    if (binding.progressBar.visibility == View.GONE) binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
            }
        }
    }

    fun handleExternalUrl(url: String): Boolean {
        // 检查URL是否以http或https开头，如果是则不执行后续代码
        if (url.startsWith("http") || url.startsWith("https")) {
            return false
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)

        // 弹出一个确认框，提醒用户是否要允许打开外部链接
        externalLinkDialog.setRightCallback {
            // A failure to open the address shows a toast instead of crashing the screen.
            try {
                AppInfo.openUrl(url,"","")
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.show(R.string.open_link_failed)
            }
        }
        externalLinkDialog.show()
        return true
    }

    override fun release() {
        // super runs first, closing the loading dialog and setting released; the WebView is then
        // emptied, destroyed, detached and nulled, so later pause, resume or back calls do
        // nothing.
        super.release()
        webView?.let {
            val parent = binding.webContainer
            it.removeAllViews() // 移除所有子视图
            it.destroy() // 销毁WebView
            parent.removeView(it)
            webView = null // 释放对WebView的引用
        }
    }

    override fun onBackPressed() {
        // Only when the WebView has no history left does the activity handle back itself.
        if (webView?.canGoBack() == true){
            webView?.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    override fun onInitView() {
        super.onInitView()
        binding.titleView.setTitle(pageTitle)
        binding.titleView.setLeftIconCallback {
            // The title bar's left icon behaves the same as the system back action.
            onBackPressed()
        }
        // The title is set before the WebView is created, so a page title synced later overrides
        // the one from pageTitle.
        setupWebView()
    }

    /**
     * Read by setupWebView during onCreate, so an implementation must not depend on anything set
     * up later.
     */
    abstract val url: String

    abstract val pageTitle: String
}
