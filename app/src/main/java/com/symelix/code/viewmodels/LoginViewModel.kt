/*
 * Runs a LoginClient through one login flow and turns its callbacks into LoginResult values posted
 * to loginResult. The shared callback maps each event to a status code: 1 started, 2 succeeded
 * with the user, 3 failed with the message, 4 cancelled. Callers must call login before forwarding
 * activity results through handleActivityResult. onCleared releases whichever client is current.
 */
package com.symelix.code.viewmodels

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symelix.code.data.LoginResult
import com.symelix.code.data.User
import m5.LoginCallback
import r5.LoginClient

class LoginViewModel : ViewModel() {
    private val loginResult = MutableLiveData<LoginResult>()
    private var loginClient: LoginClient? = null

    fun getLoginResult(): MutableLiveData<LoginResult> = loginResult

    /**
     * One callback object serves every client that login creates, so results from any of them land
     * in the same LiveData.
     */
    private val callback = object : LoginCallback {
        override fun onSuccess(code: Int, user: User) {
            loginResult.setValue(LoginResult(2, user, ""))
        }

        override fun onStart() {
            loginResult.setValue(LoginResult(1, null, ""))
        }

        override fun onFailure(code: Int, msg: String) {
            loginResult.setValue(LoginResult(3, null, msg))
        }

        override fun onCancel(code: Int) {
            loginResult.setValue(LoginResult(4, null, ""))
        }
    }

    fun login(requestCode: Int, activity: Activity) {
        // Each login gets a client for the current activity, so a recreated activity is used.
        loginClient?.release()
        loginClient = LoginClient(activity, callback)
        loginClient?.login(requestCode)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing until login has created the client.
        loginClient?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCleared() {
        super.onCleared()
        loginClient?.release()
    }
}
