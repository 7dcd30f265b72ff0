/*
 * Shades an image toward a colour with distance from a centre point, keeping each pixel's alpha.
 * The constructor stores the centre, colour, start and end. onInit looks up the uniform locations,
 * and onInitialized pushes all four stored values. Each setter both stores and sends its value, so
 * the getters return what the shader was last given.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Vignette that keeps the source alpha: the edges fade to vignetteColor between vignetteStart and
 * vignetteEnd (distance from vignetteCenter), only where the image is opaque.
 */
public class GPUImageVignetteAlphaFilter extends GPUImageFilter {
    public static final String VIGNETTE_ALPHA_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec2 vignetteCenter;\n" +
            "uniform lowp vec3 vignetteColor;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float d = distance(textureCoordinate, vignetteCenter);\n" +
            "    lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "    gl_FragColor = vec4(mix(source.rgb, vignetteColor * source.a, percent), source.a);\n" +
            "}";

    private int vignetteCenterLocation;
    private int vignetteColorLocation;
    private int vignetteStartLocation;
    private int vignetteEndLocation;
    private PointF vignetteCenter;
    private float[] vignetteColor;
    private float vignetteStart;
    private float vignetteEnd;

    public GPUImageVignetteAlphaFilter() {
        // The defaults are the image centre, black, start 0.3 and end 0.75.
        this(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
    }

    public GPUImageVignetteAlphaFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
        super(NO_FILTER_VERTEX_SHADER, VIGNETTE_ALPHA_FRAGMENT_SHADER);
        this.vignetteCenter = vignetteCenter;
        // The array is kept as given, not copied, so later edits to it show in the getter but
        // reach the shader only through setVignetteColor.
        this.vignetteColor = vignetteColor;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    @Override
    public void onInit() {
        super.onInit();
        vignetteCenterLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        vignetteColorLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteColor");
        vignetteStartLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        vignetteEndLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Each value goes to its own uniform, so the order of these calls does not matter.
        setVignetteCenter(vignetteCenter);
        setVignetteColor(vignetteColor);
        setVignetteStart(vignetteStart);
        setVignetteEnd(vignetteEnd);
    }

    public PointF getVignetteCenter() {
        return vignetteCenter;
    }

    public void setVignetteCenter(PointF vignetteCenter) {
        this.vignetteCenter = vignetteCenter;
        setPoint(vignetteCenterLocation, vignetteCenter);
    }

    public float[] getVignetteColor() {
        return vignetteColor;
    }

    public void setVignetteColor(float[] vignetteColor) {
        this.vignetteColor = vignetteColor;
        // The array must hold at least three floats, for r, g and b.
        setFloatVec3(vignetteColorLocation, vignetteColor);
    }

    public float getVignetteStart() {
        return vignetteStart;
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
        setFloat(vignetteStartLocation, vignetteStart);
    }

    public void setVignetteEnd(float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
        setFloat(vignetteEndLocation, vignetteEnd);
    }
}
