package adapters

import android.widget.ImageView

/**
 * Binding adapter for image resources set from data-binding layouts.
 */
object ImageViewAdapter {
    /**
     * JvmStatic makes this a static method, so the Java binding code can call it without going
     * through INSTANCE.
     */
    @JvmStatic
    fun setDrawable(view: ImageView, drawableRes: Int) {
        view.setImageResource(drawableRes)
    }
}
