// Stand-in for the Firebase Crashlytics crash log: writes log lines, the user id and
// recorded exceptions to Logcat instead of sending them.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    // The crash log instance.
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    // Logs a message.
    public void log(String message) {
        Log.i(TAG, message);
    }

    // Sets the user id.
    public void setUserId(String userId) {
        Log.i(TAG, "user id: " + userId);
    }

    // Records a caught exception.
    public void recordException(Throwable throwable) {
        Log.i(TAG, "recorded exception", throwable);
    }
}
