/*
 * Shows an Android toast whose look is set through a fluent Builder. Builder.show copies the
 * collected settings into a new StylishToast and calls show. That inflates the toast layout,
 * styles it in three steps (background, then text, then icons) and hands it to a new Toast. When
 * defStyleAttr is nonzero, each step first overwrites the copied settings with values from a
 * styled-attribute set, which is recycled once all three steps have run. A zero setting generally
 * means nothing was chosen, so the layout's own look stays.
 */
package com.dalmero.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The lint constructor check is silenced because the only constructor is private and takes a
 * Builder, so the view is never inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class StylishToast extends LinearLayout {

    private Toast toast;

    private TextView messageView;
    private LinearLayout toastLayout;
    private TypedArray attributes;

    /**
     * Settings copied from the Builder. A zero, or -1 for cornerRadius, leaves the layout's
     * default in place.
     */
    private String message;
    private int backgroundColor;
    private int cornerRadius;
    private boolean solidBackground;
    private int iconStartRes;
    private int iconEndRes;
    private int strokeColor;
    private int strokeWidth;
    private int textColor;
    private float textSize;
    /**
     * True only when textSize came from styled attributes, whose dimensions are already in pixels.
     * Sizes from the Builder are read as SP instead.
     */
    private boolean hasTextSize = false;
    private boolean textBold;
    private int gravity;
    private int defStyleAttr;
    private int fontRes;
    private int duration;

    private StylishToast(Builder builder) {
        super(builder.context);
        this.backgroundColor = builder.backgroundColor;
        this.cornerRadius = builder.cornerRadius;
        this.iconEndRes = builder.iconEndRes;
        this.iconStartRes = builder.iconStartRes;
        this.strokeColor = builder.strokeColor;
        this.strokeWidth = builder.strokeWidth;
        this.solidBackground = builder.solidBackground;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.textBold = builder.textBold;
        this.fontRes = builder.fontRes;
        this.message = builder.message;
        this.gravity = builder.gravity;
        this.duration = builder.duration;
    }

    private void initView() {
        // Inflating with a null parent leaves the view detached, so getRootView returns the
        // inflated view itself. Its root must be a LinearLayout for the cast to hold.
        View view = inflate(getContext(), com.dalmero.toast.R.layout.styleable_layout, null);

        toastLayout = (LinearLayout) view.getRootView();
        messageView = (TextView) view.findViewById(com.dalmero.toast.R.id.textview);
        // The read steps below touch attributes only when defStyleAttr is nonzero, so that is the
        // only case where the array is needed.
        if (defStyleAttr > 0) {
            attributes = getContext().obtainStyledAttributes(defStyleAttr, com.dalmero.toast.R.styleable.StyleableToast);
        }

        // All three steps read attributes, so they must run before recycle; a recycled TypedArray
        // can no longer be read.
        applyBackground();
        applyText();
        applyIcons();
        if (attributes != null) {
            attributes.recycle();
        }
    }

    private void showToast() {
        initView();
        toast = new Toast(getContext());
        // A centered toast gets no vertical offset; any other gravity keeps the Toast's default y
        // offset.
        toast.setGravity(gravity, 0, (gravity == Gravity.CENTER ? 0 : toast.getYOffset()));
        // Only Toast.LENGTH_LONG gives a long toast. Every other value, including 0, is short.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    /**
     * Each call inflates and styles a fresh layout and creates a new Toast.
     */
    public void show() {
        showToast();
    }

    private void applyBackground() {
        readBackgroundAttributes();
        // mutate() gives this drawable its own state, so color, stroke and alpha changes don't
        // spread to other uses of the same background resource. The layout's background must be a
        // GradientDrawable for the cast to hold.
        GradientDrawable gradientDrawable = (GradientDrawable) toastLayout.getBackground().mutate();
        gradientDrawable.setAlpha(getResources().getInteger(com.dalmero.toast.R.integer.defaultBackgroundAlpha));
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        // A cornerRadius of -1, the Builder default, keeps the layout's radius, while 0 gives
        // square corners.
        if (cornerRadius > -1) {
            gradientDrawable.setCornerRadius(cornerRadius);
        }
        // A color of 0 means none was chosen, so the layout's own fill stays.
        if (backgroundColor != 0) {
            gradientDrawable.setColor(backgroundColor);
        }
        // A solid background replaces the partial default alpha set above with the full alpha
        // value.
        if (solidBackground) {
            gradientDrawable.setAlpha(getResources().getInteger(com.dalmero.toast.R.integer.fullBackgroundAlpha));
        }
        toastLayout.setBackground(gradientDrawable);
    }

    private void applyText() {
        readTextAttributes();
        messageView.setText(message);

        if (textColor != 0) {
            messageView.setTextColor(textColor);
        }
        // For example, a textSize of 16 from the Builder is set as 16sp, while 48 read from
        // attributes (hasTextSize true) is set as 48px.
        if (textSize > 0) {
            messageView.setTextSize((hasTextSize ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP), textSize);
        }
        // A font resource takes the bold flag with it. Without a font, bold is applied to the
        // current typeface instead.
        if (fontRes > 0) {
            messageView.setTypeface(ResourcesCompat.getFont(getContext(), fontRes), (textBold ? Typeface.BOLD : Typeface.NORMAL));
        }
        if (textBold && fontRes == 0) {
            messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD);
        }
    }

    private void applyIcons() {
        readIconAttributes();
        int verticalPadding = (int) getResources().getDimension(com.dalmero.toast.R.dimen.toast_vertical_padding);
        int iconSideHorizontalPadding = (int) getResources().getDimension(com.dalmero.toast.R.dimen.toast_horizontal_padding_icon_side);
        int emptySideHorizontalPadding = (int) getResources().getDimension(com.dalmero.toast.R.dimen.toast_horizontal_padding_empty_side);
        int iconSize = (int) getResources().getDimension(com.dalmero.toast.R.dimen.icon_size);

        // With only a start icon, the wider icon-side padding goes on the start edge. In RTL that
        // edge is the right one, so the left and right arguments of setPadding swap.
        if (iconStartRes != 0) {
            Drawable iconStart = ContextCompat.getDrawable(getContext(), iconStartRes);
            if (iconStart != null) {
                // Compound drawables are drawn at their own bounds, so each icon is given an
                // iconSize square first.
                iconStart.setBounds(0, 0, iconSize, iconSize);
                TextViewCompat.setCompoundDrawablesRelative(messageView, iconStart, null, null, null);
                if (LayoutUtils.isRtl()) {
                    toastLayout.setPadding(emptySideHorizontalPadding, verticalPadding, iconSideHorizontalPadding, verticalPadding);
                } else {
                    toastLayout.setPadding(iconSideHorizontalPadding, verticalPadding, emptySideHorizontalPadding, verticalPadding);
                }
            }
        }

        // This mirrors the start case, putting the icon-side padding on the end edge. Setting the
        // end icon this way also clears any start icon set just above.
        if (iconEndRes != 0) {
            Drawable iconEnd = ContextCompat.getDrawable(getContext(), iconEndRes);
            if (iconEnd != null) {
                iconEnd.setBounds(0, 0, iconSize, iconSize);
                TextViewCompat.setCompoundDrawablesRelative(messageView, null, null, iconEnd, null);
                if (LayoutUtils.isRtl()) {
                    toastLayout.setPadding(iconSideHorizontalPadding, verticalPadding, emptySideHorizontalPadding, verticalPadding);
                } else {
                    toastLayout.setPadding(emptySideHorizontalPadding, verticalPadding, iconSideHorizontalPadding, verticalPadding);
                }
            }
        }

        // When both icons are set, the two blocks above have each left one icon and one-sided
        // padding. This block overrides them with both drawables and icon-side padding on both
        // edges.
        if (iconStartRes != 0 && iconEndRes != 0) {
            Drawable iconStart = ContextCompat.getDrawable(getContext(), iconStartRes);
            Drawable iconEnd = ContextCompat.getDrawable(getContext(), iconEndRes);
            if (iconStart != null && iconEnd != null) {
                iconStart.setBounds(0, 0, iconSize, iconSize);
                iconEnd.setBounds(0, 0, iconSize, iconSize);
                messageView.setCompoundDrawables(iconStart, null, iconEnd, null);
                toastLayout.setPadding(iconSideHorizontalPadding, verticalPadding, iconSideHorizontalPadding, verticalPadding);
            }
        }
    }

    private void readBackgroundAttributes() {
        // With no style, the Builder's values stand; the text and icon readers below use the same
        // guard.
        if (defStyleAttr == 0) {
            return;
        }
        int defaultBackgroundColor = ContextCompat.getColor(getContext(), com.dalmero.toast.R.color.default_background_color);
        int toastRadius = (int) getResources().getDimension(com.dalmero.toast.R.dimen.default_corner_radius);

        solidBackground = attributes.getBoolean(com.dalmero.toast.R.styleable.StyleableToast_stSolidBackground, false);
        backgroundColor = attributes.getColor(com.dalmero.toast.R.styleable.StyleableToast_stColorBackground, defaultBackgroundColor);
        cornerRadius = (int) attributes.getDimension(com.dalmero.toast.R.styleable.StyleableToast_stRadius, toastRadius);
        duration = attributes.getInt(com.dalmero.toast.R.styleable.StyleableToast_stLength, Toast.LENGTH_SHORT);
        gravity = attributes.getInt(com.dalmero.toast.R.styleable.StyleableToast_stGravity, Gravity.BOTTOM);

        // The gravity attribute stores small codes: 1 becomes CENTER and 2 becomes TOP. Any other
        // value, such as the BOTTOM default, goes to the Toast unchanged.
        if (gravity == 1) {
            gravity = Gravity.CENTER;
        } else if (gravity == 2) {
            gravity = Gravity.TOP;
        }
        // A stroke is read only when both its color and width are given; if either is missing,
        // strokeWidth and strokeColor keep their earlier values.
        if (attributes.hasValue(com.dalmero.toast.R.styleable.StyleableToast_stStrokeColor) && attributes.hasValue(com.dalmero.toast.R.styleable.StyleableToast_stStrokeWidth)) {
            strokeWidth = (int) attributes.getDimension(com.dalmero.toast.R.styleable.StyleableToast_stStrokeWidth, 0);
            strokeColor = attributes.getColor(com.dalmero.toast.R.styleable.StyleableToast_stStrokeColor, 0);
        }
    }

    private void readTextAttributes() {
        if (defStyleAttr == 0) {
            return;
        }
        // If no text color is given, the view's current color is used.
        textColor = attributes.getColor(com.dalmero.toast.R.styleable.StyleableToast_stTextColor, messageView.getCurrentTextColor());
        textBold = attributes.getBoolean(com.dalmero.toast.R.styleable.StyleableToast_stTextBold, false);
        textSize = attributes.getDimension(com.dalmero.toast.R.styleable.StyleableToast_stTextSize, 0f);
        fontRes = attributes.getResourceId(com.dalmero.toast.R.styleable.StyleableToast_stFont, 0);
        hasTextSize = textSize > 0f;
    }

    private void readIconAttributes() {
        if (defStyleAttr == 0) {
            return;
        }
        // A missing icon attribute yields 0, which applyIcons treats as no icon.
        iconStartRes = attributes.getResourceId(com.dalmero.toast.R.styleable.StyleableToast_stIconStart, 0);
        iconEndRes = attributes.getResourceId(com.dalmero.toast.R.styleable.StyleableToast_stIconEnd, 0);
    }

    public static class Builder {

        private final Context context;
        private StylishToast toast;
        private String message;
        private int textColor;
        private int backgroundColor;
        /**
         * -1 marks that no radius was chosen, because 0 is a valid square-corner radius.
         */
        private int cornerRadius = -1;
        private int iconStartRes;
        private int iconEndRes;
        private boolean solidBackground;
        private int strokeWidth;
        private int strokeColor;
        private boolean textBold;
        private int gravity = Gravity.BOTTOM;
        private float textSize;
        private int fontRes;
        private int duration;

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Each call builds a new StylishToast from the current settings, so the Builder can be
         * reused; the toast field keeps only the latest one.
         */
        public void show() {
            toast = new StylishToast(this);
            toast.show();
        }

    }

}
