/*
 * Plays level 0 through touches and frames, and checks lanes, jumps, collisions, the hit sound and
 * camera zoom. Lanes are selectedWayX -1, 0 and 1, set by sideways swipes; an upward swipe jumps.
 * The girl moves 0.2 per frame. The hits helper builds a Level with no activity and takes a single
 * step, to test collisions block by block.
 */
package velravan.alexey.cinderella_story;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The run on level 0, whose first obstacles are an apple in the left lane at block 10, a barrel
 * in the middle at 17 and an apple on the left at 25.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Taps the start button at (0.5, 0.4). The girl is cast to Level.Girl because the tests read
     * her lane and action.
     */
    private static Level.Girl play(Host host) {
        host.tap(0.5f, 0.4f);
        assertSame(host.ui().play, host.screen());
        return (Level.Girl) host.activity.getLevel().ballASD;
    }

    @Test
    public void swipesChangeLaneAndJumpOverAnAppleThenAnAppleEndsTheRun() throws Exception {
        Host host = Host.toMenu();
        Level.Girl girl = play(host);
        Level level = (Level) host.activity.getLevel();

        // A swipe of 0.12 of the width to the left picks the left lane.
        host.swipe(0.5f, 0.5f, 0.38f, 0.5f);
        assertEquals(-1, girl.selectedWayX, 0);
        // The step keeps its length while she runs sideways.
        float x = girl.x, y = girl.y;
        host.frame();
        // Even while she moves sideways, one frame covers exactly 0.2.
        assertEquals(0.2, Math.hypot(girl.x - x, girl.y - y), 1e-5);
        assertTrue(girl.x < x);
        // She is already in the leftmost lane, so a second left swipe keeps -1.
        host.swipe(0.5f, 0.5f, 0.38f, 0.5f);
        assertEquals(-1, girl.selectedWayX, 0);

        // At y 8 she is past the lane change and before the apple at block 10.
        host.runUntil(() -> girl.y >= 8);
        assertTrue(girl.x < -0.5f);
        // The finger moves from y 0.6 up to 0.4, which starts a jump.
        host.swipe(0.5f, 0.6f, 0.5f, 0.4f);
        assertSame(Level.GirlAction.Jump, girl.girlAction);
        host.runUntil(() -> girl.y > 12);
        // Passing y 12 alive means the jump cleared the apple at block 10.
        assertFalse(level.isGameOver);

        ShadowSoundPool sounds = shadowOf(SoundsAbstract.getSoundPlayer().getSoundPool());
        // Clearing the played sounds leaves only those from the rest of the run.
        sounds.clearPlayed();
        host.runUntil(() -> level.isGameOver);
        // Staying in the left lane, she meets the apple at block 25.
        assertEquals(25, Math.round(girl.y));
        // The hit is a step sound at half volume; running steps are far quieter.
        float hit = 0.5f * SoundsAbstract.allVolume;
        boolean hitSound = false;
        for (int step : new int[]{R.raw.step0, R.raw.step1, R.raw.step2}) {
            for (ShadowSoundPool.Playback playback : sounds.getResourcePlaybacks(step)) {
                // Both volumes come from the same product, so exact float equality holds.
                hitSound |= playback.leftVolume == hit;
            }
        }
        assertTrue(hitSound);
    }

    @Test
    public void lanesEndAtTheEdges() throws Exception {
        Host host = Host.toMenu();
        Level.Girl girl = play(host);
        host.swipe(0.5f, 0.5f, 0.62f, 0.5f);
        host.frames(20);
        host.swipe(0.5f, 0.5f, 0.62f, 0.5f);
        // Two right swipes reach the right lane, and it stays 1.
        assertEquals(1, girl.selectedWayX, 0);
        host.frames(20);
        // 20 frames are enough for x to settle within 0.05 of the lane at 1.
        assertEquals(1, girl.x, 0.05);
    }

    @Test
    public void pinchSetsTheCameraZoom() throws Exception {
        Host host = Host.toMenu();
        play(host);
        long now = System.currentTimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 400;
        coords[1].x = 800;
        coords[0].y = coords[1].y = 360;
        host.touch(MotionEvent.ACTION_DOWN, 400, 360);
        // The second finger goes down as pointer index 1, 400 pixels from the first.
        host.activity.getGlesView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // The fingers close to half their distance: the camera draws back as far as it goes.
        coords[0].x = 500;
        coords[1].x = 700;
        // Both fingers are moved in one event, closing the gap from 400 to 200 pixels.
        host.activity.getGlesView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(1, host.renderer.gameRenderer.cameraZoom, 1e-6);
        host.frames(100);
        float y = host.activity.getLevel().ballASD.y;
        // After 100 frames the eye trails her by more than 7, beyond the default camera distance.
        assertTrue(y - host.renderer.eyePosition.getY() > 7);
    }

    /**
     * A girl placed just before an obstacle takes one step.
     */
    private static boolean hits(int levelId, int block, float x, boolean jumping) {
        // This Level is built directly, so it needs MainActivity.allLevels already filled.
        Level level = new Level(levelId);
        Level.Girl girl = (Level.Girl) level.ballASD;
        // Starting 0.1 short of the block, one step of 0.2 carries her onto it.
        girl.y = block - 0.1f;
        girl.x = girl.selectedWayX = x;
        if (jumping) {
            girl.girlAction = Level.GirlAction.Jump;
            // Setting frame 10 puts the step partway into the jump, not at its start.
            girl.frame = 10;
        }
        girl.step();
        return level.isGameOver;
    }

    @Test
    public void logHitsInAnyLaneAndJumpsClearOnlyJumpableObstacles() throws Exception {
        // The Host is made only so that MainActivity fills allLevels; it is never used.
        new Host();
        int log = -1;
        for (int i = 0; log < 0; i++) {
            if (MainActivity.allLevels.allPrepyatstviya.valueAt(i) instanceof AllLevels.Prepyatstvie_Brevno) {
                // Keys are block numbers, so log / Level.size gives the log's level.
                log = MainActivity.allLevels.allPrepyatstviya.keyAt(i);
            }
        }
        float logX = MainActivity.allLevels.allPrepyatstviya.get(log).x;
        // The lane opposite the log's own still hits it: a log at x 1 is tested at -1, and
        // otherwise at 1.
        assertTrue(hits(log / Level.size, log, logX == 1 ? -1 : 1, false));
        // In the log's own lane, jumping clears it.
        assertFalse(hits(log / Level.size, log, logX, true));
        // The barrel at block 17 stands in the middle lane and can't be jumped.
        assertTrue(hits(0, 17, 0, true));
        // The barrel at block 17 stands in the middle lane, so the right lane passes it without a
        // jump.
        assertFalse(hits(0, 17, 1, false));
    }
}
