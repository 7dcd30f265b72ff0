/*
 * Blends two inputs with a chroma-key shader: pixels of the first texture close in colour to
 * colorToReplace are swapped for the second texture or for a flat background colour. The setters
 * only store plain fields. Every beforeDraw uploads them to uniform locations that initGL found
 * once the program was linked, so a change shows on the next frame. The shader weights a pixel by
 * colorToKey to get a Y value, then compares the pixel's scaled R−Y and B−Y pair with the same
 * pair for colorToReplace.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

public class ChromaKeyFilter extends TwoInputFilter {

    /**
     * This string is the fragment program that samples inputImageTexture and inputImageTexture1.
     * When the distance d between the two colour pairs is at most thresholdSensitivity, blendValue
     * is 1 and the second input wins; at or above thresholdSensitivity+smoothing it is 0 and the
     * original pixel remains. For example, with 0.3 and 0.1, d=0.2 gives the background and d=0.5
     * keeps the source.
     */
    private static final String CHROMA_KEY_VERTEX = "precision highp float;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate1;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "\n" +
            "//位深\n" +
            "uniform float thresholdSensitivity;\n" +
            "//平滑\n" +
            "uniform float smoothing;\n" +
            "//替换颜色\n" +
            "uniform vec3 colorToReplace;\n" +
            "uniform vec3 colorToKey;\n" +
            "//是否使用颜色做底色\n" +
            "uniform bool useColor;\n" +
            "//使用颜色作为底色\n" +
            "uniform vec3 bgColor;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    //使用GpuimageCho\n" +
            "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 textureColor1 = texture2D(inputImageTexture1, textureCoordinate1);\n" +
            "    if (useColor){\n" +
            "        textureColor1 = vec4(bgColor, 1.0);\n" +
            "    }\n" +
            "\n" +
            "    float maskY = colorToKey.r * colorToReplace.r + colorToKey.g * colorToReplace.g + colorToKey.b * colorToReplace.b;\n" +
            "    float maskCr = 0.7132 * (colorToReplace.r - maskY);\n" +
            "    float maskCb = 0.5647 * (colorToReplace.b - maskY);\n" +
            "\n" +
            "    float Y =colorToKey.r * textureColor.r + colorToKey.g* textureColor.g +colorToKey.b * textureColor.b;\n" +
            "    float Cr = 0.7132 * (textureColor.r - Y);\n" +
            "    float Cb = 0.5647 * (textureColor.b - Y);\n" +
            "\n" +
            "    float blendValue = 1.0 - smoothstep(thresholdSensitivity, thresholdSensitivity + smoothing, distance(vec2(Cr, Cb), vec2(maskCr, maskCb)));\n" +
            "    gl_FragColor = mix(textureColor, textureColor1, blendValue);\n" +
            "    //颜色对比度\n" +
            "   // float diff1, diff2, diff3;\n" +
            "   // diff1=abs(textureColor.r-colorToReplace.r)*255.0;\n" +
            "    //diff2=abs(textureColor.g-colorToReplace.g)*255.0;\n" +
            "   // diff3=abs(textureColor.b-colorToReplace.b)*255.0;\n" +
            "    // float result = 1.0-((diff1+diff2+diff3) / (3.0*255.0));\n" +
            "    //    if (result > 0.87){\n" +
            "    //        gl_FragColor = textureColor1;\n" +
            "    //    } else {\n" +
            "    //        gl_FragColor = textureColor;\n" +
            "    //    }\n" +
            "\n" +
            "    //    if (textureColor1.a ==0.0){\n" +
            "    //        gl_FragColor = textureColor;\n" +
            "    //    } else {\n" +
            "    //        gl_FragColor = textureColor1;\n" +
            "    //        gl_FragColor = vec4(colorToReplace.r, colorToReplace.g, colorToReplace.b, 1.0);\n" +
            "    //    }\n" +
            "    //            gl_FragColor = vec4(textureColor1.r,textureColor1.g,textureColor1.b,textureColor.a);\n" +
            "    //        gl_FragColor = vec4(1.-textureColor.r,1.-textureColor.g,1.-textureColor.b,textureColor.a);\n" +
            "}";
    private float thresholdSensitivity = 0f;
    private float smoothing = 0f;
    /**
     * True means the shader ignores the second texture and fills keyed pixels with bgColor.
     */
    private boolean useColor;

    /**
     * These uniform locations are assigned in initGL and are only valid for the program linked
     * there.
     */
    private int thresholdSensitivityLocation;
    private int smoothingLocation;
    private int colorToReplaceLocation;
    private int colorToKeyLocation;
    private int colorBgLocation;
    private int useBgColorLocation;

    /**
     * The default key target is pure green.
     */
    private float[] colorToReplace = new float[]{0f, 1f, 0f};
    private float[] colorToKey = new float[]{0.2989f, 0.5866f, 0.1145f};
    private float[] bgColor = new float[]{1.0f, 1.0f, 1.0f};

    /**
     * When set, beforeDraw sends colorToReplace as the key weights too, so Y is computed with the
     * target colour's own components.
     */
    private boolean isChangeResult = false;

    @Override
    public void beforeDraw(FilterContext context) {
        super.beforeDraw(context);
        // The values are sent every frame because setters may change fields between draws without
        // touching GL state.
        setFloat(smoothingLocation, smoothing);
        setFloat(thresholdSensitivityLocation, thresholdSensitivity);
        setFloatVec3(colorToReplaceLocation, colorToReplace);
        // In change-result mode the replace color also serves as the key weights
        setFloatVec3(colorToKeyLocation, isChangeResult ? colorToReplace : colorToKey);
        setFloatVec3(colorBgLocation, bgColor);
        setBool(useBgColorLocation, useColor);
    }

    @Override
    public void initGL(String vs, String fs) {
        super.initGL(vs, fs);
        thresholdSensitivityLocation = GLES20.glGetUniformLocation(program, "thresholdSensitivity");
        smoothingLocation = GLES20.glGetUniformLocation(program, "smoothing");
        colorToReplaceLocation = GLES20.glGetUniformLocation(program, "colorToReplace");
        colorToKeyLocation = GLES20.glGetUniformLocation(program, "colorToKey");
        colorBgLocation = GLES20.glGetUniformLocation(program, "bgColor");
        useBgColorLocation = GLES20.glGetUniformLocation(program, "useColor");
    }

    public ChromaKeyFilter() {
        // The key shader source is passed as the single program string to TwoInputFilter.
        super(CHROMA_KEY_VERTEX);
    }

    public boolean isChangeResult() {
        return isChangeResult;
    }

    public boolean isUseColor() {
        return useColor;
    }

    public void setBgColor(float r, float g, float b) {
        // Choosing a background colour switches the shader from the second texture to that colour.
        this.bgColor = new float[]{r, g, b};
        this.useColor = true;
    }

    @Override
    public void setBitmap(Bitmap bmp) {
        // A bitmap means the second texture should be used, so the colour flag is cleared even
        // when bmp is null or recycled and nothing is stored.
        useColor = false;
        if (bmp != null && !bmp.isRecycled()) {
            // A mutable ARGB_8888 copy is handed on, so later recycling of the caller's bitmap
            // does not affect this filter.
            super.setBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    public void setChangeResult(boolean changeResult) {
        isChangeResult = changeResult;
    }

    public void setColorToReplace(float r, float g, float b) {
        this.colorToReplace = new float[]{r, g, b};
    }

    public void setSmoothing(final float smoothing) {
        this.smoothing = smoothing;
    }

    public void setThresholdSensitivity(final float thresholdSensitivity) {
        this.thresholdSensitivity = thresholdSensitivity;
        Log.e("setThresholdSensitivity", ">>>>>>>>>>>" + thresholdSensitivity);
    }

    public void setUseColor(boolean useColor) {
        this.useColor = useColor;
    }

    private void setColorToReplace(float[] colorToReplace) {
        // The array is cloned so the source filter's array and this one are not shared.
        this.colorToReplace = colorToReplace.clone();
    }

    public void setBgColor(float[] componet) {
        try {
            // Cloning keeps later edits to the caller's array from reaching the shader. A null
            // argument stores null but still turns on colour mode.
            this.bgColor = componet == null ? null : componet.clone();
            this.useColor = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.bgColor = null;
        }
    }

    public ChromaKeyFilter(ChromaKeyFilter filter) {
        // Copies settings from another filter, not GL state. The new instance still needs initGL
        // before it draws.
        super(CHROMA_KEY_VERTEX);
        setSmoothing(filter.smoothing);
        setThresholdSensitivity(filter.thresholdSensitivity);
        setColorToReplace(filter.colorToReplace);
        // Order matters here: setBitmap clears useColor and setBgColor sets it, so setUseColor has
        // to come last to restore the source filter's flag.
        setBitmap(filter.getBitmap());
        setBgColor(filter.bgColor);
        setUseColor(filter.useColor);
        setChangeResult(filter.isChangeResult);

    }
}
