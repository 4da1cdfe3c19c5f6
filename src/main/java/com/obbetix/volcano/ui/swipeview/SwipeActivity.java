package com.obbetix.volcano.ui.swipeview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * A screen whose slider view follows a sideways swipe; a swipe over a third of its width closes
 * the screen, a shorter one springs back.
 */
public class SwipeActivity extends Activity {
    private float mDownX;

    public void setSliderView(final View sliderView) {
        sliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(event.getRawX() - mDownX);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (Math.abs(event.getRawX() - mDownX) > v.getWidth() / 3f) {
                            finish();
                        } else {
                            v.setTranslationX(0);
                        }
                        break;
                }
                return true;
            }
        });
    }
}
