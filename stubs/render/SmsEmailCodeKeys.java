// Stands in for the FaceUnity SDK's render input (under the short name imported): the input
// texture, the output size and the transform setting that the GPUImage filter hands the render
// kit. Nothing is rendered from it.
package render;

import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

public class SmsEmailCodeKeys {
    private int width;
    private int height;
    private TouchDetectorListener inputTexture;
    private final Config config = new Config();

    public SmsEmailCodeKeys(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setInputTexture(TouchDetectorListener texture) {
        inputTexture = texture;
    }

    public TouchDetectorListener getInputTexture() {
        return inputTexture;
    }

    public Config getConfig() {
        return config;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Config {
        private FUTransformMatrixEnum transformMatrix = FUTransformMatrixEnum.CCROT0;

        public FUTransformMatrixEnum getTransformMatrix() {
            return transformMatrix;
        }

        public void setTransformMatrix(FUTransformMatrixEnum transformMatrix) {
            this.transformMatrix = transformMatrix;
        }
    }

    /** The input texture: its kind and GL id. */
    public static class TouchDetectorListener {
        private final FUInputTextureEnum type;
        private int textureId;

        public TouchDetectorListener(FUInputTextureEnum type, int textureId) {
            this.type = type;
            this.textureId = textureId;
        }

        public void setTextureId(int textureId) {
            this.textureId = textureId;
        }

        public int getTextureId() {
            return textureId;
        }
    }
}
