/*
 * Callback that receives the SurfaceTexture that has a new frame available.
 */
package app.media.callback;

import android.graphics.SurfaceTexture;

public interface SurfaceFrameListener {

    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
