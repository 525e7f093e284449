/*
 * Callback that NetworkChecker invokes once a network connection is found to be available.
 */
package app.lookup;

public interface ConnectionListener {
    void onReady();
}
