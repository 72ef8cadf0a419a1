package velravan.alexey.cinderella_story.Interface;

import velravan.alexey.cinderella_story.GLES.MyRenderer;

/**
 * Holds every screen and the current one, and hands it draws, steps and touches. Touches arrive in
 * pixels and are passed on as fractions of the surface.
 */
public class Interface3D {
    /**
     * Button backgrounds: blue at rest, orange while pressed.
     */
    public static float[] buttonFonColor = new float[]{0.25f, 0.35f, 0.85f, 1f};
    public static float[] buttonFonColor_Selected = new float[]{1f, 0.55f, 0.1f, 1f};

    public MyRenderer myRenderer;
    public volatile MyFragment myFragment;
    public Loading loading;
    public Menu menu;
    public Play play;
    public Pause pause;
    public ShowAds showAds;
    public AskFeedback askFeedback;
    public GameWin gameWin;
    public Settings settings;
    public ExitApp exitApp;
    public BonusSelection bonusSelection;

    public Interface3D(MyRenderer myRenderer) {
        this.myRenderer = myRenderer;
        loading = new Loading(this);
        menu = new Menu(this);
        play = new Play(this);
        pause = new Pause(this);
        showAds = new ShowAds(this);
        askFeedback = new AskFeedback(this);
        gameWin = new GameWin(this);
        settings = new Settings(this);
        exitApp = new ExitApp(this);
        bonusSelection = new BonusSelection(this);
        setMyFragment(loading);
    }

    /**
     * Hides the old screen, then lays out, names and shows the new one; show() may itself switch
     * on to another screen. Switching to the screen already shown does nothing, so the level's
     * repeated stop after a game over doesn't restart the fade.
     */
    public void setMyFragment(MyFragment myFragment) {
        if (this.myFragment == myFragment) {
            return;
        }
        if (this.myFragment != null) {
            this.myFragment.hide();
        }
        this.myFragment = myFragment;
        myFragment.init();
        myFragment.sendScreenName();
        myFragment.show();
    }

    public void draw() {
        myFragment.draw();
    }

    /**
     * Called on every timer step: the loading screen gives way to the menu once every model is
     * loaded.
     */
    public void step() {
        if (myFragment == loading && myRenderer.meshLoader.isAllModelsLoaded()) {
            setMyFragment(menu);
        }
    }

    public void onConfigChanged() {
        myFragment.init();
    }

    public void click(float x, float y) {
        myFragment.click(x / myRenderer.width, y / myRenderer.height);
    }

    public void select(float x, float y) {
        myFragment.select(x / myRenderer.width, y / myRenderer.height);
    }

    public void move(float x, float y) {
        myFragment.move(x / myRenderer.width, y / myRenderer.height, System.currentTimeMillis());
    }

    public void deselectAll() {
        myFragment.deselectAll();
    }
}
