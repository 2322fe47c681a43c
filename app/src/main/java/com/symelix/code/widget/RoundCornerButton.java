package com.symelix.code.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button whose background is a fully rounded shape in the colour given by
 * android:background (a plain colour), or transparent when none is given.
 */
public class RoundCornerButton extends AppCompatTextView {

    private final GradientDrawable shape = new GradientDrawable();

    public RoundCornerButton(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the default TextView look when inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.TRANSPARENT;
        // Read after super, once android:background has been applied. Any drawable that is not a
        // plain colour, such as a selector, is dropped in favour of transparent.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        shape.setColor(color);
        setBackground(shape);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height gives round ends at any size.
        shape.setCornerRadius(h / 2f);
    }
}
