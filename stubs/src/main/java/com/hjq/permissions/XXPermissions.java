/*
 * Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which is not served; only the members
 * the app calls. Checks go through the framework (checkSelfPermission, shouldShowRequestPermissionRationale).
 * A request goes through Activity.requestPermissions by way of the activity's ActivityResultRegistry (the
 * activity must be an androidx ComponentActivity, as every AppCompatActivity is); the activity's
 * onRequestPermissionsResult then delivers the answer, and what the system holds afterwards is reported to
 * the callback as XXPermissions does: all granted -> onGranted(all, true); otherwise onDenied(denied,
 * doNotAskAgain), then onGranted(granted, false) if any were.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XXPermissions {

    /** Permissions this process has asked the user for; only those can be "do not ask again". */
    private static final Set<String> REQUESTED = new HashSet<>();
    private static int nextRequest;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Whether every permission of every group is granted. */
    public static boolean isGranted(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return granted(context, Arrays.asList(permissions));
    }

    /**
     * Some permission was asked for, is not granted, and the system no longer wants a rationale shown
     * for it ("don't ask again").
     */
    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (REQUESTED.contains(permission)
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** The real library then skips its manifest checks; the stand-in makes none. */
    public XXPermissions unchecked() {
        return this;
    }

    public XXPermissions permission(List<String> list) {
        permissions.addAll(list);
        return this;
    }

    /** Answers at once if everything is granted already, else asks the user. */
    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        if (granted(activity, asked)) {
            callback.onGranted(asked, true);
            return;
        }
        REQUESTED.addAll(asked);
        Request request = new Request(activity, asked, callback);
        // A registry-registered launcher is not unregistered with the activity's lifecycle. It is
        // dropped only in onActivityResult, so an answer that never arrives leaves it registered.
        request.launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + (++nextRequest), new ActivityResultContracts.RequestMultiplePermissions(), request);
        // Every permission goes through the runtime dialog. Special permissions that XXPermissions
        // sends to a settings page are not treated apart here.
        request.launcher.launch(asked.toArray(new String[0]));
    }

    private static boolean granted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** One request in flight; unregisters itself when the answer arrives. */
    private static final class Request implements ActivityResultCallback<Map<String, Boolean>> {
        private final Activity activity;
        private final List<String> asked;
        private final OnPermissionCallback callback;
        ActivityResultLauncher<String[]> launcher;

        Request(Activity activity, List<String> asked, OnPermissionCallback callback) {
            this.activity = activity;
            this.asked = asked;
            this.callback = callback;
        }

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            // The result map is not used; each permission is checked again against what the system
            // now holds.
            launcher.unregister();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : asked) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            callback.onDenied(denied, isPermanentDenied(activity, denied));
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
        }
    }
}
