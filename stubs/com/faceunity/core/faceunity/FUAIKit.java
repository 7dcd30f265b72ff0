// Stands in for the FaceUnity SDK's AI kit (a face SDK no registry serves), which BeautifyMainActivity
// uses: it keeps the settings that the app makes, loads no model and
// tracks no face, so the face count is always 0.
package com.faceunity.core.faceunity;

import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.enumeration.FUFaceProcessorDetectModeEnum;

public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();
    int maxFaces = 1;
    FUFaceProcessorDetectModeEnum detectMode;

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    /** Faces tracked in the last frame. */
    public int isTracking() {
        return 0;
    }

    public void ʻʽ(boolean enabled) {
    }

    /** Loads an AI model bundle: there is none to load here. */
    public void loadAIProcessor(String bundlePath, FUAITypeEnum type) {
    }

    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    public void faceProcessorSetDetectMode(FUFaceProcessorDetectModeEnum mode) {
        detectMode = mode;
    }

    public void fuFaceProcessorSetDetectSmallFace(boolean enabled) {
    }
}
