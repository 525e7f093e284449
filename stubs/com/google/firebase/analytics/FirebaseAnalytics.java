// Stand-in for Firebase Analytics: writes the user id and each event with its
// parameters to Logcat instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    // Event parameter names.
    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }

    // Event names.
    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    // Sets the user id.
    public void setUserId(String userId) {
        Log.i(TAG, "user id: " + userId);
    }

    // Logs an event with its parameters.
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder();
        sb.append("event: ").append(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        sb.append('}');
        Log.i(TAG, sb.toString());
    }
}
