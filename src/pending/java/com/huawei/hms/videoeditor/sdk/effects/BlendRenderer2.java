/*
 * Draws a quad that mixes two textures with one of several per-channel blend formulas chosen by
 * the render params' blend mode. Each draw takes the base texture from the source framebuffer's
 * color attachment, copies the target framebuffer into a temporary blend texture, rebuilds the
 * shader if the mode changed, and draws with standard alpha blending under an orthographic
 * projection times the params' transform. It then deletes the temporary texture and unbinds the
 * program and framebuffer.
 */
package com.huawei.hms.videoeditor.sdk.effects;

import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.RenderTarget;
import com.huawei.hms.videoeditor.sdk.engine.rendering.RenderManager;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtils;

public class BlendRenderer2 extends TextureRenderer {

    protected final float[] orthoMatrix = new float[16];
    protected final float[] mvpMatrix = new float[16];

    private RenderParams renderParams;

    private ShaderProgram program;

    private int baseTextureId;

    private int blendTextureId;

    /**
     * Mode the current program was built for; draw compares it with the params to decide when to
     * rebuild.
     */
    private int blendMode;

    public BlendRenderer2(int index, RenderParams renderParams) {
        this.blendMode = renderParams.getBlendMode();
        this.program = new ShaderProgram(this.buildBlendShader(blendMode));
        this.renderParams = renderParams;
    }

    /**
     * Returns a GLSL expression over base and blend: 3 multiplies, 4 screens (0.5 and 0.5 give
     * 0.75), 10 adds minus one clamped at 0, and 1 and 2 take max and min. Modes 8 and 9 return
     * blend itself where their divisor would be zero. Any other mode yields blend unchanged.
     */
    private String buildBlendShader(int blendMode) {
        String src = "blend";
        switch (blendMode) {
            case 1:
                src = "max(blend, base)";
                break;
            case 2:
                src = "min(blend, base)";
                break;
            case 3:
                src = "(base * blend)";
                break;
            case 4:
                src = "(1.0 - ((1.0 - base) * (1.0 - blend)))";
                break;
            case 5:
                src = "(base < 0.5 ? (2.0 * base * blend) : (1.0 - 2.0 * (1.0 - base) * (1.0 - blend))) ";
                break;
            case 6:
                src = "((blend < 0.5) ? (2.0 * base * blend + base * base * (1.0 - 2.0 * blend)) : (sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend)))";
                break;
            case 7:
                src = "(blend < 0.5 ? (2.0 * blend * base) : (1.0 - 2.0 * (1.0 - blend) * (1.0 - base))) ";
                break;
            case 8:
                src = "((blend == 1.0) ? blend : min(base / (1.0 - blend), 1.0))";
                break;
            case 9:
                src = "((blend == 0.0) ? blend : max((1.0 - ((1.0 - base) / blend)), 0.0))";
                break;
            case 10:
                src = "max(base + blend - 1.0, 0.0)";
                break;
            default:
                break;
        }
        return src;
    }

    public void draw(RenderTarget target, RenderManager renderManager, long timeStamp) {
        int width = target.getWidth();
        int height = target.getHeight();
        int fbo = target.getFramebuffer();
        int sourceFbo = target.getSourceFramebuffer();
        if (!isValidSize(width, height)) {
            LogUtil.logTwoValues("width and height should not null, but width is :", width, "\t height is: ", height,
                    "renderXxx_MixRenderer");
            return;
        }

        // Without a source framebuffer there is no base texture, so nothing is drawn.
        if (sourceFbo == 0) {
            return;
        }

        {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceFbo);
            int[] attachmentType = new int[1];
            // The name of the object attached as color attachment 0 is used as the base texture.
            GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, attachmentType, 0);
            baseTextureId = attachmentType[0];

            // Format 1 selects a half-float texture, anything else 8-bit RGBA. The copy below
            // reads from fbo, bound first, into this texture at the target size.
            blendTextureId = GlUtils.createTexture(width, height, target.getFormat() == 1 ? GLES30.GL_RGBA16F : GLES30.GL_RGBA8);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTextureId);
            GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, width, height);

            // The viewport comes from the render manager, while the projection below uses the
            // target size.
            GLES20.glViewport(0, 0, renderManager.getWidth(), renderManager.getHeight());
        }

        int blendMode = renderParams.getBlendMode();
        // The mode can change between draws through renderParams; the old program is released
        // before the new one is compiled.
        if (this.blendMode != blendMode) {
            this.blendMode = blendMode;
            this.program.release();
            this.program = new ShaderProgram(this.buildBlendShader(blendMode));
        }

        this.program.use();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        program.setBlendTexture(blendTextureId);
        program.setBaseTexture(baseTextureId);
        program.setOpacity(renderParams.opacity);
        {
            // mvp is ortho times the params' transform, so vertices get the transform first and
            // are then mapped from 0..width, 0..height into clip space.
            Matrix.orthoM(orthoMatrix, 0, 0, width, 0, height, -1f, 1f);
            Matrix.multiplyMM(mvpMatrix, 0, orthoMatrix, 0, renderParams.getTransformMatrix(), 0);
            this.program.setMvpMatrix(mvpMatrix);

            int aPosition = this.program.getAttribLocation("aPosition");
            // Both attributes use the inherited coordsPerVertex and vertexStride, so the position
            // and texture buffers share one layout.
            GLES20.glVertexAttribPointer(aPosition, this.coordsPerVertex,
                    GLES20.GL_FLOAT, false,
                    vertexStride, vertexBuffer);
            GLES20.glEnableVertexAttribArray(aPosition);

            int aTextureCoord = this.program.getAttribLocation("aTextureCoord");
            GLES20.glVertexAttribPointer(aTextureCoord, this.coordsPerVertex,
                    GLES20.GL_FLOAT, false,
                    vertexStride, textureBuffer);
            GLES20.glEnableVertexAttribArray(aTextureCoord);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
            GlUtils.checkError("draw");

            GLES20.glDisableVertexAttribArray(aPosition);
            GLES20.glDisableVertexAttribArray(aTextureCoord);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES10.glActiveTexture(GLES10.GL_TEXTURE0);
        GLES20.glUseProgram(0);
        GLES20.glDisable(GLES20.GL_BLEND);

        // The blend texture is created and deleted within each draw, so none outlives the call.
        GlUtils.deleteTexture(blendTextureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

}
