/*
 * Renders a filter chain, then composites crop-window layers and a mask filter into an offscreen
 * frame buffer. If recording, it passes that output texture to a video encoder, then draws it to
 * the current target. In preview mode, only the current filter draws. Filter swaps are stored at
 * once but activated on the draw pass via runOnDraw. Recorded frames are timestamped from the
 * first frame after startRecording, and the encoder's own surface draws are routed through
 * previewRenderer by FrameCallback.
 */
package app.gpu.filter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.List;

import app.crop.CropWindow;
import app.crop.CropWindowManager;
import app.media.callback.FrameRateInfo;
import app.media.codec.EglWindowSurface;
import app.media.codec.VideoEncoder;
import app.gpu.base.BaseFilter;

public class RecordableFilterGroup extends FilterGroup {

    public VideoEncoder recorder;
    public CropWindowManager windowProvider;
    public boolean previewMode;
    public boolean isRecording;
    public FrameCallback frameCallback;
    public CropFilter2 previewRenderer;
    public BaseFilter currentFilter;
    public boolean needsRedraw;

    public RecordableFilterGroup(List<BaseFilter> vFilters,CropWindowManager windowProvider) {
        super(vFilters);
        setFboMode(true);
        setAdditionalFbo(true);
        this.frameCallback = new FrameCallback();
        this.windowProvider = windowProvider;
        previewRenderer = new CropFilter2();
        // previewRenderer draws frames for the encoder. Its crop size is set to the encoder's
        // dimensions in startRecording.
        previewRenderer.setRecorderMode(true);
    }

    public static CropFilter2 getPreviewRenderer(RecordableFilterGroup group) {
        return group.previewRenderer;
    }

    public final void activateFilter(BaseFilter old) {
        if (old != null){old.deactivate();}
        // Runs from the queued task in setFilter, so the filter passed to setFilter must be
        // non-null by then.
        currentFilter.activate();
        GLES20.glUseProgram(currentFilter.getProgram());
        currentFilter.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
    }

    public void setPreview(boolean preview) {
        previewMode = preview;
        windowProvider.setPreview(preview);
    }

    public void setFilter(final BaseFilter vMaskFilter) {
        final BaseFilter old = currentFilter;
        currentFilter = vMaskFilter;
        // Activation is deferred so the GL program switch happens on the draw pass. The old filter
        // is captured now so it gets deactivated.
        runOnDraw(() -> activateFilter(old));
    }

    public void setRecorder(VideoEncoder muxer) {
        recorder = muxer;
        // Registers FrameCallback so encoder surface draws go through previewRenderer.
        recorder.setRenderListener(frameCallback);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public SurfaceTexture surfaceTexture;
    public boolean startRecording() {
        if (recorder != null){
            try {
                previewRenderer.setCropSize(recorder.getWidth(),recorder.getHeight());
                // Zero marks that the next frame sets the time origin in onDraw.
                startTime = 0;
                if (currentFilter instanceof FrameRateInfo){
                    FrameRateInfo frameRateInfo = (FrameRateInfo) currentFilter;
                    // Recording starts only if the current filter provides FrameRateInfo with a
                    // nonzero track index and rotation. Otherwise, it returns false and
                    // isRecording stays false.
                    if (frameRateInfo.getTrackIndex() != 0 && frameRateInfo.getRotation() != 0){
                        recorder.startEncoding(1.0F,frameRateInfo);
                    }else return false;
                }else return false;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("test_",e);
                return false;
            } catch (Exception e){
                e.printStackTrace();
                return false;
            }
            isRecording = true;
            return true;
        }
        return false;
    }

    public void stopRecording() {
        if (recorder != null){
            recorder.stop();
            isRecording = false;
        }
    }

    public void requestRedraw() {
        needsRedraw = true;
    }

    public BaseFilter getFilter() {
        return currentFilter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentFilter != null) {
            currentFilter.onDestroy();
        }
        previewRenderer.onDestroy();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (previewMode && currentFilter != null){
            currentFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        //需要时渲染原始场景
        if (needsRedraw) {
            // The group's own filter chain is rendered only when requestRedraw has set the flag,
            // and the flag is cleared afterwards.
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            needsRedraw = false;
        }
        //渲染图层控制器
        bindLastFrameBuffer();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        // Each new layer adds colour weighted by how transparent the destination still is. Where
        // earlier layers made dst alpha 1, new layers add nothing, so the first drawn, highest
        // index, stays on top.
        GLES20.glBlendFunc(GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE);
        for (int i = windowProvider.getWindows().size() - 1;i >= 0;i--){
            CropWindow layer = (CropWindow) windowProvider.getWindows().get(i);
            FloatBuffer vertexBuffer = layer.getVertexBuffer();
            super.drawDirect(getLastTexture(), vertexBuffer, textureBuffer);
        }
        //渲染掩模
        if (currentFilter != null) {
            currentFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        unbindFrameBuffer();
        //渲染到编码器
        if (isRecording && recorder != null){
            long nsecs = System.nanoTime();
            // The first recorded frame sets the origin. For example, frames at origin+0 and
            // origin+33,000,000 ns get timestamps 0 and 33,000,000.
            if (startTime == 0) startTime = nsecs;
            nsecs -= startTime;
            recorder.queueFrame(getOutputTexture(), cubeBuffer, textureBuffer, nsecs);
        }
        // Drawn after queuing the frame, so the encoder and the current target receive the same
        // output texture.
        super.drawDirect(getOutputTexture(), cubeBuffer, textureBuffer);

    }

    public long startTime;
    @Override
    public void onInit() {
        super.onInit();
        if (currentFilter != null) {
            currentFilter.onInit();
        }
        previewRenderer.onInit();
    }

    @Override
    public void updateMergedFilters() {
        super.updateMergedFilters();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (currentFilter != null) {
            currentFilter.onInitialized();
        }
        previewRenderer.onInitialized();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (currentFilter != null) {
            currentFilter.onOutputSizeChanged(width, height);
        }
        // Windows are relaid out to the new size so their vertex buffers match the output used in
        // onDraw.
        windowProvider.layout(width, height);
        previewRenderer.onOutputSizeChanged(width, height);
    }

    public CropWindowManager getWindowProvider() {
        return windowProvider;
    }

    public class FrameCallback implements EglWindowSurface.DrawListener {
        @Override
        public void onDraw(final int texture, final FloatBuffer cubeBuffer,final FloatBuffer textureBuffer) {
            getPreviewRenderer(RecordableFilterGroup.this).onDraw(texture, cubeBuffer, textureBuffer);
        }
    }

}
