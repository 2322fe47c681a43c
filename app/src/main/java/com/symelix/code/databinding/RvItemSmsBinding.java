/*
 * Gives a list row final references to fourteen views: a card with its content container, an icon,
 * header, content, detail and footer texts, three rounded buttons and a divider. A subclass passes
 * them once through the protected constructor.
 */
package com.symelix.code.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of rv_item_sms that RvItemSmsBindingImpl finds by id, in the order it passes
 * them.
 */
public abstract class RvItemSmsBinding extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final android.widget.LinearLayout cardContent;
    public final androidx.cardview.widget.CardView card;
    public final android.widget.TextView detailValue;
    public final android.widget.TextView detailLabel;
    public final android.widget.TextView headerSubtitle;
    public final android.widget.TextView headerTitle;
    /**
     * The three RoundCornerButton fields draw a pill-shaped background in the colour given by
     * android:background, with ends rounded to half the view height and text centred.
     */
    public final com.symelix.code.widget.RoundCornerButton actionButton;
    public final android.widget.TextView contentTitle;
    public final android.widget.TextView footerText;
    public final android.widget.TextView contentText;
    public final com.symelix.code.widget.RoundCornerButton rightButton;
    public final com.symelix.code.widget.RoundCornerButton leftButton;
    /**
     * Plain View type, so only View methods such as visibility and background are reachable
     * without a cast.
     */
    public final android.view.View divider;

    /**
     * Argument order must match the subclass's casts; seven TextView parameters sit side by side
     * with others, so swapping two of them still compiles but binds the wrong text.
     */
    protected RvItemSmsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView icon
            , android.widget.LinearLayout cardContent
            , androidx.cardview.widget.CardView card
            , android.widget.TextView detailValue
            , android.widget.TextView detailLabel
            , android.widget.TextView headerSubtitle
            , android.widget.TextView headerTitle
            , com.symelix.code.widget.RoundCornerButton actionButton
            , android.widget.TextView contentTitle
            , android.widget.TextView footerText
            , android.widget.TextView contentText
            , com.symelix.code.widget.RoundCornerButton rightButton
            , com.symelix.code.widget.RoundCornerButton leftButton
            , android.view.View divider
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.cardContent = cardContent;
        this.card = card;
        this.detailValue = detailValue;
        this.detailLabel = detailLabel;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
        this.actionButton = actionButton;
        this.contentTitle = contentTitle;
        this.footerText = footerText;
        this.contentText = contentText;
        this.rightButton = rightButton;
        this.leftButton = leftButton;
        this.divider = divider;
    }
}
