/*
 * Builds the main menu screen: a horizontally scrolling strip of level tiles, start and settings
 * buttons, and a slide-in ratings panel with an on-screen keyboard for editing the player's login.
 * Each draw call steps the slide and scroll values and re-runs init whenever a position changes,
 * so init is where every element recomputes its size and place. Textures are created lazily in
 * init and released when a tile or row leaves its visible window. Touch input arrives through
 * select, click and move, which hit-test the same elements; move turns drags into scroll offsets
 * and a blended speed, and deselectAll ends a drag by clearing lastXY, after which init applies
 * inertia and snapping. The ratings panel exists only after createRates has supplied a list, and
 * it is drawn and takes input only while that list's last entry matches the local total score.
 */
package velravan.alexey.cinderella_story.Interface;

import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;

import velravan.alexey.cinderella_story.GLES.MyRenderer;
import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MainActivity;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.NetServices;
import velravan.alexey.cinderella_story.R;
import velravan.alexey.cinderella_story.util.Storage;

import java.util.ArrayList;
import java.util.List;

public class Menu extends MyFragment {
    private LevelSelect levelSelect;
    /**
     * Ratings list stored by createRates and replaced by reference. Its last entry is compared
     * with the local total score, and it is the row whose name follows the current login. Once
     * non-null it must hold at least one entry, because show and draw both read its last element.
     */
    public List<NetServices.GameRatesDawnloader.Player> levelRates;
    /**
     * Whether the last frame drew the ratings panel; taps and drags reach it only then.
     */
    public volatile boolean ratesShown;
    public Score score;
    /**
     * Buttons that are drawn, initialized, highlighted and clicked as a group. LevelSelect's
     * constructor appends its toggle button to this list, so the list must exist before
     * LevelSelect is built.
     */
    private ArrayList<Button3DImage> buttons3DImage;
    /**
     * Created lazily by draw on the first frame after levelRates becomes non-null, and null until
     * then; every handler checks for null before touching it.
     */
    private Rates rates;
    private Interface3D interface3D;

    /**
     * Highest level index the strip can scroll to. It also caps which ids get the lock image and
     * the level used in the bonus check in show.
     */
    public static final int maxLevel = 15;
    public static final float sizeY_Vertical = 0.09f;
    public static final float sizeX_Vertical = 0.15f;
    public static final float sizeY_Horizontal = 0.2f;
    public static final float sizeX_Horizontal = 0.12f;

    /**
     * Order matters here: the button list is created first because LevelSelect adds its toggle to
     * it, so the list ends up holding settings, start, then the level toggle.
     */
    public Menu(Interface3D interface3D) {
        buttons3DImage = new ArrayList<>();
        this.interface3D = interface3D;
        SettingsButton settingsButton = new SettingsButton(interface3D.myRenderer);
        StartButton startButton = new StartButton(interface3D.myRenderer);
        buttons3DImage.add(settingsButton);
        buttons3DImage.add(startButton);

        score = new Score();
        levelSelect = new LevelSelect(interface3D.myRenderer);
    }

    @Override
    public void onBackPressed() {
        // Back from the menu switches to the exit fragment.
        interface3D.setMyFragment(interface3D.exitApp);
    }

    @Override
    public void show() {
        // Recomputes the total before it is compared with the ratings list below.
        MainActivity.updateAllLevelsScore();
        // New ratings are requested when none are loaded, or when the last entry's score no longer
        // equals the local total, for example after a won level raised it.
        if(levelRates==null || levelRates.get(levelRates.size()-1).levelScore!=MainActivity.getScoreAllLevels()){
            MyApplication.getMainActivity().netServices.getGameRates();
        }
        // Moves the strip's target one level forward; scroll clamps it to scrollMax and updates
        // the selected level.
        levelSelect.myScrollable.scroll(1);
        MyApplication.getMainActivity().createGame(MainActivity.getCurrentLevel());

        // Counts granted bonus items by summing the first element of each of the seven item
        // arrays. If that sum is below the current level, capped at maxLevel, the bonus selection
        // screen opens. Example: current level 4 with a sum of 3 opens it, while a sum of 4 does
        // not.
        int bonusedItems = 0;
        bonusedItems += MainActivity.skirtTexture[0];
        bonusedItems += MainActivity.topTexture[0];
        bonusedItems += MainActivity.skirtModel[0];
        bonusedItems += MainActivity.topModel[0];
        bonusedItems += MainActivity.skinTexture[0];
        bonusedItems += MainActivity.hair[0];
        bonusedItems += MainActivity.decor[0];
        if(Math.min(MainActivity.getCurrentLevel(), maxLevel) > bonusedItems)
            interface3D.setMyFragment(interface3D.bonusSelection);
        // Checked after the bonus test, so a pending restart prompt replaces the bonus screen when
        // both apply.
        if (Storage.getBoolean("AskForRestart", MyApplication.getContext())) {
            interface3D.setMyFragment(interface3D.gameWin);
        }
    }

    @Override
    public void hide() {
        // Leaving the menu closes the keyboard and marks the input field for rebuild, so its caret
        // marker is gone on the next draw.
        if (rates != null) {
            rates.keyBoard.show = false;
            rates.inputNameText.needInit = true;
        }

    }

    @Override
    public void draw() {
        try {
            // The level strip is drawn first, then the ratings panel, then the buttons.
            levelSelect.draw();
            // Rates is built on the drawing side the first time a list is available.
            if (levelRates != null) {
                if (rates == null)
                    rates = new Rates();
            }
            boolean shown = false;
            if (levelRates != null) {
                // The panel is drawn only when the last entry's score equals the local total,
                // meaning the downloaded ratings include the current score; otherwise it stays
                // hidden until show fetches a newer list.
                if(levelRates.get(levelRates.size()-1).levelScore==MainActivity.getScoreAllLevels()) {
                    if (rates != null) {
                        rates.draw();
                        shown = true;
                    }
                }
            }
            // Set once per draw so that click and move know whether the panel was visible in the
            // last frame.
            ratesShown = shown;
            for (Button3DImage button3DImage : buttons3DImage) {
                button3DImage.draw();
            }
        } catch (Throwable t) {
            MyApplication.getMainActivity().getMyAnalitics().sendError(t);
        }
    }

    @Override
    public void init() {
        // The total is refreshed so that score-dependent layout and colors use the current value.
        MainActivity.updateAllLevelsScore();
        try {
            for (Button3DImage button3DImage : buttons3DImage) {
                button3DImage.init();
            }
            levelSelect.init();
            // Rates is laid out here only if draw has already created it; otherwise its own first
            // draw lays it out.
            if (rates != null) {
                rates.init();
            }
        } catch (Throwable t) {
            MyApplication.getMainActivity().getMyAnalitics().sendError(t);
        }
    }

    @Override
    public void select(float x, float y) {
        // Highlights each button under the point and clears the rest. The hide button is updated
        // whenever Rates exists, even while the panel is hidden.
        for (Button3DImage button3D : buttons3DImage) {
            button3D.setFonSelected(button3D.isHere(x, y));
        }
        if (rates != null) {
            rates.hideButton.setFonSelected(rates.hideButton.isHere(x, y));
        }
    }

    @Override
    public void click(float x, float y){

        // Every button under the point is clicked, so overlapping buttons all receive the tap.
        for (Button3DImage button3DImage : buttons3DImage) {
            if (button3DImage.isHere(x, y)) {
                button3DImage.click();
            }
        }

        // Panel controls react only if the last frame actually showed the panel.
        if (rates != null && ratesShown) {
            if (rates.hideButton.isHere(x, y)) {
                rates.hideButton.click();
            }
        }


        // Ends any drag before the tiles are tested, so a tap also resets both scrollers' drag
        // state and lets their init resume inertia and snapping.
        deselectAll();
        // Iterates backwards over the live tiles; a tapped tile makes its id the strip's target.
        for (int i = levelSelect.myScrollable.anyLevels.size() - 1; i >= 0; i--) {
            LevelSelect.MyScrollable.AnyLevel anyLevel = levelSelect.myScrollable.anyLevels.valueAt(i);
            if (anyLevel.isHere(x, y)) {
                anyLevel.click();
            }
        }


        // The input field's own click is empty, because the caret is placed by touch during move.
        // Keys are tested only while the keyboard is open.
        if (rates != null && ratesShown) {
            if (rates.inputNameText.isHere(x, y)) {
                rates.inputNameText.click();
            }
            if (rates.keyBoard.show) {
                for (ArrayList<Button3DImage> buttons : rates.keyBoard.buttons) {
                    for (Button3DImage button3DImage : buttons) {
                        if (button3DImage.isHere(x, y)) {
                            button3DImage.click();
                        }
                    }
                }
            }
        }


    }

    @Override
    public void move(float x, float y, long duration) {
        // The first move inside the strip's frame starts a drag by recording the point and time;
        // each later move applies the difference from the previous one.
        if (levelSelect.myScrollable.lastXY == null) {
            if(levelSelect.myScrollable.scrollableFon.isHere(x, y)) {
                levelSelect.myScrollable.lastXY = new float[]{x, y};
                levelSelect.myScrollable.lastMoveTime = duration;
            }
        } else {
            // Horizontal drag converts to levels at a factor of 8: moving 0.05 toward smaller x
            // advances the target by 0.4 levels.
            levelSelect.myScrollable.scroll(-(x - levelSelect.myScrollable.lastXY[0])*8);

            // A zero or negative interval is raised to 1, so the speed division never divides by
            // zero.
            long deltaTime = duration - levelSelect.myScrollable.lastMoveTime;
            deltaTime = Math.max(1, deltaTime);
            // Speed is the same drag scaled by 90 per time unit and clamped to plus or minus
            // scrollSpeedMax. Example: 0.01 toward smaller x over 16 units gives 0.01*90/16, about
            // 0.056.
            float speedX = -((x - levelSelect.myScrollable.lastXY[0]) * 3 * 30 / deltaTime);
            speedX = Math.max(-levelSelect.myScrollable.scrollSpeedMax, speedX);
            speedX = Math.min(levelSelect.myScrollable.scrollSpeedMax, speedX);
            // A faster drag moves the speed 80% of the way to the new value, a slower one only
            // 10%, so a flick builds momentum that a slowing finger takes away gradually. Example:
            // current 0.2 and new 1.0 give 0.84; current 0.2 and new 0 give 0.18.
            if(Math.abs(speedX)>Math.abs(levelSelect.myScrollable.scrollSpeed)) {
                levelSelect.myScrollable.scrollSpeed += (speedX - levelSelect.myScrollable.scrollSpeed) * 0.8f;
            }else {
                levelSelect.myScrollable.scrollSpeed += (speedX - levelSelect.myScrollable.scrollSpeed) * 0.1f;
            }

            // Only x is updated; the stored y stays at the drag start, because the strip moves
            // only horizontally.
            levelSelect.myScrollable.lastXY[0] = x;
            levelSelect.myScrollable.lastMoveTime = duration;
        }

        // The ratings list drags vertically and measures movement in rows, so a drag of one
        // lineSizeY scrolls one row; a drag toward larger y lowers the row index.
        if (rates != null && ratesShown) {
            if (rates.myRatesScrollable.lastXY == null) {
                if(rates.ramkaImage.isHere(x, y)) {
                    rates.myRatesScrollable.lastXY = new float[]{x, y};
                    rates.myRatesScrollable.lastMoveTime = duration;
                }
            } else {
                rates.myRatesScrollable.scroll(-(y - rates.myRatesScrollable.lastXY[1]) / rates.myRatesScrollable.lineSizeY);

                long deltaTime = duration - rates.myRatesScrollable.lastMoveTime;
                deltaTime = Math.max(1, deltaTime);
                // Row speed uses a factor of 30 instead of the strip's 90, then the same clamp and
                // the same 80% or 10% blend.
                float speedY = -((y - rates.myRatesScrollable.lastXY[1]) / rates.myRatesScrollable.lineSizeY * 30/ deltaTime);
                speedY = Math.max(-rates.myRatesScrollable.scrollSpeedMax, speedY);
                speedY = Math.min(rates.myRatesScrollable.scrollSpeedMax, speedY);
                if(Math.abs(speedY)>Math.abs(rates.myRatesScrollable.scrollSpeed)) {
                    rates.myRatesScrollable.scrollSpeed += (speedY - rates.myRatesScrollable.scrollSpeed) * 0.8f;
                }else {
                    rates.myRatesScrollable.scrollSpeed += (speedY - rates.myRatesScrollable.scrollSpeed) * 0.1f;
                }

                rates.myRatesScrollable.lastXY[1] = y;
                rates.myRatesScrollable.lastMoveTime = duration;
            }

            // Touching inside the name field opens the keyboard and moves the caret, unless a list
            // drag is active.
            if (rates.inputNameText.isHere(x, y)) {
                rates.inputNameText.touch(x, y);
            }

        }
    }

    @Override
    public void deselectAll() {
        // Clears highlights and ends both drags. Setting lastXY and lastMoveTime to null is what
        // lets each scroller's init apply inertia and snapping again.
        for (Button3DImage button3D : buttons3DImage) {
            button3D.setFonSelected(false);
        }
        if (rates != null) {
            rates.hideButton.setFonSelected(false);
        }
        if (levelSelect.myScrollable.lastXY != null) {
            levelSelect.myScrollable.lastXY = null;
            levelSelect.myScrollable.lastMoveTime = null;
        }
        if (rates != null) {
            if (rates.myRatesScrollable.lastXY != null) {
                rates.myRatesScrollable.lastXY = null;
                rates.myRatesScrollable.lastMoveTime = null;
            }
        }
    }

    @Override
    public void sendScreenName() {
        Log.i("TMP", "nextFragment= Menu");
        // Reports the screen name to analytics.
        MyApplication.getMainActivity().getMyAnalitics().sendScreen("Menu");
    }

    /**
     * Drops the tile's cached texture reference so its next init builds the content afresh, for
     * example a number instead of the lock, and schedules a full re-layout on the next draw. The
     * tile for this level must be in anyLevels, that is inside the window around the current
     * scroll.
     */
    public void levelWin(int level) {
        levelSelect.myScrollable.anyLevels.get(level).texture = null;
        levelSelect.needInit = true;
    }

    /**
     * Replaces the list by reference. Rates.draw notices the new reference and rebuilds the row
     * scroller, and show compares its last entry with the total score.
     */
    public void createRates(List<NetServices.GameRatesDawnloader.Player> levelRates) {
        this.levelRates = levelRates;
    }

    /**
     * Level strip plus its toggle button. position is the requested state, 0 or 1, and
     * positionProgtess is the animated value that every layout formula of the strip reads.
     */
    public class LevelSelect {
        public boolean needInit = false;
        public float positionProgtess;
        public float positionProgtessNew;
        /**
         * Change in the animated value per draw; going from 0 to 1 takes about ten draws.
         */
        public float stepDist = 0.1f;
        public int position = 0;
        public LevelSelectButton levelSelectButton;


        private MyScrollable myScrollable;

        /**
         * Adds its toggle to Menu's button list, so Menu draws and hit-tests it with the other
         * buttons.
         */
        public LevelSelect(MyRenderer myRenderer) {
            levelSelectButton = new LevelSelectButton(myRenderer);
            buttons3DImage.add(levelSelectButton);
            myScrollable = new MyScrollable(myRenderer);
        }

        public class LevelSelectButton extends Button3DImage {
            public TexturesCash.Texture texture;


            public LevelSelectButton(MyRenderer myRenderer) {
                super(myRenderer, null);
            }

            @Override
            public void click() {
                // Toggles between 0 and 1; draw then animates positionProgtess toward the new
                // value.
                position = (position + 1) % 2;
            }

            @Override
            public void draw() {
                super.draw();
            }

            @Override
            public void init() {
                // The label texture is built once at double font size. sizeProporcii is handed to
                // the texture constructor, and its first element then becomes contentProporcii.
                if (texture == null) {
                    float[] sizeProporcii = new float[]{0};
                    TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.level), interface3D.myRenderer.fontSize*2, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize*2));
                    contentProporcii = sizeProporcii[0];
                    contentNode.texture = textureFromString;
                }

                // When weightRatio is above 1, the button rises by the frame's height as the slide
                // goes from 0 to 1, with y going from 0.07 to 0.24. Otherwise y goes from 0.045 to
                // 0.225.
                if(interface3D.myRenderer.weightRatio>1){
                    sizeX = 0.2f;
                    sizeY = 0.14f;
                    x = 0.5f;
                    y = sizeY/2 + positionProgtess*myScrollable.scrollableFon.sizeY;
                }else {
                    sizeY = 0.09f;
                    sizeX = 0.4f;
                    x = 0.5f;
                    y = positionProgtess * 0.18f + 0.045f;
                }

                super.init();
            }
        }


        public void draw() {
            // A pending full layout, such as one requested by levelWin, runs before the slide
            // step.
            if (needInit) {
                init();
                needInit = false;
            }
            // Moves the animated value one step toward position and snaps once within a step, so
            // float drift never leaves it short. Example: 0.95 with position 1 snaps to exactly 1.
            if (Math.abs(positionProgtessNew - position) < stepDist) {
                positionProgtessNew = position;
            } else if (position > positionProgtessNew) {
                positionProgtessNew += stepDist;
            } else {
                positionProgtessNew -= stepDist;
            }
            // Layout re-runs only when the value changed; that re-run is what moves the button,
            // the frame and the tiles.
            if (positionProgtess != positionProgtessNew) {
                positionProgtess = positionProgtessNew;
                init();
            }
            myScrollable.draw();


        }


        /**
         * The toggle is laid out before the carousel.
         */
        public void init() {
            levelSelectButton.init();
            myScrollable.init();
        }


        /**
         * Horizontal level carousel. scroll is the displayed level index as a float, scrollNew is
         * the target it moves to, and scrollSpeed is the inertia applied per init call. anyLevels
         * keeps only the tiles near scroll.
         */
        public class MyScrollable {
            public TexturesCash.TextureFromRes zamok;

            /**
             * Highest reachable index, recomputed in init as min(maxLevel, current level); it is 0
             * until the first init.
             */
            public int scrollMax = 0;
            /**
             * Overwritten in the constructor with the current level capped at maxLevel, so the
             * strip opens on that level.
             */
            public float scroll = -1;
            public float scrollNew = 0;
            public float scrollSpeed = 0;
            public float scrollSpeedMax = 5;
            /**
             * Deceleration per init call; it is also the threshold below which the speed switches
             * from decay to snapping.
             */
            public float scrollSpeedDecreaser = 0.006f;
            /**
             * Start point of the active drag, or null when no drag is active; null is what enables
             * inertia in init.
             */
            public float[] lastXY;
            /**
             * Time of the last move event of the drag. It is boxed so it can be cleared together
             * with lastXY.
             */
            public Long lastMoveTime;
            /**
             * Tiles keyed by level id; only ids inside the window computed in init are kept.
             */
            public SparseArray<AnyLevel> anyLevels = new SparseArray<>();
            public ScrollableFon scrollableFon;

            public MyScrollable(MyRenderer myRenderer) {
                // The frame is built before the start level is read. The start level is capped at
                // maxLevel so it stays within the strip's range.
                scrollableFon = new ScrollableFon(myRenderer);
                scroll = Math.min(maxLevel, MainActivity.getCurrentLevel());
                scrollNew = scroll;
            }


            public class ScrollableFon extends Button3DImage {

                public TexturesCash.TextureFromRes fon0Texture;

                public ScrollableFon(MyRenderer myRenderer) {
                    super(myRenderer, null);
                    fon0Node.color = new float[]{1f, 1f, 1f, 1f};
                    fon1Node = null;
                    contentNode = null;

                }

                @Override
                public void click() {
                }

                @Override
                public void init() {
                    // The frame texture is created once and limited to 90% of the shorter screen
                    // side.
                    if (fon0Texture == null) {
                        fon0Node.texture = fon0Texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.frame2);
                        int r = (int) (Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height) * 0.9f);
                        Log.d("TMP", "frame2 maxSize="+r);
                        fon0Texture.maxSize = r;
                    }

                    // The frame follows the slide. When weightRatio is above 1, its center goes
                    // from -0.085 at 0 to 0.085 at 1; otherwise it goes from -0.045 to 0.135.
                    if(interface3D.myRenderer.weightRatio>1f) {
                        sizeX = 0.5f;
                        sizeY = 0.17f;
                        x = 0.5f;
                        y = positionProgtess * sizeY - sizeY / 2;
                    } else {
                        sizeY = 0.09f;
                        sizeX = 0.8f;
                        x = 0.5f;
                        y = positionProgtess * 0.18f - 0.045f;
                    }

                    super.init();
                }
            }

            public void draw() {
                // Re-layout runs while the target differs from scroll, while there is speed, or
                // while scroll is more than 0.05 from a whole number. ((scroll+0.5)%1)-0.5 is the
                // signed distance to the nearest integer, for example 0.3 for 2.3 and -0.3 for
                // 2.7. When scrollNew is outside 0 to scrollMax, the re-layout is skipped for that
                // frame.
                if (scroll != scrollNew || scrollSpeed != 0 || (Math.abs(((scroll+0.5f)%1)-0.5f)>0.05f)) {
                    if (scrollNew >= 0 && scrollNew <= scrollMax) {
                        scroll = scrollNew;
                        init();
                    }
                }
                scrollableFon.draw();
                for (int i = 0; i < anyLevels.size(); i++) {
                    anyLevels.valueAt(i).draw();
                }

            }

            public void init() {
                scrollableFon.init();
                // Recomputed on every layout, so a newly reached level becomes scrollable without
                // rebuilding the strip.
                scrollMax = Math.min(maxLevel, MainActivity.getCurrentLevel());

                // Inertia applies only when no drag is active; during a drag, move drives
                // scrollNew directly.
                if (LevelSelect.this.myScrollable.lastXY == null) {
                    // Below the threshold, the speed becomes a small pull toward the nearest whole
                    // level, proportional to the distance: at 2.3 it is -0.006*0.3 = -0.0018, and
                    // at 2.8 it is +0.006*0.2 = 0.0012. Above the threshold, the speed shrinks by
                    // 0.006 toward zero on each call.
                    if(Math.abs(scrollSpeed)<scrollSpeedDecreaser) {
                        if (Math.abs(scroll % 1) < 0.5f) {
                            scrollSpeed = -scrollSpeedDecreaser * Math.abs(scroll % 1);
                        } else {
                            scrollSpeed = scrollSpeedDecreaser * (1f - Math.abs(scroll % 1));
                        }
                    }else {
                        if(scrollSpeed>0){
                            scrollSpeed-= scrollSpeedDecreaser;
                        }else {
                            scrollSpeed+= scrollSpeedDecreaser;
                        }
                    }
                    scroll(scrollSpeed);
                }

                // Window of live tiles: up to 3 levels on either side of scroll, but never more
                // than two ids beyond scrollMax. Example: scroll 5.4 with scrollMax 10 gives 2 to
                // 8, and scroll 10 gives 7 to 12.
                int start = (int) Math.max(0, scroll - 3);
                int end = (int) Math.min(scrollMax + 2, scroll + 3);
                // Iterates backwards because removing from the SparseArray shifts the later
                // indices.
                for (int i = anyLevels.size() - 1; i >= 0; i--) {
                    if (anyLevels.keyAt(i) < start || anyLevels.keyAt(i) > end) {
                        // Tiles above scrollMax hold the shared lock texture or nothing, so only
                        // unlocked tiles release their text texture.
                        if (anyLevels.keyAt(i) <= scrollMax) {
                            anyLevels.get(anyLevels.keyAt(i)).contentNode.texture.remove();
                        }
                        anyLevels.remove(anyLevels.keyAt(i));
                    }
                }

                // Creates any missing tile in the window; existing tiles keep their textures.
                for (int i = start; i <= end; i++) {
                    if (anyLevels.get(i) == null) {
                        AnyLevel anyLevel = new AnyLevel(interface3D.myRenderer, i);
                        anyLevels.put(i, anyLevel);
                    }
                }
                // Every live tile is re-laid out, because its x and alpha depend on scroll.
                for (int i = 0; i < anyLevels.size(); i++) {
                    anyLevels.valueAt(i).init();
                }
            }

            /**
             * Moves the target, clamped to 0..scrollMax, then stores round(scroll) as the selected
             * level. It rounds the currently displayed scroll, not the new target, so the
             * selection trails the move by one layout. Example: a displayed 2.6 selects index 3.
             */
            public void scroll(float move) {
                levelSelect.myScrollable.scrollNew = Math.min(Math.max(0, levelSelect.myScrollable.scrollNew + move), levelSelect.myScrollable.scrollMax);
                int level = Math.round(scroll);
                if(MyApplication.getMainActivity().selectedLevel!=level){
                    MyApplication.getMainActivity().selectedLevel = level;
                }
            }

            /**
             * One tile of the strip. id is the zero-based level index and is shown as id+1.
             */
            public class AnyLevel extends Button3DImage {
                public int id;
                public TexturesCash.Texture texture;

                public AnyLevel(MyRenderer myRenderer, int i) {
                    super(myRenderer, null);
                    id = i;
                    fon0Node.texture = myRenderer.texturesCash.new TextureFromRes(R.drawable.levels_separator);
                    fon1Node = null;
                    fon0NotSelectedColor = fon0Node.color = new float[]{1f, 1f, 1f, 1f};
                }


                @Override
                public void click() {
                    // Tapping a tile makes it the target; draw then moves the strip toward it.
                    scrollNew = id;
                }

                @Override
                public void init() {
                    // Content is chosen once per tile. Ids above scrollMax, up to maxLevel, share
                    // one lock image limited to 15% of the shorter screen side; unlocked ids show
                    // their number; ids above maxLevel get no content texture.
                    if (texture == null) {
                        float[] sizeProporcii = new float[]{1};
                        if (id > scrollMax){
                            if(id<=maxLevel){
                                if(zamok==null){
                                    zamok = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.zamok);
                                    int r = (int) (Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height) * 0.15f);
                                    Log.d("TMP", "closedLevel maxSize="+r);
                                    zamok.maxSize = r;
                                }
                                texture = zamok;


                            }
                        }else {
                            // Shows id+1, so index 0 reads 1.
                            texture = interface3D.myRenderer.texturesCash.new TextureFromString((id + 1) + "", interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize);
                        }
                        // sizeProporcii starts at 1, and the lock tile keeps that value.
                        contentProporcii = sizeProporcii[0];
                        contentNode.texture = texture;
                    }


                    // Fades with distance from the center: alpha is 1 at scroll and 0 at 2.2
                    // levels away. For example, id 5 at scroll 3.9 gives 1-1.1/2.2 = 0.5. The
                    // background and the content get the same alpha.
                    fon0NotSelectedColor[3] = contentNode.color[3] = 1 - Math.abs(id - scroll) / 2.2f;

                    int bonusesCount = Storage.getInt("bonusesCount_" + this.id, MyApplication.getContext());
                    int progress = Storage.getInt("level_" + this.id, MyApplication.getContext());
                    // The tile at scrollMax and the locked tiles stay white. Earlier tiles are
                    // tinted by the ratio r = progress/bonusesCount, with red 1-(r-0.5)*3 and
                    // green (r-0.5)*3. Example: r 0.8 gives red 0.1 and green 0.9, and r 0.5 gives
                    // pure red. A zero bonusesCount leaves the color as it was.
                    if (this.id >= scrollMax) {
                        contentNode.color[0] = 1;
                        contentNode.color[1] = 1;
                        contentNode.color[2] = 1;
                    } else {

                        if (bonusesCount != 0) {
                            contentNode.color[0] = 1 - (float) ((progress * 1f / bonusesCount) - 0.5) * 3;//красный
                            contentNode.color[1] = (float) ((progress * 1f / bonusesCount) - 0.5) * 3;//зеленый
                            contentNode.color[2] = 0;//синий
                        }
                    }


                    // When weightRatio is above 1, a tile is a fifth of the frame's width, so
                    // about five tiles span the frame. x spaces the tiles one width apart around
                    // 0.5; for example, id 4 at scroll 3 sits at 0.6. The other branch uses fixed
                    // 0.15 tiles.
                    if(interface3D.myRenderer.weightRatio>1f) {
                        sizeX = scrollableFon.sizeX / 5f;
                        sizeY = scrollableFon.sizeY;

                        x = 0.5f + sizeX * (id - scroll);
                        y = -sizeY / 2 + positionProgtess * sizeY;
                    } else {
                        sizeX = 0.15f;
                        sizeY = 0.09f;

                        x = 0.5f + sizeX * (id - scroll);
                        y = -sizeY / 2 + 0.18f * positionProgtess;
                    }


                    super.init();
                }
            }
        }


    }

    /**
     * Ratings panel: a background, a frame with scrolling rows of rank, name and score, a hide
     * toggle, a name label, the login input field and a keyboard. position is the slide state
     * toggled by the hide button, and positionProgtess is its animated value.
     */
    public class Rates {
        /**
         * Starts at 2 while the target is 1, so the first draw sees a change, sets the value to 1
         * and runs init, which lays out the whole panel once.
         */
        public float positionProgtess = 2;
        public float positionProgtessNew = 1;
        public float stepDist = 0.1f;
        public int position = 1;
        public FonImage fonImage;
        public RamkaImage ramkaImage;
        public HideButton hideButton;
        public NameText nameText;
        public MyRatesScrollable myRatesScrollable;
        public InputNameText inputNameText;
        public KeyBoard keyBoard;

        /**
         * Field showing the stored login, with a caret marker while the keyboard is open.
         */
        public class InputNameText extends Button3DImage {
            public TexturesCash.Texture texture;
            public String loadedText;
            /**
             * Set by keyboard and hide actions; the next draw then rebuilds the text and the
             * layout.
             */
            public boolean needInit = false;

            public InputNameText() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.frame1);
                fon1Node = null;
            }

            @Override
            public void click() {

            }

            /**
             * Adds its nodes directly to the UI node map instead of calling the base draw. Each
             * node is keyed by the map's current size, so it gets the next free integer key.
             * Nothing is queued while the renderer's plane has no meshes.
             */
            @Override
            public void draw() {
                if (needInit) {
                    init();
                    needInit = false;
                }
                if(MyApplication.getMainActivity().getGlesView().myRenderer.plane.meshs.isEmpty()){
                    return;
                }
                if (fon0Node != null) {
                    MyRenderer.glesProgramFactory.currentProgram.uiTexturedPlugin.uiNodes.put(MyRenderer.glesProgramFactory.currentProgram.uiTexturedPlugin.uiNodes.size(), fon0Node);
                }
                if (fon1Node != null) {
                    MyRenderer.glesProgramFactory.currentProgram.uiTexturedPlugin.uiNodes.put(MyRenderer.glesProgramFactory.currentProgram.uiTexturedPlugin.uiNodes.size(), fon1Node);
                }
                if (contentNode != null) {
                    MyRenderer.glesProgramFactory.currentProgram.uiTexturedPlugin.uiNodes.put(MyRenderer.glesProgramFactory.currentProgram.uiTexturedPlugin.uiNodes.size(), contentNode);
                }
            }

            @Override
            public void init() {
                // While typing, the login is shown with a bar inserted after editPosition; login
                // abc gives a|bc at position 0 and |abc at -1. An empty login with the keyboard
                // closed shows the enterName prompt.
                String text = MainActivity.getLogin();
                if (keyBoard.show) {
                    keyBoard.editPosition = Math.max(-1, keyBoard.editPosition);
                    keyBoard.editPosition = Math.min(text.length() - 1, keyBoard.editPosition);
                    text = text.substring(0, keyBoard.editPosition + 1) + "|" + text.substring(keyBoard.editPosition + 1, text.length());

                } else if (text.length() < 1) {
                    text = MyApplication.getContext().getString(R.string.enterName);
                }
                // The texture is rebuilt only when the shown text changes, and the previous
                // texture is released first.
                if (!text.equals(loadedText)) {
                    float[] sizeProporcii = new float[]{1f};
                    if (texture != null) {
                        texture.remove();
                    }
                    TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(text, interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize));
                    contentProporcii = sizeProporcii[0];
                    contentNode.texture = textureFromString;
                    loadedText = text;
                }

                // Placed right of the background's center, at the same height as the NameText
                // label, which sits the same distance to the left.
                sizeX = fonImage.sizeX * 0.4f;
                sizeY = fonImage.sizeY * 0.1f;
                x = fonImage.x + fonImage.sizeX * 0.2f;
                y = fonImage.y - fonImage.sizeY * 0.3f;

                super.init();
            }

            /**
             * Touches during a list drag are ignored, so scrolling does not move the caret.
             */
            public void touch(float x, float y) {
                if(myRatesScrollable.lastXY!=null){
                    return;
                }


                keyBoard.show = true;
                // map the touch position onto a character index of the login
                float xMin = contentSizeY * interface3D.myRenderer.height * contentProporcii / interface3D.myRenderer.width;
                // proporciaX is 0 at the left end of the text span and 1 at the right end;
                // multiplied by the login length and truncated, it gives the caret index. Example:
                // a login of length 4 touched at 0.6 gives 2, so the caret follows the third
                // character. Truncation turns small negatives into 0, so for length 4 the caret
                // reaches -1 only at -0.25 or below.
                float proporciaX = ((x - this.x)/xMin)+0.5f;
                keyBoard.editPosition = (int) (proporciaX*MainActivity.getLogin().length());
                keyBoard.editPosition = Math.max(-1, keyBoard.editPosition);
                keyBoard.editPosition = Math.min(MainActivity.getLogin().length() - 1, keyBoard.editPosition);
                Log.d("TMP", "keyBoard.editPosition=" + keyBoard.editPosition);
                // The field rebuilds with the caret on the next draw.
                needInit = true;
            }

        }

        /**
         * Vertical scroller over the rating rows. It keeps the list it was built for in
         * loadedLevelRates, and Rates.draw replaces the whole scroller when levelRates refers to a
         * different list. Rows live in three SparseArrays keyed by list index.
         */
        public class MyRatesScrollable {
            public int scrollMax = 10;
            public float scroll = -1;
            public float scrollNew = 0;
            public float scrollSpeed = 0;
            public float scrollSpeedMax = 5;

            public float scrollSpeedDecreaser = 0.006f;

            public float[] lastXY;
            public Long lastMoveTime;
            public SparseArray<EachPlayerPosition> playerPositions = new SparseArray<>();
            public SparseArray<EachPlayerNames> playerNames = new SparseArray<>();
            public SparseArray<EachPlayerScore> playerScores = new SparseArray<>();
            public List<NetServices.GameRatesDawnloader.Player> loadedLevelRates;
            /**
             * Height of one row, set in init; move also uses it to convert drags into rows.
             */
            public float lineSizeY;

            public MyRatesScrollable() {
                loadedLevelRates = levelRates;
            }


            public void draw() {
                // Same re-layout rule as the level strip: it runs while moving or while more than
                // 0.05 from a whole row.
                if (scroll != scrollNew || scrollSpeed != 0 || (Math.abs(((scroll+0.5f)%1)-0.5f)>0.05f)) {
                    if (scrollNew >= 0 && scrollNew <= scrollMax) {
                        scroll = scrollNew;
                        init();
                    }
                }
                for (int i = 0; i < playerNames.size(); i++) {
                    playerNames.valueAt(i).draw();
                }
                for (int i = 0; i < playerPositions.size(); i++) {
                    playerPositions.valueAt(i).draw();
                }
                for (int i = 0; i < playerScores.size(); i++) {
                    playerScores.valueAt(i).draw();
                }
            }

            public void init() {
                // Nothing is laid out without a list; scrollMax then keeps its last value.
                if (loadedLevelRates == null) {
                    return;
                }
                // Rows are 0.1 tall when weightRatio is above 1, and 0.05 otherwise.
                lineSizeY = interface3D.myRenderer.weightRatio > 1 ? 0.1f : 0.05f;

                // Number of whole rows that fit in the frame; a 0.35-tall frame with 0.1 rows
                // gives 3.
                int fontsOnScreen = (int) (ramkaImage.sizeY / lineSizeY);

                // The last scroll position shows the final entries in the last visible rows; a list
                // that fits in the frame stays at 0.
                scrollMax = Math.max(0, levelRates.size() - fontsOnScreen);


                // Inertia and snapping follow the same rules as the level strip, and apply only
                // while no drag is active.
                if (lastXY == null) {
                    if(Math.abs(scrollSpeed)<scrollSpeedDecreaser) {
                        if (Math.abs(scroll % 1) < 0.5f) {
                            scrollSpeed = -scrollSpeedDecreaser * Math.abs(scroll % 1);
                        } else {
                            scrollSpeed = scrollSpeedDecreaser * (1f - Math.abs(scroll % 1));
                        }
                    }else {
                        if(scrollSpeed>0){
                            scrollSpeed-= scrollSpeedDecreaser;
                        }else {
                            scrollSpeed+= scrollSpeedDecreaser;
                        }
                    }

                    scroll(scrollSpeed);
                }

                // Only whole rows are shown. start rounds scroll up unless it is within 0.05 above
                // a whole number, and end is the last row inside the frame, capped at index 20.
                // Example with 3 rows: scroll 2.1 gives rows 3 to 4, and scroll 2.03 gives rows 2
                // to 4.
                int start = (int) (Math.max(0, scroll) + 0.95f);
                int end = Math.min(20, (int) (scroll + fontsOnScreen - 1));
                // Rows leaving the window release their textures. Iterating backwards keeps the
                // indices valid while removing.
                for (int i = playerNames.size() - 1; i >= 0; i--) {
                    if (playerNames.keyAt(i) < start || playerNames.keyAt(i) > end) {
                        if (playerNames.get(playerNames.keyAt(i)).contentNode.texture != null) {
                            playerNames.get(playerNames.keyAt(i)).contentNode.texture.remove();
                        }
                        playerNames.remove(playerNames.keyAt(i));
                    }
                }
                for (int i = playerPositions.size() - 1; i >= 0; i--) {
                    if (playerPositions.keyAt(i) < start || playerPositions.keyAt(i) > end) {
                        if (playerPositions.get(playerPositions.keyAt(i)).contentNode.texture != null) {
                            playerPositions.get(playerPositions.keyAt(i)).contentNode.texture.remove();
                        }
                        playerPositions.remove(playerPositions.keyAt(i));
                    }
                }

                for (int i = playerScores.size() - 1; i >= 0; i--) {
                    if (playerScores.keyAt(i) < start || playerScores.keyAt(i) > end) {
                        if (playerScores.get(playerScores.keyAt(i)).contentNode.texture != null) {
                            playerScores.get(playerScores.keyAt(i)).contentNode.texture.remove();
                        }
                        playerScores.remove(playerScores.keyAt(i));
                    }
                }

                // Creates the missing rows only for indices that exist in the list; indices past
                // its end get none.
                for (int i = start; i <= end; i++) {

                    if (i >= 0 && i < loadedLevelRates.size()) {
                        if (playerPositions.get(i) == null) {
                            EachPlayerPosition playerPosition = new EachPlayerPosition(interface3D.myRenderer, i);
                            playerPositions.put(i, playerPosition);
                        }
                        if (playerNames.get(i) == null) {
                            EachPlayerNames playerName = new EachPlayerNames(interface3D.myRenderer, i);
                            playerNames.put(i, playerName);
                        }
                        if (playerScores.get(i) == null) {
                            EachPlayerScore playerScore = new EachPlayerScore(interface3D.myRenderer, i);
                            playerScores.put(i, playerScore);
                        }
                    }
                }
                // Every live row is re-laid out, because its y depends on scroll.
                for (int i = 0; i < playerNames.size(); i++) {
                    playerNames.valueAt(i).init();
                }
                for (int i = 0; i < playerPositions.size(); i++) {
                    playerPositions.valueAt(i).init();
                }
                for (int i = 0; i < playerScores.size(); i++) {
                    playerScores.valueAt(i).init();
                }
            }



            /**
             * Rank column of one row.
             */
            public class EachPlayerPosition extends Button3DImage {
                public int id;
                public TexturesCash.Texture texture;

                public EachPlayerPosition(MyRenderer myRenderer, int i) {
                    super(myRenderer, null);
                    id = i;
                    fon0Node = null;
                    fon1Node = null;

                    fon0NotSelectedColor = contentNode.color = new float[]{1f, 1f, 1f, 1f};
                }

                @Override
                public void click() {

                }


                @Override
                public void init() {
                    if (texture == null) {
                        float[] sizeProporcii = new float[]{1};

                        // Ranks 1 to 3 show gold, silver and bronze images at full content size;
                        // any other rank shows its number as text.
                        if (loadedLevelRates.get(id).positionInRating == 1) {
                            texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.gold);
                            contentSize[1] = 1f;
                            contentSize[0] = 1f;
                        } else if (loadedLevelRates.get(id).positionInRating == 2) {
                            texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.silver);
                            contentSize[1] = 1f;
                            contentSize[0] = 1f;
                        } else if (loadedLevelRates.get(id).positionInRating == 3) {
                            texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.bronze);
                            contentSize[1] = 1f;
                            contentSize[0] = 1f;
                        } else {

                            texture = interface3D.myRenderer.texturesCash.new TextureFromString(levelRates.get(id).positionInRating + "", interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize);
                        }
                        contentProporcii = sizeProporcii[0];
                        contentNode.texture = texture;

                        // The last entry is marked by zeroing its blue channel, as in the name and
                        // score columns.
                        if (id == MyRatesScrollable.this.loadedLevelRates.size() - 1) {
                            contentNode.color[2] = 0;
                        }
                    }

                    // Rank column: 10% of the frame's width, near its left edge. All three columns
                    // share the same y: the row at index scroll lies half a row inside the frame's
                    // lower-y edge, and each later index sits one lineSizeY further.
                    sizeX = ramkaImage.sizeX * 0.1f;
                    sizeY = lineSizeY;
                    x = ramkaImage.x - ramkaImage.sizeX * 0.4f;
                    y = ramkaImage.y - ramkaImage.sizeY/2f + (lineSizeY/2) + lineSizeY * (id - MyRatesScrollable.this.scroll);


                    super.init();
                }
            }

            public class EachPlayerNames extends Button3DImage {
                public int id;
                public TexturesCash.Texture texture;
                public String loadedText;

                public EachPlayerNames(MyRenderer myRenderer, int i) {
                    super(myRenderer, null);
                    id = i;
                    fon0Node = null;
                    fon1Node = null;

                    fon0NotSelectedColor = contentNode.color = new float[]{1f, 1f, 1f, 1f};
                }

                @Override
                public void click() {
                    
                }

                @Override
                public void init() {
                    if (texture == null) {
                        float[] sizeProporcii = new float[]{0};
                        // Names shorter than two characters are replaced by the enterName prompt.
                        loadedText = loadedLevelRates.get(id).name;
                        if (loadedText.length() < 2) {
                            loadedText = MyApplication.getContext().getString(R.string.enterName);
                        }
                        TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(loadedText, interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize));
                        contentProporcii = sizeProporcii[0];
                        contentNode.texture = textureFromString;

                        if (id == MyRatesScrollable.this.loadedLevelRates.size() - 1) {
                            contentNode.color[2] = 0;
                        }
                    }

                    // Name column: 60% of the frame's width, centered on the frame.
                    sizeX = ramkaImage.sizeX * 0.6f;
                    sizeY = lineSizeY;
                    x = ramkaImage.x;
                    y = ramkaImage.y - ramkaImage.sizeY/2f + (lineSizeY/2) + lineSizeY * (id - MyRatesScrollable.this.scroll);


                    super.init();
                }

                @Override
                public void draw() {
                    // The last row follows the current login as the player types. When the login,
                    // or the prompt for fewer than two characters, differs from the drawn text,
                    // the old texture is released, a new one is built and the row is re-laid out.
                    if (id == levelRates.size() - 1) {
                        String text = MainActivity.getLogin();
                        if (text.length() < 2) {
                            text = MyApplication.getContext().getString(R.string.enterName);
                        }
                        if (loadedText == null || !loadedText.equals(text)) {
                            if (texture != null) {
                                texture.remove();
                            }
                            float[] sizeProporcii = new float[]{0};
                            loadedText = text;
                            TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(loadedText, interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize));
                            contentProporcii = sizeProporcii[0];
                            contentNode.texture = textureFromString;
                            init();
                        }
                    }
                    super.draw();
                }


            }

            public class EachPlayerScore extends Button3DImage {
                public int id;
                public TexturesCash.Texture texture;

                public EachPlayerScore(MyRenderer myRenderer, int i) {
                    super(myRenderer, null);
                    id = i;
                    fon0Node = null;
                    fon1Node = null;

                    contentNode.color = new float[]{1f, 1f, 1f, 1f};
                }

                @Override
                public void click() {

                }

                @Override
                public void init() {
                    if (texture == null) {
                        float[] sizeProporcii = new float[]{0};

                        texture = interface3D.myRenderer.texturesCash.new TextureFromString(levelRates.get(id).levelScore + "", interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize);
                        contentProporcii = sizeProporcii[0];
                        contentNode.texture = texture;

                        if (id == MyRatesScrollable.this.loadedLevelRates.size() - 1) {
                            contentNode.color[2] = 0;
                        }
                    }

                    // Score column: 15% of the frame's width near the right edge, mirroring the
                    // rank column.
                    sizeX = ramkaImage.sizeX * 0.15f;
                    sizeY = lineSizeY;
                    x = ramkaImage.x + ramkaImage.sizeX * 0.4f;
                    y = ramkaImage.y - ramkaImage.sizeY/2f + (lineSizeY/2) + lineSizeY * (id - MyRatesScrollable.this.scroll);


                    super.init();
                }
            }

            /**
             * Clamps the target to 0..scrollMax.
             */
            public void scroll(float move) {
                scrollNew = Math.min(Math.max(0, scrollNew + move), scrollMax);
            }

            /**
             * Releases the content texture of every row still held; Rates.draw calls it before
             * discarding the scroller.
             */
            public void remove(){
                for (int i = playerNames.size() - 1; i >= 0; i--) {
                    playerNames.valueAt(i).contentNode.texture.remove();
                }
                for (int i = playerScores.size() - 1; i >= 0; i--) {
                    playerScores.valueAt(i).contentNode.texture.remove();
                }
                for (int i = playerPositions.size() - 1; i >= 0; i--) {
                    playerPositions.valueAt(i).contentNode.texture.remove();
                }
            }
        }

        /**
         * On-screen keyboard for the login. editPosition is the index of the character the caret
         * follows, with -1 meaning before the first one. shift makes the next typed letter
         * uppercase and then turns itself off.
         */
        public class KeyBoard {
            public boolean show = false;
            /**
             * Starts true, so the first typed letter is uppercase.
             */
            public boolean shift = true;
            public int editPosition;
            public ArrayList<ArrayList<Button3DImage>> buttons;
            /**
             * enter, back and up are matched by reference in Letter, so the special keys work only
             * because they are built from these exact field objects.
             */
            public String enter = "Ok";
            public String back = "back";
            public String up = "up";


            public KeyBoard() {
                buttons = new ArrayList<>();
                ArrayList<Button3DImage> line = new ArrayList<>();
                line.add(new Letter("!", 0, 0));
                line.add(new Letter("@", 0, 1));
                line.add(new Letter("^", 0, 2));
                line.add(new Letter(".", 0, 3));
                line.add(new Letter("_", 0, 4));
                line.add(new Letter(",", 0, 5));
                line.add(new Letter(enter, 0, 6));
                buttons.add(line);

                line = new ArrayList<>();
                line.add(new Letter(up, 1, 0));
                line.add(new Letter("z", 1, 1));
                line.add(new Letter("x", 1, 2));
                line.add(new Letter("c", 1, 3));
                line.add(new Letter("v", 1, 4));
                line.add(new Letter("b", 1, 5));
                line.add(new Letter("n", 1, 6));
                line.add(new Letter("m", 1, 7));
                line.add(new Letter(back, 1, 8));
                buttons.add(line);

                line = new ArrayList<>();
                line.add(new Letter("a", 2, 0));
                line.add(new Letter("s", 2, 1));
                line.add(new Letter("d", 2, 2));
                line.add(new Letter("f", 2, 3));
                line.add(new Letter("g", 2, 4));
                line.add(new Letter("h", 2, 5));
                line.add(new Letter("j", 2, 6));
                line.add(new Letter("k", 2, 7));
                line.add(new Letter("l", 2, 8));
                buttons.add(line);

                line = new ArrayList<>();
                line.add(new Letter("q", 3, 0));
                line.add(new Letter("w", 3, 1));
                line.add(new Letter("e", 3, 2));
                line.add(new Letter("r", 3, 3));
                line.add(new Letter("t", 3, 4));
                line.add(new Letter("y", 3, 5));
                line.add(new Letter("u", 3, 6));
                line.add(new Letter("i", 3, 7));
                line.add(new Letter("o", 3, 8));
                line.add(new Letter("p", 3, 9));
                buttons.add(line);

                line = new ArrayList<>();
                line.add(new Letter("1", 4, 0));
                line.add(new Letter("2", 4, 1));
                line.add(new Letter("3", 4, 2));
                line.add(new Letter("4", 4, 3));
                line.add(new Letter("5", 4, 4));
                line.add(new Letter("6", 4, 5));
                line.add(new Letter("7", 4, 6));
                line.add(new Letter("8", 4, 7));
                line.add(new Letter("9", 4, 8));
                line.add(new Letter("0", 4, 9));
                buttons.add(line);
            }

            public void draw() {
                // Nothing is drawn while the keyboard is closed; Menu.click also routes key taps
                // only while show is set.
                if (!show)
                    return;
                for (ArrayList<Button3DImage> line : buttons) {
                    for (Button3DImage button3DImage : line) {
                        button3DImage.draw();
                    }
                }
            }

            public void init() {
                for (ArrayList<Button3DImage> line : buttons) {
                    for (Button3DImage button3DImage : line) {
                        button3DImage.init();
                    }
                }
            }

            /**
             * One key. It holds a lowercase and an uppercase texture and draws the one that
             * matches shift.
             */
            public class Letter extends Button3DImage {
                public TexturesCash.Texture textureShift;
                public TexturesCash.Texture texture;
                public String character;
                public int line;
                public int position;

                public Letter(String character, int line, int position) {
                    super(interface3D.myRenderer, null);
                    this.line = line;
                    this.position = position;
                    this.character = character;
                    fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.frame1);
                    fon1Node = null;

                    fon0Node.color = new float[]{1f, 1f, 1f, 1f};
                    contentSize[0] = 0.9f;
                }

                @Override
                public void click() {
                    String text = MainActivity.getLogin();

                    // The caret is clamped into -1..length-1 first, because the login may have
                    // changed since the caret was set.
                    keyBoard.editPosition = Math.max(-1, keyBoard.editPosition);
                    keyBoard.editPosition = Math.min(text.length() - 1, keyBoard.editPosition);

                    // Reference comparison: only the special-key objects match these branches.
                    if (character == enter) {
                        keyBoard.show = false;
                        inputNameText.needInit = true;
                    } else if (character == back) {

                        // Back deletes the character the caret follows and moves the caret left;
                        // at -1 there is nothing before the caret, so nothing happens. Example:
                        // abc with the caret at 1 becomes ac with the caret at 0.
                        if (keyBoard.editPosition > -1) {
                            text = text.substring(0, keyBoard.editPosition) + text.substring(keyBoard.editPosition + 1, text.length());
                            // Each edit is stored at once under the login key.
                            Storage.setString("login", MyApplication.getContext(), text);
                            keyBoard.editPosition--;
                        }

                    } else if (character == up) {
                        shift = ! shift;
                    } else {
                        // Typing stops once the login is longer than 15 characters, so it can
                        // reach 16. This early return also skips the field refresh at the end.
                        if(text.length()>15){
                            return;
                        }

                        // Inserts after the caret, uppercase when shift is on. Example: ab with
                        // the caret at 0 and key x gives axb with the caret at 1. Shift then turns
                        // off.
                        text = text.substring(0, keyBoard.editPosition + 1) + (keyBoard.shift?character.toUpperCase():character) + text.substring(keyBoard.editPosition + 1, text.length());

                        Storage.setString("login", MyApplication.getContext(), text);
                        keyBoard.editPosition++;
                        shift = false;
                    }
                    Log.d("TMP", "keyBoard.editPosition=" + keyBoard.editPosition);
                    // The input field rebuilds its text and caret on the next draw.
                    inputNameText.needInit = true;
                }

                @Override
                public void draw() {
                    // The texture is chosen on every draw, so toggling shift switches all keys at
                    // once.
                    contentNode.texture = shift?textureShift:texture;
                    super.draw();
                }

                @Override
                public void init() {
                    if (texture == null) {
                        float[] sizeProporcii = new float[]{1};
                        // Back and up use one image for both states.
                        if(character == back){
                            texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.back);
                            textureShift = texture;
                        }else if(character == up){
                            texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.up);
                            textureShift = texture;
                        }else {
                            // Letters get an uppercase and a lowercase text texture. Both take the
                            // larger of the two bitmap proportions, so a key keeps its size when
                            // shift changes.
                            textureShift = interface3D.myRenderer.texturesCash.new TextureFromString(character.toUpperCase(), interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize);
                            texture = interface3D.myRenderer.texturesCash.new TextureFromString(character, interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize);
                            ((TexturesCash.TextureFromString)textureShift).bitmapProporcii = ((TexturesCash.TextureFromString)texture).bitmapProporcii = Math.max(((TexturesCash.TextureFromString)textureShift).bitmapProporcii, ((TexturesCash.TextureFromString)texture).bitmapProporcii);
                        }

                        contentProporcii = sizeProporcii[0];
                        contentNode.texture = texture;
                        // Key content has its blue channel zeroed.
                        contentNode.color[2] = 0;

                    }

                    sizeX = 1f / (keyBoard.buttons.get(line).size());
                    sizeY = 0.07f;
                    x = sizeX / 2f + sizeX * position;
                    y = 1 - sizeY / 2 - sizeY * line;

                    super.init();
                }
            }
        }

        /**
         * Order matters: MyRatesScrollable captures the current levelRates, and every part's init
         * reads fonImage, while the rows also read ramkaImage.
         */
        public Rates() {
            fonImage = new FonImage();
            ramkaImage = new RamkaImage();
            hideButton = new HideButton();
            nameText = new NameText();
            myRatesScrollable = new MyRatesScrollable();
            inputNameText = new InputNameText();
            keyBoard = new KeyBoard();
        }

        public void draw() {
            if (myRatesScrollable != null) {
                // A new ratings list replaces the whole row scroller, whose row textures are
                // released. The new one is laid out at once, before this frame's draw.
                if (levelRates != myRatesScrollable.loadedLevelRates) {
                    Log.d("TMP", "levelRates!=loadedLevelRates " + levelRates + "  " + myRatesScrollable.loadedLevelRates);
                    myRatesScrollable.remove();
                    myRatesScrollable = null;
                }
            }
            // Either first use or a replaced list: a new scroller is built for the current
            // levelRates and laid out at once.
            if (myRatesScrollable == null) {
                myRatesScrollable = new MyRatesScrollable();
                myRatesScrollable.init();
            }
            // Same slide step as LevelSelect: 0.1 per draw toward position, snapping once within a
            // step.
            if (Math.abs(positionProgtessNew - position) < stepDist) {
                positionProgtessNew = position;
            } else if (position > positionProgtessNew) {
                positionProgtessNew += stepDist;
            } else {
                positionProgtessNew -= stepDist;
            }
            if (positionProgtess != positionProgtessNew) {
                positionProgtess = positionProgtessNew;
                init();
            }
            // Drawn in this order: background, frame, hide button, label, rows, input field,
            // keyboard.
            fonImage.draw();
            ramkaImage.draw();
            hideButton.draw();
            nameText.draw();
            myRatesScrollable.draw();
            inputNameText.draw();
            keyBoard.draw();
        }

        public void init() {
            // The background is laid out first, since the frame, button, label and input field are
            // placed from it; the frame comes before the rows that use it.
            fonImage.init();
            ramkaImage.init();
            hideButton.init();
            nameText.init();
            myRatesScrollable.init();
            inputNameText.init();
            keyBoard.init();
        }

        public void remove() {
            // Releases the row textures and the input field's text texture.
            myRatesScrollable.remove();
                if (inputNameText != null) {
                    if (inputNameText.texture != null) {
                        inputNameText.texture.remove();
                    }
                }
        }


        public class FonImage extends Button3DImage {
            public FonImage() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = null;
                fon0Node.color = new float[]{1f, 1f, 1f, 1f};
                fon0NotSelectedColor = fon0Node.color;
                fon1Node = null;
                contentNode = null;
            }

            @Override
            public void click() {

            }

            @Override
            public void init() {
                if (fon0Node.texture == null) {
                    // The background texture is created once and limited to the shorter screen
                    // side.
                    int r = Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height);
                    Log.d("TMP", "ratesfon maxSize="+r);
                    fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.rates_fon);
                    ((TexturesCash.TextureFromRes)fon0Node.texture).maxSize = r;
                }

                // The background is 0.5 tall, and the slide raises it by 85% of that height: its
                // center is at 0.75 at slide 0 and at 1.175 at slide 1. It is half the width when
                // weightRatio is above 1, and full width otherwise.
                if(interface3D.myRenderer.weightRatio>1f) {
                    sizeX = 0.5f;
                    sizeY = 0.5f;
                    x = 0.5f;
                    y = 1f - sizeY / 2 + positionProgtess * sizeY * 0.85f;
                } else {
                    sizeX = 1f;
                    sizeY = 0.5f;
                    x = 0.5f;
                    y = 1f - sizeY / 2 + positionProgtess * sizeY * 0.85f;
                }

                super.init();
            }
        }

        public class RamkaImage extends Button3DImage {
            public RamkaImage() {
                super(interface3D.myRenderer, null);
                fon0Node.texture = null;
                fon0Node.color = new float[]{1f, 1f, 1f, 1f};
                fon0NotSelectedColor = fon0Node.color;
                fon1Node = null;
                contentNode = null;
            }

            @Override
            public void click() {

            }

            @Override
            public void init() {
                if (fon0Node.texture == null) {
                    int r = Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height);
                    Log.d("TMP", "ratesRamka maxSize="+r);
                    fon0Node.texture = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.frame1);
                    ((TexturesCash.TextureFromRes)fon0Node.texture).maxSize = r;
                }

                // The frame is 95% by 70% of the background, shifted by a tenth of the
                // background's height. With the 0.5 background it is 0.35 tall, and the rows and
                // drag hit-tests use it.
                x = fonImage.x;
                y = fonImage.y + fonImage.sizeY * 0.1f;
                sizeX = fonImage.sizeX * 0.95f;
                sizeY = fonImage.sizeY * 0.7f;

                super.init();
            }
        }

        public class HideButton extends Button3DImage {
            public TexturesCash.Texture texture;

            public HideButton() {
                super(interface3D.myRenderer, null);
                contentSize[1] = 0.9f;
            }

            @Override
            public void click() {
                // Toggles the panel slide and closes the keyboard, refreshing the input field so
                // its caret marker disappears.
                position = (position + 1) % 2;
                keyBoard.show = false;
                inputNameText.needInit = true;
            }


            @Override
            public void init() {
                if (texture == null) {
                    float[] sizeProporcii = new float[]{0};
                    TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.gameRates), interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize));
                    contentProporcii = sizeProporcii[0];
                    contentNode.texture = textureFromString;

                }
                // Placed 0.43 of the background's height below the background's center: at slide 1
                // that is 1.175-0.215 = 0.96, and at slide 0 it is 0.535.
                sizeX = fonImage.sizeX * 0.6f;
                sizeY = fonImage.sizeY * 0.12f;
                x = fonImage.x;
                y = fonImage.y - fonImage.sizeY * 0.43f;

                super.init();
            }

        }

        /**
         * Fixed enterName label left of the input field, with its blue channel zeroed.
         */
        public class NameText extends Button3DImage {
            public TexturesCash.Texture texture;

            public NameText() {
                super(interface3D.myRenderer, null);
                fon0Node = null;
                fon1Node = null;
                contentSize[1] = 0.9f;
            }

            @Override
            public void click() {

            }


            @Override
            public void init() {
                if (texture == null) {
                    float[] sizeProporcii = new float[]{0};
                    TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.enterName), interface3D.myRenderer.fontSize, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize));
                    contentProporcii = sizeProporcii[0];
                    contentNode.texture = textureFromString;
                    contentNode.color[2] = 0;
                }

                sizeX = fonImage.sizeX * 0.3f;
                sizeY = fonImage.sizeY * 0.12f;
                x = fonImage.x - fonImage.sizeX * 0.2f;
                y = fonImage.y - fonImage.sizeY * 0.3f;

                super.init();
            }

        }
    }

    public class StartButton extends Button3DImage {
        public TexturesCash.Texture texture;
        private MyRenderer myRenderer;
        public float xPeriod = 500f;
        public float yPeriod = 500f;

        private StartButton(MyRenderer myRenderer) {
            super(myRenderer, null);
            this.myRenderer = myRenderer;
            fon0Node.texture = interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture = interface3D.myRenderer.buttonDecor0Texture;

        }

        @Override
        public void click() {
            // Stops the strip's inertia before play starts.
            levelSelect.myScrollable.scrollSpeed = 0;
            interface3D.setMyFragment(interface3D.play);
            Log.d("TMP", "StartButton click");
        }


        @Override
        public void init() {
            if (texture == null) {
                float[] sizeProporcii = new float[]{0};
                TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.startButton), interface3D.myRenderer.fontSize*2, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize*2));
                contentProporcii = sizeProporcii[0];
                contentNode.texture = textureFromString;

            }
            x = 0.5f;
            y = 0.4f;

            if(myRenderer.weightRatio>1f) {
                // Size pulses with a sine of the clock. The modulo by period times 2π keeps the
                // argument small, and one cycle takes about 3142 ms for a period of 500. When
                // weightRatio is above 1, each side swings 0.2 plus or minus 0.02.
                sizeX = 0.2f + (float) (0.02 * Math.sin(((System.currentTimeMillis() % (xPeriod * Math.PI * 2)) / xPeriod)));
                sizeY = 0.2f + (float) (0.02 * Math.sin(((System.currentTimeMillis() % (yPeriod * Math.PI * 2)) / yPeriod)));
            }else {
                sizeX = 0.5f + (float) (0.03 * Math.sin(((System.currentTimeMillis() % (xPeriod * Math.PI * 2)) / xPeriod)));
                sizeY = 0.1f + (float) (0.01 * Math.sin(((System.currentTimeMillis() % (yPeriod * Math.PI * 2)) / yPeriod)));
            }



            super.init();
        }

        @Override
        public void draw() {
            // init runs on every draw, so the pulse updates each frame.
            init();
            super.draw();
        }

    }

    public class SettingsButton extends Button3DImage {
        private MyRenderer myRenderer;

        private SettingsButton(MyRenderer myRenderer) {
            super(myRenderer, null);
            this.myRenderer = myRenderer;
        }

        @Override
        public void click() {
            Log.d("TMP", "SettingsButton click");
            interface3D.setMyFragment(interface3D.settings);
        }

        @Override
        public void init() {
            // The icon is created once and limited to 20% of the shorter screen side.
            if (contentNode.texture == null) {
                int r = (int) (Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height) * 0.2f);
                Log.d("TMP", "settings maxSize="+r);
                contentNode.texture = myRenderer.texturesCash.new TextureFromRes(R.drawable.settings);
                ((TexturesCash.TextureFromRes)contentNode.texture).maxSize = r;
            }

            // Bottom-left corner cell: 0.12 by 0.2 at x 0.06 when weightRatio is above 1,
            // otherwise 0.15 by 0.09 at x 0.075.
            if(myRenderer.weightRatio>1f) {
                x = 0.06f;
                y = 0.1f;
                sizeX = 0.12f;
                sizeY = 0.2f;
            }else{
                sizeX = 0.15f;
                sizeY = 0.09f;
                x = 0.075f;
                y = 0.045f;
            }
            super.init();
        }
    }

    public class NoAdsButton extends Button3DImage {
        private MyRenderer myRenderer;

        private NoAdsButton(MyRenderer myRenderer) {
            super(myRenderer, null);
            this.myRenderer = myRenderer;
        }

        @Override
        public void click() {

            Log.e("TMP", "noads click");
        }

        @Override
        public void init() {
            if (contentNode.texture == null) {
                int r = (int) (Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height) * 0.2f);
                Log.d("TMP", "settings maxSize="+r);
                contentNode.texture = myRenderer.texturesCash.new TextureFromRes(R.drawable.noads);
                ((TexturesCash.TextureFromRes)contentNode.texture).maxSize = r;
            }

            // Mirrors the settings button on the opposite side, at x 0.94 instead of 0.06.
            if(myRenderer.weightRatio>1f) {
                x = 0.94f;
                y = 0.1f;
                sizeX = 0.12f;
                sizeY = 0.2f;
            }else {
                sizeX = 0.15f;
                sizeY = 0.09f;
                x = 0.925f;
                y = 0.045f;
            }
            super.init();
        }

        @Override
        public void draw() {
        }

    }

    public class Score extends Button3DImage {
        public String text;
        private String loadedText;
        private TexturesCash.Texture texture;


        private Score() {
            super(interface3D.myRenderer, null);

            // Background drawn at half alpha.
            fon0Node.color = new float[]{1f, 1f, 1f, 0.5f};
            fon0NotSelectedColor = fon0Node.color;

        }

        @Override
        public void click() {
            Log.d("TMP", "StartButton click");
        }


        @Override
        public void init() {
            // Text is the total score. The texture is rebuilt only when that text changes, and the
            // old texture is released first.
            text = "" + MainActivity.getScoreAllLevels();

            if (!text.equals(loadedText)) {
                if(texture!=null) {
                    texture.remove();
                }
                float[] sizeProporcii = new float[]{0};
                TexturesCash.TextureFromString textureFromString = (TexturesCash.TextureFromString) (texture = interface3D.myRenderer.texturesCash.new TextureFromString(text, interface3D.myRenderer.fontSize*2, Color.WHITE, sizeProporcii, interface3D.myRenderer.fontSize*2));
                contentProporcii = sizeProporcii[0];
                contentNode.texture = textureFromString;
                loadedText = text;
            }

            // Sits near the right edge, in the same row as the settings button.
            if(interface3D.myRenderer.weightRatio>1f) {
                x = 0.88f;
                y = 0.1f;
                sizeX = 0.24f;
                sizeY = 0.2f;
            }else {
                sizeX = 0.3f;
                sizeY = 0.09f;
                x = 0.85f;
                y = 0.045f;
            }

            super.init();
        }

        @Override
        public void draw() {
            // Re-runs init only when the stored text differs from what was last rendered.
            if(text!=null){
                if (!text.equals(loadedText)) {
                    init();
                }
            }
            super.draw();
        }
    }

}
