/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which is not served.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions not granted, and whether any of them may not be asked for again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }

    /** The permissions granted, and whether that is all that were asked for. */
    void onGranted(List<String> permissions, boolean allGranted);
}
