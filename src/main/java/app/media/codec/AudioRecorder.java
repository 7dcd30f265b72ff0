/*
 * A process-wide instance writes the audio track of a recording into a MuxerWriter. prepare has to
 * come first. It stores the muxer. Given a source path, it reads that source's first audio format,
 * builds an AudioEncodeTask from it, seeks the task and registers its track. start then runs that
 * task on the AsyncTask thread pool, or else starts a microphone thread. The muxer and fileTask
 * fields carry state between these calls. The volatile recording flag is how stop2 tells the
 * microphone thread to send end of stream.
 */
package app.media.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.ralsato.videoportrait.recort.TrackType;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.media.MediaUtils2;
import app.media.callback.AbstractMediaTask;

/**
 * The audio side of a recording made by VideoEncoder, into the same muxer: for a video source it
 * re-encodes the source's audio from the recording's start time (AudioEncodeTask); for a camera or
 * picture source it records the microphone as AAC until stop2.
 */
public class AudioRecorder {
    /**
     * The microphone is recorded at 44100 Hz, mono, 16-bit PCM, and encoded at 64000 bit/s.
     */
    private static final int MIC_SAMPLE_RATE = 44100;
    private static AudioRecorder instance;
    private MuxerWriter muxer;
    private AudioEncodeTask fileTask;
    private volatile boolean recording;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /** False when the video source has no audio track that can be read. */
    public boolean prepare(MuxerWriter muxer, @Nullable String path, long startTimeUs, AbstractMediaTask resultListener) {
        this.muxer = muxer;
        // fileTask is cleared first, so after a false return a later start records the microphone
        // instead.
        fileTask = null;
        // Without a path nothing is registered now. The microphone thread adds its track when the
        // encoder reports its output format.
        if (path == null) {
            return true;
        }
        MediaFormat source = null;
        MediaExtractor extractor = new MediaExtractor();
        try {
            // The extractor is only used to read the track format and is released in finally. An
            // IOException leaves source null, so prepare returns false.
            extractor.setDataSource(path);
            int track = MediaUtils2.findTrackIndex(extractor, TrackType.AUDIO);
            if (track >= 0) source = extractor.getTrackFormat(track);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        if (source == null) {
            return false;
        }
        AudioEncodeTask task = new AudioEncodeTask(path, source,
                source.getInteger(MediaFormat.KEY_CHANNEL_COUNT), source.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        if (task.isFailed()) {
            return false;
        }
        // Seeking to the previous sync sample starts output at or before the start time. For
        // example, with sync samples at 0 and 2000000 µs, a start of 2500000 µs lands on 2000000.
        if (startTimeUs > 0) {
            task.extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        task.setResultListener(resultListener);
        // The track is registered here, before start, using the task's input format.
        muxer.addTrack(TrackType.AUDIO, task.getInputFormat());
        fileTask = task;
        return true;
    }

    public void start() {
        if (fileTask != null) {
            fileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, muxer);
            return;
        }
        // The flag is set before the thread starts, so the thread's first reads see true.
        recording = true;
        new Thread(this::recordMicrophone, "audio-recorder").start();
    }

    /** Ends the microphone recording; a source's audio runs to its end. */
    public void stop2() {
        recording = false;
    }

    public void release() {
        stop2();
        fileTask = null;
        muxer = null;
    }

    private void recordMicrophone() {
        // The thread keeps its own reference to the muxer, so release clearing the field does not
        // stop it. Only stop2 ends the loop.
        MuxerWriter writer = muxer;
        AudioRecord record = null;
        MediaCodec codec = null;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(VideoEncoder.AUDIO_MIME, MIC_SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
            codec = MediaCodec.createEncoderByType(VideoEncoder.AUDIO_MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // The AudioRecord buffer is the device minimum, but never less than 4096 bytes.
            int minSize = AudioRecord.getMinBufferSize(MIC_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, MIC_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096));
            record.startRecording();
            long startNs = System.nanoTime();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean endSent = false;
            boolean ended = false;
            while (!ended && writer != null) {
                // Once end of stream has been queued, no more input buffers are taken, and the
                // loop only drains output. Waits use 10000 µs timeouts.
                int in = endSent ? -1 : codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    buffer.clear();
                    // A negative read result is clamped to 0, so an empty buffer is queued instead
                    // of an invalid size.
                    int read = Math.max(record.read(buffer, buffer.remaining()), 0);
                    // The flag is checked after the read, so the last buffer carries its data
                    // together with the end-of-stream flag.
                    endSent = !recording;
                    // Timestamps are microseconds since recording began. For example, 1.5 s after
                    // start gives 1500000.
                    codec.queueInputBuffer(in, 0, read, (System.nanoTime() - startNs) / 1000,
                            endSent ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
                int out;
                while ((out = codec.dequeueOutputBuffer(info, 10000)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        writer.addTrack(TrackType.AUDIO, codec.getOutputFormat());
                    } else if (out >= 0) {
                        // Codec-config buffers are not written, because the format added at
                        // INFO_OUTPUT_FORMAT_CHANGED already carries that data.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                            writer.writeSampleData(TrackType.AUDIO, codec.getOutputBuffer(out), info);
                        }
                        codec.releaseOutputBuffer(out, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            ended = true;
                            break;
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // Failures are only printed. finally still releases the recorder and the codec, and
            // the muxer gets no more audio.
            e.printStackTrace();
        } finally {
            if (record != null) record.release();
            if (codec != null) codec.release();
        }
    }
}
