// Stand-in for Firebase Performance Monitoring: hands out traces that time themselves
// into Logcat.
package com.google.firebase.perf;

import android.util.Log;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final String TAG = "FirebasePerformance";

    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    // Makes a new trace with the given name.
    public Trace newTrace(String name) {
        Log.i(TAG, "new trace: " + name);
        return new Trace(name);
    }
}
