/*
 * Drives whole frames through Host and reads the game renderer's state. One test plays for 100
 * frames and checks that the eye sits behind and above the girl and tracks her y. The other opens
 * the bonus screen from level 1 and drags an item onto the second row. That burst of sparks must
 * start at the girl, load its mesh on the next frame, and later empty the spark list.
 */
package velravan.alexey.cinderella_story;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velravan.alexey.cinderella_story.GLES.GameRenderer;
import velravan.alexey.cinderella_story.GLES.PointIskri;
import velravan.alexey.cinderella_story.util.Storage;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {

    @Test
    public void cameraComesBehindTheGirlAndFollowsHer() throws Exception {
        Host host = Host.toMenu();
        host.tap(0.5f, 0.4f);
        host.frames(100);
        GameRenderer gameRenderer = host.renderer.gameRenderer;
        BallASD girl = host.activity.getLevel().ballASD;
        // Host.frame draws before it steps, so one more draw is needed for girlY to pick up her
        // position after the last step.
        host.renderer.onDrawFrame(null);
        assertEquals(girl.y, gameRenderer.girlY, 0);
        // The eye must be 3 to 10 units behind her in y, more than 2 up in z, and facing forward
        // in y.
        float behind = girl.y - host.renderer.eyePosition.getY();
        assertTrue("behind " + behind, behind > 3 && behind < 10);
        assertTrue(host.renderer.eyePosition.getZ() > 2);
        assertTrue(host.renderer.front.getY() > 0.5f);
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }

    @Test
    public void sparksAroundTheGirlAreDrawnThenDropped() throws Exception {
        Storage.setInt("levelId", RuntimeEnvironment.getApplication(), 1);
        Host host = Host.toMenu();
        assertSame(host.ui().bonusSelection, host.screen());
        PointIskri sparks = host.renderer.gameRenderer.circleIskri;
        // The granted item is on the first row; the second row takes it over.
        host.touch(MotionEvent.ACTION_DOWN, 0.2f * host.width, 0.32f * host.height);
        // The drop adds exactly one burst, placed at the renderer's girl position.
        assertEquals(1, sparks.allIskri.size());
        PointIskri.Iskri burst = sparks.allIskri.get(0);
        assertEquals(host.renderer.gameRenderer.girlX, burst.x, 0);
        assertEquals(host.renderer.gameRenderer.girlY, burst.y, 0);
        host.frame();
        assertTrue(burst.model3D.isLoaded);
        // 60 vertexes are 20 triangles at three vertices each, as meshes are expanded per
        // triangle.
        assertEquals(60, burst.model3D.meshs.get(0).vertexes);
        // runUntil fails the test after 20 seconds if the sparks never drop.
        host.runUntil(() -> sparks.allIskri.isEmpty());
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }
}
