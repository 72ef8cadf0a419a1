/*
 * Measures a sound's length in milliseconds by preparing a temporary MediaPlayer on it. The source
 * may be a raw resource id (Integer), a path (String) or a File. Any other type, a null, or a
 * failure to open or prepare gives 0, and the player is released in every case.
 */
package velravan.alexey.cinderella_story;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.File;

public class SoundUtility {
    public static long getDurationOfSound(Context ctx,Object sound){
        long duration=0;
        MediaPlayer mp=new MediaPlayer();
        try {
            if(sound.getClass()==Integer.class) {
                AssetFileDescriptor afds = ctx.getResources().openRawResourceFd((Integer) sound);
                mp.setDataSource(afds.getFileDescriptor(), afds.getStartOffset(), afds.getLength());
                // The descriptor is closed right after setDataSource, before prepare.
                afds.close();
            }
            else if(sound.getClass()==String.class) {
                mp.setDataSource((String) sound);
            }
            else if(sound.getClass()==File.class){
                mp.setDataSource(((File)sound).getAbsolutePath());
            }
            mp.prepare();
            duration=mp.getDuration();

        } catch (Exception ex){
            // unreadable source: report zero duration
            duration=0;
        } finally {
            mp.release();
        }
        return duration;
    }
}
