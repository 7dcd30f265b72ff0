/*
 * Lets the intensity and colour last given to the library's monochrome filter be read back. The
 * constructor and both setters record each value before passing it to the parent.
 */
package com.ralsato.material.utils.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/**
 * The library's monochrome filter that also reports the intensity and colour it was given.
 */
public class MyGPUImageMonochromeFilter extends GPUImageMonochromeFilter {
    private float intensity;
    private float[] color;

    public MyGPUImageMonochromeFilter() {
        // Defaults are full strength and the tint RGBA (0.6, 0.45, 0.3, 1).
        this(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
    }

    public MyGPUImageMonochromeFilter(float intensity, float[] color) {
        super(intensity, color);
        this.intensity = intensity;
        this.color = color;
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        super.setIntensity(intensity);
    }

    @Override
    public void setColor(float[] color) {
        this.color = color;
        super.setColor(color);
    }

    public float getIntensity() {
        return intensity;
    }

    public float[] getColor() {
        // Returns the very array that was last passed in, so changing its elements afterwards also
        // changes what this getter reports.
        return color;
    }
}
