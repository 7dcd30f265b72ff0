package app.feedback.internal;

import android.os.HandlerThread;

/**
 * Holds the worker thread of a feedback task until its looper is quit.
 */
public class LooperHolder {
    private HandlerThread thread;

    public static HandlerThread getThread(LooperHolder holder) {
        return holder.thread;
    }

    public static void setThread(LooperHolder holder, HandlerThread thread) {
        holder.thread = thread;
    }
}
