/*
 * Sends feedback text and fetches the user's feedback list through ApiServiceProvider.provide(),
 * publishing each outcome into LiveData that the UI observes. Both calls run in viewModelScope
 * through CoroutineLauncher.launch. The second block passed to launch writes a fallback value
 * instead: false for a submission, an empty list for a query.
 */
package com.symelix.code.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.symelix.code.data.Feedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import s5.ApiServiceProvider
import u5.CoroutineLauncher
import u5.UserManager

class FeedbackViewModel : ViewModel() {
    private val submitResult = MutableLiveData<Boolean>()
    private val feedbackList = MutableLiveData<ArrayList<Feedback>>()

    val feedbackSavedLiveData: MutableLiveData<Boolean> get() = submitResult
    val feedbackListLiveData: MutableLiveData<ArrayList<Feedback>> get() = feedbackList

    fun submitFeedback(content: String) {
        CoroutineLauncher.launch(viewModelScope, {
            // LiveData.setValue may only be called on the main thread, which is why the write sits
            // inside Dispatchers.Main.
            withContext(Dispatchers.Main) {
                submitResult.setValue(
                    ApiServiceProvider.provide().feedback(content).data
                )
            }
        }, {
            submitResult.setValue(false)
        })
    }

    fun query() {
        CoroutineLauncher.launch(viewModelScope, {
            withContext(Dispatchers.Main) {
                // With no current user, the list is still requested, using an empty user id rather
                // than skipping the call.
                feedbackList.setValue(ApiServiceProvider.provide().feedbackList(UserManager.getCurrentUser()?.userId ?: ""
                ).data)
            }
        }, {
            feedbackList.setValue(arrayListOf())
        })
    }
}
