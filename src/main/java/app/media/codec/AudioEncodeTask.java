/*
 * Re-encodes the audio track of a file to AAC-LC and passes each encoded sample to a MuxerWriter
 * as the audio track. The constructor opens a MediaExtractor, selects the audio track and records
 * its format. It sets failed and releases the extractor when there is no audio track or the file
 * can't be read. doInBackground feeds extracted samples into a MediaCodec encoder, drains its
 * output, keeps timestamps rising and reports progress in the 0.2 to 0.95 range to the result
 * listener. onPostExecute releases the extractor and counts down the latch given to setDoneLatch,
 * so callers waiting on it learn this track is done.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;

import app.media.MediaUtils2;
import app.media.callback.AbstractMediaTask;

import com.ralsato.videoportrait.recort.TrackType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class AudioEncodeTask extends AsyncTask<MuxerWriter, Void, CountDownLatch> {
    public MediaExtractor extractor;
    public MediaFormat trackFormat;
    public boolean failed;
    public MediaFormat inputFormat;
    public int bitrate;
    public int channelCount;
    public int sampleRate;
    public CountDownLatch doneLatch;
    public AbstractMediaTask resultListener;

    public AudioEncodeTask(String inputPath, MediaFormat inputFormat, int channelCount, int sampleRate) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.inputFormat = inputFormat;
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
            int audioTrackIndex = MediaUtils2.findTrackIndex(extractor, TrackType.AUDIO);
            if (audioTrackIndex >= 0) {
                // The bitrate is read from the passed-in format before that format is rewritten
                // below. It is reused as the encoder's KEY_BIT_RATE.
                bitrate = MediaUtils2.getBitrate(inputFormat);//原始音频数据的码率
                //音频是编码
                inputFormat.setString("mime", VideoEncoder.AUDIO_MIME);
                MediaUtils2.configureAudioFormat(inputFormat, MediaCodecInfo.CodecProfileLevel.AACObjectLC, sampleRate, channelCount);
                this.trackFormat = extractor.getTrackFormat(audioTrackIndex);
                extractor.selectTrack(audioTrackIndex);
            } else {
                failed = true;
                releaseExtractor();

            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            releaseExtractor();

        }
    }

    @Override
    public CountDownLatch doInBackground(MuxerWriter... muxerUtil) {
        MuxerWriter muxerWriter = muxerUtil[0];
        // Without a writer or an audio track nothing is encoded, but the latch is still returned
        // so onPostExecute counts it down.
        if (muxerWriter == null) return doneLatch;
        if (trackFormat == null) return doneLatch;
        int maxInputSize = MediaUtils2.getMaxInputSize(trackFormat);
        // Staging buffer sized from the track's max input size. Each extracted sample is read into
        // it, then copied into the encoder's own input buffer.
        ByteBuffer inputBuffer = ByteBuffer.allocateDirect(maxInputSize);
        MediaCodec.BufferInfo inputBufferInfo = new MediaCodec.BufferInfo();
        // ============================开始编码======================================
        final MediaFormat audioFormat = MediaFormat.createAudioFormat(VideoEncoder.AUDIO_MIME, sampleRate, channelCount);
        // 设置比特率
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        //设置等级
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
        MediaCodec audioEncoder;
        try {
            audioEncoder = MediaCodec.createEncoderByType(VideoEncoder.AUDIO_MIME);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            return doneLatch;
        }
        try {
        //这里的 format 是 audio format
        audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioEncoder.start();
        //需要编码到时间
        final long encodeDuration = trackFormat.getLong(MediaFormat.KEY_DURATION);
        //========================开始读原始采样数据,添加到编码器编码======================
        //读取结束标志
        boolean readEnd = false;
        //写入结束标志
        boolean writeEnd = false;
        // 每帧 1024 个采样的时长（微秒）
        int oneFrameDuration = 1000000 * 1024 / sampleRate;
        //上一次写入的时间戳
        long sampleOffSet = -1;
        //当前采样时间
        long currentReadTimeUs;
        while (!writeEnd) {
            // 获取输入缓冲区编号
            int inputBufferIndex = audioEncoder.dequeueInputBuffer(1500L);
            // An input slot is filled only while extraction continues. After end of stream the
            // loop keeps running just to drain output.
            if (!readEnd && inputBufferIndex >= 0) {
                currentReadTimeUs = extractor.getSampleTime();
                // getSampleTime is negative once no samples remain. An empty buffer flagged end of
                // stream is then queued so the encoder flushes.
                if (currentReadTimeUs < 0) {
                    // 给定标志位表示输入帧不包含实际采样数据
                    audioEncoder.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    readEnd = true;
                } else {
                    int sampleFlags = extractor.getSampleFlags();
                    inputBuffer.clear();
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    ByteBuffer currentInputBuffer = audioEncoder.getInputBuffer(inputBufferIndex);
                    Objects.requireNonNull(currentInputBuffer).clear();
                    currentInputBuffer.put(inputBuffer);
                    // Rewinds the codec buffer after put, so the queued region starts at offset 0
                    // and holds sampleSize bytes.
                    currentInputBuffer.position(0);
                    audioEncoder.queueInputBuffer(inputBufferIndex,
                            0,
                            sampleSize,
                            currentReadTimeUs,
                            sampleFlags);
                    extractor.advance();
                }
            }
            // 取出经过编码的字节流
            int outputBufferIndex;
            // Drains every ready output buffer until the encoder reports none within 1.5 ms.
            // Buffer-change and format-change notices are ignored.
            while ((outputBufferIndex = audioEncoder.dequeueOutputBuffer(inputBufferInfo, 1500L)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                } else if (outputBufferIndex >= 0) {
                    // Compares the flags for equality, so writing ends only on a buffer whose
                    // flags are exactly end of stream.
                    if (inputBufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        writeEnd = true;
                        break;
                    }
                    ByteBuffer currentOutputBuffer = audioEncoder.getOutputBuffer(outputBufferIndex);
                    //当写入第一帧后，记录当前值进行校正
                    if (sampleOffSet != -1 && inputBufferInfo.presentationTimeUs < sampleOffSet + oneFrameDuration) {
                        inputBufferInfo.presentationTimeUs = sampleOffSet + oneFrameDuration;
                    }
                    // 保存 sampleOffSet
                    if (inputBufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        sampleOffSet = inputBufferInfo.presentationTimeUs;
                    }
                    if (currentOutputBuffer != null) {
                        // Encoding covers 75% of overall progress on top of a 20% base. At half
                        // the track duration this reports 0.2 + 0.375 = 0.575, and at the last
                        // sample about 0.95.
                        float progress = 0.2f + (inputBufferInfo.presentationTimeUs * 0.75f / encodeDuration);
                        reportProgress(progress);
                        muxerWriter.writeSampleData(TrackType.AUDIO, currentOutputBuffer, inputBufferInfo);
                    }
                    audioEncoder.releaseOutputBuffer(outputBufferIndex, false);
                }
            }
        }
        } finally {
            // The encoder is released even if configure or draining throws. The extractor is
            // released later, in onPostExecute.
            audioEncoder.release();
        }
        return doneLatch;
    }

    public MediaFormat getInputFormat() {
        return inputFormat;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void onPostExecute(CountDownLatch countDownLatch) {
        // Runs after doInBackground with its returned latch. A null latch just skips the
        // count-down.
        releaseExtractor();
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    public final void reportProgress(float progress) {
        if (resultListener != null) {
            resultListener.reportProgress(progress);
        }
    }

    public final void releaseExtractor() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    public AudioEncodeTask setDoneLatch(CountDownLatch doneLatch) {
        this.doneLatch = doneLatch;
        return this;
    }

    public AudioEncodeTask setResultListener(AbstractMediaTask resultListener) {
        this.resultListener = resultListener;
        return this;
    }
}
