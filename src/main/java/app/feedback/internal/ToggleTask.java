package app.feedback.internal;

import android.content.Context;

public class ToggleTask implements Runnable {
    public final boolean enabled;
    public final Context context;

    public ToggleTask(boolean enabled, Context context) {
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public void run() {
        // Shows the title bar red point when enabled, otherwise hides it.
        if (enabled) {
            TitleBarHelper.showRedPoint(context);
        } else {
            TitleBarHelper.hideRedPoint(context);
        }
    }
}
