// Stand-in for the Aliyun feedback SDK (not served by any registry): the audio recorder's controller, read and set through its static accessors.
package app.feedback.internal;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

public class MediaRecorderController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable stopTask = new MediaStopTask(this);
    public MediaRecorder mediaRecorder;
    public boolean recording;

    public static Handler getHandler(MediaRecorderController c) {
        return c.handler;
    }

    public static Runnable getStopTask(MediaRecorderController c) {
        return c.stopTask;
    }

    public static boolean isRecording(MediaRecorderController c) {
        return c.recording;
    }

    public static MediaRecorder getMediaRecorder(MediaRecorderController c) {
        return c.mediaRecorder;
    }

    public static void setMediaRecorder(MediaRecorderController c, MediaRecorder recorder) {
        c.mediaRecorder = recorder;
    }

    public static void setRecording(MediaRecorderController c, boolean recording) {
        c.recording = recording;
    }

    /** Nothing listens to the stop: there is no recording page. */
    public static void onStopped(MediaRecorderController c) {
    }

    /** Nothing to refresh: there is no recording page. */
    public static void refresh(MediaRecorderController c) {
    }
}
