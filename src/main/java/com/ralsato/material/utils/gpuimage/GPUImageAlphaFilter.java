/*
 * Fades a GPUImage frame by multiplying every channel by one uniform. The value lives in a field,
 * so it can be given before the GL program exists. `onInit` finds the uniform's location, and
 * `onInitialized` then uploads the stored value.
 */
package com.ralsato.material.utils.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Scales the whole pixel (premultiplied colour and alpha) by alpha.
 */
public class GPUImageAlphaFilter extends GPUImageFilter {
    public static final String ALPHA_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float alpha;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = textureColor * alpha;\n" +
            "}";

    private int alphaLocation;
    private float alpha;

    public GPUImageAlphaFilter() {
        this(1.0f);
    }

    public GPUImageAlphaFilter(float alpha) {
        super(NO_FILTER_VERTEX_SHADER, ALPHA_FRAGMENT_SHADER);
        this.alpha = alpha;
    }

    @Override
    public void onInit() {
        super.onInit();
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Uploads the value from the constructor, or from an earlier `setAlpha`, now that the
        // location is known.
        setAlpha(alpha);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // For example, alpha 0.5 turns the pixel (0.8, 0.4, 0.2, 1.0) into (0.4, 0.2, 0.1, 0.5).
        setFloat(alphaLocation, alpha);
    }
}
