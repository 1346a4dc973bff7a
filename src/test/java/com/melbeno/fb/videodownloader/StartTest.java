/*
 * Covers the launch path: the splash's timed start of MainActivity, back cancelling that start,
 * and the targets of the home buttons. The main looper is advanced in virtual time, so no test
 * waits in real time.
 */
package com.melbeno.fb.videodownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivityAfterFiveSecondsAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 4.9 s nothing has started; the next 100 ms reaches exactly 5 s and fires the start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once MainActivity is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnSplashKeepsMainActivityFromOpening() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Back before the delay must drop the pending start, or MainActivity would still open
        // after 5 s.
        splash.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenBrowserAndSavedVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes what it returns, so each click is checked against its own
        // intent.
        main.findViewById(R.id.browseButton).performClick();
        assertEquals(FacebookBrowseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.savedButton).performClick();
        assertEquals(SavedVideosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
