/*
 * Lightens the image through a gamma curve or blends it toward a tint colour, driven by three
 * shader uniforms. Each property setter stores its value and writes it to the matching uniform
 * location. The locations are found in onInit, and onInitialized reruns the setters so that values
 * chosen before initialization reach the shader.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

class GPUImageWhitenFilter : GPUImageFilter(
    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
    BRIGHTNESS_FRAGMENT_SHADER
) {
    companion object {
        /**
         * When whitening equals 1.0, each channel is raised to the power 1 − brightness: at 0.1 a
         * channel of 0.25 becomes about 0.287. Any other value mixes in brightness × (texture ×
         * effectColor): effectColor (1, 0.5, 0.5, 1) at 0.1 turns green 0.6 into 0.57, and the
         * default white leaves pixels unchanged.
         */
        val BRIGHTNESS_FRAGMENT_SHADER = "\n" +
                "                precision highp float;\n" +
                "                varying highp vec2 textureCoordinate;\n" +
                "                uniform sampler2D inputImageTexture;\n" +
                "                //修容强度\n" +
                "                uniform lowp float brightness;\n" +
                "                //是否美白\n" +
                "                uniform lowp float whitening;\n" +
                "                //修容颜色\n" +
                "                uniform vec4 effectColor;\n" +
                "                // 早期是用gama滤镜来实现美白效果，因此此着色器加入了gama调整\n" +
                "                void main (){\n" +
                "               \n" +
                "                    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "                    lowp float gamma = 1.0 - brightness;\n" +
                "                    if(whitening == 1.0){\n" +
                "                        gl_FragColor = vec4(pow(textureColor.rgb,vec3(gamma)), textureColor.w);\n" +
                "                    }else{\n" +
                "                        lowp vec4 outputColor = textureColor * effectColor;\n" +
                "                        gl_FragColor = (brightness * outputColor) + ((1.0 - brightness) * textureColor);\n" +
                "                    }\n" +
                "                }\n" +
                "            "
    }

    private var brightnessLocation = 0
    private var whiteningLocation = 0

    /**
     * 美白强度
     */
    var brightness = 0.1f
        set(value) {
            field = value
            setFloat(brightnessLocation, value)
        }
    private var effectColorLocation = 0

    /**
     * 是否美白
     * 1 美白 其他修容
     */
    var whitening = 1.0f
        set(value) {
            field = value
            setFloat(whiteningLocation, value)
        }

    /**
     * 修容对应颜色
     */
    var effectColor = floatArrayOf(1f, 1f, 1f, 1f)
        private set
    /**
     * -1 is the ARGB int 0xFFFFFFFF, opaque white, which matches the default effectColor.
     */
    var effectColorInt = -1
        private set

    /**
     * 转换颜色
     */
    fun convertARGBToColorInt(alpha: Int, red: Int, green: Int, blue: Int): Int {
        // Kotlin infix calls group left to right, so (255, 255, 0, 0) gives 0xFFFF0000, which is
        // −65536 as an Int. The components are not masked, so each should lie in 0..255.
        return alpha shl 24 or (red shl 16) or (green shl 8) or blue
    }

    fun hasChange(): Boolean {
        // This is true for any nonzero brightness, whichever mode whitening selects.
        return brightness != 0.0f
    }

    override fun onInit() {
        super.onInit()
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness")
        whiteningLocation = GLES20.glGetUniformLocation(program, "whitening")
        effectColorLocation = GLES20.glGetUniformLocation(program, "effectColor")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Self-assignment reruns each setter, so the stored value reaches its uniform now that the
        // location is known.
        brightness = brightness
        whitening = whitening
        // This keeps effectColorInt as it was passed before init.
        setEffectColor(effectColor, effectColorInt)
    }

    fun setEffectColor(effectColor: FloatArray, effectColorInt: Int) {
        // An array whose length is not 4 is ignored, and both the stored colour and the uniform
        // stay as they were. Otherwise the caller's array itself is kept.
        if (effectColor.size != 4) return
        this.effectColorInt = effectColorInt
        this.effectColor = effectColor
        setFloatVec4(effectColorLocation, effectColor)
    }
}
