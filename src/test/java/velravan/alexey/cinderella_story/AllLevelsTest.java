/*
 * Builds AllLevels twice and reads its obstacle map, which is keyed by block number. One test
 * compares the two layouts entry by entry and checks that every block lies inside its level's
 * span. The other checks that no freely placed obstacle lands in the lane of the entry before it.
 */
package velravan.alexey.cinderella_story;

import android.app.Application;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The obstacle layout that Level.Girl.checkStep reads, as MainActivity builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllLevelsTest {
    private static final int blocksPerLevel = 300;

    private static int lane(AllLevels.Prepyatstvie p) {
        // Sorts an obstacle into a lane by its x: below -0.5 is lane -1, above 0.5 is lane 1, and
        // anything else is 0; for example, x = 0.6 gives lane 1.
        return p.x < -0.5 ? -1 : p.x > 0.5 ? 1 : 0;
    }

    @Test
    public void sameLayoutOnEveryRunInsideItsLevel() {
        SparseArray<AllLevels.Prepyatstvie> first = new AllLevels().allPrepyatstviya;
        SparseArray<AllLevels.Prepyatstvie> second = new AllLevels().allPrepyatstviya;
        // This requires more than 480 obstacles across the 16 levels, an average above 30 per
        // level.
        assertTrue(first.size() > 16 * 30);
        assertEquals(first.size(), second.size());
        for (int i = 0; i < first.size(); i++) {
            int block = first.keyAt(i);
            assertEquals(block, second.keyAt(i));
            assertEquals(first.valueAt(i).getClass(), second.valueAt(i).getClass());
            assertEquals(first.valueAt(i).x, second.valueAt(i).x, 0);
            // Level L owns blocks L*300 to L*300+299; obstacles start 10 in and stop 15 short.
            int inLevel = block % blocksPerLevel;
            // For example, block 310 sits 10 blocks into level 1 and passes, while block 590 sits
            // at 290, which is not below 285, and fails.
            assertTrue("block " + block, block < 16 * blocksPerLevel && inLevel >= 10 && inLevel < blocksPerLevel - 15);
        }
    }

    @Test
    public void freeObstacleNeverInTheLaneOfTheOneBefore() {
        SparseArray<AllLevels.Prepyatstvie> all = new AllLevels().allPrepyatstviya;
        List<Integer> sameLane = new ArrayList<>();
        for (int i = 1; i < all.size(); i++) {
            AllLevels.Prepyatstvie p = all.valueAt(i);
            // Only anyX obstacles are checked. Each is compared with the previous entry in
            // ascending block order, even when that entry belongs to the level before.
            if (p.anyX && lane(p) == lane(all.valueAt(i - 1))) {
                sameLane.add(all.keyAt(i));
            }
        }
        assertEquals("blocks " + sameLane, 0, sameLane.size());
    }
}
