package u5

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the layouts of view's window for the soft keyboard: whatever covers more than a quarter
 * of the window's bottom is taken as the keyboard.
 */
class KeyboardHelper(private val view: View) {

    open class Listener {
        open fun onKeyboardShown(keyboardHeight: Int) {}

        open fun onKeyboardHidden() {}
    }

    private val listeners = ArrayList<Listener>()

    /**
     * The keyboard height last reported; 0 while it is hidden.
     */
    private var keyboardHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val rootHeight = view.rootView.height
        val covered = rootHeight - frame.bottom
        // For example, with a 2400 px root and a frame bottom of 1500, 900 px are covered; that is
        // over 600, so the keyboard height is 900. A 120 px navigation bar stays under a quarter
        // and counts as 0.
        val height = if (covered > rootHeight / 4) covered else 0
        // Listeners hear only changes, not every layout pass.
        if (height != keyboardHeight) {
            keyboardHeight = height
            // Iterating a copy lets a listener remove itself, or add another, while it is being
            // told.
            for (listener in ArrayList(listeners)) {
                if (height > 0) listener.onKeyboardShown(height) else listener.onKeyboardHidden()
            }
        }
    }

    fun addListener(listener: Listener) {
        // The layout listener is attached only while the list is non-empty. A listener added twice
        // needs two removals.
        if (listeners.isEmpty()) view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
