/*
 * Runnable that calls MediaRecorderController.refresh on its controller, so that call can be
 * queued as a task.
 */
package app.feedback.internal;

public class OwnerRefreshTask implements Runnable {
    public final MediaRecorderController controller;

    public OwnerRefreshTask(MediaRecorderController mediaRecorderController) {
        this.controller = mediaRecorderController;
    }

    @Override
    public void run() {
        MediaRecorderController.refresh(this.controller);
    }
}
