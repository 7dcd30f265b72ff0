/*
 * Reduces an array of permission grant results to a single code and hands it to a ResultCallback
 * when run.
 */
package app.feedback.internal;

public class PermissionResultRunnable implements Runnable {
    public final int[] results;
    public final ResultCallback callback;

    public PermissionResultRunnable(PermissionManager manager, int[] results, ResultCallback callback) {
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reports -1 as soon as any entry is -1, otherwise 0. An empty array reports -1.
        if (this.results.length == 0) {
            this.callback.onResult(-1);
            return;
        }
        // Only -1 counts as a denial, so {0, 0} reports 0 and {0, -1} reports -1.
        for (int result : this.results) {
            if (result == -1) {
                this.callback.onResult(-1);
                return;
            }
        }
        this.callback.onResult(0);
    }
}
