package com.symelix.code

import android.app.Application
import android.content.Context

class PickUpApplication : Application() {

    /**
     * Java reaches these as PickUpApplication.contextProvider.getContext().
     */
    companion object contextProvider {
        /**
         * Set in onCreate. Reading instance, or calling getContext, before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: PickUpApplication

        fun getContext(): Context = instance
    }

    private val sdkInitializer = SdkInitializer()

    override fun onCreate() {
        super.onCreate()
        // Assigned before preInitAnalytics so that any code it reaches can already call
        // getContext.
        instance = this
        // Pre-init only; full SDK set-up waits for privacy consent unless no consent is asked.
        sdkInitializer.preInitAnalytics()
    }

    /**
     * Called once the user has agreed to the privacy protocol.
     */
    fun initAfterPrivacyAgreed() {
        sdkInitializer.initSdks()
    }
}
