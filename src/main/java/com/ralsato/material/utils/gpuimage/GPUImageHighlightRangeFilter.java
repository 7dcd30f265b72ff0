/*
 * Blends each pixel towards white at its own alpha, or towards black, weighted by how far its
 * luminance sits inside the upper half. The intensity is kept in a field, its uniform location is
 * found in `onInit`, and the value is uploaded in `onInitialized`, so an intensity set before GL
 * setup still applies. The protected constructor lets a subclass supply its own shader, which the
 * same uniform handling then drives.
 */
package com.ralsato.material.utils.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lifts (intensity > 0) or lowers (intensity < 0) the tones of one luminance range: the
 * highlights here; a subclass names another range with its own shader.
 */
public class GPUImageHighlightRangeFilter extends GPUImageFilter {
    /**
     * Worked example: luminance 0.75 gives `smoothstep(0.5, 1.0, 0.75)` = 0.5, so intensity 0.4
     * moves the colour 20% of the way to `vec3(a)`. Pixels at or below luminance 0.5 get weight 0
     * and stay as they are. Using alpha rather than 1.0 as white keeps premultiplied colour no
     * larger than alpha.
     */
    public static final String HIGHLIGHT_RANGE_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "    mediump float weight = smoothstep(0.5, 1.0, luminance);\n" +
            "    lowp vec3 target = intensity > 0.0 ? vec3(source.a) : vec3(0.0);\n" +
            "    gl_FragColor = vec4(mix(source.rgb, target, abs(intensity) * weight), source.a);\n" +
            "}";

    private int intensityLocation;
    /**
     * Starts at 0, which makes the mix factor 0 and leaves the image unchanged.
     */
    private float intensity;

    public GPUImageHighlightRangeFilter() {
        this(HIGHLIGHT_RANGE_FRAGMENT_SHADER);
    }

    protected GPUImageHighlightRangeFilter(String fragmentShader) {
        // A shader passed here needs an `intensity` uniform; without one, `glGetUniformLocation`
        // returns -1, and GL ignores uploads to that location.
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    /** The range shader is built in; there is nothing to read from the context. */
    public void initResources(Context context) {
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(intensity);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public float getIntensity() {
        return intensity;
    }
}
