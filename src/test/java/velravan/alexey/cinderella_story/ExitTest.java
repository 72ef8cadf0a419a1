/*
 * Checks the back button on the menu. A first back opens the exit screen, and tapping resume there
 * returns to the menu without finishing. A second back within a second finishes the activity. A
 * back after more than a second returns to the menu instead, and from there the exit button at x
 * 0.4 finishes. Each test starts from Host.toMenu, so the menu is already showing.
 */
package velravan.alexey.cinderella_story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The exit screen, with no cross-promotion ready: exit at x 0.4 and resume at 0.6, both at y 0.5.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void resumeReturnsToTheMenu() throws Exception {
        Host host = Host.toMenu();
        host.activity.onBackPressed();
        assertSame(host.ui().exitApp, host.screen());
        host.tap(0.6f, 0.5f);
        assertSame(host.ui().menu, host.screen());
        assertFalse(host.activity.isFinishing());
    }

    @Test
    public void secondBackWithinASecondFinishes() throws Exception {
        Host host = Host.toMenu();
        host.activity.onBackPressed();
        host.activity.onBackPressed();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void exitFinishesAndALateBackReturns() throws Exception {
        Host host = Host.toMenu();
        host.activity.onBackPressed();
        // Sleeping 1100 ms puts the second back just past the one-second window, so it leaves the
        // exit screen for the menu rather than finishing.
        Thread.sleep(1100);
        host.activity.onBackPressed();
        assertSame(host.ui().menu, host.screen());
        host.activity.onBackPressed();
        host.tap(0.4f, 0.5f);
        assertTrue(host.activity.isFinishing());
    }
}
