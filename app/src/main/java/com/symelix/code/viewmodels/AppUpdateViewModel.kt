/*
 * Checks the server for the app version and signs the user out in two ways through the API
 * service, posting results to LiveData on the main dispatcher. logout waits for the server's
 * answer before clearing the local user and then posts LOGOUT_STATE_SUCCESS or
 * LOGOUT_STATE_FAILED, while logoutSession clears the user at once and ignores the reply.
 */
package com.symelix.code.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.AppVersionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import s5.ApiServiceProvider
import u5.CoroutineLauncher
import u5.UserManager

class AppUpdateViewModel : ViewModel() {

    companion object {
        /**
         * These are the only values logoutStatusLiveData receives from this class.
         */
        const val LOGOUT_STATE_SUCCESS = 2
        const val LOGOUT_STATE_FAILED = 3
    }

    val appVersionLiveData = MutableLiveData<AppVersionInfo>()
    val logoutStatusLiveData = MutableLiveData<Int>()

    fun checkAppVersion() {
        CoroutineLauncher.launch(
            viewModelScope,
            block = {
                val version = ApiServiceProvider.provide().getAppVersion().data
                if (version != null) {
                    // A null version posts nothing, so observers keep whatever value they last
                    // saw.
                    withContext(Dispatchers.Main) {
                        appVersionLiveData.value = version
                    }
                }
            }
        )
    }

    fun logout() {
        CoroutineLauncher.launch(
            viewModelScope,
            block = {
                val accessToken = UserManager.getCurrentUser()?.accessToken ?: ""
                val success = ApiServiceProvider.provide().logoff(accessToken).data
                if (success != null) {
                    // A null result posts nothing; only an explicit true clears the local user, so
                    // a false answer leaves the session in place.
                    withContext(Dispatchers.Main) {
                        if (success) {
                            UserManager.clear()
                            logoutStatusLiveData.value = LOGOUT_STATE_SUCCESS
                        } else {
                            logoutStatusLiveData.value = LOGOUT_STATE_FAILED
                        }
                    }
                }
            },
            onError = { reportLogoutFailure() }
        )
    }

    fun logoutSession() {
        // The token is read before clear() because clearing drops the current user; with no user,
        // an empty token is sent.
        val accessToken = UserManager.getCurrentUser()?.accessToken ?: ""
        UserManager.clear()
        // The result is discarded and no status is posted.
        CoroutineLauncher.launch(
            viewModelScope,
            block = {
                ApiServiceProvider.provide().logout(accessToken).data
            }
        )
    }

    private fun reportLogoutFailure() {
        // Launched on the main dispatcher because LiveData.value may only be set from the main
        // thread.
        viewModelScope.launch(Dispatchers.Main) {
            logoutStatusLiveData.value = LOGOUT_STATE_FAILED
        }
    }
}
