/*
 * Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which is not served; kept under the
 * obfuscated names the app calls:
 *   static f(Context, String[]...) / e(Context, String...) = isGranted, static c(Activity, List) =
 *   isPermanentDenied, static m(Activity) = with; on the request: l() = unchecked, g(List) = permission,
 *   h(h_2) = request.
 * Checks go through the framework (checkSelfPermission, shouldShowRequestPermissionRationale). A request goes
 * through Activity.requestPermissions by way of the activity's ActivityResultRegistry (the activity must be an
 * androidx ComponentActivity, as every AppCompatActivity is); the activity's onRequestPermissionsResult then
 * delivers the answer, and what the system holds afterwards is reported to the callback as XXPermissions
 * does: all granted -> b(all, true); otherwise a(denied, doNotAskAgain), then b(granted, false) if any were.
 */
package g5;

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

public final class o0_2 {

    /** Permissions this process has asked the user for; only those can be "do not ask again". */
    private static final Set<String> REQUESTED = new HashSet<>();
    private static int nextRequest;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private o0_2(Activity activity) {
        this.activity = activity;
    }

    /** with(activity) */
    public static o0_2 m(Activity activity) {
        return new o0_2(activity);
    }

    /** isGranted(context, permission groups) */
    public static boolean f(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            if (!e(context, group)) {
                return false;
            }
        }
        return true;
    }

    /** isGranted(context, permissions) */
    public static boolean e(Context context, String... permissions) {
        return granted(context, Arrays.asList(permissions));
    }

    /**
     * isPermanentDenied(activity, permissions): some permission was asked for, is not granted, and the
     * system no longer wants a rationale shown for it ("don't ask again").
     */
    public static boolean c(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (REQUESTED.contains(permission)
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** unchecked(): the real library then skips its manifest checks; the stand-in makes none. */
    public o0_2 l() {
        return this;
    }

    /** permission(list) */
    public o0_2 g(List<String> list) {
        permissions.addAll(list);
        return this;
    }

    /** request(callback): answers at once if everything is granted already, else asks the user. */
    public void h(h_2 callback) {
        List<String> asked = new ArrayList<>(permissions);
        if (granted(activity, asked)) {
            callback.b(asked, true);
            return;
        }
        REQUESTED.addAll(asked);
        Request request = new Request(activity, asked, callback);
        request.launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "g5.o0_2#" + (++nextRequest), new ActivityResultContracts.RequestMultiplePermissions(), request);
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
        private final h_2 callback;
        ActivityResultLauncher<String[]> launcher;

        Request(Activity activity, List<String> asked, h_2 callback) {
            this.activity = activity;
            this.asked = asked;
            this.callback = callback;
        }

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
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
                callback.b(granted, true);
                return;
            }
            callback.a(denied, c(activity, denied));
            if (!granted.isEmpty()) {
                callback.b(granted, false);
            }
        }
    }
}
