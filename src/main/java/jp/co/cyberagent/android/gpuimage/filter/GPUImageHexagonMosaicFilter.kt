/*
 * Replaces each fragment with the texture colour at the nearest point of a hexagonal lattice,
 * which gives a hexagon mosaic. The constructor passes a fixed vertex shader and the fragment
 * shader to GPUImageFilter. onInit looks up the aspectRatio uniform in the linked program, and
 * onInitialized then sends the stored value through setAspectRatio. The lattice spacing is the
 * constant mosaicSize of 0.03 in texture coordinates, so cells stretch with the texture's shape
 * rather than following its pixel count.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

/**
 * The aspectRatio argument is only stored here. It reaches the GPU once onInitialized calls
 * setAspectRatio.
 */
class GPUImageHexagonMosaicFilter @JvmOverloads constructor(
    aspectRatio: Float = 1f
) :
    GPUImageFilter(
        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
        "\n                precision highp float;\n                uniform sampler2D inputImageTexture;\n                varying highp vec2 textureCoordinate;\n                \n                const float mosaicSize = 0.03;\n                \n                uniform float aspectRatio;\n                \n                \n                void main()\n                {\n                    float len = mosaicSize;\n                    float TR = 0.866025;\n                    \n                    float x = textureCoordinate.x;\n                    float y = textureCoordinate.y ;\n                    \n                    int wx = int(x / 1.5 / len);\n                    int wy = int(y / TR / (len));\n                    \n                    vec2 v1, v2, vn;\n                    \n                    if (wx/2 * 2 == wx) {\n                        if (wy/2 * 2 == wy) {\n                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy));\n                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy + 1));\n                        }else {\n                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy + 1));\n                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy));\n                        }\n                    }else {\n                        \n                        if (wy/2 * 2 == wy) {\n                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy + 1));\n                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy));\n                        }else {\n                            v1 = vec2(len * 1.5 * float(wx), len * TR * float(wy));\n                            v2 = vec2(len * 1.5 * float(wx + 1), len * TR * float(wy + 1));\n                        }\n                    }\n                    \n                    float s1 = sqrt(pow(v1.x-x, 2.0) + pow(v1.y-y, 2.0));\n                    float s2 = sqrt(pow(v2.x-x, 2.0) + pow(v2.y-y, 2.0));\n                    \n                    if (s1 < s2) {\n                        vn = v1;\n                    } else {\n                        vn = v2;\n                    }\n                    \n                    vec4 color = texture2D(inputImageTexture, vn);\n                    gl_FragColor = color;\n                }\n            "
    ) {

    // Uniform location of aspectRatio. It is 0 until onInit looks it up, and setAspectRatio writes
    // to whatever value it holds.
    private var aspectRatioLocation: Int = 0
    // Last value given to the constructor or setAspectRatio. It is kept so onInitialized can send
    // it again and so getStrength and hasChange can read it.
    private var aspectRatio: Float = aspectRatio

    // Returns the stored field, not a value read back from the program.
    fun getStrength(): Float = aspectRatio

    // True for any nonzero value, including negative ones, so the default of 1f counts as a
    // change.
    fun hasChange(): Boolean = aspectRatio != 0f

    override fun onInit() {
        super.onInit()

        // super.onInit must run first because the lookup reads program.
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Re-sends the stored value now that the location is known, so a value from the
        // constructor or an earlier setter reaches the program.
        setAspectRatio(aspectRatio)
    }

    fun setAspectRatio(aspectRatio: Float) {
        // The field is updated before the upload so a later onInitialized can repeat it.
        this.aspectRatio = aspectRatio
        setFloat(aspectRatioLocation, aspectRatio)
    }

    companion object {
        /**
         * Same source as the constructor's fragment shader. Texture space is cut into cells
         * 1.5*len wide and len*0.866025 high. The parity of wx and wy picks which diagonal pair of
         * corners is tested, and the nearer corner is sampled, with v2 winning ties. Example at
         * (0.1, 0.1): wx = int(2.22) = 2 and wy = int(3.85) = 3. The mixed parity gives v1 =
         * (0.09, 0.1039) and v2 = (0.135, 0.0779). s1 ≈ 0.0107 beats s2 ≈ 0.0414, so the colour at
         * v1 fills this fragment.
         */
        const val HEXAGON_MOSAIC_FRAGMENT_SHADER =
            """
                precision highp float;
                uniform sampler2D inputImageTexture;
                varying highp vec2 textureCoordinate;
                
                const float mosaicSize = 0.03;
                
                uniform float aspectRatio;
                
                
                void main()
                {
                    float len = mosaicSize;
                    float TR = 0.866025;
                    
                    float x = textureCoordinate.x;
                    float y = textureCoordinate.y ;
                    
                    int wx = int(x / 1.5 / len);
                    int wy = int(y / TR / (len));
                    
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
                    
                    vec4 color = texture2D(inputImageTexture, vn);
                    gl_FragColor = color;
                }
            """
    }
}
