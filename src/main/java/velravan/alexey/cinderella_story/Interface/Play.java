package velravan.alexey.cinderella_story.Interface;

/**
 * The running level. GameRenderer draws the scene and swipes go straight to the level, so this
 * screen has no buttons; back pauses the game.
 */
public class Play extends MyFragment {
    private Interface3D interface3D;

    public Play(Interface3D interface3D) {
        this.interface3D = interface3D;
    }

    @Override
    public void init() {
    }

    @Override
    public void draw() {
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
    public void move(float x, float y, long time) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onBackPressed() {
        interface3D.setMyFragment(interface3D.pause);
    }
}
