/*
 * Supplies the bitmap to show for a sticker at a given time or progress. prepare picks a frame
 * decoder by the type string, prepares it on the calling thread, reads its size and hands decoding
 * to a pool thread; decoded frames arrive through onFrameDecoded, which appends them and sums
 * their durations. Lookups map a time onto the cumulative frame durations, while plain images and
 * unknown types return the single bitmap. The getters, prepare, release and setExactMode share
 * this object's lock; onFrameDecoded does not take it.
 */
package com.huawei.hms.videoeditor.sdk.effects;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.engine.image.webp.WebpDecoder;
import com.huawei.hms.videoeditor.sdk.thread.ThreadPoolManager;
import com.huawei.hms.videoeditor.sdk.util.MediaUtils2;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StickerEngine implements StickerPlayer, FrameCallback {
    private FrameDecoder decoder;
    private String type;
    private String path;
    /**
     * Created on the first successful frame, so it stays null until then and getLastFrame falls
     * back to bitmap.
     */
    private volatile List<StickerFrame> frames;
    /**
     * Sum of the durations of the frames received so far; while it is 0, time lookups keep the
     * current bitmap.
     */
    private volatile long duration = 0L;
    private int width;
    private int height;
    private boolean prepared = false;
    private Bitmap bitmap;
    /**
     * Waited on only in exact mode; its count starts at 1, so the holder obtained through
     * getDecodeLatch releases waiters with one countDown.
     */
    private final CountDownLatch decodeLatch = new CountDownLatch(1);
    private boolean exactMode = false;
    public StickerEngine(String path, String type) {
        this.path = path;
        this.type = type;
        // Loaded for every type, so animated stickers have an image to return before any frame is
        // decoded.
        bitmap = MediaUtils2.loadBitmap(path);
        SmartLog.d("StickerEngine", path + "  type:" + type);
    }

    public static FrameDecoder getDecoder(StickerEngine engine) {
        return engine.decoder;
    }

    public static CountDownLatch getDecodeLatch(StickerEngine engine) {
        return engine.decodeLatch;
    }

    private void startDecode() {
        FrameDecoder frameDecoder = this.decoder;
        if (frameDecoder == null) {
            return;
        }
        frameDecoder.prepare();
        // Read after prepare, since ApngDecoder, for one, sets its header there.
        height = decoder.getHeight();
        width = decoder.getWidth();
        // frames are decoded on a worker thread
        ThreadPoolManager.getInstance().execute("Sticker-decode", new StickerDecodeTask(this));
    }

    public int getWidth() {
        return width;
    }

    public synchronized void prepare() {
        if (prepared) {
            return;
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(path)) {
            SmartLog.e("StickerEngine", "Sticker type or filePath is empty, setDataSource failed.");
        } else {
            switch (type) {
                case "pngs":
                    decoder = new PngSequenceDecoder(path, this);
                    startDecode();
                    break;
                case "apng":
                    decoder = new ApngDecoder(path, this);
                    startDecode();
                    break;
                case "gif":
                    decoder = new GifDecoder(path, this);
                    startDecode();
                    break;
                case "webp":
                    decoder = new WebpDecoder(path,this);
                    startDecode();
                    break;
                case "image":
                    Bitmap mBitmap = MediaUtils2.loadBitmap(path);
                    bitmap = mBitmap;
                    if (bitmap != null) {
                        height = bitmap.getHeight();
                        width = bitmap.getWidth();
                        LogUtil.logWithValue(LogUtil.logBuilder("stickerEngine: ").append(width).append("/"), height,
                                "StickerEngine");
                    }
                    break;
                default:
                    SmartLog.e("StickerEngine", LogUtil.logBuilder("Unsupported: ").append(path).toString());
                    break;
            }
        }
        // Set even when type or path is empty or unsupported, so a failed setup is not retried.
        prepared = true;
    }

    public synchronized boolean release() {
        SmartLog.i("StickerEngine", "release");
        bitmap = null;
        if (decoder != null) {
            decoder.stop();
            decoder.release();
        }
        if (frames == null) {
            return false;
        }
        frames.clear();
        duration = 0;
        type = null;
        path = null;
        return false;
    }

    public synchronized Bitmap getBitmapAtFraction(float progress) {
        if (!"gif".equals(type) && !"apng".equals(type) && !"pngs".equals(type) && !"webp".equals(type)) {
            return bitmap;
        }
        if (duration != 0) {
            // Progress scales the total: with frames of 100, 100 and 100, progress 0.5 gives 150
            // and picks the second frame. A progress past 1 finds no frame and the previous bitmap
            // is returned.
            StickerFrame frame = findFrameAt((long) (progress * duration));
            if (frame != null) {
                bitmap = frame.bitmap;
            }
        }
        return bitmap;
    }

    public synchronized Bitmap getLastFrame() {
        if (frames != null && frames.size() >= 1) {
            StickerFrame stickerFrame = frames.get(frames.size() - 1);
            if (stickerFrame != null) {
                return stickerFrame.bitmap;
            }
        }
        return bitmap;
    }

    private synchronized StickerFrame findFrameAt(long position) {
        if (frames == null || frames.isEmpty()) {
            SmartLog.i("StickerEngine", "invalid mFrames");
            return null;
        }
        int index = 0;
        int startTime = 0;
        // Stops at the first frame whose end reaches position, so a boundary belongs to the
        // earlier frame: with durations 100 and 100, position 100 returns frame 0 and 101 returns
        // frame 1.
        while (index < frames.size() && startTime + frames.get(index).duration < position) {
            startTime += frames.get(index).duration;
            index++;
        }
        int maxIndex = frames.size();
        if (index >= maxIndex) {
            SmartLog.i("StickerEngine", "invalid index: " + index);
            return null;
        }
        return frames.get(index);
    }

    public synchronized Bitmap getBitmapAtTime(long position) {
        if (!"gif".equals(type) && !"apng".equals(type) && !"pngs".equals(type) && !"webp".equals(type)) {
            return bitmap;
        }
        // In exact mode a lookup blocks up to 8000 ms for the latch to reach zero; on timeout or
        // interrupt it goes on with whatever frames have arrived.
        if (exactMode && decodeLatch.getCount() > 0) {
            try {
                if (!(decodeLatch.await(8000, TimeUnit.MILLISECONDS))) {
                    SmartLog.w("StickerEngine", " update wait too long, wait time: " + 8000);
                }
            } catch (InterruptedException e) {
                SmartLog.e("StickerEngine", LogUtil.logBuilder(" update Error ").append(e.getMessage()).toString());
            }
        }
        if (duration != 0) {
            // Time wraps around the total, so with 300 of frame duration, position 450 maps to
            // 150.
            StickerFrame frame = findFrameAt(position % duration);
            if (frame != null) {
                bitmap = frame.bitmap;
            }
        }
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void onFrameDecoded(boolean isSuccess, int index, StickerFrame frame) {
        SmartLog.d("StickerEngine", "===notifyFrameStatus===" + isSuccess + "  " + index);
        // Failed frames are skipped and add nothing to duration, so positions in frames can differ
        // from the decoder's indices.
        if (!isSuccess || frame == null) {
            return;
        }
        if (frames == null) {
            frames = new CopyOnWriteArrayList<>();
        }
        frames.add(frame);
        duration += frame.duration;
    }

    public synchronized void setExactMode(boolean exactMode) {
        if (this.exactMode != exactMode) {
            SmartLog.i("StickerEngine", "switch sticker engine exact mode: " + exactMode);
            this.exactMode = exactMode;
        }
    }
}
