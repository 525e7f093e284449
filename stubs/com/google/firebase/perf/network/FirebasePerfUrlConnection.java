// Stand-in for Firebase Performance network monitoring: writes the connection to Logcat
// and hands the same connection back.
package com.google.firebase.perf.network;

import android.util.Log;

public class FirebasePerfUrlConnection {

    private static final String TAG = "FirebasePerfUrlConnection";

    public static Object instrument(Object connection) {
        Log.i(TAG, "instrument: " + connection);
        return connection;
    }
}
