/*
 * Checks how the screens hand over to one another through MainActivity and Host. The loading
 * screen gives way to the menu once all models are loaded. The start button opens play, where the
 * girl advances each frame. Back pauses and freezes her, and a second back from pause returns to
 * the menu. Resuming the activity, or a surface change during play, lands on pause.
 */
package velravan.alexey.cinderella_story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The screens' frame: the loading screen, the menu, play and pause, driven through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void startShowsLoadingThenMenu() throws Exception {
        Host host = new Host();
        // The first frame shows loading while the models load in the background.
        host.frame();
        assertSame(host.ui().loading, host.screen());
        host.runUntil(() -> host.screen() == host.ui().menu);
        assertTrue(host.renderer.meshLoader.isAllModelsLoaded());
        host.frames(3);
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }

    @Test
    public void startPlaysBackPausesResumeReturns() throws Exception {
        Host host = Host.toMenu();
        host.tap(0.5f, 0.4f);
        assertSame(host.ui().play, host.screen());
        float y = host.activity.getLevel().ballASD.y;
        host.frames(5);
        assertTrue(host.activity.getLevel().ballASD.y > y);

        host.activity.onBackPressed();
        assertSame(host.ui().pause, host.screen());
        y = host.activity.getLevel().ballASD.y;
        host.frames(5);
        // While paused, frames leave y unchanged.
        assertEquals(y, host.activity.getLevel().ballASD.y, 0);

        host.tap(0.5f, 0.5f);
        assertSame(host.ui().play, host.screen());
        host.activity.onBackPressed();
        // The first back pauses play; the second leaves pause for the menu.
        host.activity.onBackPressed();
        assertSame(host.ui().menu, host.screen());
    }

    @Test
    public void resumingOrASurfaceChangeDuringPlayPauses() throws Exception {
        Host host = Host.toMenu();
        host.tap(0.5f, 0.4f);
        host.controller.pause().resume();
        // onResume starts a fresh timer, so it is stopped again to keep stepping on the test
        // thread.
        host.stopTimer();
        assertSame(host.ui().pause, host.screen());
        host.tap(0.5f, 0.5f);
        // Tapping (0.5, 0.5) resumes play, and switching the surface to portrait then pauses it
        // again.
        host.renderer.onSurfaceChanged(null, 720, 1280);
        assertSame(host.ui().pause, host.screen());
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }

    @Test
    public void tapInPixelsReachesTheScreenAsFractions() throws Exception {
        Host host = Host.toMenu();
        // On the 1280 by 720 surface this tap lands at (76.8, 72) pixels, which the screen
        // receives as (0.06, 0.1), the settings button.
        host.tap(0.06f, 0.1f);
        assertSame(host.ui().settings, host.screen());
    }
}
