/*
 * Provides a placeholder view that inflates the empty-state layout into itself and lets callers
 * toggle its visibility and set its image and message.
 */
package app.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.symelix.code.databinding.LayoutEmptyBinding

class EmptyView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(
    context, attrs, defStyle
) {
    /**
     * Inflation happens on first access, so the layout is added only when one of the setters below
     * first runs; hide and show never trigger it.
     */
    private val emptyLayout by lazy {
        LayoutEmptyBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun hide() {
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    /**
     * Swaps the default view for the text message, unlike setText, which changes the text without
     * touching visibility.
     */
    fun setEmptyText(emptyText: String) {
        emptyLayout.defaultView.visibility = GONE
        emptyLayout.tvEmpty.visibility = VISIBLE
        emptyLayout.tvEmpty.text = emptyText
    }

    fun setImageResource(@DrawableRes res: Int) {
        emptyLayout.ivEmpty.setImageResource(res)
    }

    fun setText(text: String) {
        emptyLayout.tvEmpty.text = text
    }
}
