package velravan.alexey.cinderella_story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * A run that ends, with no interstitial ready, and the activity's lifecycle through AdsControl.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void runEndsFadeRestartsTheLevelThenMenu() throws Exception {
        Host host = Host.toMenu();
        host.tap(0.5f, 0.4f);
        LevelAbstract level = host.activity.getLevel();
        host.runUntil(() -> level.isGameOver);
        assertFalse(host.activity.getAdsControl().canShowInterstitialAd());
        host.runUntil(() -> host.screen() == host.ui().showAds);
        host.runUntil(() -> host.screen() != host.ui().showAds);
        assertSame(host.ui().menu, host.screen());
        LevelAbstract restarted = host.activity.getLevel();
        assertNotSame(level, restarted);
        assertFalse(restarted.isGameOver);
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }

    @Test
    public void lifecyclePassesThroughAdsControl() throws Exception {
        Host host = Host.toMenu();
        host.controller.pause().stop().restart().start().resume();
        host.stopTimer();
        host.frames(3);
        host.controller.pause().stop().destroy();
        assertEquals(host.errors.toString(), 0, host.errors.size());
    }
}
