/*
 * Helpers around MediaExtractor and MediaMuxer: they open an extractor on a file path, create a
 * muxer that writes MPEG-4 to a path, select the first audio or video track, and read a buffer
 * size from a track format. The track checks look only at the MIME prefix.
 */
package app.media3;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;

public class MediaUtils2 {
    public MediaUtils2() {
    }

    /**
     * setDataSource failures surface as the declared IOException and go to the caller.
     */
    public static MediaExtractor createExtractor(String path) throws IOException {
        final MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource((path));
        return extractor;
    }

    public static MediaMuxer createMuxer(String mVideoOutputPath) throws IOException {
        return new MediaMuxer(mVideoOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Selects and returns the first track whose MIME starts with video/ or audio/, as requested;
     * later matches are ignored, and -1 means no track matched and nothing was selected.
     */
    public static int selectTrack(MediaExtractor mediaExtractor, boolean isVideo) {
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            if (isVideo) {
                if (isVideoFormat(format)) {
                    mediaExtractor.selectTrack(i);
                    return i;
                }
            } else {
                if (isAudioFormat(format)) {
                    mediaExtractor.selectTrack(i);
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getMaxInputSize(MediaFormat format){
        if(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ){
            return format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        }
        // Falls back to 100 * 1024 = 102400 bytes when the format gives no maximum input size.
        return 100 * 1024;
    };

    public static boolean isAudioFormat(MediaFormat mediaFormat) {
        // A null format or a missing MIME counts as not audio instead of failing; isVideoFormat
        // handles them the same way.
        if (mediaFormat == null) {
            return false;
        }
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            return false;
        }
        return mime.startsWith("audio/");
    }

    public static boolean isVideoFormat(MediaFormat mediaFormat) {
        if (mediaFormat == null) {
            return false;
        }
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            return false;
        }
        return mime.startsWith("video/");
    }


}
