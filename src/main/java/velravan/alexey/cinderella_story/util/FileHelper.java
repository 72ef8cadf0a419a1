/*
 * Downloads named files over HTTP into the app's internal files directory and reads such files
 * back as lists of lines. The download tries a fixed, ordered list of hosts on port 80 under the
 * ad_settings path and stops at the first one that completes. The reader opens the same file name
 * through the activity's openFileInput.
 */
package velravan.alexey.cinderella_story.util;

import android.app.Activity;
import android.util.Log;

import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.MyThreads;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class FileHelper {

    private static final String TAG = "FileHelper";

    private static final String serverAdress = "http://files-mirror.example/ad_settings/";
    public ArrayList<MyServer> myFileServers = new ArrayList<MyServer>();

    // Tries each server in turn until the file has been downloaded
    public static void dawnloadFile(String fileName) {
        Log.d(TAG, "file " + fileName + "  -start dawnloadFile");
        long startTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        InputStream stream = null;
        OutputStream output = null;
        // Servers are tried in list order; a later one is contacted only when an earlier attempt
        // threw before reaching the break.
        ArrayList<MyServer> origins = new ArrayList<MyServer>();
        origins.add(new MyServer("http://files.example", 80));
        origins.add(new MyServer("http://files-mirror.example", 80));
        origins.add(new MyServer("http://203.0.113.1", 80));
        origins.add(new MyServer("http://203.0.113.2", 80));

        for (MyServer ms : origins) {
            try {
                // The URL is host, colon, port, then /ad_settings/ and the file name, so a host on
                // port 80 with file x.txt gives host:80/ad_settings/x.txt.
                URL url = new URL(ms.host + ":" + ms.port + "/ad_settings/" + fileName);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // download the file
                stream = connection.getInputStream();

                // Output stream
                output = new FileOutputStream(new File(MyApplication.getContext().getFilesDir() + "/" + fileName));

                int count = 0;
                // Bytes are copied eight at a time until read returns -1 at end of stream; the
                // FileOutputStream overwrites any existing file with that name.
                byte data[] = new byte[8];
                while ((count = stream.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                Log.d(TAG, "file " + fileName + "  -dawnloaded. time=" + (System.currentTimeMillis() - startTime));
                // This is the only exit on success; if every server fails, the method returns
                // without an exception and the failure shows only in the log or analytics.
                break;
            } catch (MalformedURLException ne) {
                Log.e(TAG, "dawnloadFile malformed url error", ne);
            } catch (IOException ne) {
                Log.e(TAG, "dawnloadFile io error", ne);
            } catch (SecurityException ne) {
                Log.e(TAG, "dawnloadFile security error", ne);
            } catch (Throwable ex) {
                // Any other throwable goes to the main activity's analytics with the file name,
                // and the loop moves on to the next server.
                MyApplication.getMainActivity().getMyAnalitics().sendError(ex, "dawnloadFile" + fileName);
            } finally {
                // The streams are closed and the connection is dropped after each attempt, whether
                // it succeeded or not.
                try {
                    if (output != null)
                        output.close();
                    if (stream != null)
                        stream.close();
                } catch (IOException ignore) {
                }
                if (connection != null)
                    connection.disconnect();
            }

        }

    }

    /**
     * Downloads on the calling thread first, then passes the runnable to
     * MyThreads.runIt_parallelThread whether or not any server succeeded.
     */
    public static void dawnloadFile(String fileName, final Runnable runnable) {
        dawnloadFile(fileName);
        MyThreads.runIt_parallelThread(runnable);
    }

    /**
     * Returns the file's non-empty lines in order; on an IOException it returns the lines read so
     * far, which may be none.
     */
    public static ArrayList<String> readFile(String fileName, Activity context) {
        ArrayList<String> content = new ArrayList<String>();

        try {
            InputStream inputStream = context.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            content = new ArrayList<String>();
            String receiveString = "";
            while ((receiveString = reader.readLine()) != null) {
                // Both tests match only a truly empty line; lines of spaces are kept.
                if (receiveString.equalsIgnoreCase("") || receiveString.length() == 0) continue;
                content.add(receiveString);
            }
            reader.close();
            Log.i(TAG, fileName + " read success. ");

        } catch (IOException e) {
        }

        return content;
    }
}
