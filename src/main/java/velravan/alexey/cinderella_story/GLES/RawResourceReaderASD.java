/*
 * Reads a raw resource as text, ending every line, including the last, with '\n'. It returns null
 * if reading fails, and the reader is closed in all cases with any close error ignored.
 */
package velravan.alexey.cinderella_story.GLES;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReaderASD {

    static public String readTextFileFromRawResource(final Context context, final int resourceId){
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReaser = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();

        try{
            while ((nextLine = bufferedReaser.readLine()) != null) {
                body.append(nextLine); body.append('\n');
            }
        }
        catch (IOException e){
            return null;
        }
        finally {
            try { bufferedReaser.close(); } catch (IOException e) { }
        }

        return body.toString();
    }
}
