/*
 * Checks and requests the READ_SMS permission with XXPermissions and reports the outcome as an Int
 * in permissionStatus. requestPermission posts 3 at once when the permission is already held.
 * Otherwise it starts requestSmsPermission, whose callback posts 1 or 2 on denial and calls
 * requestPermission again when every requested permission is granted. getPermissionRationale
 * supplies the text to show before asking.
 */
package com.symelix.code.viewmodels

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.symelix.code.PickUpApplication
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PermissionViewModel : ViewModel() {
    private val pendingPermissions = MutableLiveData<List<Any>>()
    private val permissionStatus = MutableLiveData<Int>()

    /**
     * Codes: 1 denied, 2 denied where doNotAskAgain or XXPermissions.isPermanentDenied says so, 3
     * READ_SMS held.
     */
    fun getPermissionStatus(): MutableLiveData<Int> = permissionStatus

    fun getPermissionRationale(activity: Activity): String {
        // The longer text with the local-processing note is used only when XXPermissions.isGranted
        // returns false for READ_SMS.
        val rationale = if (!XXPermissions.isGranted(activity, Manifest.permission.READ_SMS)) {
            "读取短信取件码需允许读取信息权限。\n注：短信内容仅在您的设备上本地处理，不会上传、分享或存储在服务器上，请您放心使用。"
        } else {
            "读取短信取件码需"
        }
        return rationale.removeSuffix("、")
    }

    fun isSmsPermissionGranted(): Boolean {
        return hasSmsPermission()
    }

    /**
     * Uses the application context from PickUpApplication, so the check needs no activity; the
     * list holds only READ_SMS.
     */
    fun hasSmsPermission(): Boolean {
        val smsPermissions = mutableListOf<String>()
        smsPermissions.add(Manifest.permission.READ_SMS)
        val smsOptions = arrayOf(smsPermissions.toTypedArray())
        return XXPermissions.isGranted(PickUpApplication.getContext(), *smsOptions)
    }

    fun requestPermission(fragment: Fragment?, activity: Activity) {
        // Each missing permission adds one deferred request, but only the first is run; a later
        // grant re-enters this method, which checks again.
        val actions = mutableListOf<() -> Unit>()

        if (!hasSmsPermission()) {
            actions.add { requestSmsPermission(activity, this@PermissionViewModel, fragment) }
        }

        if (actions.isEmpty()) {
            permissionStatus.setValue(3)
        } else {
            actions[0]()
        }
    }

    companion object {
        private fun requestSmsPermission(
            activity: Activity,
            vm: PermissionViewModel,
            fragment: Fragment?
        ) {
            val smsPermissions = mutableListOf<String>()
            smsPermissions.add(Manifest.permission.READ_SMS)
            // The request is built from the activity; fragment is only carried along so that the
            // re-entry into requestPermission receives it again.
            XXPermissions.with(activity).unchecked()
                .permission(smsPermissions)
                .request(object : OnPermissionCallback {
                    override fun onDenied(denied: MutableList<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) vm.permissionStatus.setValue(2)
                        else vm.permissionStatus.setValue(1)
                    }

                    override fun onGranted(granted: MutableList<String>, all: Boolean) {
                        // denied collects the requested permissions that are absent from granted,
                        // and it is consulted only when all is false.
                        val denied = mutableListOf<String>()
                        for (permission in smsPermissions) {
                            if (!granted.contains(permission)) denied.add(permission)
                        }
                        // Example: once READ_SMS is granted, all is true, so requestPermission
                        // runs again, finds the permission held, and posts 3.
                        if (all) vm.requestPermission(fragment, activity)
                        else {
                            // Status 2 only when something was denied and
                            // XXPermissions.isPermanentDenied returns true for it; otherwise 1.
                            if (!(denied.isEmpty() || !XXPermissions.isPermanentDenied(activity, denied))) vm.permissionStatus.setValue(
                                2
                            )
                            else vm.permissionStatus.setValue(1)
                        }
                    }

                })
        }
    }
}
