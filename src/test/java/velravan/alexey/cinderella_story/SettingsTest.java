/*
 * Opens settings from the menu and works its controls. A touch on the volume bar sets the music
 * stream and SoundsAbstract.allVolume. The link at (0.5, 0.4) starts a browser view intent. Both
 * the close button and back return to the menu.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void volumeBarPrivacyLinkCloseAndBack() throws Exception {
        Host host = Host.toMenu();
        host.tap(0.06f, 0.1f);
        assertSame(host.ui().settings, host.screen());

        // The bar spans x 0.4875 to 0.7125 at y 0.22: 0.67 is 81% along it, 12 of 15 steps.
        AudioManager audioManager = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        host.touch(MotionEvent.ACTION_DOWN, 0.67f * host.width, 0.22f * host.height);
        host.touch(MotionEvent.ACTION_UP, 0.67f * host.width, 0.22f * host.height);
        // The stream was 7 when Host started and is now 12.
        assertEquals(12, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // allVolume follows the stream as a fraction: 12 / 15 = 0.8.
        assertEquals(0.8f, SoundsAbstract.allVolume, 1e-6);

        host.tap(0.5f, 0.4f);
        Intent browser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http"));

        // The close button at y 0.92 returns to the menu.
        host.tap(0.5f, 0.92f);
        assertSame(host.ui().menu, host.screen());
        host.tap(0.06f, 0.1f);
        // Back from settings returns to the menu as well.
        host.activity.onBackPressed();
        assertSame(host.ui().menu, host.screen());
    }
}
