/**
 * Stand-in for the androidx.databinding adapters library (not served): the android:text binding
 * adapter, which sets the text only when it differs from what the view shows.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Spanned text that differs only in its spans is skipped here; the library compares
        // Spanned text with equals and would set it.
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
