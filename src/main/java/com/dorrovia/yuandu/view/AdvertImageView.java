/*
 * ImageView whose height is always its available width times a ratio, so the image keeps that
 * aspect whatever height the parent allows.
 */
package com.dorrovia.yuandu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdvertImageView extends ImageView {
    /**
     * Height-to-width ratio; 1000 px of width gives (int) 520.45, which is 520 px of height.
     */
    private float mScale = 0.5204545F;

    public AdvertImageView(Context context) {
        super(context);
    }

    public AdvertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is still called, but its result is replaced just below, and
        // heightMeasureSpec is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * mScale);

        setMeasuredDimension(width, height);
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
        // requestLayout makes the new ratio apply on the next measure pass.
        requestLayout();
    }
}
