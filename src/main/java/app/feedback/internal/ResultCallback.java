/*
 * Receives one integer result; PermissionResultRunnable sends 0 for granted and -1 otherwise.
 */
package app.feedback.internal;

public interface ResultCallback {
    void onResult(int result);
}
