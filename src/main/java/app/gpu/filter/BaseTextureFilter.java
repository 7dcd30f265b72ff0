/*
 * Swaps the fragment shader for one that samples a samplerExternalOES under the OES external-image
 * extension, and returns the external texture target so draw binds the input there. Callers can
 * still choose the vertex shader.
 */
package app.gpu.filter;

import android.opengl.GLES11Ext;

import app.gpu.base.BaseFilter;

/** Draws an external (SurfaceTexture) texture, e.g. a camera or video frame. */
public class BaseTextureFilter extends BaseFilter {
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public BaseTextureFilter() {
        this(NO_FILTER_VERTEX_SHADER);
    }

    public BaseTextureFilter(String vertexShader) {
        super(vertexShader, FRAGMENT_SHADER);
    }

    /**
     * This target must agree with the samplerExternalOES in FRAGMENT_SHADER.
     */
    @Override
    protected int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }
}
