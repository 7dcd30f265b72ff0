/*
 * Joins the audio of every input, in list order, into one track of a TrackWriter, on its own
 * thread. run calls openTracks, which opens one extractor per input, then mixSamples. mixSamples
 * registers the first input's format as the only audio track and writes samples one at a time. It
 * moves to the next extractor whenever an input runs out, shifting later timestamps so they follow
 * on. A normal end, a first input with no track, and an IOException each end with onAudioFinished,
 * which MuxerThread waits for before closing the output.
 */
package media.mux;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.media3.MediaUtils2;
import media.callback.TrackWriter;
import media.input.MediaInput;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AudioMixThread extends Thread {
    /**
     * Zero, used as the read offset, the buffer offset and the stamp of the very first sample.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final String TAG = "MixAudioThread";
    public List<MediaInput> inputs;
    public TrackWriter muxer;
    /**
     * One TrackSource per input, in the same order as inputs; mixSamples walks it by position.
     */
    public List<TrackSource> tracks;

    public AudioMixThread(List<MediaInput> list, TrackWriter trackWriter) {
        this.inputs = list;
        this.muxer = trackWriter;
        this.tracks = new ArrayList();
    }

    @Override
    public void run() {
        try {
            openTracks();
            mixSamples();
        } catch (IOException e) {
            e.printStackTrace();
            // Only extractors already added by openTracks are released; openTracks adds each one
            // after its track index is obtained.
            for (TrackSource track : this.tracks) {
                track.getExtractor().release();
            }
            muxer.onAudioFinished();
        }
    }

    public void openTracks() throws IOException {
        for (int i = 0; i < this.inputs.size(); i++) {
            MediaExtractor createExtractor = MediaUtils2.createExtractor(this.inputs.get(i).getPath());
            // Passes false where VideoMixThread passes true; the index is stored as returned, and
            // mixSamples treats -1 as no track.
            int selectTrack = MediaUtils2.selectTrack(createExtractor, false);
            TrackSource trackSource = new TrackSource();
            trackSource.setTrackIndex(selectTrack);
            trackSource.setExtractor(createExtractor);
            this.tracks.add(trackSource);
        }
    }

    public final void mixSamples() {
        // tracks.get(0) needs at least one input; MuxerThread.validateParams rejects a null or
        // empty list before this thread is created.
        MediaExtractor extractor = this.tracks.get(0).getExtractor();
        int trackIndex = this.tracks.get(0).getTrackIndex();
        // With no track in the first input, nothing is registered with the writer; all extractors
        // are released and completion is reported at once.
        if (trackIndex == -1) {
            for (TrackSource track : this.tracks) {
                track.getExtractor().release();
            }
            muxer.onAudioFinished();
            return;
        }
        MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
        // 100 is AUDIO_TRACK; only the first input's format describes the output track, and later
        // inputs are written into it as they are.
        this.muxer.addTrack(100, trackFormat);
        // One buffer is reused for every sample of every input, sized from the first input's
        // format and enlarged when a later input needs more.
        ByteBuffer allocate = ByteBuffer.allocate(MediaUtils2.getMaxInputSize(trackFormat));
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        if (trackIndex != -1) {
            boolean skipFormatExtractor = false;
            // True until the first sample is written. That sample is stamped 0 whatever its
            // extractor time, and the rest of the first input keeps its own times because
            // lastFrameTime is still 0.
            boolean isVideoTrack = true;
            int index = DEFAULT_INDEX;
            long lastFrameTime = 0;
            MediaExtractor currentExtractor = extractor;
            while (true) {
                int sampleSize = currentExtractor.readSampleData(allocate, DEFAULT_INDEX);
                if (sampleSize < 0) {
                    // Current input exhausted: continue with the next one, if any
                    index++;
                    if (index < tracks.size()) {
                        // bufferInfo still holds the stamp of the last sample written, which
                        // becomes the base for the next input.
                        lastFrameTime = bufferInfo.presentationTimeUs;
                        currentExtractor.release();
                        currentExtractor = tracks.get(index).getExtractor();
                        int nextTrackIndex = tracks.get(index).getTrackIndex();
                        if (nextTrackIndex != -1) {
                            int nextSize = MediaUtils2.getMaxInputSize(currentExtractor.getTrackFormat(nextTrackIndex));
                            // The buffer only grows; an input with no track keeps the current one.
                            if (nextSize > allocate.capacity()) {
                                allocate = ByteBuffer.allocate(nextSize);
                            }
                        }
                        skipFormatExtractor = true;
                    } else {
                        // Only the last extractor is released here; earlier ones were released as
                        // each input ran out.
                        currentExtractor.release();
                        muxer.onAudioFinished();
                        return;
                    }
                } else {
                    bufferInfo.offset = DEFAULT_INDEX;
                    bufferInfo.size = sampleSize;
                    bufferInfo.flags = currentExtractor.getSampleFlags();
                    // Timestamps of later inputs continue after the previous input's last sample
                    if (skipFormatExtractor) {
                        // The first sample of each later input is placed a fixed 23219 µs after
                        // the previous input's last sample, and its later samples keep their
                        // spacing from it. For example, a last sample at 5,000,000 µs gives
                        // 5,023,219 µs for a first sample at 0, and a later sample at 46,439 µs
                        // maps to 5,069,658 µs.
                        lastFrameTime = lastFrameTime + 23219 - currentExtractor.getSampleTime();
                        bufferInfo.presentationTimeUs = lastFrameTime + currentExtractor.getSampleTime();
                        skipFormatExtractor = false;
                    }else if(isVideoTrack) {
                        bufferInfo.presentationTimeUs = DEFAULT_INDEX;
                        isVideoTrack = false;
                    }else {
                        bufferInfo.presentationTimeUs = lastFrameTime + currentExtractor.getSampleTime();
                    }
                    // Blocks inside MuxerThread until both tracks are registered and the muxer has
                    // started.
                    muxer.writeSampleData(TrackWriter.TrackType2.AUDIO_TRACK, allocate, bufferInfo);
                    currentExtractor.advance();

                }
            }
        }
    }
}
