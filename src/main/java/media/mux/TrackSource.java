/*
 * Pairs one input's MediaExtractor with the track index chosen in it; the mix threads treat an
 * index of -1 as no usable track.
 */
package media.mux;

import android.media.MediaExtractor;

public class TrackSource {
    public int trackIndex;
    public MediaExtractor extractor;

    public MediaExtractor getExtractor() {
        return this.extractor;
    }

    public int getTrackIndex() {
        return this.trackIndex;
    }

    public void setExtractor(MediaExtractor mediaExtractor) {
        this.extractor = mediaExtractor;
    }

    public void setTrackIndex(int i) {
        this.trackIndex = i;
    }
}
