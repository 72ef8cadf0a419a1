/*
 * Drives the app under Robolectric through Host. One test ends a run and checks that the level is
 * replaced with a fresh one while no interstitial is offered. The other takes the activity through
 * pause, stop, restart, start, resume and destroy. Both tests require that Host recorded no
 * errors.
 */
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
        LevelAbstract level = host.activity.getLevel();
        assertSame(host.ui().menu, host.runEnds());
        // canShowInterstitialAd is false here, so ending the run cannot go through an ad.
        assertFalse(host.activity.getAdsControl().canShowInterstitialAd());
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
