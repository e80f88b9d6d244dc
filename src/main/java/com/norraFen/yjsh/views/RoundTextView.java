/*
 * Swaps the background for a rounded GradientDrawable when a colour is given, either by the custom
 * attribute or by a plain colour background, with the attribute taking precedence. The radius is
 * read once; if it is negative, onSizeChanged sets it to half the height on each resize.
 */
package com.norraFen.yjsh.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norraFen.yjsh.R;

/**
 * A TextView on a solid, round-cornered background: app:rtv_backgroundColor (or a plain colour
 * given as android:background) is drawn with app:rtv_cornerRadius, or with fully round ends when
 * no radius is given. Any other background is left as it is.
 */
public class RoundTextView extends AppCompatTextView {
    private GradientDrawable roundDrawable;
    /** Below 0 the radius follows half the height. */
    private float cornerRadius = -1;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's usual TextView styling when the view is inflated
        // from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Integer color = null;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
            // hasValue tells an explicit colour 0 (transparent) apart from an absent attribute,
            // which leaves color null.
            if (typedArray.hasValue(R.styleable.RoundTextView_rtv_backgroundColor)) {
                color = typedArray.getColor(R.styleable.RoundTextView_rtv_backgroundColor, 0);
            }
            cornerRadius = typedArray.getDimension(R.styleable.RoundTextView_rtv_cornerRadius, -1);
            typedArray.recycle();
        }
        Drawable background = getBackground();
        // The super constructor has already applied android:background, so it is visible here.
        // Only a ColorDrawable yields a colour, so other backgrounds stay as they are.
        if (color == null && background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }
        if (color != null) {
            roundDrawable = new GradientDrawable();
            roundDrawable.setShape(GradientDrawable.RECTANGLE);
            roundDrawable.setColor(color);
            if (cornerRadius >= 0) {
                roundDrawable.setCornerRadius(cornerRadius);
            }
            setBackground(roundDrawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the half-height mode follows the size; for example, a height of 48 gives a radius
        // of 24.
        if (roundDrawable != null && cornerRadius < 0) {
            roundDrawable.setCornerRadius(h / 2f);
        }
    }
}
