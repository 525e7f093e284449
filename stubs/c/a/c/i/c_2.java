// Stand-in for the Firebase Crashlytics crash log: writes log lines, the user id and
// recorded exceptions to Logcat instead of sending them.
package c.a.c.i;

import android.util.Log;

public class c_2 {

    private static final String TAG = "c_2";

    private static c_2 instance;

    private c_2() {
    }

    // The crash log instance.
    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    // Logs a message.
    public void a(String message) {
        Log.i(TAG, message);
    }

    // Sets the user id.
    public void b(String userId) {
        Log.i(TAG, "user id: " + userId);
    }

    // Records a caught exception.
    public void a(Throwable throwable) {
        Log.i(TAG, "recorded exception", throwable);
    }
}
