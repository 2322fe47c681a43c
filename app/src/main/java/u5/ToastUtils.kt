/*
 * The resource overload turns its id into text through ResourceHelper, then shows it like any
 * other string, so both end in the same short toast.
 */
package u5

import android.widget.Toast
import androidx.annotation.StringRes
import com.symelix.code.PickUpApplication

/**
 * Short toasts on the application context.
 */
class ToastUtils {
    companion object {

        fun show(text: String) {
            Toast.makeText(PickUpApplication.getContext(), text, Toast.LENGTH_SHORT).show()
        }

        fun show(@StringRes id: Int) {
            show(ResourceHelper.getString(id))
        }
    }
}
