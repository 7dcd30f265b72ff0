/*
 * Copies the compressed video track of a file into a MuxerWriter as the video track, without
 * decoding it. The constructor selects the video track and keeps its format, setting failed when
 * there is none, and throws a RuntimeException if the file can't be read. doInBackground streams
 * each sample to the writer. onPostExecute then releases the extractor and counts down the latch
 * given to setDoneLatch.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;

import app.media.MediaUtils2;

import com.ralsato.videoportrait.recort.TrackType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 读取视频轨道,并且写入封装器
 */

public class VideoTrackReader extends AsyncTask<MuxerWriter, Void, CountDownLatch> {
    public MediaExtractor extractor;
    public boolean failed;
    public MediaFormat trackFormat;
    public CountDownLatch doneLatch;

    public VideoTrackReader(String inputPath) {
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
            int videoTrackIndex = MediaUtils2.findTrackIndex(extractor, TrackType.VIDEO);
            if (videoTrackIndex >= 0) {
                trackFormat = extractor.getTrackFormat(videoTrackIndex);
                // 选中轨道 ,选中后才会被提取
                extractor.selectTrack(videoTrackIndex);
            } else {
                releaseExtractor();
                failed = true;
            }
        } catch (IOException e) {
            failed = true;
            e.printStackTrace();
            releaseExtractor();
            // Unlike a missing track, a read failure is rethrown after cleanup, so construction
            // itself fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public CountDownLatch doInBackground(MuxerWriter... muxerWriter) {
        MuxerWriter muxerWriter1 = muxerWriter[0];
        // A missing writer or track still returns the latch, so the count-down in onPostExecute
        // happens.
        if (muxerWriter1 == null) return doneLatch;
        if (trackFormat == null) return doneLatch;
        MediaCodec.BufferInfo localBufferInfo = new MediaCodec.BufferInfo();
        int maxInputSize = MediaUtils2.getMaxInputSize(trackFormat);
        ByteBuffer videoMsgReadByteBuffer = ByteBuffer.allocateDirect(maxInputSize);
        long sampleTime = 0;
        int sampleSize;
        // getSampleTrackIndex is -1 once the selected track has no more samples.
        while (extractor.getSampleTrackIndex() >= 0) {
            videoMsgReadByteBuffer.clear().position(0);
            sampleSize = extractor.readSampleData(videoMsgReadByteBuffer, 0);
            if (sampleSize > 0) {
                long newSampleTime = extractor.getSampleTime();
                // 时间戳不回退
                if (newSampleTime >= sampleTime) {
                    sampleTime = newSampleTime;
                }
                localBufferInfo.set(0, sampleSize, sampleTime, extractor.getSampleFlags());
                // Codec config samples are dropped by zeroing their size, so only media samples
                // reach the writer.
                if ((localBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                    localBufferInfo.size = 0;
                }
                if (localBufferInfo.size != 0) {
                    muxerWriter1.writeSampleData(TrackType.VIDEO, videoMsgReadByteBuffer, localBufferInfo);
                }
            }
            extractor.advance();
        }
        return doneLatch;
    }

    public MediaFormat getTrackFormat() {
        return trackFormat;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void onPostExecute(CountDownLatch countDownLatch) {
        releaseExtractor();
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    public final void releaseExtractor() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    public VideoTrackReader setDoneLatch(CountDownLatch doneLatch) {
        this.doneLatch = doneLatch;
        return this;
    }

}
