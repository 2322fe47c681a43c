/*
 * Every lookup goes through the application context, so it needs no activity but uses that
 * context's configuration and theme.
 */
package u5

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.symelix.code.PickUpApplication

/**
 * Resources read through the application context.
 */
class ResourceHelper {
    companion object {

        fun getString(@StringRes id: Int): String = PickUpApplication.getContext().getString(id)

        /**
         * The string resource with its format arguments filled in.
         */
        fun getStringFormat(@StringRes id: Int, vararg args: Any): String =
            PickUpApplication.getContext().getString(id, *args)

        /**
         * As with getString, an id that is not among the resources throws
         * Resources.NotFoundException instead of returning a default.
         */
        fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(PickUpApplication.getContext(), id)

        fun getDrawable(@DrawableRes id: Int): Drawable? =
            ContextCompat.getDrawable(PickUpApplication.getContext(), id)
    }
}
