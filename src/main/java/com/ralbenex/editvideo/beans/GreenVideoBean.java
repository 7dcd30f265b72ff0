/*
 * Holds three ints behind plain getters and setters. Each starts at 0 and is stored exactly as
 * given, with no range check, scaling or colour conversion.
 */
package com.ralbenex.editvideo.beans;

/**
 * Settings of the green-screen keying: sensitivity, smoothness and the colour chosen to replace.
 */
public class GreenVideoBean {
    private int sensitivity;
    private int smoothness;
    private int replace_color;

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getSmoothness() {
        return smoothness;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public int getReplace_color() {
        return replace_color;
    }

    public void setReplace_color(int replace_color) {
        this.replace_color = replace_color;
    }
}
