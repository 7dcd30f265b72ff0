/*
 * Adjusts shadows and then highlights in one fragment pass, with each adjustment weighted by the
 * pixel's luminance. Both intensities are kept in fields; `onInit` finds their uniform locations
 * and `onInitialized` uploads the stored values, so values set before GL setup still take effect.
 * `initialize` only forwards to `initResources`, which does nothing.
 */
package com.ralsato.material.utils.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Highlights and shadows in one pass: each intensity (-1..1) lifts (> 0) or lowers (< 0) the
 * tones of its luminance range.
 */
public class GPUImageHighlightShadowLookupFilter extends GPUImageFilter {
    public static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float highlightIntensity;\n" +
            "uniform lowp float shadowIntensity;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "lowp vec3 lift(lowp vec3 color, lowp float amount, mediump float weight, lowp float a)\n" +
            "{\n" +
            "    lowp vec3 target = amount > 0.0 ? vec3(a) : vec3(0.0);\n" +
            "    return mix(color, target, abs(amount) * weight);\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "    lowp vec3 color = lift(source.rgb, shadowIntensity, 1.0 - smoothstep(0.0, 0.5, luminance), source.a);\n" +
            "    color = lift(color, highlightIntensity, smoothstep(0.5, 1.0, luminance), source.a);\n" +
            "    gl_FragColor = vec4(color, source.a);\n" +
            "}";

    private int highlightLocation;
    private int shadowLocation;
    private float highlightIntensity;
    /**
     * Both start at 0, which leaves every pixel unchanged until a value is set.
     */
    private float shadowIntensity;

    public GPUImageHighlightShadowLookupFilter() {
        super(NO_FILTER_VERTEX_SHADER, HIGHLIGHT_SHADOW_FRAGMENT_SHADER);
    }

    public void initialize(Context context) {
        initResources(context);
    }

    /** The shader is built in; there is nothing to read from the context. */
    public void initResources(Context context) {
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightLocation = GLES20.glGetUniformLocation(getProgram(), "highlightIntensity");
        shadowLocation = GLES20.glGetUniformLocation(getProgram(), "shadowIntensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Uploads both stored values once the locations from `onInit` exist, so values set before
        // GL setup take effect.
        setHighlightIntensity(highlightIntensity);
        setShadowIntensity(shadowIntensity);
    }

    public void setHighlightIntensity(float intensity) {
        highlightIntensity = intensity;
        setFloat(highlightLocation, intensity);
    }

    public void setShadowIntensity(float intensity) {
        shadowIntensity = intensity;
        setFloat(shadowLocation, intensity);
    }

    public float getHighlightIntensity() {
        return highlightIntensity;
    }

    public float getShadowIntensity() {
        return shadowIntensity;
    }
}
