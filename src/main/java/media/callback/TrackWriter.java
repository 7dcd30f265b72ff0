/*
 * Sink fed by the mix threads: each thread registers its track format, writes samples tagged with
 * a track type, then reports the end of its stream.
 */
package media.callback;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public interface TrackWriter {
    void addTrack(@TrackType2 int trackType, MediaFormat format);

    void writeSampleData(@TrackType2 int trackType, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

    void onAudioFinished();

    void onVideoFinished();

    @Retention(RetentionPolicy.SOURCE)
    @interface TrackType2 {
        int AUDIO_TRACK = 100;
        int VIDEO_TRACK = 101;
    }
}
