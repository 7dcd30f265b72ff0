/*
 * Quits the looper of the thread held by a LooperHolder and clears that reference, so running it
 * again does nothing.
 */
package app.feedback.internal;

public class QuitLooperRunnable implements Runnable {
    public final LooperHolder holder;

    public QuitLooperRunnable(LooperHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (LooperHolder.getThread(this.holder) != null) {
            LooperHolder.getThread(this.holder).getLooper().quit();
            LooperHolder.setThread(this.holder, null);
        }
    }
}
