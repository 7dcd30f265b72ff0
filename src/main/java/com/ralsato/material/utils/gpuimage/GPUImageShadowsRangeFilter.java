/*
 * Lightens or darkens only the dark tones of the picture. Each pixel's luminance sets how far it
 * moves, and the sign of intensity picks the target: the pixel's alpha as grey (white when opaque)
 * to lift, black to deepen. The class only hands its own fragment shader to the parent range
 * filter.
 */
package com.ralsato.material.utils.gpuimage;

/**
 * The range filter over the shadows: dark tones are lifted (intensity > 0) or deepened (< 0).
 */
public class GPUImageShadowsRangeFilter extends GPUImageHighlightRangeFilter {
    /**
     * The weight is 1 at luminance 0 and 0 from 0.5 up. For example, luminance 0.25 gives
     * smoothstep 0.5 and so weight 0.5; intensity 0.4 then mixes the pixel 20% of the way to its
     * target. Alpha is never changed.
     */
    public static final String SHADOWS_RANGE_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float intensity;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "    mediump float weight = 1.0 - smoothstep(0.0, 0.5, luminance);\n" +
            "    lowp vec3 target = intensity > 0.0 ? vec3(source.a) : vec3(0.0);\n" +
            "    gl_FragColor = vec4(mix(source.rgb, target, abs(intensity) * weight), source.a);\n" +
            "}";

    public GPUImageShadowsRangeFilter() {
        super(SHADOWS_RANGE_FRAGMENT_SHADER);
    }
}
