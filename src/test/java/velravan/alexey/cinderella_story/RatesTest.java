/*
 * Runs a RatesServer on loopback for each test and starts the game pointed at its port. The helper
 * player stores a device id, login and per-level scores before each download. The ratings panel
 * should list players by the sum of their level scores and end with the asking player. A second
 * test types into the login through the panel's on-screen keyboard.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rates.RatesServer;
import velravan.alexey.cinderella_story.Interface.Menu;
import velravan.alexey.cinderella_story.util.Storage;

import java.util.List;

import static org.junit.Assert.*;

/**
 * The ratings panel of the menu, filled by the rates server from stubs/ on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RatesServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports to the game.
        server = new RatesServer(0);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * levelId is the number of scores, so every scored level counts as played. Each score goes
     * under "level_" plus its index.
     */
    private void player(String deviceId, String login, int... levelScores) {
        Storage.setString("device_id", context, deviceId);
        Storage.setString("login", context, login);
        Storage.setInt("levelId", context, levelScores.length);
        for (int i = 0; i < levelScores.length; i++) {
            Storage.setInt("level_" + i, context, levelScores[i]);
        }
        // Items enough for every unlocked level, so the menu stays up.
        Storage.setInt("decor", context, 3);
    }

    private static void assertPlayer(int position, String name, int score, NetServices.GameRatesDawnloader.Player player) {
        assertEquals(position, player.positionInRating);
        assertEquals(name, player.name);
        assertEquals(score, player.levelScore);
    }

    @Test
    public void menuShowsPlayersRankedByScoreAskingPlayerLast() throws Exception {
        player("device-ann", "Ann", 100, 200);
        Host host = Host.toMenu(server.getPort());
        Menu menu = host.ui().menu;
        // Waiting for the first download means Ann's scores have reached the server before Bob's
        // request.
        host.runUntil(() -> menu.levelRates != null);

        player("device-bob", "Bob", 500);
        // Opening settings and going back shows the menu again, which downloads the rates anew,
        // now as Bob.
        host.tap(0.06f, 0.1f);
        host.activity.onBackPressed();
        host.runUntil(() -> menu.levelRates.get(menu.levelRates.size() - 1).name.equals("Bob"));
        List<NetServices.GameRatesDawnloader.Player> rates = menu.levelRates;
        // Ann's total is 100 + 200 = 300. Bob ranks first with 500, and his own entry is appended
        // after the list.
        assertEquals(3, rates.size());
        assertPlayer(1, "Bob", 500, rates.get(0));
        assertPlayer(2, "Ann", 300, rates.get(1));
        assertPlayer(1, "Bob", 500, rates.get(2));
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }

    @Test
    public void nameKeyboardEditsTheLogin() throws Exception {
        player("device-bob", "Bob", 500);
        Host host = Host.toMenu(server.getPort());
        host.runUntil(() -> host.ui().menu.levelRates != null);
        host.frames(15);
        // The ratings button raises the panel; a touch on the name field opens the keyboard with
        // the caret after the first letter.
        host.tap(0.5f, 0.96f);
        host.frames(15);
        host.touch(MotionEvent.ACTION_DOWN, 0.6f * host.width, 0.6f * host.height);
        host.touch(MotionEvent.ACTION_UP, 0.6f * host.width, 0.6f * host.height);
        // Keys in this row are 1/9 of the width apart, so 1/18 is the centre of the first key. It
        // inserts a letter at the caret, which is after the "B".
        host.tap(1 / 18f, 0.825f);
        assertEquals("BAob", MainActivity.getLogin());
        // The caret moves past the new letter, so the second key's letter lands after "A".
        host.tap(1 / 18f + 1 / 9f, 0.825f);
        assertEquals("BAsob", MainActivity.getLogin());
        // back, the last key of the second row, deletes the letter before the caret.
        host.tap(1 - 1 / 18f, 0.895f);
        // Two backs remove both inserted letters and leave the login as it was.
        host.tap(1 - 1 / 18f, 0.895f);
        assertEquals("Bob", MainActivity.getLogin());
    }
}
