/*
 * Robolectric tests of finishing a level. Each test first sets stored progress and the wardrobe,
 * then opens the menu through Host. It then advances frames until a condition holds and checks the
 * stored scores, the current level, the win sound and which screen follows. The shared helper
 * starts a run, fixes its score and moves the ball just short of the finish line.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import velravan.alexey.cinderella_story.util.Storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finish of a level. The girl starts her run near the finish line, past the last obstacle.
 */
@RunWith(RobolectricTestRunner.class)
public class WinTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The Level is fetched only after the tap, and the score is written before the frames run. The
     * value that the tests read back as a stored level score is therefore exactly the score
     * argument. Setting y to finishY - 3 leaves the ball three units before the finish.
     */
    private static void runToTheFinish(Host host, int score) throws InterruptedException {
        host.tap(0.5f, 0.4f);
        Level level = (Level) host.activity.getLevel();
        level.levelScore = score;
        level.ballASD.y = level.finishY - 3;
        host.runUntil(() -> level.isWin);
    }

    @Test
    public void winStoresTheScoreAndOpensTheNextLevel() throws Exception {
        Host.wardrobe(1);
        Host host = Host.toMenu();
        // Clearing the played list before the run means the win-sound check below can only pass
        // for a sound played during this run.
        ShadowSoundPool sounds = shadowOf(SoundsAbstract.getSoundPlayer().getSoundPool());
        sounds.clearPlayed();
        runToTheFinish(host, 7);
        assertEquals(7, Storage.getInt("level_0", context));
        assertEquals(1, MainActivity.getCurrentLevel());
        assertTrue(sounds.wasResourcePlayed(R.raw.win));

        // The test waits for the menu and then ten more frames, so selectedLevel is read after the
        // menu has been updated.
        host.runUntil(() -> host.screen() == host.ui().menu);
        host.frames(10);
        assertEquals(1, host.activity.selectedLevel);
        // Passing the error list as the message makes a failure print what Host recorded.
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }

    @Test
    public void afterTheLastLevelContinueKeepsTheProgress() throws Exception {
        // Stored levelId 15 with feedback already true is expected to lead to the gameWin screen
        // after the finish. The tap there is expected to return to the menu with the current level
        // at 16.
        Storage.setInt("levelId", context, 15);
        Storage.setBoolean("feedback", context, true);
        Host.wardrobe(15);
        Host host = Host.toMenu();
        runToTheFinish(host, 0);
        host.runUntil(() -> host.screen() == host.ui().gameWin);
        host.tap(0.58f, 0.71f);
        assertSame(host.ui().menu, host.screen());
        assertFalse(Storage.getBoolean("AskForRestart", context));
        assertEquals(16, MainActivity.getCurrentLevel());
    }

    @Test
    public void resetClearsTheProgressAndTheWardrobe() throws Exception {
        // Stored levelId 16 with AskForRestart true makes the menu open on gameWin, as the first
        // assertion checks. The tap is then expected to zero the current level, the level_3 score,
        // decor and the first hair entry.
        Storage.setInt("levelId", context, 16);
        Storage.setInt("level_3", context, 40);
        Storage.setBoolean("AskForRestart", context, true);
        Host.wardrobe(15);
        Host host = Host.toMenu();
        assertSame(host.ui().gameWin, host.screen());
        host.tap(0.42f, 0.71f);
        assertSame(host.ui().menu, host.screen());
        assertEquals(0, MainActivity.getCurrentLevel());
        assertEquals(0, Storage.getInt("level_3", context));
        assertEquals(0, Storage.getInt("decor", context));
        assertEquals(0, MainActivity.hair[0]);
    }
}
