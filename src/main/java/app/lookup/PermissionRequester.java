package app.lookup;

import android.app.Activity;
import android.view.View;

import info.telnolor.moucallernumberfind.R;

/**
 * Shows the permission screen and hands its outcome to the callback of the pending action.
 */
public class PermissionRequester {
    public PermissionCallback callback;

    /**
     * The permissions array is not read here. This only shows the screen and replaces any pending
     * callback.
     */
    public void requestPermissions(PermissionCallback callback, Activity activity, String[] permissions) {
        this.callback = callback;
        activity.findViewById(R.id.PermissionsLayout).setVisibility(View.VISIBLE);
    }

    /**
     * The callback is kept after this call, so later results reach it as well.
     */
    public void notifyResult(boolean permissionGranted) {
        if (callback != null) {
            callback.onComplete(permissionGranted);
        }
    }

    // the permission screen was left without an answer
    public void reset() {
        if (callback != null) {
            callback.onDeny();
        }
        // Cleared after onDeny, so a later notifyResult reaches nobody.
        callback = null;
    }
}
