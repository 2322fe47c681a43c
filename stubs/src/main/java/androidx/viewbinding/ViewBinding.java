/** Stand-in for the androidx.viewbinding runtime (not served): the interface every binding implements. */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
