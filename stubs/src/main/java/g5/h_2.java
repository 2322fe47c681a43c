/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which is not served; kept under the
 * obfuscated names the app calls: a = onDenied, b = onGranted.
 */
package g5;

import java.util.List;

public interface h_2 {

    /** onDenied: the permissions not granted, and whether any of them may not be asked for again. */
    default void a(List<String> denied, boolean doNotAskAgain) {
    }

    /** onGranted: the permissions granted, and whether that is all that were asked for. */
    void b(List<String> granted, boolean allGranted);
}
