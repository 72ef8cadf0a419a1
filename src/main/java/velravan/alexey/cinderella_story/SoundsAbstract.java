package velravan.alexey.cinderella_story;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import velravan.alexey.cinderella_story.util.Storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the game's sound settings and background music: a lazily created shared SoundsPlayer for
 * short effects, one looping MediaPlayer for music, the system music-stream level as allVolume,
 * and a stored music volume from 0 to 1. Effect and music volumes are both multiplied by
 * allVolume, so a muted music stream silences both. updateVolume must be called again to pick up
 * later system volume changes.
 */
public class SoundsAbstract {

    private static final String MUSIC_VOLUME_Integer="musicVolumeInteger";
    private static final String MUSIC_VOLUME_Float="musicVolume";
    public static SoundsPlayer soundsPlayer;
    public static List<Integer> allSounds=new ArrayList<Integer>();
    public static int WIN=-1;
    public static int FAIL=-1;
    public static int BONUS=-1;
    public static float allVolume=0;
    private MediaPlayer mediaPlayer;
    private float musicVolume;
    public static int maxSoundsPerSoundPoolForLessThenSDK14=2;
    public static int maxSoundsPerSoundPoolForMoreThenSDK14=5;

    /**
     * Reads the music volume stored as a whole percent. If there is none, it uses the float key,
     * or 0.1 when that is zero or less, and setMusicVolume then stores it as a percent.
     */
    public SoundsAbstract() {
        super();
        updateVolume();
        Integer musicVolumeI=Storage.getInteger(MUSIC_VOLUME_Integer,MyApplication.getContext());
        if(musicVolumeI==null){
            float musicVolumeF=Storage.getFloat(MUSIC_VOLUME_Float,MyApplication.getContext());
            setMusicVolume((musicVolumeF>0)?musicVolumeF:0.1f);
        } else {
            // A stored 35 gives 0.35.
            musicVolume=musicVolumeI/100.0f;
        }
    }

    /**
     * Created on first use with a cap of 2 or 5 simultaneous streams, depending on API level;
     * later calls return the same instance.
     */
    public static SoundsPlayer getSoundPlayer(){
        if(soundsPlayer==null){
            soundsPlayer=new SoundsPlayer(maxSoundsPerSoundPoolForLessThenSDK14,maxSoundsPerSoundPoolForMoreThenSDK14);
        }
        return soundsPlayer;
    }
    public static int loadSound(int resid){
        // Priority 1 and duration 0, so SoundsPlayer measures the length itself.
        return getSoundPlayer().loadSound(resid,1,0);
    }
    public static int loadSound(int resid,int priority,int timeMs){
        return getSoundPlayer().loadSound(resid,priority,timeMs);
    }
    public static void updateVolume(){
        AudioManager am = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Ratio of current to maximum music-stream level: 6 of 15 gives 0.4, and a muted stream
        // gives 0.
        allVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    public float getMusicVolume(){
        return musicVolume;
    }
    public float getVolume(){
        return allVolume;
    }
    public void playMusic(int resId){
        // Releases any previous player first, so this class keeps at most one music track.
        stopMusic();
        mediaPlayer=MediaPlayer.create(MyApplication.getContext(), resId);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(allVolume*musicVolume, allVolume*musicVolume);
        mediaPlayer.start();
    }
    public void playSound(int soundIndex,float volume,int priority){
        // Skipped at zero system volume. soundsPlayer is used directly, so getSoundPlayer or
        // loadSound must have run first; otherwise the failure is only logged.
        if(SoundsAbstract.allVolume==0)return;
        try {
            soundsPlayer.playSound(soundIndex, volume, priority);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e("ERROR","cant play sound "+soundIndex);
        }
    }
    public void setMusicVolume(float volume){
        this.musicVolume=volume;
        // Stored as a truncated percent: 0.257 becomes 25 and reads back as 0.25.
        Storage.setInt(MUSIC_VOLUME_Integer,MyApplication.getContext(),(int)(volume*100));
        if(mediaPlayer!=null)mediaPlayer.setVolume(allVolume*musicVolume, allVolume*musicVolume);
    }
    public void stopMusic(){
        if(mediaPlayer!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
