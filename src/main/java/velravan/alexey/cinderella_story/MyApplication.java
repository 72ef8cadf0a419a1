package velravan.alexey.cinderella_story;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. It keeps the application context and the MainActivity
 * that MainActivity.onCreate hands it, for the classes that reach them statically.
 */
public class MyApplication extends Application {
    private static Context context;
    private static MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }
}
