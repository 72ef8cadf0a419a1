package c.a.a.a;

import android.util.Log;

/**
 * Stand-in for the outside error reporter that the game calls as a_2.e(Throwable, String); the
 * real library can't be had. It only logs the message with the throwable.
 */
public class a_2 {
    public static void e(Throwable throwable, String message) {
        Log.e("a_2", message, throwable);
    }
}
