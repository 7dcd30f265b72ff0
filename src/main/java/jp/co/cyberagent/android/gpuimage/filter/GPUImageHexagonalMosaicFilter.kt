/*
 * Draws a nearest-corner hexagon mosaic measured in pixels. The fragment shader scales
 * textureCoordinate by the outputSize uniform, picks a lattice corner, then divides back to
 * texture space before sampling. onInit fetches the uniform's location, and both onInitialized and
 * onOutputSizeChanged send the current output width and height. This keeps the cells regular
 * hexagons on non-square outputs.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

class GPUImageHexagonalMosaicFilter : GPUImageFilter {
     /**
      * Location of the outputSize uniform, 0 until onInit looks it up in program.
      */
     private var outputSizeLocation = 0

    constructor() : super(
        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
        MOSAIC_FILTER_FRAGMENT_SHADER
    )

    override fun onInit() {
        super.onInit()

        outputSizeLocation = GLES20.glGetUniformLocation(program, "outputSize")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Sends the base class's current outputWidth and outputHeight as soon as the uniform
        // location exists.
        setFloatVec2(
            outputSizeLocation,
            floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat())
        )
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        // super runs first so outputWidth and outputHeight already hold the new size when they are
        // sent below.
        super.onOutputSizeChanged(width, height)
        setFloatVec2(
            outputSizeLocation,
            floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat())
        )
    }

    companion object {
        /**
         * Cell side len is 0.03 of the output width in pixels on both axes. Example with a 1000 x
         * 500 output: texcoord (0.1, 0.2) maps to (100, 100). With len = 30, wx = int(100/45) = 2
         * and wy = int(100/25.98) = 3. v1 = (90, 103.92) lies about 10.7 px away, against 41.4 px
         * for v2 = (135, 77.94). Dividing v1 by outputSize gives the sample point (0.09, 0.2078).
         */
        const val MOSAIC_FILTER_FRAGMENT_SHADER =
            """
                
                precision highp float;
                uniform sampler2D inputImageTexture;
                varying highp vec2 textureCoordinate;
                uniform vec2 outputSize;
                const float mosaicSize = 0.03;
                

                
                
                void main(){
                    float len = mosaicSize * outputSize.x;
                    float TR = 0.866025;
                    
                    float x = textureCoordinate.x * outputSize.x;
                    float y = textureCoordinate.y * outputSize.y;
                    
                    int wx = int(x / 1.5 / len);
                    int wy = int(y / TR / len);
                    
                    vec2 v1, v2, vn;
                    
                    if (wx/2 * 2 == wx) {
                        if (wy/2 * 2 == wy) {
                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy));
                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy + 1));
                        }else {
                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy + 1));
                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy));
                        }
                    }else {
                        
                        if (wy/2 * 2 == wy) {
                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy + 1));
                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy));
                        }else {
                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy));
                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy + 1));
                        }
                    }
                    
                    float s1 = sqrt(pow(v1.x-x, 2.0) + pow(v1.y-y, 2.0));
                    float s2 = sqrt(pow(v2.x-x, 2.0) + pow(v2.y-y, 2.0));
                    
                    if (s1 < s2) {
                        vn = v1;
                    } else {
                        vn = v2;
                    }
                    vn.x = vn.x / outputSize.x;
                    vn.y = vn.y / outputSize.y;
                    vec4 color = texture2D(inputImageTexture, vn);
                    gl_FragColor = color;
                }
            """
    }
}
