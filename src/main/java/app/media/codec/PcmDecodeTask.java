/*
 * Decodes the audio track of a file into raw PCM, written to a file named after the input path
 * plus ".pcm". The constructor opens the extractor, selects the audio track and records the sample
 * rate and a mono or stereo channel mask; it reports a read failure straight to the listener.
 * doInBackground seeks to the given start time and feeds samples to a MediaCodec decoder paced to
 * real time. On reaching the end it loops back to the start for as long as hasAudioTrack stays
 * true. cancelDecoding or disableDecoding clears that flag to end the loop, and onPostExecute
 * reports the file or the stored error to the PcmDecodeListener.
 */
package app.media.codec;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;

import app.media.MediaUtils2;

import com.ralsato.videoportrait.recort.TrackType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * 音频解码异步任务,解码数据存储为音频 raw
 */

public class PcmDecodeTask extends AsyncTask<Long, Void, File> {
    public boolean hasAudioTrack;
    /**
     * Defaults to mono and 44100 Hz. The constructor overrides them only when the track format
     * carries the channel count or sample rate key.
     */
    public int channelMask = AudioFormat.CHANNEL_IN_MONO;
    public PcmDecodeListener listener;
    public String outputPath;
    public MediaExtractor extractor;
    public Exception error;
    public MediaFormat trackFormat;
    public int sampleRate = 44100;

    public PcmDecodeTask(String inputPath, PcmDecodeListener l) {
        // outputPath holds the input path. The decoded file becomes that path with ".pcm"
        // appended.
        this.outputPath = inputPath;
        setListener(l);
        // 初始化 MediaExtractor
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
        } catch (IOException e) {
            e.printStackTrace();
            // The listener is notified from the constructor here and extractor is nulled.
            // hasAudioTrack therefore stays false, and doInBackground returns null at once.
            notifyFail(e);
            extractor = null;
            return;
        }

        int audioTrackIndex = MediaUtils2.findTrackIndex(extractor, TrackType.AUDIO);
        if (audioTrackIndex != -1) {
            trackFormat = extractor.getTrackFormat(audioTrackIndex);
            MediaFormat format = extractor.getTrackFormat(audioTrackIndex);
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                int ch = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                // Any channel count other than 1 is treated as stereo, including counts above 2.
                if (ch != 1) {
                    channelMask = AudioFormat.CHANNEL_IN_STEREO;
                }
            }
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }
            // 选中之前定义的音频轨道
            extractor.selectTrack(audioTrackIndex);
            hasAudioTrack = true;
        }
    }


    @Override
    public File doInBackground(Long... timeUs) {
        // Returns null when there is no audio track, the task was cancelled or no start time was
        // given. onPostExecute reports this as a failure with the stored error.
        if (!hasAudioTrack || timeUs == null) {
            return null;
        }
        long lastPts = 0;
        // 循环读取时累计的时间偏移
        long ptsOffset = 0;
        long seekTimeUs = timeUs[0];
        long decodeStartTime = System.nanoTime();
        // 定位到开始时间
        extractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        int maxInputSize = MediaUtils2.getMaxInputSize(trackFormat);
        ByteBuffer inputBuffer = ByteBuffer.allocateDirect(maxInputSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // 初始化解码器
        MediaCodec audioDeCodec;
        String mime = trackFormat.getString(MediaFormat.KEY_MIME);
        try {
            Objects.requireNonNull(mime);
            audioDeCodec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            error = e;
            return null;
        }
        audioDeCodec.configure(trackFormat, null, null, 0);
        audioDeCodec.start();

        File decodeFile = new File(outputPath + ".pcm");
        try (FileChannel decodeFileChannel = new FileOutputStream(decodeFile).getChannel()) {
            boolean sawOutputEOS = false;
            boolean sawInputEOS = false;

            while (!sawOutputEOS) {
                // 处理输入
                if (!sawInputEOS) {
                    int inputBufferId = audioDeCodec.dequeueInputBuffer(2500);
                    if (inputBufferId >= 0) {
                        long sampleTimeUs = extractor.getSampleTime();
                        boolean endOfInput;
                        // A sample time of -1 means the extractor ran out of samples. While
                        // hasAudioTrack is true it seeks to 0 and carries the last timestamp
                        // forward as ptsOffset, so output time keeps rising across loops.
                        if (sampleTimeUs == -1) {
                            //  end of
                            if (hasAudioTrack) {
                                // 仍在解码时回到开头循环读取
                                Log.e("test_", "end:" + lastPts + "----");
                                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                                seekTimeUs = 0;
                                ptsOffset = lastPts;
                                endOfInput = false;
                            } else {
                                endOfInput = true;
                            }
                        } else if (sampleTimeUs < seekTimeUs) {
                            extractor.advance();
                            continue;
                        } else if (!hasAudioTrack) {
                            Log.e("test_", "end of:" + ptsOffset + "----," + hasAudioTrack);
                            endOfInput = true;
                        } else {
                            endOfInput = false;
                        }

                        if (endOfInput) {
                            Log.e("test_", "end of:" + ptsOffset + "----");
                            audioDeCodec.queueInputBuffer(inputBufferId, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            sawInputEOS = true;
                        } else {
                            // 计算显示时间
                            long presentationTimeUs = sampleTimeUs + (-seekTimeUs + ptsOffset);
                            // Compares microseconds elapsed since start with the timestamp and
                            // sleeps the difference in milliseconds, so decoding runs no faster
                            // than playback. For example, timestamp 500000 with 300000 elapsed
                            // sleeps 200 ms.
                            long sampleTime = (System.nanoTime() - decodeStartTime) / 1000;
                            long sleepTime = (presentationTimeUs - sampleTime) / 1000;
                            if (sleepTime > 0) {
                                Thread.sleep(sleepTime);
                            }
                            info.size = extractor.readSampleData(inputBuffer, 0);
                            // Clamping to the largest timestamp seen keeps queued timestamps from
                            // going backwards.
                            lastPts = Math.max(presentationTimeUs, lastPts);
                            info.presentationTimeUs = lastPts;
                            info.flags = extractor.getSampleFlags();

                            ByteBuffer decodeInputBuffer = audioDeCodec.getInputBuffer(inputBufferId);
                            Objects.requireNonNull(decodeInputBuffer).put(inputBuffer);
                            audioDeCodec.queueInputBuffer(inputBufferId, 0, info.size, info.presentationTimeUs, info.flags);
                            extractor.advance();
                        }
                    }
                }

                // 取出解码后的 PCM 数据写入文件
                while (!sawOutputEOS) {
                    int outputBufferId = audioDeCodec.dequeueOutputBuffer(info, 2500);
                    // -1 is INFO_TRY_AGAIN_LATER: draining stops and control returns to feeding
                    // input. Other negative codes, such as format changes, are skipped.
                    if (outputBufferId == -1) {
                        break;
                    }
                    if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || outputBufferId < 0) {
                        continue;
                    }
                    // Exact flag equality ends the run. Other buffers have their remaining bytes
                    // written through the file channel.
                    if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        sawOutputEOS = true;
                    } else {
                        ByteBuffer outputBuffer = audioDeCodec.getOutputBuffer(outputBufferId);
                        // 读取 byteBuffer 中的数据到 文件
                        decodeFileChannel.write(outputBuffer);
                    }
                    audioDeCodec.releaseOutputBuffer(outputBufferId, false);
                }
            }
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            // Runs whether the decode loop finishes or throws, so the extractor and decoder are
            // released before either return.
            extractor.release();
            audioDeCodec.stop();
            audioDeCodec.release();
        }
        return decodeFile;
    }

    public MediaFormat getTrackFormat() {
        return trackFormat;
    }

    public int getChannelMask() {
        return channelMask;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public final void notifyFail(@Nullable Exception e) {
        if (this.listener == null) {
            return;
        }
        this.listener.onFail(e);
    }

    @Override
    public void onPostExecute(File file) {
        if (file != null) {
            Log.e("test_", "onPostExecute:" + file.getAbsolutePath());
            notifySuccess(file);
        } else {
            notifyFail(error);
        }
    }

    public final void notifySuccess(File decodeFile) {
        if (this.listener == null) {
            return;
        }
        this.listener.onSuccess(decodeFile);
    }

    /**
     * Clears hasAudioTrack so a running decode stops looping and ends its input, then releases the
     * extractor. Returns false only when construction already nulled the extractor.
     */
    public boolean cancelDecoding() {
        //取消解码
        hasAudioTrack = false;
        //尝试释放extractor
        if (extractor != null) {
            extractor.release();
            return true;
        }

        return false;
    }

    /**
     * Has the same effect on a running decode as cancelDecoding, but leaves the extractor for
     * doInBackground to release.
     */
    public void disableDecoding() {
        //取消全部解码动作
        hasAudioTrack = false;
    }

    public void setListener(PcmDecodeListener l) {
        this.listener = l;
    }

    public interface PcmDecodeListener {

        void onSuccess(File pcmFile);

        void onFail(@Nullable Exception e);
    }

}
