/*
 * startEncoding checks the size and rounds odd dimensions up to even. It then configures a
 * surface-input AVC encoder, opens a MuxerWriter in the first result directory, and prepares and
 * starts the shared AudioRecorder. Last, it spins up a dedicated HandlerThread whose first task,
 * initRenderer, builds the EGL surface and sets recording. Frames given to queueFrame are then
 * drawn and drained on that thread. stop posts releaseAll to the same thread, where it drains to
 * end of stream, finishes the muxer, frees the surfaces and quits the looper. Frames queued before
 * initRenderer succeeds are dropped.
 */
package app.media.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.videoportrait.recort.TrackType;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.UUID;

import app.media.MediaFiles;
import app.media.callback.AbstractMediaTask;
import app.media.callback.FrameRateInfo;

/**
 * Records a video track by drawing GL textures onto a MediaCodec input surface and feeding the
 * encoded output to a MuxerWriter shared with the AudioRecorder instance. Drawing and draining
 * both run on the glHandler thread, and recording gates queueFrame and the drain loop without end of stream.
 */
public class VideoEncoder {
    public static String VIDEO_MIME = "video/avc";
    public static String AUDIO_MIME = "audio/mp4a-latm";

    public MediaCodec encoder;
    public ByteBuffer[] inputBuffers = null;
    public Surface inputSurface;
    public EglWindowSurface renderer;
    public MuxerWriter muxer;
    public final Context appContext;
    public AbstractMediaTask resultListener;
    public Handler glHandler;//gl线程子线程
    public AudioRecorder glProcessor;
    /**
     * Timestamp of the last sample written; reset per session and used to keep presentation times
     * rising.
     */
    public long lastPtsUs;

    /**
     * Set only by a successful initRenderer and cleared first thing in releaseAll.
     */
    public boolean recording;
    /**
     * Makes stop post its shutdown work once per session.
     */
    public boolean stopRequested = false;
    public int width;
    public int height;
    /**
     * Presentation times are divided by this in drainEncoder, so a speed of 2.0 halves them.
     */
    public float speed;
    public EGLContext eglContext;
    public EglWindowSurface.DrawListener renderListener;

    /**
     * Only the application context is kept, and the AudioRecorder singleton is fetched here rather
     * than per session.
     */
    public VideoEncoder(Context context, EGLContext eglContext, int expectedWidth, int expectedHeight) {
        this.appContext = context.getApplicationContext();
        this.width = expectedWidth;
        this.height = expectedHeight;
        this.eglContext = eglContext;
        glProcessor = AudioRecorder.getInstance();
    }

    public void releaseProcessor() {
        if (glProcessor != null) {
            glProcessor.release();
            glProcessor = null;
        }
    }

    /**
     * glHandler is read into a local once so the check and the post use the same handler. The
     * buffers are captured by reference and read only when the task runs on the gl thread.
     */
    public void queueFrame(final int textureId, final FloatBuffer textureBuffer, final FloatBuffer cubeBuffer, final long timestampUs) {
        Handler handler = glHandler;
        if (recording && handler != null) {//保证在在绘制循环中
            handler.post(() -> processFrame(textureId, textureBuffer, cubeBuffer, timestampUs));
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Runs on the gl thread: draws, reports the frame timestamp to the listener, then does a
     * non-final drain to move any ready output into the muxer; drain errors are logged, not
     * propagated.
     */
    public final void processFrame(int textureId, FloatBuffer textureBuffer, FloatBuffer cubeBuffer, long timestampUs) {
        if (glHandler == null) return;

        renderer.drawFrame(textureId, textureBuffer, cubeBuffer, timestampUs);

        if (null != resultListener) {
            resultListener.onSeek(timestampUs);//返回绘制第几帧了
        }

        try {
            drainEncoder(false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("test_", e);
        }
    }

    /**
     * First task on the gl thread. If the EGL surface cannot be built, it reports an error, stops
     * the audio side and releases everything, leaving recording false.
     */
    public final void initRenderer() {
        try {
            renderer = new EglWindowSurface(appContext, eglContext, inputSurface, width, height);
        } catch (RuntimeException re) {
            if (null != resultListener) {
                resultListener.onError(null);
            }
            LogUtils.e("test_", re);
            glProcessor.stop2();
            releaseAll();
            return;
        }
        Log.e("test_", "width:" + width + ",height:" + height);
        renderer.setDrawListener(renderListener);
        recording = true;
    }

    /**
     * Clearing recording first makes any later non-final drain exit at once. The class-level lock
     * plus the null check let only one caller run the teardown; a second call finds encoder null.
     * Order matters: drain to end of stream, stop the encoder, then stop the muxer so the file is
     * finished. decrementPending is skipped if the muxer stop threw. quitSafely lets already-due
     * messages run before the thread ends.
     */
    public final void releaseAll() {
        recording = false;
        if (encoder == null) {
            return;
        }

        synchronized (VideoEncoder.class) {
            if (null == encoder) {
                return;
            }
            try {
                drainEncoder(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            encoder.stop();
            encoder.release();
            encoder = null;

            boolean failed = false;
            try {
                muxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
                onError(e);
                failed = true;
            }
            if (null != resultListener && !failed) {
                resultListener.decrementPending();
            }
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
            muxer = null;
            inputSurface.release();
            inputSurface = null;

            glHandler.getLooper().quitSafely();
            glHandler = null;
        }
    }

    public final void onError(@Nullable Exception errorInfo) {
        Log.e("test_", "width:" + width + ",height:" + height);
        if (resultListener != null) {
            resultListener.fail(errorInfo);
        }
    }

    /**
     * With isEndOfStream set, input is closed and the loop polls in 10 ms steps until the
     * end-of-stream buffer comes out; otherwise it leaves at the first empty poll or when
     * recording turns false.
     */
    public final void drainEncoder(boolean isEndOfStream) {
        if (isEndOfStream) {
            if (null != encoder) {
                encoder.signalEndOfInputStream();
            }
        }
        while (recording || isEndOfStream) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 10_000);

            if (outBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Without end of stream, leave as soon as nothing is ready; with it, keep polling
                // until the END_OF_STREAM buffer arrives. Without end of stream the loop only runs
                // while recording is true.
                if (!isEndOfStream) break;

            } else if (outBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = encoder.getOutputFormat();
                // Registers the video track; the muxer only starts once audio has also registered,
                // and samples written before then are dropped by MuxerWriter.
                muxer.addTrack(TrackType.VIDEO, newFormat);

            } else if (outBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

            } else {
                // With speed 2.0, a pts of 66000 becomes 33000; if the previous sample was at
                // 40000, it is raised to 40010 so timestamps never go backwards.
                bufferInfo.presentationTimeUs = (long) (bufferInfo.presentationTimeUs / speed);
                if (bufferInfo.presentationTimeUs < lastPtsUs) {
                    bufferInfo.presentationTimeUs = lastPtsUs + 10;
                }
                lastPtsUs = bufferInfo.presentationTimeUs;

                ByteBuffer encodedData = encoder.getOutputBuffer(outBufferIndex);
                // Buffers with flag bit 2 set get size zero, so they are released without being
                // written.
                if ((bufferInfo.flags & 2) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && encodedData != null) {
                    ((Buffer) encodedData).position(bufferInfo.offset);
                    ((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);

                    muxer.writeSampleData(TrackType.VIDEO, encodedData, bufferInfo);
                }
                // Released whether or not it was written, so the codec gets every output buffer
                // back.
                encoder.releaseOutputBuffer(outBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    public void setRenderListener(EglWindowSurface.DrawListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setResultListener(AbstractMediaTask resultListener) {
        // The first listener set stays; later calls are ignored.
        if (this.resultListener != null) return;
        this.resultListener = resultListener;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 开始编码
     */
    public synchronized void startEncoding(float speed, FrameRateInfo inputListener) throws IOException {
        // Throws on a zero width or height and rounds odd sizes up, so 721x405 becomes 722x406.
        // From FrameRateInfo, getHeight supplies the bit rate, getFrameRate the frame rate, and
        // getWidth the I-frame interval.
        if (resultListener != null) {
            resultListener.reset();
        }

        stopRequested = false;
        lastPtsUs = 0;
        this.speed = speed;
        if (width == 0) {
            throw new IllegalArgumentException("MediaRecorder  mWidth == 0");
        }
        if (height == 0) {
            throw new IllegalArgumentException("MediaRecorder  mHeight == 0");
        }
        if ((width & 1) == 1) {
            width++;
        }
        if ((height & 1) == 1) {
            height++;
        }


        Log.e("MediaRecorder", "start====>width: " + width + " height: " + height);
        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, inputListener.getHeight());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, inputListener.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, inputListener.getWidth());

        LogUtils.e("test_video", speed, width, height, inputListener.getHeight(), inputListener.getFrameRate(), inputListener.getWidth());

        encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();

        muxer = new MuxerWriter(MediaFiles.getResultDir(true).getAbsolutePath());

        muxer.setResultListener(resultListener);
        // A media path is passed only when the input is a video. On failure the raw MediaMuxer is
        // released directly, because MuxerWriter.stop does nothing for a muxer that never started.
        if (!glProcessor.prepare(muxer, inputListener.isVideo() ? inputListener.getPath() : null, inputListener.getStartTime(), resultListener)) {
            encoder.release();
            encoder = null;
            inputSurface.release();
            inputSurface = null;
            muxer.muxer.release();
            muxer = null;
            onError(null);
            return;
        }
        // Audio starts before the video encoder, and the gl thread is created last, so
        // initRenderer always sees a started encoder and its input surface.
        glProcessor.start();
        encoder.start();

        // The random suffix gives each session's thread a distinct name.
        HandlerThread handlerThread = new HandlerThread("codec-gl" + UUID.randomUUID());
        handlerThread.start();
        glHandler = new Handler(handlerThread.getLooper());
        glHandler.post(this::initRenderer);
    }

    /**
     * Acts only while recording and only once per session. releaseAll is posted behind frames
     * already queued on the gl thread, so they are drawn before the final drain.
     */
    public void stop() {
        if (recording) {
            if (!stopRequested) {
                stopRequested = true;
                if (glHandler != null && encoder != null) {
                    glProcessor.stop2();
                    glHandler.sendEmptyMessage(10);
                    glHandler.post(this::releaseAll);
                }
            }
        }
    }
}
