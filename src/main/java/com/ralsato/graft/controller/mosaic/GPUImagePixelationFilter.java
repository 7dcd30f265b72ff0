/*
 * Pixelates the input image on the GPU. The fragment shader snaps each texture coordinate down to
 * the corner of a block pixel texels wide and samples there, so the whole block takes one colour,
 * then composites that colour over opaque white. Uniform handles are found in onInit, and the
 * block size is sent in onInitialized and on every setPixel call. The per-texel factors are sent
 * on each output size change.
 */
package com.ralsato.graft.controller.mosaic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImagePixelationFilter extends GPUImageFilter {

    public int pixelLocation;
    public float pixel;

    public int widthFactorLocation;
    public int heightFactorLocation;

    /**
     * The boxed Float is unboxed on assignment, so a null argument throws a NullPointerException
     * here.
     */
    public GPUImagePixelationFilter(Float pixel) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.pixel = pixel;
    }

    public float getPixel() {
        return pixel;
    }

    @Override
    public void onInit() {
        super.onInit();
        widthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        heightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
        pixelLocation = GLES20.glGetUniformLocation(getProgram(), "pixel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setPixel(pixel);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Sends the size of one texel in texture coordinates. For width 1000 this is 0.001, so
        // pixel 20 gives a block width dx of 0.02 in the shader.
        setFloat(widthFactorLocation, (float) 1.0 / width);
        setFloat(heightFactorLocation, (float) 1.0 / height);
    }

    public void setPixel(final float pixel) {
        // The field is kept as well as the uniform so onInitialized can send the current block
        // size once the program is set up.
        this.pixel = pixel;
        setFloat(pixelLocation, pixel);
    }
    /**
     * With dx 0.02, uv.x 0.537 maps to 0.02 * floor(26.85) = 0.52. mixColor over a white
     * background gives alpha 1 and each channel c*a + (1 - a), so a fully transparent sample
     * becomes white.
     */
    public static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform float imageWidthFactor;\n" +
            "uniform float imageHeightFactor;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float pixel;\n" +
            "\n" +
            "\n" +
            "float mixColorValue(float value1, float transparency1, float value2, float transparency2, float transparency){\n" +
            "    return (value1 * transparency1 + value2 * transparency2 * (1.0 - transparency1)) / transparency;\n" +
            "}\n" +
            "\n" +
            "vec4 mixColor(vec4 backgroundColor, vec4 foregroundColor){\n" +
            "    float alpha = 1.0 -  (1.0 - foregroundColor.a) *(1.0- backgroundColor.a);\n" +
            "    float red   = mixColorValue(foregroundColor.r, foregroundColor.a, backgroundColor.r, backgroundColor.a, alpha);\n" +
            "    float green = mixColorValue(foregroundColor.g, foregroundColor.a, backgroundColor.g, backgroundColor.a, alpha);\n" +
            "    float blue  = mixColorValue(foregroundColor.b, foregroundColor.a, backgroundColor.b, backgroundColor.a, alpha);\n" +
            "    return vec4(red, green, blue, alpha);\n" +
            "}\n" +
            "\n" +
            "\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 uv  = textureCoordinate.xy;\n" +
            "    float dx = pixel * imageWidthFactor;\n" +
            "    float dy = pixel * imageHeightFactor;\n" +
            "    vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n" +
            "    vec4 tc = texture2D(inputImageTexture, coord);\n" +
            "    vec4 tcM = mixColor( vec4(1.0),tc);\n" +
            "    gl_FragColor = tcM;\n" +
            "}";
}
