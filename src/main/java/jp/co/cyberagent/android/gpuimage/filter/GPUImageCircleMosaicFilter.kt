/*
 * Draws the image as a grid of round dots. The fragment shader snaps each pixel to the center of
 * its 16 by 16 pixel cell and samples the texture at that center. Wherever the pixel lies 8 or
 * more pixels from the center, it paints opaque white instead. The shader works in pixels, so the
 * Kotlin side only looks up the outputSize uniform in onInit and uploads the current output width
 * and height when the program is initialized and again on every size change.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

class GPUImageCircleMosaicFilter : GPUImageFilter(
        "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
        HEXAGON_MOSAIC_FRAGMENT_SHADER) {

    /**
     * Location of the outputSize uniform, filled in by onInit and read by both upload points
     * below.
     */
    private var outputSizeLocation: Int = 0

    override fun onInit() {
        super.onInit()
        // Runs after super.onInit so the shader program it queries has already been built.
        outputSizeLocation = GLES20.glGetUniformLocation(program, "outputSize")
    }

    override fun onInitialized() {
        super.onInitialized()
        setFloatVec2(outputSizeLocation, floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat()))
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Resent on resize because the cells and the circle are measured in pixels. For a 1080 by
        // 1920 output, coordinate (0.5, 0.5) is pixel (540, 960), and its cell center is (536,
        // 968). That center is about 8.9 pixels away, which is not under 8, so the pixel comes out
        // white.
        setFloatVec2(outputSizeLocation, floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat()))
    }

    companion object {

        /**
         * Fragment shader for the dot grid; TextSize is declared here but not referenced in main.
         */
        const val HEXAGON_MOSAIC_FRAGMENT_SHADER = "\n" +
                "                precision highp float;\n" +
                "                uniform sampler2D inputImageTexture;\n" +
                "                varying vec2 textureCoordinate;\n" +
                "                \n" +
                "                uniform vec2 outputSize;\n" +
                "                \n" +
                "                \n" +
                "                const vec2 TextSize = vec2(400.0, 400.0);\n" +
                "                const vec2 mosaicSize = vec2(16.0, 16.0);\n" +
                "                \n" +
                "                void main()\n" +
                "                {\n" +
                "                    \n" +
                "                    \n" +
                "                    \n" +
                "                    vec2 intXY = vec2(textureCoordinate.x * outputSize.x, textureCoordinate.y * outputSize.y);\n" +
                "                    vec2 XYMosaic = vec2(floor(intXY.x/mosaicSize.x)*mosaicSize.x, floor(intXY.y/mosaicSize.y)*mosaicSize.y) + 0.5*mosaicSize;\n" +
                "                    vec2 delXY = XYMosaic - intXY;\n" +
                "                    float delL = length(delXY);\n" +
                "                    vec2 UVMosaic = vec2(XYMosaic.x/outputSize.x, XYMosaic.y/outputSize.y);\n" +
                "                    \n" +
                "                    \n" +
                "\n" +
                "                    \n" +
                "                    vec4 _finialColor;\n" +
                "                    if(delL < 0.5*mosaicSize.x) {\n" +
                "                        _finialColor = texture2D(inputImageTexture, UVMosaic);\n" +
                "                    }else {\n" +
                "                        _finialColor = vec4(1.0);\n" +
                "                    }\n" +
                "                    \n" +
                "                    gl_FragColor = _finialColor;\n" +
                "                }\n" +
                "            "
    }
}
