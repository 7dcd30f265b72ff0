/*
 * Adds a fixed amount to each pixel's colour channels, using a fragment shader chosen once by API
 * level when the companion object initializes. Below API 29 the whole frame changes; from API 29
 * only fragments strictly inside a rectangle of window pixels do. The Kotlin side caches five
 * uniform locations in onInit, pushes brightness again in onInitialized, and writes the rectangle
 * through setArea.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import android.os.Build

/**
 * Changes the brightness of the image; on API 29 and above only inside the area given to [setArea].
 */
class GPULimitImageBrightnessFilter @JvmOverloads constructor(brightness: Float = 0.1f) : GPUImageFilter(
    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
    BRIGHTNESS_FRAGMENT_SHADER) {
    companion object {
        /**
         * In the pre-Q branch, brightness is added to RGB and, for partly transparent pixels, to
         * alpha too: at 0.1 an alpha of 0.5 becomes 0.6, while alpha 0 and 1 stay as they are. The
         * Q branch tests gl_FragCoord against the four bounds with strict inequalities, and
         * fragments outside pass through unchanged.
         */
        val BRIGHTNESS_FRAGMENT_SHADER = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            " \n" +
                    "                varying highp vec2 textureCoordinate;\n" +
                    "                 uniform sampler2D inputImageTexture;\n" +
                    "                 uniform lowp float brightness;\n" +
                    "                 void main()\n" +
                    "                 {\n" +
                    "                     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "                     if(textureColor.w > 0.0 && textureColor.w < 1.0){\n" +
                    "                       gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w + brightness );\n" +
                    "                     }else{\n" +
                    "                       gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                    "                     }\n" +
                    "                 }\n" +
                    "                "
        } else {
            "\n" +
                    "                 varying highp vec2 textureCoordinate;\n" +
                    "                 uniform sampler2D inputImageTexture;\n" +
                    "                 uniform lowp float brightness;\n" +
                    "                 \n" +
                    "                 uniform lowp float startX;\n" +
                    "                 uniform lowp float endX;\n" +
                    "                 uniform lowp float startY;\n" +
                    "                 uniform lowp float endY;\n" +
                    "                 \n" +
                    "                 void main()\n" +
                    "                 {\n" +
                    "                     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "                     if (gl_FragCoord.x > startX && gl_FragCoord.x < endX && gl_FragCoord.y > startY && gl_FragCoord.y < endY) {   \n" +
                    "                        gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                    "                     }\n" +
                    "                     else {\n" +
                    "                        gl_FragColor = textureColor;\n" +
                    "                     }\n" +
                    "                     \n" +
                    "                 }\n" +
                    "            "
        }
    }

    private var brightnessLocation = 0
    private var startXLocation = 0
    private var endXLocation = 0
    private var startYLocation = 0
    private var endYLocation = 0
    /**
     * The same amount goes to every channel, so 0.1 lifts (0.2, 0.4, 0.6) to (0.3, 0.5, 0.7), and
     * negative values darken.
     */
    var brightness = brightness
        set(value) {
            field = value
            setFloat(brightnessLocation, value)
        }

    fun hasChange(): Boolean {
        // This is true for any nonzero brightness, negative values included.
        return brightness != 0.0f
    }

    override fun onInit() {
        super.onInit()
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness")
        startXLocation = GLES20.glGetUniformLocation(program, "startX")
        endXLocation = GLES20.glGetUniformLocation(program, "endX")
        startYLocation = GLES20.glGetUniformLocation(program, "startY")
        // The pre-Q shader declares none of these four uniforms, so there these fields hold -1, a
        // location that OpenGL ES uniform calls silently ignore.
        endYLocation = GLES20.glGetUniformLocation(program, "endY")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Reruns the setter so that a brightness given to the constructor reaches the uniform once
        // its location is known.
        brightness = brightness
    }

    /**
     * Until this is called, the bounds keep the 0 that linked uniforms start with, so on API 29
     * and above no fragment passes the test. The bounds are window pixels as seen by gl_FragCoord,
     * whose origin is the bottom-left by GL convention.
     */
    fun setArea(startX: Float, endX: Float, startY: Float, endY: Float) {
        setFloat(startXLocation, startX)
        setFloat(endXLocation, endX)
        setFloat(startYLocation, startY)
        setFloat(endYLocation, endY)
    }
}
