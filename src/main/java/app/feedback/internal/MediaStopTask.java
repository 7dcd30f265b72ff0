/*
 * Stops a recording through MediaRecorderController's static accessors. It cancels the
 * controller's pending stop task, then, if recording is still on, stops and releases the recorder,
 * clears it, resets the flag and notifies the controller through onStopped.
 */
package app.feedback.internal;

import android.os.Handler;

public class MediaStopTask implements Runnable {
    public final MediaRecorderController controller;

    public MediaStopTask(MediaRecorderController mediaRecorderController) {
        this.controller = mediaRecorderController;
    }

    @Override
    public void run() {
        Handler handler = MediaRecorderController.getHandler(this.controller);
        Runnable task = MediaRecorderController.getStopTask(this.controller);
        // Removing the scheduled stop first keeps it from running again after a manual stop.
        handler.removeCallbacks(task);
        if (MediaRecorderController.isRecording(this.controller)) {
            if (MediaRecorderController.getMediaRecorder(this.controller) != null) {
                // A failing stop only prints its stack trace; release and clearing still follow,
                // so the recorder is freed either way.
                try {
                    MediaRecorderController.getMediaRecorder(this.controller).stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                MediaRecorderController.getMediaRecorder(this.controller).release();
                MediaRecorderController.setMediaRecorder(this.controller, null);
            }
            MediaRecorderController.setRecording(this.controller, false);
            MediaRecorderController.onStopped(this.controller);
        }
    }
}
