/*
 * Draws a translucent filled sine wave. Each setter stores a ratio and calls invalidate. onDraw
 * then rebuilds one path from the current ratios and view size, so calling the setters repeatedly
 * animates the wave.
 */
package com.obbetix.volcano.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine wave filled from the bottom up to the water level. All three ratios are of the view's
 * size: the level of its height, the amplitude of its height, the shift of its width.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mWaterLevelRatio;
    /**
     * This is a fraction of one wavelength. The width holds exactly one period, so 0.25 and 1.25
     * draw the same wave.
     */
    private float mWaveShiftRatio;
    private float mAmplitudeRatio = 0.01f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(160, 64, 196, 255));
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // View y grows downward, so a level ratio of 0.25 on a 400 px view puts the mean line at y
        // = 300.
        final float level = height * (1 - mWaterLevelRatio);
        final float amplitude = height * mAmplitudeRatio;
        mPath.reset();
        // Starting at the bottom-left corner and ending at the bottom-right lets close() seal the
        // area under the curve.
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // x / width runs from 0 to 1, one full period. At width 200, x = 50 and shift 0, the
            // angle is π/2, so the point sits a full amplitude below the level.
            double angle = 2 * Math.PI * ((double) x / width + mWaveShiftRatio);
            mPath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        mPath.lineTo(width, height);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
