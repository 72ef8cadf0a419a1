/*
 * Plays runs from level 5 and checks the feedback request that follows them. The rate button at x
 * 0.6 starts a view intent for the store page of this package and goes back to the menu. A later
 * run then skips the request, but once the stored "feedback" flag is cleared the request shows
 * again. The close button at x 0.4 returns to the menu and starts nothing.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velravan.alexey.cinderella_story.util.Storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void askedOnceFromLevelFiveRateOpensTheStoreCloseReturns() throws Exception {
        Storage.setInt("levelId", context, 5);
        // Five wardrobe items are enough that the menu opens no bonus screen for level 5, so
        // runEnds starts from the menu.
        Host.wardrobe(5);
        Host host = Host.toMenu();
        assertSame(host.ui().askFeedback, host.runEnds());
        host.tap(0.6f, 0.85f);
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=velravan.alexey.cinderella_story"));
        assertSame(host.ui().menu, host.screen());

        // Once the request has been answered, a second run ends straight on the menu.
        assertSame(host.ui().menu, host.runEnds());

        // Clearing the flag makes the request due again.
        Storage.setBoolean("feedback", context, false);
        assertSame(host.ui().askFeedback, host.runEnds());
        host.tap(0.4f, 0.85f);
        assertSame(host.ui().menu, host.screen());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }
}
