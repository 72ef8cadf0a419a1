/*
 * Works the level strip on the menu with levelId 5 unlocked. Dragging right lowers the selected
 * level. A tap on a slot selects an unlocked level. Level 7 shows the lock texture, and tapping it
 * leaves the selection where it was.
 */
package velravan.alexey.cinderella_story;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.Interface.Button3DImage;
import velravan.alexey.cinderella_story.util.Storage;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LevelPickerTest {

    @Test
    public void dragAndTapPickUnlockedLevelsOnly() throws Exception {
        Storage.setInt("levelId", RuntimeEnvironment.getApplication(), 5);
        Host.wardrobe(5);
        Host host = Host.toMenu();
        MainActivity activity = host.activity;
        assertEquals(5, activity.selectedLevel);
        // The label slides the strip down from the top edge.
        host.tap(0.5f, 0.07f);
        // These 15 frames let the strip slide into view before it is dragged.
        host.frames(15);

        host.swipe(0.6f, 0.085f, 0.8f, 0.085f);
        host.frames(200);
        // How far the drag carries depends on the frames after the swipe, so the test reads the
        // result instead of fixing it.
        int dragged = activity.selectedLevel;
        assertTrue("dragged to " + dragged, dragged < 5);

        // Slots are 0.1 of the width apart with the selected one at x 0.5, so this taps level 4.
        // For example, dragged 2 gives x 0.7.
        host.tap(0.5f + 0.1f * (4 - dragged), 0.085f);
        host.frames(5);
        assertEquals(4, activity.selectedLevel);

        // Level buttons are reached by reflection through the menu's levelSelect and its
        // myScrollable, because the screen does not hand them out.
        Object scrollable = Host.field(Host.field(host.ui().menu, "levelSelect"), "myScrollable");
        @SuppressWarnings("unchecked")
        SparseArray<Button3DImage> levels = (SparseArray<Button3DImage>) scrollable.getClass().getField("anyLevels").get(scrollable);
        TexturesCash.Texture lock = levels.get(7).contentNode.texture;
        assertEquals(R.drawable.zamok, (int) ((TexturesCash.TextureFromRes) lock).resId);
        // Level 5 is unlocked, so its button does not share the lock texture.
        assertNotSame(lock, levels.get(5).contentNode.texture);
        // x 0.8 is three slots right of level 4, which is locked level 7, so the selection stays
        // at 4.
        host.tap(0.5f + 0.1f * 3, 0.085f);
        host.frames(20);
        assertEquals(4, activity.selectedLevel);
    }
}
