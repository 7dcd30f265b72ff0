package com.ralsato.material.utils.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Mirror: one side of an axis is reflected onto the other. intensity picks the side (0 left onto
 * right, 1 right onto left, 2 top onto bottom, 3 bottom onto top); distance moves the axis from
 * the centre, in texture units.
 */
public class GPUImageInversionFilter extends GPUImageFilter {
    public static final String INVERSION_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform int mode;\n" +
            "uniform highp vec2 distance;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 uv = textureCoordinate;\n" +
            "    highp vec2 axis = vec2(0.5) + distance;\n" +
            "    if (mode == 1 && uv.x > axis.x) uv.x = 2.0 * axis.x - uv.x;\n" +
            "    else if (mode == 2 && uv.x < axis.x) uv.x = 2.0 * axis.x - uv.x;\n" +
            "    else if (mode == 3 && uv.y > axis.y) uv.y = 2.0 * axis.y - uv.y;\n" +
            "    gl_FragColor = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));\n" +
            "}";

    private int modeLocation;
    private int distanceLocation;
    private int intensity;
    private PointF distance = new PointF();

    public GPUImageInversionFilter() {
        super(NO_FILTER_VERTEX_SHADER, INVERSION_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        modeLocation = GLES20.glGetUniformLocation(getProgram(), "mode");
        distanceLocation = GLES20.glGetUniformLocation(getProgram(), "distance");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(intensity);
        setCenter(distance);
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
        setInteger(modeLocation, intensity);
    }

    /** The mirror mode the mirror panel's list selects: 0 mirrors nothing, 1..3 one side each. */
    public int getDistance() {
        return intensity;
    }

    public void setMode(int mode) {
        setIntensity(mode);
    }

    /** How far the mirror axis may move from the middle: x min, x max, y min, y max. */
    public float[] getRangeValues() {
        if (intensity == 1 || intensity == 2) {
            return new float[]{-0.5f, 0.5f, 0f, 0f};
        } else if (intensity == 3) {
            return new float[]{0f, 0f, -0.5f, 0.5f};
        }
        return new float[]{0f, 0f, 0f, 0f};
    }

    /** The mirror axis's offset from the middle of the image. */
    public PointF getCenter() {
        return distance;
    }

    public void setCenter(PointF distance) {
        this.distance = distance;
        setPoint(distanceLocation, distance);
    }

    public void setCenter(float x, float y) {
        setCenter(new PointF(x, y));
    }
}
