/*
 * Makes pixels transparent by their chroma distance from a key colour. The shader converts both
 * the key and the pixel to luma and two chroma terms, then scales the whole RGBA pixel by a
 * smoothstep of that distance. Uniform locations are looked up in onInit, and the stored values
 * are pushed in onInitialized. Values set before init are kept and sent once the locations are
 * known.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

/**
 * Chroma key on one image: pixels near the key colour (green by default) become transparent;
 * thresholdSensitivity sets how near, smoothing the width of the soft edge.
 */
public class GPUImageChromaKeyFilter extends GPUImageFilter {
    public static final String CHROMA_KEY_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float thresholdSensitivity;\n" +
            "uniform float smoothing;\n" +
            "uniform vec3 colorToReplace;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float maskY = 0.2989 * colorToReplace.r + 0.5866 * colorToReplace.g + 0.1145 * colorToReplace.b;\n" +
            "    float maskCr = 0.7132 * (colorToReplace.r - maskY);\n" +
            "    float maskCb = 0.5647 * (colorToReplace.b - maskY);\n" +
            "    float Y = 0.2989 * textureColor.r + 0.5866 * textureColor.g + 0.1145 * textureColor.b;\n" +
            "    float Cr = 0.7132 * (textureColor.r - Y);\n" +
            "    float Cb = 0.5647 * (textureColor.b - Y);\n" +
            "    float blendValue = smoothstep(thresholdSensitivity, thresholdSensitivity + smoothing, distance(vec2(Cr, Cb), vec2(maskCr, maskCb)));\n" +
            "    gl_FragColor = textureColor * blendValue;\n" +
            "}";

    private int thresholdSensitivityLocation;
    private int smoothingLocation;
    private int colorToReplaceLocation;
    private float thresholdSensitivity = 0.4f;
    private float smoothing = 0.1f;
    /**
     * The key is RGB in the range 0 to 1. It has no setter here and reaches the shader only in
     * onInitialized.
     */
    private final float[] colorToReplace = new float[]{0.0f, 1.0f, 0.0f};

    public GPUImageChromaKeyFilter() {
        super(NO_FILTER_VERTEX_SHADER, CHROMA_KEY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations exist only once the program is linked, which is why the lookup waits for
        // onInit.
        thresholdSensitivityLocation = GLES20.glGetUniformLocation(getProgram(), "thresholdSensitivity");
        smoothingLocation = GLES20.glGetUniformLocation(getProgram(), "smoothing");
        colorToReplaceLocation = GLES20.glGetUniformLocation(getProgram(), "colorToReplace");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setSmoothing(smoothing);
        setThresholdSensitivity(thresholdSensitivity);
        setFloatVec3(colorToReplaceLocation, colorToReplace);
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
        setFloat(smoothingLocation, smoothing);
    }

    public void setThresholdSensitivity(float thresholdSensitivity) {
        this.thresholdSensitivity = thresholdSensitivity;
        setFloat(thresholdSensitivityLocation, thresholdSensitivity);
    }
}
