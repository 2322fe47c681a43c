/*
 * Requests user info from the API and keeps UserManager and the user LiveData in step. Code 1000
 * clears the stored user, other non-null data is saved, both on the main thread. UserManager is
 * updated before the LiveData, and the onError path posts null.
 */
package com.symelix.code.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.User
import s5.ApiServiceProvider
import u5.UserManager
import u5.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserViewModel : ViewModel() {

    val user = MutableLiveData<User?>()

    fun fetchUser() {
        viewModelScope.launch({
            val result = ApiServiceProvider.provide().getUserInfo()
            val data = result.data
            // Code 1000: drop the stored user
            if (result.code == 1000) {
                withContext(Dispatchers.Main) {
                    UserManager.clear()
                    user.value = null
                }
            } else if (data != null) {
                withContext(Dispatchers.Main) {
                    UserManager.saveUser(data)
                    user.value = data
                }
            }
        }, onError = {
            user.value = null
        })
    }
}
