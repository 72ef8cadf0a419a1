/*
 * Holds the state every level shares: win and game-over flags, the ball and a countdown of ticks.
 * levelStep advances the ball only while the interface shows the play or showAds fragment. After
 * gameOverASD or winASD set framesDelay, each tick counts it down, and at zero
 * stopCurrentLevelAfterGO switches to the ads screen. winASD also saves the best score and the
 * highest unlocked level.
 */
package velravan.alexey.cinderella_story;

import android.util.Log;

import velravan.alexey.cinderella_story.util.Storage;

public abstract class LevelAbstract {
    public final int levelId;
    public boolean isWin;
    public boolean isGameOver;
    /**
     * Ticks left before leaving a finished level; loaded from gameOverFramesDelay or
     * winFramesDelay.
     */
    public int framesDelay;
    public BallASD ballASD;
    public int bonusesCount;
    public int levelScore=0;
    public int gameOverFramesDelay=60;
    public int winFramesDelay=60;
    public int levelFrame=0;

    public LevelAbstract(int levelId) {
        this.levelId=levelId;
    }

    public void gameOverASD() {
        isGameOver = true;
        Log.e("", "gameOver");
        framesDelay=gameOverFramesDelay;
    }

    /**
     * False while the renderer has no interface yet, so levelStep does nothing before the UI
     * exists.
     */
    public synchronized boolean isPlayInProgress(){
        if(MyApplication.getMainActivity().getGlesView().myRenderer.interface3D==null)
            return false;
        if(MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.myFragment==MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.play||
                MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.myFragment==MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.showAds)
            return true;
        return false;
    }

    public boolean levelStep(){
        if(!isPlayInProgress())
        {
            return false;
        }
        ballASD.step();
        // With the default 60, the 60th tick after the end brings the count to 0 and calls
        // stopCurrentLevelAfterGO; later ticks keep the count at or below 0.
        if(isGameOver){
            if(--framesDelay<=0)
                stopCurrentLevelAfterGO();
        }
        return true;
    }

    public void stopCurrentLevelAfterGO() {
        MyApplication.getMainActivity().showADS();
    }

    public void winASD() {
        Log.e("", "win");
        isGameOver = true;
        isWin = true;
        // Stores the higher of this run's score and the saved one, so a worse replay keeps the
        // best score.
        Storage.setInt("level_" + this.levelId, MyApplication.getContext(),
                Math.max(this.levelScore, Storage.getInt("level_" + this.levelId, MyApplication.getContext())));
        // Unlocks levelId+1 but never lowers progress: winning level 3 with 2 stored saves 4,
        // while replaying level 0 keeps 4.
        Storage.setInt("levelId", MyApplication.getContext(),
                Math.max(this.levelId+1, Storage.getInt("levelId", MyApplication.getContext())));
        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.menu.levelWin(levelId+1);
        MyApplication.getMainActivity().netServices.getGameRates();
        framesDelay=winFramesDelay;
    }
}
