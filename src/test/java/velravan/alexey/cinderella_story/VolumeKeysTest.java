/*
 * Presses the volume keys through MainActivity.onKeyDown. A key press is handled at once, but the
 * music stream changes only on the next step. It moves one step of 15, stops at 15 and 0, and sets
 * SoundsAbstract.allVolume to the new fraction.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VolumeKeysTest {

    private static boolean press(Host host, int keyCode) {
        // Returns whether the activity consumed the key.
        return host.activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void keysMoveTheMusicStreamByATenthOnTheNextStep() throws Exception {
        Host host = Host.toMenu();
        AudioManager audioManager = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 14, 0);

        assertTrue(press(host, KeyEvent.KEYCODE_VOLUME_UP));
        // The press is consumed, but the stream stays at 14 until a frame runs a step.
        assertEquals(14, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.frame();
        assertEquals(15, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At 15 of 15 the fraction is 1.
        assertEquals(1, SoundsAbstract.allVolume, 0);
        press(host, KeyEvent.KEYCODE_VOLUME_UP);
        host.frame();
        // At the top, a further press leaves the stream at 15.
        assertEquals(15, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        press(host, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(host, KeyEvent.KEYCODE_VOLUME_DOWN);
        host.frame();
        // Two presses from 1 end at 0 after one step.
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(host, KeyEvent.KEYCODE_VOLUME_DOWN);
        host.frame();
        // At the bottom, a further press leaves the stream at 0.
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
