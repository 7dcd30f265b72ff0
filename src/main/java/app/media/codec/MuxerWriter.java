/*
 * Wraps a MediaMuxer that writes an MPEG-4 file at outputPath and is shared by the video encoder
 * and the audio recorder. The muxer starts only once both a video and an audio track have been
 * added, and writeSampleData drops samples before that point and after stop. stop finishes the
 * file and signals completion in one of two ways: a latch is counted down once and cleared when
 * one is set, otherwise resultListener.finish is called. addTrack, start, stop and writeSampleData
 * are synchronized on the instance, so calls from the two encoding threads are serialized.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.ralsato.videoportrait.recort.TrackType;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.callback.AbstractMediaTask;

public class MuxerWriter {
    public final String outputPath;
    public MediaMuxer muxer;
    public AbstractMediaTask resultListener;
    public int videoTrack = -1;
    public int audioTrack = -1;
    /**
     * True between start and stop; compareAndSet lets start and stop each act only once per muxer.
     */
    public AtomicBoolean muxing;
    public boolean failed;
    public boolean muxerStarted;
    /**
     * When set, stop counts this latch down instead of calling resultListener.finish.
     */
    public CountDownLatch stopLatch;

    /**
     * The output file is opened immediately, and an IOException is rethrown as
     * IllegalStateException.
     */
    public MuxerWriter(String path) throws IllegalStateException {
        try {
            this.outputPath = path;
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxing = new AtomicBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whichever track type arrives second starts the muxer: video first leaves audioTrack at -1,
     * so nothing starts until the audio format is added.
     */
    public synchronized void addTrack(TrackType trackType, MediaFormat format) {
        switch (trackType) {
            case VIDEO:
                videoTrack = muxer.addTrack(format);
                if (audioTrack != -1) {
                    start();
                }
                break;
            case AUDIO:
                audioTrack = muxer.addTrack(format);
                if (videoTrack != -1) {
                    start();
                }
                break;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isMuxing() {
        return muxing.get();
    }

    /**
     * Does nothing unless the muxer was started; in that case the MediaMuxer is not released here.
     * If stopping fails, the writer is marked failed, released, any latch is still counted down so
     * waiters wake, and an IllegalArgumentException is thrown to the caller.
     */
    public synchronized void stop() {
        muxerStarted = false;
        if (muxing.compareAndSet(true, false)) {
            try {
                muxer.stop();
                muxer.release();

                if (stopLatch != null) {
                    stopLatch.countDown();
                    stopLatch = null;
                } else {
                    if (resultListener != null) {
                        resultListener.finish(new File(outputPath));
                    }
                }
            } catch (IllegalStateException ignored) {
                failed = true;
                muxer.release();

                if (stopLatch != null) {
                    stopLatch.countDown();
                    stopLatch = null;
                }
                throw new IllegalArgumentException("Not enough audio or video to process. Try increasing the number of frames.");
            }
        }
    }

    public void setStopLatch(CountDownLatch stopLatch) {//同步处理
        this.stopLatch = stopLatch;
    }

    public void setResultListener(AbstractMediaTask resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Called from addTrack once both track indices are known.
     */
    public synchronized void start() {
        if (muxing.compareAndSet(false, true)) {
            muxer.start();
            muxerStarted = true;
        }
    }

    public synchronized void writeSampleData(TrackType trackType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        // This method is synchronized with stop. Both flags are checked, so samples are dropped before
        // start and after stop.
        if (!muxerStarted || !muxing.get()) {
            return;
        }

        switch (trackType) {
            case VIDEO:
                muxer.writeSampleData(videoTrack, byteBuf, bufferInfo);
                break;
            case AUDIO:
                muxer.writeSampleData(audioTrack, byteBuf, bufferInfo);
                break;
        }
    }
}
