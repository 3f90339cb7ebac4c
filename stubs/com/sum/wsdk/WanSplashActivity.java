// Stand-in for the channel SDK's splash screen, which can't be had here: a plain coloured screen
// that ends after a short while by calling onSplashStop().
package com.sum.wsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class WanSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View screen = new View(this);
        screen.setBackgroundColor(Color.rgb(30, 60, 120));
        setContentView(screen);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }

    public void onSplashStop() {
    }
}
