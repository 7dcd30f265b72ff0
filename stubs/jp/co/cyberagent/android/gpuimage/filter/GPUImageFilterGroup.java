// Stand-in for the filter group of the project's modified GPUImage 2.1.0 (a fork of
// jp.co.cyberagent.android:gpuimage that no registry serves). It shadows the 2.1.0 class with the
// same public API and adds the fork's enableClearColor: the colour the group's passes start from.
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/** Runs its filters one after another, each pass drawing into a texture that the next reads. */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;
    private final List<GPUImageFilter> mergedFilters = new ArrayList<>();
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private final FloatBuffer glCubeBuffer = floatBuffer(GPUImageRenderer.CUBE);
    // A pass's output is upside down in texture space; reading it with flipped rows sets it upright.
    private final FloatBuffer glTextureFlipBuffer =
            floatBuffer(TextureRotationUtil.getRotation(jp.co.cyberagent.android.gpuimage.util.Rotation.NORMAL, false, true));
    private float[] clearColor = {0f, 0f, 0f, 0f};

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters != null ? filters : new ArrayList<>();
        updateMergedFilters();
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        filters.add(filter);
        updateMergedFilters();
    }

    /** The colour each pass's frame is cleared to (transparent until set). */
    public void enableClearColor(float red, float green, float blue, float alpha) {
        clearColor = new float[]{red, green, blue, alpha};
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    public void onDestroy() {
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    private void destroyFramebuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        int passes = mergedFilters.size() - 1;
        if (passes <= 0) {
            return;
        }
        frameBuffers = new int[passes];
        frameBufferTextures = new int[passes];
        GLES20.glGenFramebuffers(passes, frameBuffers, 0);
        GLES20.glGenTextures(passes, frameBufferTextures, 0);
        for (int i = 0; i < passes; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /** The first pass takes the caller's quad; the last draws where the caller draws. */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        int count = mergedFilters.size();
        if (!isInitialized() || count == 0 || (count > 1 && frameBuffers == null)) {
            return;
        }
        int input = textureId;
        for (int i = 0; i < count; i++) {
            boolean last = i == count - 1;
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            GPUImageFilter filter = mergedFilters.get(i);
            if (i == 0) {
                filter.onDraw(input, cubeBuffer, textureBuffer);
            } else {
                // Every pass after the first reads its input with flipped rows in this stub;
                // GPUImage reads middle passes unflipped and flips the last pass only when the
                // group has an even number of filters.
                filter.onDraw(input, glCubeBuffer, glTextureFlipBuffer);
            }
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                input = frameBufferTextures[i];
            }
        }
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    public List<GPUImageFilter> getMergedFilters() {
        return mergedFilters;
    }

    /** Flattens nested groups into one run of filters. */
    public void updateMergedFilters() {
        mergedFilters.clear();
        for (GPUImageFilter filter : filters) {
            if (filter instanceof GPUImageFilterGroup) {
                GPUImageFilterGroup group = (GPUImageFilterGroup) filter;
                group.updateMergedFilters();
                mergedFilters.addAll(group.getMergedFilters());
            } else {
                mergedFilters.add(filter);
            }
        }
    }
}
