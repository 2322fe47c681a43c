/*
 * Shows a web page whose address and title come from the intent extras that start() puts in.
 */
package com.symelix.code.activity

import android.content.Context
import android.content.Intent

/**
 * Web页面
 */
class WebActivity : BaseWebActivity() {
    /**
     * A missing title extra yields an empty title. For example, start(ctx, "", url) gives true, so
     * the page's own title is used.
     */
    override fun shouldSyncTitle(): Boolean = pageTitle.isEmpty()

    override val pageTitle: String get() = intent.getStringExtra("title") ?: ""

    override val url: String get() = intent.getStringExtra("web_url") ?: ""

    companion object {
        fun start(context: Context, title: String, webUrl: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("web_url", webUrl)
            context.startActivity(intent)
        }
    }
}
