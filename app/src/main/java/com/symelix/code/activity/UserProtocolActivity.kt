package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import com.symelix.code.R
import u5.AppInfo
import u5.ResourceHelper

/**
 * 用户协议
 */
class UserProtocolActivity : BaseWebActivity() {
    override val pageTitle: String get() = ResourceHelper.getString(R.string.user_protocol_title)

    /**
     * The page path includes AppInfo.resourceDir(), so each resource directory serves its own
     * protocol.html file.
     */
    override val url: String get() = "https://app.example/resource/${AppInfo.resourceDir()}/protocol.html"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserProtocolActivity::class.java))
        }
    }
}
