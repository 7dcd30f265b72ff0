/*
 * Renders a link into its own texture. onDraw makes sure there is a frame buffer sized to the
 * chain's context, binds it, draws the input with the inherited draw, binds framebuffer 0 again,
 * and passes the frame's texture to the next link. The frame is reused from draw to draw while the
 * size stays the same. release frees the program and then the frame; onDraw needs the GL thread,
 * like the base class.
 */
package com.ralbenex.editvideo.filter;

import android.opengl.GLES20;

import com.ralbenex.editvideo.utils.OpenGLUtils;

/**
 * A filter that draws into its own frame buffer and hands that frame's texture to the next link.
 */
public class VideoGlFrameFilter extends VideoGlFilter {

    /**
     * These are one-element arrays because the GL gen and delete calls take arrays. They are null
     * before the first createFrame and after destroyFrame.
     */
    protected int[] frameBuffer;
    protected int[] frameTextures;
    private int frameWidth, frameHeight;

    public VideoGlFrameFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** Makes the frame buffer and its texture for this size; kept while the size stays. */
    public void createFrame(int width, int height) {
        // Drawing 1080x1920 twice returns early the second time; moving to 720x1280 deletes the
        // old frame and builds a new one.
        if (frameBuffer != null && width == frameWidth && height == frameHeight) {
            return;
        }
        destroyFrame();
        frameWidth = width;
        frameHeight = height;
        frameBuffer = new int[1];
        frameTextures = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        OpenGLUtils.glGenTextures(frameTextures);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[0]);
        // Null data allocates RGBA storage of this size without uploading pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTextures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Leaves framebuffer 0 and no texture bound; onDraw binds the frame buffer itself before
        // drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void destroyFrame() {
        if (frameTextures != null) {
            GLES20.glDeleteTextures(1, frameTextures, 0);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameTextures = null;
            frameBuffer = null;
        }
    }

    @Override
    public int onDraw(int texture, FilterChain chain) {
        FilterContext context = chain.filterContext;
        createFrame(context.width, context.height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        draw(texture, context);
        // Afterwards framebuffer 0 is bound, so the following links draw to it unless they bind
        // their own.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return chain.proceed(frameTextures[0]);
    }

    @Override
    public void release() {
        super.release();
        destroyFrame();
    }
}
