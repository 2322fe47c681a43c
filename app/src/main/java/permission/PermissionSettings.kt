package permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

object PermissionSettings {
    /**
     * Opens this app's page in the system settings, where a permission denied for good can be
     * granted by hand.
     */
    fun openSettings(fragment: Fragment) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI selects this app's own page. requireContext throws if the fragment is
        // detached.
        intent.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
        fragment.startActivity(intent)
    }
}
