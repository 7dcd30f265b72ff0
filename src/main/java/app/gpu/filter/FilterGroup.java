/*
 * Runs a chain of filters as one: nested groups are flattened into mergedFilters, each stage but
 * the last renders into its own framebuffer texture, and that texture becomes the next stage's
 * input. The framebuffers are created in onOutputSizeChanged, so init and then a size change must
 * come before draw, which draws nothing while they are missing. fboMode makes the last stage
 * render offscreen too, and additionalFbo reserves one extra framebuffer that callers fill through
 * bindLastFrameBuffer and read through getOutputTexture. Both flags are read when the buffers are
 * sized, so set them before the size change.
 */
package app.gpu.filter;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.gpu.base.BaseFilter;
import app.gpu.base.NestedFilterGroup;
import app.gpu.renderer.GpuRenderer;
import app.gpu.util.TextureRotation;

public  class FilterGroup extends BaseFilter {
    public List<BaseFilter> filters;
    /**
     * The flat list that draw walks; frameBuffers[i] and frameBufferTextures[i] belong to stage i.
     */
    public List<BaseFilter> mergedFilters;
    public int[] frameBuffers;
    public int[] frameBufferTextures;
    public boolean additionalFbo;
    public final FloatBuffer cubeBuffer;
    public final FloatBuffer textureBuffer;
    /**
     * Texture coordinates used for the last stage when the stage count is even.
     */
    public final FloatBuffer flippedTextureBuffer;

    public FilterGroup() {
        this(null);
    }

    public FilterGroup(List<BaseFilter> filters) {
        this.filters = filters;
        // With no list, mergedFilters stays null until addFilter, so a size change allocates no
        // framebuffers.
        if (filters == null) {
            this.filters = new ArrayList();
        } else {
            // The given list is kept as the filters reference, so filters added to it later appear
            // in mergedFilters only after updateMergedFilters runs.
            this.updateMergedFilters();
        }

        float[] cube = GpuRenderer.CUBE_VERTICES;
        this.cubeBuffer = ByteBuffer.allocateDirect(cube.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(cube).position(0);
        float[] textureCoordinates = TextureRotation.TEXTURE_NO_ROTATION;
        this.textureBuffer = ByteBuffer.allocateDirect(textureCoordinates.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(textureCoordinates).position(0);
        float[] flipTexture = TextureRotation.getRotation(Rotation.NORMAL, false, true);
        this.flippedTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flippedTextureBuffer.put(flipTexture).position(0);

    }

    public void addFilter(BaseFilter aFilter) {
        // A null filter is ignored and the merged list is left as it was.
        if (aFilter == null) {
            return;
        } else {
            this.filters.add(aFilter);
            this.updateMergedFilters();
        }

    }

    /**
     * Rebuilds the flat list on every call, recursing into each NestedFilterGroup first so its own
     * merged list is current; a nested group with a null or empty list adds nothing.
     */
    public void updateMergedFilters() {
        if (this.filters != null) {
            if (this.mergedFilters == null) {
                this.mergedFilters = new ArrayList();
            } else {
                this.mergedFilters.clear();
            }

            Iterator iterator = this.filters.iterator();

            while (iterator.hasNext()) {
                BaseFilter filter = (BaseFilter) iterator.next();
                if (filter instanceof NestedFilterGroup) {
                    NestedFilterGroup group = (NestedFilterGroup) filter;
                    group.updateMergedFilters();
                    List<BaseFilter> groupFilters = group.getMergedFilters();
                    if (groupFilters != null && !groupFilters.isEmpty()) {
                        this.mergedFilters.addAll(groupFilters);
                    }
                } else {
                    this.mergedFilters.add(filter);
                }
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Only top-level filters are initialised; nested members depend on their group's own init.
        Iterator i = this.filters.iterator();
        while (i.hasNext()) {
            BaseFilter filter = (BaseFilter) i.next();
            filter.init();
        }
    }

    /**
     * Read both when the buffers are sized and in draw, so it must hold the same value at both
     * times.
     */
    public boolean fboMode;

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Old framebuffers are sized for the old output, so they are deleted before new ones are
        // made.
        if (this.frameBuffers != null) {
            this.releaseFrameBuffers();
        }

        // Sizes are passed to the top-level filters, and each nested group forwards them to its
        // members.
        int size = this.filters.size();

        for (int i = 0; i < size; ++i) {
            ((BaseFilter) this.filters.get(i)).onOutputSizeChanged(width, height);
        }

        // With no merged filters the arrays stay null after the release above, and draw does
        // nothing.
        if (this.mergedFilters != null && this.mergedFilters.size() > 0) {
            int frameBufferCount = this.mergedFilters.size();

            if (fboMode){
                frameBufferCount++;
            }
            if (this.additionalFbo) {
                ++frameBufferCount;
            }

            // One buffer per stage except the last, plus one for each flag. Example: 3 stages give
            // 2 buffers, 3 with fboMode or additionalFbo, and 4 with both.
            --frameBufferCount;

            this.frameBuffers = new int[frameBufferCount];
            this.frameBufferTextures = new int[frameBufferCount];

            // Each buffer gets an empty RGBA texture of the output size as its colour attachment.
            for (int i = 0; i < frameBufferCount; ++i) {
                GLES20.glGenFramebuffers(1, this.frameBuffers, i);
                // Generate 从您的OpenGL应用程序返回并指定要生成纹理 ID 的数量 this.frameBufferTextures - 至少 n 个元素的整数数组用于存储生成的纹理 ID
                GLES20.glGenTextures(1, this.frameBufferTextures, i);

                //绑定纹理
                GLES20.glBindTexture(GL10.GL_TEXTURE_2D, this.frameBufferTextures[i]);

                //配置宽高
                GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                //配置图片质量
                GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                //配置边缘拉伸
                GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

                //绑定
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i]);
                //指定纹理
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GL10.GL_TEXTURE_2D, this.frameBufferTextures[i], 0);
                //解绑
                GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }

        }
    }

    /**
     * Nulls both arrays after deletion, so draw skips rendering until the next size change
     * allocates new ones.
     */
    private void releaseFrameBuffers() {
        if (this.frameBufferTextures != null) {
            GLES20.glDeleteTextures(this.frameBufferTextures.length, this.frameBufferTextures, 0);
            this.frameBufferTextures = null;
        }

        if (this.frameBuffers != null) {
            GLES20.glDeleteFramebuffers(this.frameBuffers.length, this.frameBuffers, 0);
            this.frameBuffers = null;
        }

    }

    /**
     * The buffer count depends on this flag, so a change needs a following onOutputSizeChanged.
     */
    public void setFboMode(boolean fboMode) {
        this.fboMode = fboMode;
    }

    @Override
    public void onDestroy() {
        // Framebuffers go first, then each top-level filter is destroyed, then the group's own
        // program.
        this.releaseFrameBuffers();
        Iterator iterator = this.filters.iterator();

        while (iterator.hasNext()) {
            BaseFilter filter = (BaseFilter) iterator.next();
            filter.destroy();
        }

        super.onDestroy();
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void draw(final int texture, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {

        this.onDraw();
        if (!this.isInitialized()) {
            return;
        }

        // Both arrays exist only after a size change with at least one merged filter.
        if (this.frameBuffers != null && this.frameBufferTextures != null) {
            if (this.mergedFilters != null) {
                int size = this.mergedFilters.size();

                int previousTexture = texture;

                for (int i = 0; i < size; ++i) {

                    BaseFilter filter = (BaseFilter) this.mergedFilters.get(i);
                    boolean isNotLast = i < size - 1;
                    // Stages before the last, and the last one too in fboMode, draw offscreen
                    // after clearing to transparent black; otherwise the last stage draws into
                    // whatever framebuffer the caller has bound.
                    if (isNotLast || fboMode) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i]);
                        //清除画布
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    }

                    // Only the first stage sees the caller's geometry and coordinates; later
                    // stages read a framebuffer texture and use the group's own buffers. A single
                    // stage takes this branch, so it never gets the flipped coordinates.
                    if (i == 0) {
                        filter.draw(previousTexture, cubeBuffer, textureBuffer);
                    } else if (i == size - 1) {
                        // Parity decides the coordinates: with 2 stages the last uses
                        // flippedTextureBuffer, with 3 it uses textureBuffer.
                        filter.draw(previousTexture, this.cubeBuffer, (size % 2 == 0) ? this.flippedTextureBuffer : this.textureBuffer);
                    } else {
                        filter.draw(previousTexture, this.cubeBuffer, this.textureBuffer);
                    }

                    if (isNotLast || fboMode) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                        // The next stage reads the texture just rendered; a stage drawn straight
                        // to the caller's target leaves previousTexture unchanged.
                        previousTexture = this.frameBufferTextures[i];
                    }
                }
            }
        }

    }

    /**
     * Redirects the caller's drawing into the extra buffer, the last array slot; it does nothing
     * unless additionalFbo was set before the size change.
     */
    public void bindLastFrameBuffer() {
        if (this.additionalFbo) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[this.frameBuffers.length - 1]);
        }

    }

    public void unbindFrameBuffer() {
        if (this.additionalFbo) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

    }

    public void setAdditionalFbo(boolean aAdditionalFbo) {
        this.additionalFbo = aAdditionalFbo;
    }

    /**
     * Draws with the group's own program as a single BaseFilter, bypassing the chain and its
     * framebuffers.
     */
    public void drawDirect(final int texture, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        super.draw(texture, cubeBuffer, textureBuffer);
    }

    public int getLastTexture() {
        // Index mergedFilters.size()-1 exists only when fboMode or additionalFbo added a buffer at
        // the last size change.
        return this.frameBufferTextures[this.mergedFilters.size() - 1];
    }

    public int getOutputTexture() {
        // Returns -1 when no extra buffer was reserved.
        return this.additionalFbo ? this.frameBufferTextures[this.frameBufferTextures.length - 1] : -1;
    }

    public List<BaseFilter> getMergedFilters() {
        return this.mergedFilters;
    }

    public List<BaseFilter> getFilters() {
        return this.filters;
    }
}
