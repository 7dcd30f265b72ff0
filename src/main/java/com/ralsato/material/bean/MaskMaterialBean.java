/*
 * Holds three strings, apply_image, preview_image and isvip, each with a getter and setter. The
 * no-argument constructor leaves all three null, while the three-argument one sets them in that
 * order. isvip is text, not a boolean.
 */
package com.ralsato.material.bean;

public class MaskMaterialBean {

    String apply_image;
    String preview_image;

    public MaskMaterialBean() {}

    String isvip;

    public String getApply_image() {
        return apply_image;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public void setApply_image(String apply_image) {
        this.apply_image = apply_image;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public void setPreview_image(String preview_image) {
        this.preview_image = preview_image;
    }

    public MaskMaterialBean(String apply_image, String preview_image, String isvip) {
        this.apply_image = apply_image;
        this.preview_image = preview_image;
        this.isvip = isvip;
    }
}
