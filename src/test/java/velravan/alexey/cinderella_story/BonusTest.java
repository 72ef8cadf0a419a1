/*
 * Stores levelId 2 and skirt texture 1 before starting the app, so the way to the menu stops on
 * the bonus selection screen. It then touches a wardrobe row and the OK button, and checks both
 * MainActivity's static choices and the values in Storage.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velravan.alexey.cinderella_story.util.Storage;

import static org.junit.Assert.*;

/**
 * The wardrobe bonus: rows are skirt texture, top texture, skirt model, top model, skin, hair and
 * decor, 0.09 apart from y 0.23 in the panel on the left.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    @Test
    public void grantedItemMovesToThePickedRowAndOkSavesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage.setInt("levelId", context, 2);
        Storage.setInt("skirtTexture", context, 1);
        Host host = Host.toMenu();
        assertSame(host.ui().bonusSelection, host.screen());
        // With levelId 2, the first skirt texture slot holds 2 rather than the stored 1.
        assertEquals(2, MainActivity.skirtTexture[0]);

        // Here y 0.41 is 0.23 + 2 × 0.09, which is the third row (skirt model), and x 0.2 falls in
        // the left panel.
        host.touch(MotionEvent.ACTION_DOWN, 0.2f * host.width, 0.41f * host.height);
        host.touch(MotionEvent.ACTION_UP, 0.2f * host.width, 0.41f * host.height);
        assertEquals(1, MainActivity.skirtTexture[0]);
        assertEquals(1, MainActivity.skirtModel[0]);
        // Picking alone saves nothing, so Storage still holds 0 until OK is pressed.
        assertEquals(0, Storage.getInt("skirtModel", context));

        // At y 0.878 is the OK button; tapping it returns to the menu and writes both choices to
        // Storage.
        host.tap(0.2f, 0.878f);
        assertSame(host.ui().menu, host.screen());
        assertEquals(1, Storage.getInt("skirtTexture", context));
        assertEquals(1, Storage.getInt("skirtModel", context));
    }
}
