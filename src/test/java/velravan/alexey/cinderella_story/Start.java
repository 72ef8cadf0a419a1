package velravan.alexey.cinderella_story;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import velravan.alexey.cinderella_story.GLES.MyRenderer;
import velravan.alexey.cinderella_story.util.Storage;

/**
 * The start: Robolectric plays Android and starts MainActivity as the launcher would; this class
 * plays the GL thread, which Robolectric does not run, and MainActivity's own timer steps the
 * game. It prints the app's log. Surefire runs it only when asked by name:
 * mvn -q test -Dtest=Start [-Dstart.seconds=10] [-Drates.port=36487]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // The ratings come from a rates server on this machine, such as the one in stubs/.
        Storage.setString("rates_host", context, "127.0.0.1");
        Storage.setInt("rates_port", context, Integer.getInteger("rates.port", 36487));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyRenderer renderer = activity.getGlesView().myRenderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        long end = System.currentTimeMillis() + Integer.getInteger("start.seconds", 10) * 1000L;
        while (System.currentTimeMillis() < end) {
            renderer.onDrawFrame(null);
            Thread.sleep(30);
        }
    }
}
