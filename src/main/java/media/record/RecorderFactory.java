/*
 * Creates a new MediaRecorder bound to the given Context on every call.
 */
package media.record;

import android.content.Context;
import android.media.MediaRecorder;

public final class RecorderFactory {
    public static MediaRecorder createRecorder(Context ctx) {
        return new MediaRecorder(ctx);
    }
}
