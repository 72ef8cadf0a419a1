/*
 * The single activity hosts the GL view and owns the current level, the sounds, ads and analytics,
 * with saved progress kept through Storage. onCreate builds the full-screen view, reads the outfit
 * choices and progress, loads sounds once and picks the starting level. step is one game tick: it
 * attaches touch control once the renderer has a size, then advances threads, the level,
 * rendering, volume and the interface, in that order. onResume starts a fresh MyTimer and parks an
 * active game on the pause fragment; onPause stops the timer, threads and music. Static fields let
 * other classes reach shared state without holding the activity.
 */
package velravan.alexey.cinderella_story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import velravan.alexey.cinderella_story.GLES.GLESView;
import velravan.alexey.cinderella_story.GLES.MyRenderer;
import velravan.alexey.cinderella_story.Interface.Menu;
import velravan.alexey.cinderella_story.util.Storage;

import java.util.ArrayList;

public class MainActivity extends Activity {
    public static AllLevels allLevels =new AllLevels();
    public MyThreads myThreads=new MyThreads();
    /**
     * Set to swipes in onCreate; loadControlType can replace it with the stored choice, falling
     * back to taptap.
     */
    public static ControlTypes controlType;
    public static enum ControlTypes{buttons,swipes, buttonsAndSwipes, taptap}
    private static AdSettings adSettings;
    private static AdsControl adsControl;
    public Thread mainThread;
    public MyTimer myTimer;
    private GLESView glesView;
    private SoundsAbstract soundsAbstract;
    public int selectedLevel=0;
    private LevelAbstract levelAbstract;
    public boolean analiticsenabled=true;
    public NetServices netServices =new NetServices();
    private static MyAnalitics myAnalitics;
    /**
     * These one-element arrays each hold an outfit index that onCreate reads from Storage under
     * the same name.
     */
    public static int[] skinTexture;
    public static int[] hair;
    public static int[] skirtTexture;
    public static int[] topTexture;
    public static int[] skirtModel;
    public static int[] topModel;
    public static int[] decor;
    public static ArrayList<Integer> stepSounds = new ArrayList<Integer>();
    /**
     * Null means no pending change; true is volume up and false is volume down.
     */
    public Boolean volumeChange;
    /**
     * Cached sum filled by updateAllLevelsScore; it is not recomputed by getScoreAllLevels.
     */
    private static int allLevelsScore;
    public FrameLayout mainFrame;

    /**
     * The system's handler, taken before this class installs its own, so a recreated activity
     * never chains to the handler of the one before it.
     */
    private static final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Uncaught errors reach sendError, which needs myAnalitics and the main activity set, and then
     * the system's handler, which ends the process.
     */
    private void addThrowableCatcher() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                myAnalitics.sendError(ex);
                // getDefaultUncaughtExceptionHandler can return null, and then only sendError
                // runs.
                if (systemHandler != null) systemHandler.uncaughtException(thread, ex);
            }
        });
    }

    /**
     * Shows the feedback screen once, and only after level 5 is unlocked. The stored flag is set
     * first, so later calls return false; lastAdTime is also reset to now.
     */
    public static boolean askFeedback() {
        boolean isSended=Storage.getBoolean("feedback",MyApplication.getContext());
        if(isSended) {
            Log.e("TMP","askFeedback alreadySended");
            return false;
        }
        if(getCurrentLevel()>=5) {
            Storage.setBoolean("feedback",MyApplication.getContext(),true);
            MyApplication.getMainActivity().getAdsControl().lastAdTime=System.currentTimeMillis();
	        MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.setMyFragment(MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.askFeedback);
            return true;
        }else
            return false;
    }

    public static AdSettings getAdSettings(){
        return adSettings;
    }

    public static void setAdSettings(AdSettings adSettings1){
        adSettings=adSettings1;
    }

    public static void setAdsControl(AdsControl adsControl1){
        adsControl=adsControl1;
    }

    /**
     * Highest unlocked level, raised by LevelAbstract.winASD.
     */
    public static int getCurrentLevel() {
        return Storage.getInt("levelId",MyApplication.getContext());
    }

    public static int getLevelScore(int levelId) {
        return Storage.getInt("level_" + levelId,MyApplication.getContext());
    }

    /**
     * Returns an empty string instead of null when no login is stored.
     */
    public static String getLogin(){
        final String login = Storage.getString("login",MyApplication.getContext());
        return (login==null)?"":login;
    }

    public static int getScoreAllLevels(){
        return allLevelsScore;
    }

    public AdsControl getAdsControl() {
        return adsControl;
    }

    public GLESView getGlesView(){
        return glesView;
    }

    /**
     * The level is rebuilt whenever selectedLevel no longer matches it. Since createGame ignores
     * negative ids, a negative selectedLevel with no level yet returns null.
     */
    public LevelAbstract getLevel() {
        if (levelAbstract==null || levelAbstract.levelId!=selectedLevel){
            createGame(selectedLevel);
        }
        return levelAbstract;
    }

    public MyAnalitics getMyAnalitics() {
        return myAnalitics;
    }

    public SoundsAbstract getSound() {
        return soundsAbstract;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
   public void onBackPressed(){
      try{
          getGlesView().myRenderer.interface3D.myFragment.onBackPressed();
      }catch (Throwable e){
         getMyAnalitics().sendError(e);
      }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Log.d("TMP", " MainActivity onCreate.");
    // Set first, since sendError and many helpers reach the activity through MyApplication.
    MyApplication.setMainActivity(this);
		myAnalitics=new MyAnalitics("YOUR_ANALYTICS_KEY");

    addThrowableCatcher();
    // Window features must be requested before setContentView below.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Computed before the view is built, so the interface finds a current total.
        updateAllLevelsScore();
    glesView=new GLESView(this);
    glesView.initialization();
    mainFrame=new FrameLayout(this);
    mainFrame.addView(glesView);
    setContentView(mainFrame);

        controlType = ControlTypes.swipes;
        skinTexture=new int[1];
        hair=new int[1];
        skirtTexture=new int[1];
        topTexture=new int[1];
        skirtModel=new int[1];
        topModel=new int[1];
        decor=new int[1];
        skinTexture[0]= Storage.getInt("skinTexture",this);
        hair[0]=Storage.getInt("hair",this);
        skirtTexture[0]=Storage.getInt("skirtTexture",this);
        topTexture[0]=Storage.getInt("topTexture",this);
        skirtModel[0]=Storage.getInt("skirtModel",this);
        topModel[0]=Storage.getInt("topModel",this);
        decor[0]=Storage.getInt("decor",this);
        // The sound player must exist before the loads and before Level plays step sounds.
        soundsAbstract=new SoundsAbstract();
        // A failing load skips the remaining sounds, so stepSounds may hold fewer than three
        // entries or none, while Level picks from it by random index. The sounds stay loaded in
        // the shared SoundsPlayer, so a recreated activity does not load them again.
        if (stepSounds.isEmpty()) try{
            SoundsAbstract.WIN=SoundsAbstract.loadSound(R.raw.win);
            SoundsAbstract.BONUS=SoundsAbstract.loadSound(R.raw.bonus);
            SoundsAbstract.FAIL=SoundsAbstract.loadSound(R.raw.bul);
            stepSounds.add(SoundsAbstract.loadSound(R.raw.step0));
            stepSounds.add(SoundsAbstract.loadSound(R.raw.step1));
            stepSounds.add(SoundsAbstract.loadSound(R.raw.step2));
        }catch (Throwable e){
            getMyAnalitics().sendError(e, "load sounds");
        }
    // The ads control is installed statically before the banner is created and its onCreate runs.
    setAdsControl(new AdsControl());
    getAdsControl().new AdmobNew("ca-app-pub-0000000000000000/0000000000");
    getAdsControl().onCreate();
        // Starts on the highest unlocked level, capped at Menu.maxLevel; with 12 stored and a cap
        // of 10 the start is 10.
        selectedLevel= Math.min(Menu.maxLevel,getCurrentLevel());
}

    /**
     * Negative ids leave the current level untouched.
     */
    public void createGame(int levelId) {
        if(levelId<0)
            return;
        levelAbstract=new Level(levelId);
    }

    /**
     * Sums the saved scores of levels 0..current-1; with current level 3, those are levels 0, 1
     * and 2. getCurrentLevel is read again on each pass.
     */
    public static void updateAllLevelsScore(){
        int score=0;
        for (int i = 0; i < getCurrentLevel(); i++) {
            score+=getLevelScore(i);
        }
        allLevelsScore=score;
        Log.d("TMP", "updateAllLevelsScore =" + allLevelsScore);
    }

    public void nextMusic(){
    }

    /**
     * A missing value stores and uses taptap. Unknown text, or a stored value that is not a String
     * (ClassCastException, value left null), also ends in taptap.
     */
    private void loadControlType() {
        try {
            String controlTypeString = null;
            try {
                controlTypeString = Storage.getString("controlType",this);
            }catch(java.lang.ClassCastException e){
                e.printStackTrace();
            }
            if (controlTypeString != null)
                switch (controlTypeString) {
                    case "buttons":
                        controlType = ControlTypes.buttons;
                        break;
                    case "swipes":
                        controlType = ControlTypes.swipes;
                        break;
                    case "buttonsAndSwipes":
                        controlType = ControlTypes.buttonsAndSwipes;
                        break;
                    case "taptap":
                        controlType = ControlTypes.taptap;
                        break;
                    default:
                        controlType = ControlTypes.taptap;
                        break;
                }
            else {
                controlType = ControlTypes.taptap;
                Storage.setString("controlType",this, "taptap");
            }

        }catch (Throwable e){
            getMyAnalitics().sendError(e);
            controlType = ControlTypes.taptap;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            getAdsControl().onDestroy();
        }catch (Throwable e){
            getMyAnalitics().sendError(e);
        }

    }

    /**
     * Returning true consumes the volume key, so the system does not change the volume itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Volume keys are only recorded here; volumeChangeStep applies the change on the next
            // step().
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                volumeChange=true;
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeChange=false;
                return true;
            }
        }catch (Throwable e){
            getMyAnalitics().sendError(e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The volume key's long press and release are consumed as well, keeping the whole gesture from
     * the system.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyLongPress(keyCode,event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The timer is interrupted and dropped so onResume starts a new one; any failure in this chain
     * skips the remaining steps and is reported.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getGlesView().onPause();
            myTimer.interrupt();
            myTimer=null;
            getAdsControl().onPause();
            myThreads.stopAllThreads();
            getSound().stopMusic();
        }catch (Throwable e){
            getMyAnalitics().sendError(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the UI thread whose liveness step logs.
        mainThread=Thread.currentThread();
        if (myTimer!=null)
            myTimer.interrupt();//stop the previous timer
        myTimer=new MyTimer();
        myTimer.start();
        try {
            if (getGlesView().myRenderer.interface3D!=null) {
                // A game in progress comes back paused instead of running on.
                if (getGlesView().myRenderer.interface3D.myFragment == getGlesView().myRenderer.interface3D.play)
                    getGlesView().myRenderer.interface3D.setMyFragment(getGlesView().myRenderer.interface3D.pause);
            }
            getAdsControl().onResume();
            getGlesView().onResume();
            // Returning while the ads screen is up goes to the menu.
            if (getGlesView().myRenderer.interface3D!=null)
                if (getGlesView().myRenderer.interface3D.myFragment == getGlesView().myRenderer.interface3D.showAds)
                    getGlesView().myRenderer.interface3D.setMyFragment(getGlesView().myRenderer.interface3D.menu);
            if(MyRenderer.renderSpeedControl!=null) MyRenderer.renderSpeedControl.reset();
            nextMusic();
        }catch (Throwable e){
            getMyAnalitics().sendError(e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            getAdsControl().onStart();
        }catch (Throwable e){
            getMyAnalitics().sendError(e);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            getAdsControl().onStop();
        }catch (Throwable e){
            getMyAnalitics().sendError(e);
        }
    }

    /**
     * Leaving a level goes through the ads fragment, which isPlayInProgress still counts as play.
     */
    public void showADS() {
        getGlesView().myRenderer.interface3D.setMyFragment(getGlesView().myRenderer.interface3D.showAds);
    }

    public void step() {
        // Touch control is made once, at the first tick where the renderer knows a non-zero width.
        if(getGlesView().myRenderer.myTouchControl==null && getGlesView().myRenderer.width>0) {
            getGlesView().myRenderer.myTouchControl = new MyTouchControl(getGlesView().myRenderer.width, getGlesView().myRenderer.height);
            MyApplication.getMainActivity().getGlesView().setOnTouchListener(getGlesView().myRenderer.myTouchControl);
        }
        myThreads.step();
        // getLevel may create the level here when selectedLevel changed since the last tick.
        getLevel().levelStep();
        getGlesView().requestRender();
        volumeChangeStep();
        if (getGlesView().myRenderer.interface3D!=null)
            getGlesView().myRenderer.interface3D.step();
        // Only logs the UI thread's state if that thread has died.
        String mainThreadStatus=mainThread.getState().toString();
        if(!mainThread.isAlive())
            Log.e("TMP","mainThreadStatus="+mainThreadStatus);
    }

    public void volumeChangeStep() {
        // Each press moves the music stream by a tenth of its maximum, at least 1, clamped to
        // 0..max; with max 15 that is 1 per press. Presses between two steps collapse into one,
        // since volumeChange is then cleared.
        if(volumeChange!=null){
            AudioManager audioManager=(AudioManager)MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int step=Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/10);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (volumeChange?Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), step+currentVolume):Math.max(0,currentVolume-step)), 0);
            SoundsAbstract.updateVolume();
            volumeChange=null;
        }
    }
}
