/*
 * Plays short effects through one SoundPool with a fixed stream cap and keeps its own record of
 * what is playing. loadSound registers a resource and returns its index in loadedSounds, which
 * callers then pass to playSound. Each playSound first drops entries whose expected duration has
 * passed. If the cap is reached, it stops the lowest-priority playing sound to make room, or gives
 * up when that sound outranks the new one. playingSounds is copy-on-write, so it can be read while
 * play and stop change it under its lock.
 */
package velravan.alexey.cinderella_story;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoundsPlayer {

    /**
     * A loaded sample: its SoundPool id, its default priority and how many ms it is assumed to
     * play.
     */
    public class LoadedSound{
        public final int soundId,priority,timeMs;
        public LoadedSound(int soundId,int priority,int timeMs) {
            this.soundId = soundId;
            this.priority = priority;
            this.timeMs = timeMs;
        }
    }
    /**
     * One playback of a sample; play() sets streamId and playTime.
     */
    public class PlayingSound{
        public LoadedSound loadedSound;
        public int streamId;
        public int priority;
        public long playTime;
        public PlayingSound(LoadedSound loadedSound, int priority) {
            this.loadedSound = loadedSound;
            this.priority = priority;
        }
        public void play(float volume){
            synchronized (playingSounds){
                playingSounds.add(this);
                // Both channels get allVolume times the given volume; loop 0 plays once and rate 1
                // is normal speed.
                streamId= SoundsAbstract.getSoundPlayer().getSoundPool().play(loadedSound.soundId,SoundsAbstract.allVolume*volume,
                        SoundsAbstract.allVolume*volume,priority,0,1);
                playTime=System.currentTimeMillis();
            }
        }
        public void stop(){
            SoundsAbstract.getSoundPlayer().getSoundPool().stop(streamId);
            synchronized (playingSounds){
                playingSounds.remove(this);
            }
        }
    }
    private SoundPool soundPool;
    private final ArrayList<LoadedSound>loadedSounds=new ArrayList<LoadedSound>();
    private final CopyOnWriteArrayList<PlayingSound>playingSounds=new CopyOnWriteArrayList<PlayingSound>();
    private int maxSoundsPerSoundPool;

    public SoundsPlayer(int maxSoundsPerSoundPoolForLessThenSDK14, int maxSoundsPerSoundPoolForMoreThenSDK14) {
        // Before API 14 the cap comes from the first argument, from API 14 on from the second.
        // Before API 21 the pool is built on the music stream with the old constructor; later it
        // is built with game audio attributes.
        if(soundPool == null) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            maxSoundsPerSoundPool = currentapiVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? maxSoundsPerSoundPoolForLessThenSDK14 : maxSoundsPerSoundPoolForMoreThenSDK14;
            if(currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
                createOldSoundPool();
            } else {
                createNewSoundPool();
            }
        }
    }
    @SuppressLint("NewApi")
    private void createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(maxSoundsPerSoundPool)
                .build();
    }
    private void createOldSoundPool(){
        soundPool = new SoundPool(maxSoundsPerSoundPool, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * A sound counts as finished only once its timeMs has passed since play. Walking backwards
     * keeps indexes valid while stop() removes entries.
     */
    private void removeOldSounds() {
        for(int k=playingSounds.size()-1;k>=0;k--){
            PlayingSound playing=playingSounds.get(k);
            if(System.currentTimeMillis()-playing.playTime>playing.loadedSound.timeMs){
                playing.stop();
            }
        }
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    /**
     * The duration is timeMs if positive, otherwise measured from the resource, otherwise 1000 ms.
     * For example, passing 0 for a clip whose length cannot be read stores 1000.
     */
    public int loadSound(int resId, int priority, int timeMs) {
        int soundId=getSoundPool().load(MyApplication.getContext(), resId, 0);
        int duration=timeMs;
        if(duration<=0)duration=(int)SoundUtility.getDurationOfSound(MyApplication.getContext(),resId);
        if(duration<=0)duration=1000;
        Log.d("load loadedSound","duration="+duration);
        LoadedSound loadedSound=new LoadedSound(soundId,priority,duration);
        loadedSounds.add(loadedSound);
        // Entries are only appended, so the returned index is the list size before the add: 0 for
        // the first sound.
        return loadedSounds.indexOf(loadedSound);
    }

    /**
     * Uses the sample's own priority. At the cap, the new sound replaces the lowest-priority one
     * only if its priority is strictly higher, so on a tie the sound already playing keeps its
     * stream.
     */
    public void playSound(int soundIndex,float volume){
        removeOldSounds();

        LoadedSound loadedSound=loadedSounds.get(soundIndex);
        if(playingSounds.size()>=maxSoundsPerSoundPool){
            // Picks the first of the lowest-priority entries: with priorities 3, 1, 1 the earlier
            // 1 is chosen.
            PlayingSound neededToStop=playingSounds.get(0);
            for(int k=1;k<playingSounds.size();k++){
                if(playingSounds.get(k).priority<neededToStop.priority){
                    neededToStop=playingSounds.get(k);
                }
            }
            if(neededToStop.priority>=loadedSound.priority)return;
            neededToStop.stop();
        }
        new PlayingSound(loadedSound,loadedSound.priority).play(volume);

    }
    /**
     * Works like the method above but with an explicit priority, and ties go the other way. With
     * priorities 1 and 3 playing at a cap of 2, a new priority-1 sound stops the playing 1 and
     * takes its place.
     */
    public void playSound(int soundIndex,float volume,int priority){
        removeOldSounds();

        LoadedSound loadedSound=loadedSounds.get(soundIndex);
        if(playingSounds.size()>=maxSoundsPerSoundPool){
            PlayingSound neededToStop=playingSounds.get(0);
            for(int k=1;k<playingSounds.size();k++){
                if(playingSounds.get(k).priority<neededToStop.priority){
                    neededToStop=playingSounds.get(k);
                }
            }
            if(neededToStop.priority>priority)return;
            neededToStop.stop();
        }
        new PlayingSound(loadedSound,priority).play(volume);

    }
}
