/*
 * Fades the screen to black, creates the current level once it is dark, then shows an interstitial
 * ad or returns to the menu. show resets the frame counter and each draw advances it; the level is
 * created on frame 30 and the menu is set once frame reaches 60.
 */
package velravan.alexey.cinderella_story.Interface;

import android.util.Log;

import velravan.alexey.cinderella_story.MainActivity;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;

public class ShowAds extends MyFragment {
    private Interface3D interface3D;
    private Shirma shirma;

    /**
     * Frames of darkening and of the hold after it; the menu switch happens at their sum.
     */
    private int framesToBlack = 30, framesToWite = 30;
    private int frame;

    public ShowAds(Interface3D interface3D) {
        this.interface3D = interface3D;
        shirma = new Shirma();
    }

    @Override
    public void init() {
        shirma.init();
    }

    @Override
    public void draw() {

        // fade to black, start the game and show an ad once fully dark
        if (frame++ <= framesToBlack) {
            // Alpha rises from 1/30 ≈ 0.033 on the first frame to 1 at frame 30; the block runs
            // once more with frame 31, then the colour stays.
            shirma.fon0Node.color = new float[]{0, 0, 0, 1 - Math.min(0.98f, 1 - frame * 1f / framesToBlack)};
            // True on one call only, so each showing creates the level and checks for an ad once.
            if (frame == framesToBlack) {
                MyApplication.getMainActivity().createGame(MainActivity.getCurrentLevel());
                if (MyApplication.getMainActivity().getAdsControl().canShowInterstitialAd()) {
                    Log.e("TMP", "canShowInterstitialAd");
                    MyApplication.getMainActivity().getAdsControl().showAD();
                } else {
                    // Without an ad, the menu comes at once unless askFeedback returns true; then
                    // the screen waits for frame 60.
                    if (!MainActivity.askFeedback())
                        interface3D.setMyFragment(interface3D.menu);
                }
            }
        }
        if (frame >= framesToBlack + framesToWite) {
            interface3D.setMyFragment(interface3D.menu);
        }

        shirma.draw();
    }

    /**
     * Full-screen black overlay, transparent until draw sets its alpha.
     */
    public class Shirma extends Button3DImage {
        public Shirma() {
            super(interface3D.myRenderer, null);
            fon1Node = null;
            fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.black);
            fon0Node.color = new float[]{0, 0, 0, 0};
            contentNode = null;
            sizeX = 1;
            sizeY = 1;
            x = 0.5f;
            y = 0.5f;
        }

        @Override
        public void click() {
        }
    }

    @Override
    public void move(float x, float y, long millisecond) {
    }


    @Override
    public void click(float x, float y) {
    }

    @Override
    public void select(float x, float y) {
    }


    @Override
    public void deselectAll() {
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {
        // Restarting the counter lets each showing run the whole fade again.
        frame = 0;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void sendScreenName() {
        Log.i("TMP", "nextFragment= ShowAds");
        MyApplication.getMainActivity().getMyAnalitics().sendScreen("ShowAds");
    }
}
