package app.lookup;

/**
 * Told by PermissionRequester how the permission screen ended.
 */
public interface PermissionCallback {
    /**
     * Can be called again while the callback is still held, for example a denial followed by a
     * grant.
     */
    void onComplete(boolean permissionGranted);

    /**
     * Called through reset when the screen is left without an answer.
     */
    void onDeny();
}
