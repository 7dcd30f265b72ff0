/*
 * Decodes an animated PNG into full-canvas StickerFrames. prepare must run first: it builds the
 * ApngParser and reads the header and frame sequence, and if it fails, decodeFrames returns the
 * list untouched and the size getters return 0. decodeFrames composes each frame onto a work
 * bitmap by its dispose and blend codes, copies the result into a new bitmap, stores it and
 * reports it to the callback. stop sets a flag checked by the loop, the reports and addFrame.
 */
package com.huawei.hms.videoeditor.sdk.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.huawei.hms.videoeditor.sdk.util.MediaUtils2;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApngDecoder implements FrameDecoder{
    private String path;
    private FrameCallback callback;
    private boolean stopped;
    private List<StickerFrame> frames;
    private ApngParser parser;
    private ApngHeader header;
    private ApngFrameSequence frameSequence;

    public ApngDecoder(String path,FrameCallback callback){
        frames = new ArrayList<>();
        stopped = false;
        this.path = path;
        this.callback = callback;
    }

    private synchronized void clearFrames(){
        if (frames == null) {
            return;
        }
        for (StickerFrame stickerFrame : frames) {
            // Only the references are dropped; the bitmaps are not recycled here, so frames
            // already handed to callbacks keep their pixels.
            stickerFrame.bitmap = null;
        }
        frames.clear();
    }

    @Override
    public int getHeight() {
        if (header != null){
            return header.getHeight();
        }
        return 0;
    }

    @Override
    public int getWidth() {
        if (header != null){
            return header.getWidth();
        }
        return 0;
    }

    @Override
    public List<StickerFrame> decodeFrames() {
        // Both are null when prepare was not called or failed, and the current list is returned
        // unchanged.
        if (frameSequence == null || parser == null){
            return frames;
        }
        Bitmap workBitmap = null;
        Bitmap mainBitmap = null;
        try {
            // workBitmap is the canvas being composed; mainBitmap holds a snapshot used to restore
            // it for dispose code 2. The two are swapped rather than copied.
            workBitmap = Bitmap.createBitmap(header.getWidth(), header.getHeight(),
                    Bitmap.Config.ARGB_8888);
            mainBitmap = Bitmap.createBitmap(header.getWidth(), header.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas workCanvas = new Canvas(workBitmap);
            Canvas mainCanvas = new Canvas(mainBitmap);
            Rect frameRect = new Rect(0, 0, header.getWidth(), header.getHeight());

            // dispose ops: 0 none, 1 background, 2 previous; blend ops: 0 source
            byte previousDisposal = 0;

            for (int i = 0; i < frameSequence.getFrameCount(); i++) {
                if (stopped) {
                    break;
                }
                // The loop ends early on stop, on a null frame or on any exception, so fewer
                // frames than getFrameCount may be produced.
                ApngFrame apngFrame = parser.nextFrame();
                if (apngFrame == null) {
                    break;
                }

                int sx0 = apngFrame.getXOffset();
                int sy0 = apngFrame.getYOffset();
                byte blendOp = apngFrame.getBlend();
                byte disposeOp = apngFrame.getDisposal();

                // === dispose previous frame ===
                if (previousDisposal == 1) {
                    workCanvas.save();
                    workCanvas.clipRect(frameRect);
                    workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    workCanvas.restore();
                } else if (previousDisposal == 2) {
                    // Brings back the snapshot taken before the previous frame: the canvases trade
                    // bitmaps and the references swap, so the snapshot becomes the work surface.
                    workCanvas.setBitmap(mainBitmap);
                    mainCanvas.setBitmap(workBitmap);

                    Bitmap tmpBitmap = workBitmap;
                    workBitmap = mainBitmap;
                    mainBitmap = tmpBitmap;
                }

                // frame rect for next dispose
                if (disposeOp == 1) {
                    // Remembers this frame's region so the next iteration clears only that region
                    // when this frame's dispose code is 1.
                    frameRect.set(sx0, sy0, sx0 + apngFrame.getWidth(), sy0 + apngFrame.getHeight());
                } else if (disposeOp == 2) {
                    // dispose to previous frame, save current frame in main bitmap
                    mainCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    mainCanvas.drawBitmap(workBitmap, 0, 0, null);
                }

                // === draw current frame ===
                workCanvas.save();
                // Clips to the frame's own region; with blend code 0 that region is cleared first
                // so the frame replaces the pixels, otherwise it is drawn over them with alpha.
                workCanvas.clipRect(sx0, sy0, sx0 + apngFrame.getWidth(), sy0 + apngFrame.getHeight());
                if (blendOp == 0) {
                    workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }

                // load bitmap from file
                Bitmap bitmap = MediaUtils2.loadBitmap(apngFrame.getImagePath());
                if (bitmap != null) {
                    workCanvas.drawBitmap(bitmap, sx0, sy0, null);
                    workCanvas.restore();

                    // Each output frame gets its own full-size copy, since workBitmap keeps
                    // changing and is recycled after the loop.
                    bitmap = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(workBitmap, 0, 0, null);
                    // Delay is num/den seconds in ms; for example, 1/10 gives 100. A den of 0
                    // means hundredths of a second, as the format defines.
                    float delayDen = apngFrame.getDelayDen() == 0 ? 100.0f : (float) apngFrame.getDelayDen();
                    int delay = (int) (1000.0f * (float) apngFrame.getDelayNum() / delayDen);
                    StickerFrame frame = new StickerFrame(bitmap, delay);
                    addFrame(frame);
                    if (callback != null && !stopped){
                        callback.onFrameDecoded(true,i, frame);
                    }
                } else {
                    // Restores the clip so saves and restores stay paired; the failure is reported
                    // with index i and no frame, and later frames still compose.
                    workCanvas.restore();
                    if (callback != null && !stopped){
                        callback.onFrameDecoded(false,i,null);
                    }
                }
                // Applied at the start of the next iteration, because APNG disposal takes effect
                // after a frame has been shown.
                previousDisposal = disposeOp;
            }
        } catch (Exception ex) {
            LogUtil.logException(ex,LogUtil.logBuilder(""),"ApngDecoder");
        }

        // Recycled after success or exception alike; the output frames are separate bitmaps and
        // are not affected.
        if (workBitmap != null) {
            workBitmap.recycle();
        }
        if (mainBitmap != null) {
            mainBitmap.recycle();
        }
        return frames;
    }

    @Override
    public void prepare() {
        stopped = false;
        try {
            parser = new ApngParser(path);
            header = parser.getHeader();
            frameSequence = parser.getFrameSequence();
        } catch (FormatNotSupportedException e) {
            LogUtil.logException(e,LogUtil.logBuilder("FormatNotSupportException "),"ApngDecoder");
        } catch (IOException e) {
            LogUtil.logException(e,LogUtil.logBuilder("IOException "),"ApngDecoder");
        } catch (IllegalArgumentException e){
            SmartLog.e("ApngDecoder",LogUtil.logBuilder("IllegalArgumentException ").append(e.getMessage()).toString());
        }
    }

    @Override
    public void release() {
        clearFrames();
        // Each later report checks the callback for null first, so none are made through it once
        // this is cleared.
        callback = null;
    }

    @Override
    public void stop() {
        this.stopped = true;
    }

    private synchronized void addFrame(StickerFrame frame){
        // Once stopped, frames decoded afterward are dropped instead of stored.
        if (frames == null || stopped){
            return;
        }
        frames.add(frame);
    }
}
