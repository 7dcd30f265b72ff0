// Stand-in for the Aliyun feedback SDK (not served by any registry): the audio recorder plugin's state (its callback, handler and record state).
package app.feedback.internal;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CallbackRegistry {
    public PluginCallback callback;
    public String state = "";
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static PluginCallback getCallback(CallbackRegistry registry) {
        return registry.callback;
    }

    public static String getState(CallbackRegistry registry) {
        return registry.state;
    }

    public static void setRecording(CallbackRegistry registry, boolean recording) {
        registry.state = recording ? "start" : "stop";
    }

    public static Handler getHandler(CallbackRegistry registry) {
        return registry.handler;
    }

    public byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
