package com.symelix.code.activity

import android.content.Context
import android.content.Intent
import com.symelix.code.R
import u5.AppInfo
import u5.ResourceHelper

/**
 * 隐私政策
 */
class UserPrivateActivity : BaseWebActivity() {
    override val pageTitle: String get() = ResourceHelper.getString(R.string.user_private_title)

    /**
     * The page path includes AppInfo.resourceDir(), so each resource directory serves its own
     * private.html file.
     */
    override val url: String get() = "https://app.example/resource/${AppInfo.resourceDir()}/private.html"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserPrivateActivity::class.java))
        }
    }
}
