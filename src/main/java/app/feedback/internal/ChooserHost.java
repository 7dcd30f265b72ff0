package app.feedback.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * State of the image-source chooser of a feedback page: its context and dialog, the capture
 * target, and the intent waiting for each choice (0 camera, 1 gallery).
 */
public class ChooserHost {
    private final Context context;
    private Dialog dialog;
    private File captureFile;
    private String capturePath;
    private final Intent[] pendingIntents = new Intent[2];

    public ChooserHost(Context context) {
        this.context = context;
    }

    public static void setCaptureFile(ChooserHost host, File file) {
        host.captureFile = file;
    }

    public static void setCapturePath(ChooserHost host, String path) {
        host.capturePath = path;
    }

    public static String getCapturePath(ChooserHost host) {
        return host.capturePath;
    }

    public static void setPendingIntent(ChooserHost host, int which, Intent intent) {
        host.pendingIntents[which] = intent;
    }

    public static Context getContext(ChooserHost host) {
        return host.context;
    }

    public static Context getHostContext(ChooserHost host) {
        return host.context;
    }

    public static Dialog getDialog(ChooserHost host) {
        return host.dialog;
    }
}
