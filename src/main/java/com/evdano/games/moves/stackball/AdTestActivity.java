package com.evdano.games.moves.stackball;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * 广告测试类
 */
public class AdTestActivity extends Activity {


    //测试
    Button btnInterstitial, btnVideo;

    /**
     * Only calls through to Activity; the two buttons are never bound or wired here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
