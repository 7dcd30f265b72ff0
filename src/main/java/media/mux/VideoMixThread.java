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

/**
 * Appends the video track of each input, in list order, into one continuous video stream on the
 * shared TrackWriter.
 */
public class VideoMixThread extends Thread {
    public static final String TAG = "MixVideoThread";
    public List<MediaInput> inputs;
    public TrackWriter muxer;
    public List<TrackSource> tracks;

    public VideoMixThread(List<MediaInput> list, TrackWriter trackWriter) {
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
            muxer.onVideoFinished();
        } finally {
            for (TrackSource trackSource : tracks) {
                trackSource.getExtractor().release();
            }
        }
    }

    public void openTracks() throws IOException {
        for (int i = 0; i < this.inputs.size(); i++) {
            MediaExtractor createExtractor = MediaUtils2.createExtractor(this.inputs.get(i).getPath());
            int selectTrack = MediaUtils2.selectTrack(createExtractor, true);
            TrackSource trackSource = new TrackSource();
            trackSource.setTrackIndex(selectTrack);
            trackSource.setExtractor(createExtractor);
            this.tracks.add(trackSource);
        }
    }

    public final void mixSamples() {
        MediaExtractor extractor = this.tracks.get(0).getExtractor();
        int trackIndex = this.tracks.get(0).getTrackIndex();
        // Only the first input's format is registered, and frames from later inputs are written
        // under that format.
        if (trackIndex == -1) {
            muxer.onVideoFinished();
            return;
        }
        MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
        this.muxer.addTrack(101, trackFormat);
        // One buffer is reused for every frame of every input, sized from the first input's
        // format and enlarged when a later input needs more.
        ByteBuffer allocate = ByteBuffer.allocate(MediaUtils2.getMaxInputSize(trackFormat));
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        if (trackIndex != -1) {
            boolean skipFormatExtractor = false;
            int index = 0;
            long lastFrameTime = 0;
            MediaExtractor currentExtractor = extractor;
            while (true) {
                // The buffer is reset before each read so that readSampleData fills the reused
                // buffer from its start.
                allocate.clear().position(0);
                int sampleSize = currentExtractor.readSampleData(allocate, 0);
                if (sampleSize < 0) {
                    // Current input exhausted: continue with the next one, if any
                    index++;
                    if (index < tracks.size()) {
                        // bufferInfo still holds the last written timestamp, which becomes the
                        // base for the next input's timestamps.
                        lastFrameTime = bufferInfo.presentationTimeUs;
                        currentExtractor.release();
                        currentExtractor = tracks.get(index).getExtractor();
                        int nextTrackIndex = tracks.get(index).getTrackIndex();
                        if (nextTrackIndex != -1) {
                            int nextSize = MediaUtils2.getMaxInputSize(currentExtractor.getTrackFormat(nextTrackIndex));
                            if (nextSize > allocate.capacity()) {
                                allocate = ByteBuffer.allocate(nextSize);
                            }
                        }
                        skipFormatExtractor = true;
                    } else {
                        currentExtractor.release();
                        // The muxer is signalled only after the last input is drained.
                        muxer.onVideoFinished();
                        return;
                    }
                } else {
                    bufferInfo.offset = 0;
                    bufferInfo.size = sampleSize;
                    bufferInfo.flags = currentExtractor.getSampleFlags();
                    // Timestamps of later inputs continue after the previous input's last sample
                    if(skipFormatExtractor) {
                        // The first frame of each later input lands 23219 µs after the previous
                        // input's last frame. For example, a last frame at 3,000,000 µs gives
                        // 3,023,219 µs, and a later frame 40,000 µs after that input's first
                        // frame maps to 3,063,219 µs.
                        // Frames of the first input keep their own sample times.
                        bufferInfo.presentationTimeUs = lastFrameTime + 23219;
                        lastFrameTime = bufferInfo.presentationTimeUs - currentExtractor.getSampleTime();
                        skipFormatExtractor = false;
                    }else {
                        bufferInfo.presentationTimeUs = lastFrameTime + currentExtractor.getSampleTime();
                    }
                    muxer.writeSampleData(TrackWriter.TrackType2.VIDEO_TRACK, allocate, bufferInfo);
                    currentExtractor.advance();

                }
            }
        }
    }
}
