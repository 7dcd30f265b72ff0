/*
 * Redraws the input as a mosaic in which each cell is split into six 60° wedges, each painted with
 * the one colour read at a point near the cell centre. The vertex shader passes coordinates
 * straight through. The fragment shader works in pixels: it picks the nearer of two candidate
 * centres, picks a sample point by the fragment's angle around that centre, and reads the texture
 * there. For this it needs the output size, and the only state kept on the Kotlin side is the
 * uniform location of outputSize. That location is found in onInit and used to push the current
 * width and height once initialization finishes and again on every size change.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

/**
 * The inline vertex shader only copies position and texture coordinate, so the whole effect lives
 * in the fragment shader below.
 */
class GPUImageTriangleMosaicFilter : GPUImageFilter(
    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
    HEXAGON_MOSAIC_FRAGMENT_SHADER
) {
    /**
     * The angle is atan(dx, dy), measured from the +y axis toward +x, so a fragment straight to
     * the right of its centre gives π/2 and reads area1. Each branch spans two PI6 steps, and an
     * angle matching no branch, such as exactly −3·PI6, keeps vn at the centre. Trace at
     * 1000×1000, len 30: fragment (100, 50) gives wx 2 and wy 1, so v1 = (90, 51.96) and v2 =
     * (135, 25.98); distances of about 10.2 and 42.4 pick v1. Then dx 10 and dy −1.96 give a ≈
     * 1.76, which falls in [3·PI6, 5·PI6), so area2 (105, 38.97) is sampled at about (0.105,
     * 0.039).
     */
    companion object {
        /**
         * The shader works in pixels. len = 0.03 × output width, so at 1000 px wide len is 30 px.
         * Each cell is 1.5·len wide (45 px) and TR·len tall (TR = √3/2, about 26 px). The parity
         * of the integer column and row picks which diagonal pair of cell corners are the two
         * candidate centres, and the nearer one wins. atan(dx, dy) lies in [-π, π] and is
         * bucketed in π/6 (PI6) steps to choose one of six points offset by half a len around the
         * centre. That point is divided by outputSize to return to 0..1 texture coordinates before
         * the final lookup.
         */
        const val HEXAGON_MOSAIC_FRAGMENT_SHADER = "\n" +
                "                precision highp float;\n" +
                "                uniform sampler2D inputImageTexture;\n" +
                "                varying vec2 textureCoordinate;\n" +
                "                uniform vec2 outputSize;\n" +
                "                float mosaicSize = 0.03;\n" +
                "                \n" +
                "                \n" +
                "                void main (void){\n" +
                "                float len = mosaicSize * outputSize.x;\n" +
                "                    const float TR = 0.866025;\n" +
                "                    const float PI6 = 0.523599;\n" +
                "                    \n" +
                "                    float x = textureCoordinate.x * outputSize.x;\n" +
                "                    float y = textureCoordinate.y * outputSize.y;\n" +
                "                    \n" +
                "                    \n" +
                "                    int wx = int(x/(1.5 * len));\n" +
                "                    int wy = int(y/(TR * len));\n" +
                "                    \n" +
                "                    vec2 v1, v2, vn;\n" +
                "                    \n" +
                "                    if (wx / 2 * 2 == wx) {\n" +
                "                        if (wy/2 * 2 == wy) {\n" +
                "                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy));\n" +
                "                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy + 1));\n" +
                "                        } else {\n" +
                "                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy + 1));\n" +
                "                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy));\n" +
                "                        }\n" +
                "                    } else {\n" +
                "                        if (wy/2 * 2 == wy) {\n" +
                "                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy + 1));\n" +
                "                            v2 = vec2(len * 1.5 * float(wx+1), len * TR * float(wy));\n" +
                "                        } else {\n" +
                "                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy));\n" +
                "                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy+1));\n" +
                "                        }\n" +
                "                    }\n" +
                "                    \n" +
                "                    float s1 = sqrt(pow(v1.x - x, 2.0) + pow(v1.y - y, 2.0));\n" +
                "                    float s2 = sqrt(pow(v2.x - x, 2.0) + pow(v2.y - y, 2.0));\n" +
                "                    \n" +
                "                    if (s1 < s2) {\n" +
                "                        vn = v1;\n" +
                "                    } else {\n" +
                "                        vn = v2;\n" +
                "                    }\n" +
                "                    \n" +
                "                    vec4 mid = texture2D(inputImageTexture, vn);\n" +
                "                    float a = atan(x - vn.x, y - vn.y);\n" +
                "                    \n" +
                "                    vec2 area1 = vec2(vn.x, vn.y - len * TR / 2.0);\n" +
                "                    vec2 area2 = vec2(vn.x + len / 2.0, vn.y - len * TR / 2.0);\n" +
                "                    vec2 area3 = vec2(vn.x + len / 2.0, vn.y + len * TR / 2.0);\n" +
                "                    vec2 area4 = vec2(vn.x, vn.y + len * TR / 2.0);\n" +
                "                    vec2 area5 = vec2(vn.x - len / 2.0, vn.y + len * TR / 2.0);\n" +
                "                    vec2 area6 = vec2(vn.x - len / 2.0, vn.y - len * TR / 2.0);\n" +
                "                    \n" +
                "                    \n" +
                "                    if (a >= PI6 && a < PI6 * 3.0) {\n" +
                "                        vn = area1;\n" +
                "                    } else if (a >= PI6 * 3.0 && a < PI6 * 5.0) {\n" +
                "                        vn = area2;\n" +
                "                    } else if ((a >= PI6 * 5.0 && a <= PI6 * 6.0) || (a < -PI6 * 5.0 && a > -PI6 * 6.0)) {\n" +
                "                        vn = area3;\n" +
                "                    } else if (a < -PI6 * 3.0 && a >= -PI6 * 5.0) {\n" +
                "                        vn = area4;\n" +
                "                    } else if(a <= -PI6 && a> -PI6 * 3.0) {\n" +
                "                        vn = area5;\n" +
                "                    } else if (a > -PI6 && a < PI6) {\n" +
                "                        vn = area6;\n" +
                "                    }\n" +
                "                    \n" +
                "                    vn.x = vn.x / outputSize.x;\n" +
                "                    vn.y = vn.y / outputSize.y;\n" +
                "                    \n" +
                "                    vec4 color = texture2D(inputImageTexture, vn);\n" +
                "                    gl_FragColor = color;\n" +
                "                }\n" +
                "            "
    }

    /**
     * Uniform location of outputSize; it stays 0 until onInit looks it up, and both setters below
     * write to whatever value it holds at that moment.
     */
    private var outputSizeLocation = 0
    override fun onInit() {
        super.onInit()
        // This runs after super.onInit() because the lookup reads program from the base class.
        outputSizeLocation = GLES20.glGetUniformLocation(program, "outputSize")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The shader divides by outputSize and derives len from its width, so it must hold real
        // dimensions before drawing; with a width of 0, len is 0 and the cell divisions have no
        // finite result.
        setFloatVec2(
            outputSizeLocation,
            floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat())
        )
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // len is a fixed share of the width, so a resize changes the cell size in pixels. Going
        // from 1000 to 500 px wide shrinks len from 30 to 15 px, which is why the new size is sent
        // again here.
        setFloatVec2(
            outputSizeLocation,
            floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat())
        )
    }
}
