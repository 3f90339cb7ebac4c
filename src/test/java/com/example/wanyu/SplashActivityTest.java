/*
 * Runs the splash under Robolectric and checks both of its endings: with the app's own assets it
 * starts MainActivity and finishes within five simulated seconds, and when bst_channel.json cannot
 * be opened it starts nothing and stays open, without throwing.
 */
package com.example.wanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** A splash whose assets lack bst_channel.json. */
    public static class NoChannelSplash extends SplashActivity {
        @Override
        public AssetManager getAssets() {
            // The system asset manager holds only framework files, so opening any of the app's
            // assets through it fails.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void splashEndStartsMainActivityAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The paused main looper runs the splash's delayed post only once the clock is moved past
        // it; 5 s is the limit these tests allow the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingChannelFileLeavesSplashRunning() {
        SplashActivity splash = Robolectric.buildActivity(NoChannelSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // setup() above returned normally, so a missing file ends the splash quietly rather than
        // crashing it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
