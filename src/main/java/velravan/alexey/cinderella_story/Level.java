/*
 * Runs one level of an endless-runner style track. The constructor places the level's stretch of
 * track from levelId and makes a Girl the level's ball. On each tick, LevelAbstract.levelStep
 * calls Girl.step. While play lasts, step tests the obstacle at the nearest whole y, steers x
 * toward selectedWayX, advances the run or jump frames and then moves along moveVector; reaching
 * finishY-1 calls winASD. After game over, step plays out the win walk or the fall. Butterflies
 * wander on random headings and remove themselves from the shared allButterflies list.
 */
package velravan.alexey.cinderella_story;

import android.util.Log;

import velravan.alexey.cinderella_story.Interface.Menu;
import velravan.alexey.cinderella_story.representation.Vector3f;
import velravan.alexey.cinderella_story.util.Storage;

import java.util.concurrent.CopyOnWriteArrayList;

public class Level extends LevelAbstract{

    /**
     * The runner; step is its per-tick entry and reads the enclosing level's isGameOver, isWin and
     * finish line.
     */
    public class Girl extends BallASD {
        /**
         * moveVector is normalized while playing, so a straight run gains exactly 0.2 in y per
         * tick, which is 5 ticks per whole y.
         */
        public static final float stepDistanse = 0.2f;
        public GirlAction girlAction;
        /**
         * 0 while running, 1 after hitting a jumpable obstacle without jumping (she slides on), -1
         * after a solid one (she stops dead).
         */
        public int fallDirectionY = 0;
        /**
         * Lane x she is steered toward; step pulls x toward it by at most one unit of direction
         * per tick.
         */
        public float selectedWayX = 0;
        public Vector3f moveVector = new Vector3f(0, 1, 0);

        public Girl() {
            super();
            size = 1f;
            y = startY;
            x = 0;
            z = 0;
            frame=0;
            girlAction=GirlAction.Run;
        }

        private void checkBonus() {
            final int round = Math.round(y);
        }

        private void checkStep() {
            final int round = Math.round(y);
            // obstacles are only checked near whole-number positions
            if (Math.abs(round - y) > 0.2f) return;
            // Obstacles are looked up by the rounded y; null means this row is free.
            AllLevels.Prepyatstvie prepyatstvie = MainActivity.allLevels.allPrepyatstviya.get(round);
            if (prepyatstvie != null) {
                // Hit when both are in the same lane band: centre |x|<0.4, right x>0.5, left
                // x<-0.5; a Prepyatstvie_Brevno hits in every lane. For example, an obstacle at
                // x=1 hits a girl at x=0.7, but not one at x=0.45, which lies between bands.
                if (Math.abs(prepyatstvie.x) < 0.4f && Math.abs(x) < 0.4f || prepyatstvie.x > 0.5f && x > 0.5f || prepyatstvie.x < -0.5f && x < -0.5f || prepyatstvie.getClass().getSimpleName().equalsIgnoreCase("Prepyatstvie_Brevno")) {
                    // A jumpable obstacle is passed only while the action is Jump; otherwise the
                    // hit ends the game with a forward slide.
                    if (prepyatstvie.canOverJump) {
                        if (girlAction == GirlAction.Jump) {
                            return;
                        }
                        Log.e("GO", "prepiatstvie= " + prepyatstvie.getClass().getSimpleName() + " x=" + prepyatstvie.x);
                        Level.this.gameOverASD();
                        fallDirectionY = 1;
                    } else {
                        Log.e("GO", "prepiatstvie= " + prepyatstvie.getClass().getSimpleName() + " x=" + prepyatstvie.x);
                        Level.this.gameOverASD();
                        fallDirectionY = -1;
                    }
                    // One random step sound at half volume marks the hit; stepSounds must not be
                    // empty here.
                    MyApplication.getMainActivity().getSound().playSound(MainActivity.stepSounds.get((int)(MainActivity.stepSounds.size()*Math.random())), 0.5f, 1);
                }
            }
        }

        public int frame;
        /**
         * After game over the run cycle advances until frame%runFrames equals this, then holds.
         */
        public int fallFrame=7;

        private void move() {

            x = x + moveVector.getX() * stepDistanse;
            y = y + moveVector.getY() * stepDistanse;
            z = z + moveVector.getZ() * stepDistanse;
        }

        private void turnCorrection() {

        }

        @Override
        public void step() {
            // After game over, step only animates; move() still runs below, so the vector set here
            // decides the last motion.
            if (Level.this.isGameOver) {
                if (Level.this.isWin) {
                    moveVector.setX(0);
                    moveVector.setY(1);
                    // Past the last area's total length in y, a downward z component is added, so
                    // the win walk drops away.
                    if(y>AllLevels.LevelsInAreaSumm[4]*Level.size)
                        moveVector.setZ(-1);
                    frame=frame+1;
                } else {
                    // A forward slide decays by 0.9 per tick without renormalizing, so from a unit
                    // y it covers at most 0.2*0.9/(1-0.9)=1.8 in y.
                    if (fallDirectionY <= 0) {
                        moveVector.setX(0);
                        moveVector.setY(0);
                    } else {
                        moveVector.setX(moveVector.getX() * 0.9f);
                        moveVector.setY(moveVector.getY() * 0.9f);
                    }
                    // A jump cut short by game over is swapped for the run cycle from frame 0.
                    if (girlAction!=GirlAction.Run){
                        girlAction=GirlAction.Run;
                        frame=0;
                    }else{
                        // stop the run animation on the fall frame
                        if(frame%runFrames!=fallFrame)
                            frame++;
                    }
                }
            } else {
                checkStep();
                checkBonus();
                // Steering: the x offset to the lane, clamped to ±1, is combined with y=1 and
                // normalized. With selectedWayX=1 and x=0 that gives (0.707, 0.707), so the tick
                // moves 0.141 sideways and 0.141 forward.
                moveVector.setX(selectedWayX - x);
                if (Math.abs(moveVector.getX()) > 1f)
                    moveVector.setX(Math.signum(moveVector.getX()));
                turnCorrection();
                moveVector.normalize();
                if (girlAction==GirlAction.Jump){
                    // A jump lasts jumpFrames ticks; at frame 23 it turns into a run at frame 0,
                    // and the increment below makes that 1.
                    if (frame==jumpFrames-1){
                        girlAction=GirlAction.Run;
                        frame=0;
                    }
                }
                frame++;
                // frame%19 runs 0..18, and %9 is zero at 0, 9 and 18, so a quiet step sound
                // (volume 0.02..0.07) plays three times per run cycle.
                if(girlAction==GirlAction.Run && frame % runFrames % 9 == 0 ){
                    MyApplication.getMainActivity().getSound().playSound(MainActivity.stepSounds.get((int) (MainActivity.stepSounds.size() * Math.random())), (float) Math.random() * 0.05f + 0.02f, 1);
                }
            }

            move();
            // The !isGameOver test makes the win fire once, since winASD sets isGameOver.
            if (y >= finishY-1 && !Level.this.isGameOver){
                Level.this.winASD();}
        }
    }

    /**
     * A decorative flyer whose heading zTurn is in degrees, with 0 along +y.
     */
    public class Butterfly{
        public static final int steps=100;
        public float x;
        public float y;
        public float z;
        public float zTurn;
        public float stepDistanse;
        public int frame;
        public int texture;

        public Butterfly(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
            zTurn=(float)(Math.random()*360.0);
            frame=(int)(Math.random()*20.);
            // Random pick from 8 textures (0..7); speed falls in 0.02..0.12 per step.
            texture=(int)(Math.random()*8.);
            stepDistanse=(float)(0.02f+Math.random()*0.1f);
        }
        /**
         * Moves d*sin along x and d*cos along y, then drifts the heading by up to ±1 degree.
         * Because frame starts at 0..19, a butterfly lives 81 to 100 steps.
         */
        public void step() {
            x=(float)(x+stepDistanse*Math.sin(Math.toRadians(zTurn)));
            y=(float)(y+stepDistanse*Math.cos(Math.toRadians(zTurn)));
            zTurn=(float)(zTurn+(Math.random()*2-1));//turn delta
            frame++;
            if(frame>=steps)
                allButterflies.remove(this);
        }
    }

    /**
     * Copy-on-write, so a butterfly can remove itself while a loop over this list is still
     * iterating.
     */
    public CopyOnWriteArrayList<Butterfly> allButterflies=new CopyOnWriteArrayList<Butterfly>();

    /**
     * From the constructor, startY = levelId*300-5 and finishY = startY+300. For level 2 that
     * gives 595 and 895, with the win at y>=894.
     */
    public int startY;
    public int finishY;
    public static final int size=300;
    /**
     * Ticks in one run animation cycle; the step sound and fall frame are computed modulo this.
     */
    public static int runFrames=19;
    public static int jumpFrames=24;

    @Override
    public void gameOverASD() {
        super.gameOverASD();
    }

    /**
     * Plays the win sound; on the highest level it also stores the AskForRestart flag before the
     * base class saves progress.
     */
    @Override
    public void winASD() {
        MyApplication.getMainActivity().getSound().playSound(SoundsAbstract.WIN,0.5f, 5);
        if(this.levelId==Menu.maxLevel)
            Storage.setBoolean("AskForRestart",MyApplication.getContext(),true);
        super.winASD();
    }

    public enum GirlAction {Run,Jump}

    /**
     * The last level, index LevelsInAreaSumm[4]-1, waits 150 ticks after a win instead of 40,
     * leaving time for the final walk.
     */
    public Level(int levelId) {
        super(levelId);
        startY = levelId * size-5;
        finishY = startY + size;
        ballASD = new Level.Girl();
        winFramesDelay=40;
        if(levelId==AllLevels.LevelsInAreaSumm[4]-1){
            winFramesDelay = 150;
        }
        Log.e("", "new game"+levelId);
    }
}
