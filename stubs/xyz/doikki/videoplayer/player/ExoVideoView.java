// Stands in for DKVideoPlayer's sample ExoVideoView (ExoPlayer with a proxy cache), which no
// registry serves: DKVideoPlayer's own VideoView; the cache switch is kept and the URL plays as it is.
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

public class ExoVideoView extends VideoView {
    private boolean cacheEnabled;

    public ExoVideoView(Context context) {
        super(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** Stops playing and frees the player. */
    public void stopPlayback() {
        release();
    }
}
