/*
 * Shifts the brightness and stretches the contrast of each pixel in a fragment shader, and the two
 * amounts are Kotlin properties that mirror GLSL uniforms. onInit looks up the uniform locations,
 * onInitialized re-assigns each property so its setter uploads the stored value, and any later
 * assignment uploads at once. The shader is picked once from the device's SDK level, and its two
 * versions treat alpha differently.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import android.os.Build

/**
 * Adjusts the brightness and contrast of the image
 */
class GPUImageBrightnessContrastFilter @JvmOverloads constructor(
    brightness: Float = 0.0f,
    contrast: Float = 1.0f
) :
    GPUImageFilter(
        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
        BRIGHTNESS_FRAGMENT_SHADER
    ) {
    private var brightnessLocation = 0
    private var contrastLocation = 0

    /**
     * Stores the value and passes it to setFloat for the brightness uniform, which the shader adds
     * to red, green and blue alike.
     */
    var brightness = brightness
        set(brightness) {
            field = brightness
            setFloat(brightnessLocation, brightness)
        }

    /**
     * The shader scales each channel's distance from 0.5 by this amount: 1 leaves colors as they
     * are, and 0 turns every channel to 0.5.
     */
    var contrast = contrast
        set(contrast) {
            field = contrast
            setFloat(contrastLocation, contrast)
        }

    /**
     * True once either amount is off its neutral value, 0 for brightness or 1 for contrast; the
     * compare is exact, so 0.0001 counts as a change.
     */
    fun hasChange(): Boolean = brightness != 0f || contrast != 1f

    override fun onInit() {
        super.onInit()
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness")
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast")
    }

    /**
     * Self-assignment runs each setter, so values set before the program existed are uploaded
     * here.
     */
    override fun onInitialized() {
        super.onInitialized()
        brightness = this.brightness
        contrast = this.contrast
    }

    override fun toString(): String {
        return "GPUImageBrightnessCFilter@" + hashCode() + "(" +
                "brightness=" + brightness +
                ", contrast=" + contrast +
                ")"
    }

    /**
     * Holds the shader source, chosen once by Build.VERSION.SDK_INT when the companion is first
     * loaded.
     */
    companion object {
        /**
         * Below Android Q, a partly transparent pixel also gets brightness added to alpha and then
         * contrast applied to it. Color 0.3 at alpha 0.5 with brightness 0.1 and contrast 1.5
         * becomes (0.4-0.5)*1.5+0.5 = 0.35 with alpha (0.6-0.5)*1.5+0.5 = 0.65, while opaque or
         * fully clear pixels keep their alpha. From Q on, alpha is never changed, and a pixel with
         * alpha 0 is written as all zeros.
         */
        val BRIGHTNESS_FRAGMENT_SHADER: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            " \n" +
                "                varying highp vec2 textureCoordinate;\n" +
                "                 uniform sampler2D inputImageTexture;\n" +
                "                 uniform lowp float brightness;\n" +
                "                 uniform lowp float contrast;\n" +
                "                 void main()\n" +
                "                 {\n" +
                "                     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "                     if(textureColor.w > 0.0 && textureColor.w < 1.0){\n" +
                "                       lowp vec4 newColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w + brightness );\n" +
                "                       gl_FragColor = vec4(((newColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), (newColor.w - vec3(0.5)) * contrast + vec3(0.5));\n" +
                "                     }else{\n" +
                "                       lowp vec4 newColor =  vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                "                       gl_FragColor = vec4(((newColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), newColor.w);\n" +
                "                     }\n" +
                "                 }\n" +
                "                " else "\n" +
                "                varying highp vec2 textureCoordinate;\n" +
                "                 uniform sampler2D inputImageTexture;\n" +
                "                 uniform lowp float brightness;\n" +
                "                 uniform lowp float contrast;\n" +
                "                 void main()\n" +
                "                 {\n" +
                "                     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "                     lowp vec4 newColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                "                     if(newColor.w==0.0){\n" +
                "                        gl_FragColor = vec4(0.0);\n" +
                "                     }else{\n" +
                "                        gl_FragColor = vec4(((newColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), newColor.w);\n" +
                "                     }\n" +
                "                     \n" +
                "                 }\n" +
                "            "
    }
}
