// Stand-in for a Firebase Performance trace: writes its start and its duration to Logcat.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private static final String TAG = "Trace";

    private final String name;
    private long startTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        Log.i(TAG, "start: " + name);
    }

    // Stops the trace. Without a start there is nothing to time and nothing is thrown.
    public void stop() {
        if (startTime < 0) {
            Log.i(TAG, "stop without start: " + name);
            return;
        }

        long duration = SystemClock.elapsedRealtime() - startTime;
        startTime = -1;
        Log.i(TAG, "stop: " + name + " (" + duration + " ms)");
    }
}
