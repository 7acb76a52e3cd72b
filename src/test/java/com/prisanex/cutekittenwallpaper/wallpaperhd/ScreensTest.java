/*
 * Runs byrd alone with a 1500 ms wait and the text "wait for it", as rumsfeld starts it, and
 * checks both ways it finishes.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private byrd open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), byrd.class)
                .putExtra("recommends", 1500L)
                .putExtra("push", "wait for it");
        return Robolectric.buildActivity(byrd.class, intent).setup().get();
    }

    @Test
    public void byrdShowsThePushTextAndReturnsOkAfterItsWait() {
        byrd screen = open();
        assertEquals("wait for it", ((TextView) screen.findViewById(R.id.push)).getText().toString());

        // At 1400 ms the delayed finish has not run; 100 ms more reaches the wait and byrd
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void backBeforeTheWaitReturnsCanceled() {
        byrd screen = open();
        // Back finishes at once with the default RESULT_CANCELED; when the wait then runs,
        // isFinishing is true, so the result is not replaced.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
