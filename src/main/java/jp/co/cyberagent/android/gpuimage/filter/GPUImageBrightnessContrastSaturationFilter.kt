/*
 * Applies brightness, then contrast, then saturation to every pixel in one fragment shader, and
 * each amount is a property whose setter uploads it as a GLSL uniform. onInit fetches the three
 * uniform locations, and onInitialized re-assigns the properties so values given before the
 * program existed reach the GPU. The shader source is picked once from the SDK level, and its two
 * versions differ in how they treat clear and partly transparent pixels.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import android.os.Build

/**
 * Adjusts the brightness, contrast and saturation of the image
 */
class GPUImageBrightnessContrastSaturationFilter @JvmOverloads constructor(
    brightness: Float = 0.0f,
    contrast: Float = 1.0f,
    saturation: Float = 1.0f
) :
    GPUImageFilter(
        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
        BRIGHTNESS_FRAGMENT_SHADER
    ) {
    /**
     * Uniform handles stay 0 until onInit sets them.
     */
    private var brightnessLocation = 0
    private var contrastLocation = 0
    private var saturationLocation = 0

    /**
     * Added to red, green and blue before contrast is applied.
     */
    var brightness = brightness
        set(brightness) {
            field = brightness
            setFloat(brightnessLocation, brightness)
        }

    /**
     * Scales each channel's distance from 0.5 after the brightness shift.
     */
    var contrast = contrast
        set(contrast) {
            field = contrast
            setFloat(contrastLocation, contrast)
        }

    /**
     * The blend weight between a pixel's grey value and its color: 0 gives grey, 1 leaves the
     * color as it is, and values above 1 push colors further from grey.
     */
    var saturation = saturation
        set(saturation) {
            field = saturation
            setFloat(saturationLocation, saturation)
        }
    /**
     * Reports whether any amount differs exactly from its neutral value: brightness 0, contrast 1
     * or saturation 1.
     */
    fun hasChange(): Boolean = brightness != 0f || contrast != 1f || saturation != 1f

    /**
     * The names must match the uniforms declared in the shader, because GL returns -1 for a name
     * that is not an active uniform.
     */
    override fun onInit() {
        super.onInit()
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness")
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast")
        saturationLocation = GLES20.glGetUniformLocation(program, "saturation")
    }

    /**
     * Assigning each property to itself runs its setter, so stored values are uploaded after the
     * locations exist.
     */
    override fun onInitialized() {
        super.onInitialized()
        brightness = this.brightness
        contrast = this.contrast
        saturation = this.saturation
    }

    override fun toString(): String {
        return "GPUImageBrightnessContrastSaturationFilter@" + hashCode() + "(" +
                "brightness=" + brightness +
                ", contrast=" + contrast +
                ", saturation=" + saturation +
                ")"
    }

    /**
     * Below Android Q, a pixel with alpha strictly between 0 and 1 also gets brightness added to
     * alpha and contrast applied to it. That alpha, paired with the saturation mix, is what gets
     * written, while opaque and fully clear pixels keep their alpha. From Q on, alpha 0 pixels are
     * written as all zeros and every other pixel keeps its alpha.
     */
    companion object {
        /**
         * Saturation example: after contrast, rgb (0.6,0.4,0.2) has luminance
         * 0.6*0.2125+0.4*0.7154+0.2*0.0721 ≈ 0.428. With saturation 0.5, mix moves each channel
         * halfway toward that grey, giving about (0.514,0.414,0.314), while saturation 0 gives
         * (0.428,0.428,0.428).
         */
        val BRIGHTNESS_FRAGMENT_SHADER: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            " \n" +
                "                varying highp vec2 textureCoordinate;\n" +
                "                 uniform sampler2D inputImageTexture;\n" +
                "                 uniform lowp float brightness;\n" +
                "                 uniform lowp float contrast;\n" +
                "                 uniform lowp float saturation;\n" +
                "                 \n" +
                "                 \n" +
            "            const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                "                 void main()\n" +
                "                 {\n" +
                "                     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "                     if(textureColor.w > 0.0 && textureColor.w < 1.0){\n" +
                "                       lowp vec4 brightnessColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w + brightness );\n" +
                "                       lowp vec4 contrastColor = vec4(((brightnessColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), (brightnessColor.w - vec3(0.5)) * contrast + vec3(0.5));\n" +
                "                       lowp float luminance = dot(contrastColor.rgb, luminanceWeighting);\n" +
                "                       lowp vec3 greyScaleColor = vec3(luminance);\n" +
                "                       lowp vec4 re = vec4(mix(greyScaleColor, contrastColor.rgb, saturation), contrastColor.w);\n" +
                "                       lowp float w = contrastColor.w;\n" +
                "                       lowp vec4 saturationColor = vec4(re.r*w,re.g*w,re.b*w,w*saturation);\n" +
                "                       gl_FragColor = re;\n" +
                "                     }else{\n" +
                "                       lowp vec4 brightnessColor =  vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                "                       lowp vec4 contrastColor = vec4(((brightnessColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), brightnessColor.w);\n" +
                "                       lowp float luminance = dot(contrastColor.rgb, luminanceWeighting);\n" +
                "                       lowp vec3 greyScaleColor = vec3(luminance);\n" +
                "                       lowp vec4 saturationColor = vec4(mix(greyScaleColor, contrastColor.rgb, saturation), contrastColor.w);\n" +
                "                       gl_FragColor = saturationColor;\n" +
                "                     }\n" +
                "                 }\n" +
                "                " else "\n" +
                "                varying highp vec2 textureCoordinate;\n" +
                "                 uniform sampler2D inputImageTexture;\n" +
                "                 uniform lowp float brightness;\n" +
                "                 uniform lowp float contrast;\n" +
                "                 uniform lowp float saturation;\n" +
            "            const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                "                 void main()\n" +
                "                 {\n" +
                "                     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "              \n" +
                "                     if(textureColor.w==0.0){\n" +
                "                        gl_FragColor = vec4(0.0);\n" +
                "                     }else{\n" +
                "                        lowp vec4 brightnessColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                "                        lowp vec4 contrastColor = vec4(((brightnessColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), brightnessColor.w);\n" +
                "                        lowp float luminance = dot(contrastColor.rgb, luminanceWeighting);\n" +
                "                        lowp vec3 greyScaleColor = vec3(luminance);\n" +
                "                        lowp vec4 saturationColor = vec4(mix(greyScaleColor, contrastColor.rgb, saturation), contrastColor.w);\n" +
                "                        gl_FragColor = saturationColor;\n" +
                "                     }\n" +
                "                     \n" +
                "                 }\n" +
                "            "
    }
}
