package com.symelix.code.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.symelix.code.R;

/**
 * Title bar: a status-bar placeholder above a row with a left icon, the title, and a right icon or
 * right text. From XML, android:text sets the title and android:src the left icon; without a left
 * icon the left slot stays hidden. The left icon goes back in the host activity unless a callback
 * is set. The right icon and text stay hidden until set. Each icon's word (返回, 更多) shows with it.
 */
public class TitleView extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes expects.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final View statusBarView;
    private final ImageView leftIcon;
    private final TextView titleText;
    private final ImageView rightIcon;
    private final TextView rightText;

    private Runnable leftIconCallback;
    private Runnable rightIconCallback;
    private Runnable rightTextCallback;

    /**
     * Only the XML constructor exists. Inflating with attachToRoot adds the layout's children
     * straight into this vertical layout.
     */
    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        statusBarView = findViewById(R.id.status_bar_view);
        leftIcon = findViewById(R.id.iv_title_left);
        titleText = findViewById(R.id.tv_title_text);
        rightIcon = findViewById(R.id.iv_title_right);
        rightText = findViewById(R.id.tv_title_right);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Indexes follow ATTRS: 0 is src and 1 is text. The drawable is taken before recycle, so
        // it stays usable afterwards.
        Drawable left = a.getDrawable(0);
        titleText.setText(a.getText(1));
        a.recycle();
        leftIcon.setImageDrawable(left);
        leftIcon.setVisibility(left == null ? GONE : VISIBLE);
        // The word takes the icon's visibility, so both show or hide together.
        findViewById(R.id.tv_title_left_word).setVisibility(leftIcon.getVisibility());
        rightIcon.setVisibility(GONE);
        rightText.setVisibility(GONE);

        // Callbacks are read at click time, so setting them after construction still works.
        leftIcon.setOnClickListener(v -> {
            if (leftIconCallback != null) {
                leftIconCallback.run();
            } else {
                // Unwraps wrappers such as a theme context down to the activity. When there is no
                // activity, the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) activity.onBackPressed();
            }
        });
        rightIcon.setOnClickListener(v -> {
            if (rightIconCallback != null) rightIconCallback.run();
        });
        rightText.setOnClickListener(v -> {
            if (rightTextCallback != null) rightTextCallback.run();
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The placeholder that ImmersionBar's statusBarView(..) sizes to the status bar height.
     */
    @NonNull
    public View getStatusBarView() {
        return statusBarView;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setTitleColor(@ColorRes int colorRes) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftIconCallback(Runnable callback) {
        leftIconCallback = callback;
    }

    public void setRightIconCallback(Runnable callback) {
        rightIconCallback = callback;
    }

    /**
     * A null drawable hides the icon and its word again.
     */
    public void setRightIcon(@Nullable Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
        rightIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        findViewById(R.id.tv_title_right_word).setVisibility(rightIcon.getVisibility());
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Always shows the text view, even for an empty string; nothing here hides it again.
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextCallback(Runnable callback) {
        rightTextCallback = callback;
    }
}
