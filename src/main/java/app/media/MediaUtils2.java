package app.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ralsato.videoportrait.recort.TrackType;

/**
 * Track look-up and format helpers for the codec tasks.
 */
public class MediaUtils2 {

    /**
     * Index of the first track whose MIME type is of the given kind, or -1; the track is not
     * selected.
     */
    public static int findTrackIndex(MediaExtractor extractor, TrackType type) {
        String prefix = type == TrackType.VIDEO ? "video/" : "audio/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /** The format's bit rate, or 0 when it gives none. */
    public static int getBitrate(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
    }

    /** Sets the AAC profile, sample rate and channel count of an audio format. */
    public static void configureAudioFormat(MediaFormat format, int aacProfile, int sampleRate, int channelCount) {
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
    }

    /** The format's max input size, or 100 KiB when it gives none. */
    public static int getMaxInputSize(MediaFormat format) {
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            return format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        }
        return 100 * 1024;
    }
}
