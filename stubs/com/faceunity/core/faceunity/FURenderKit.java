// Stands in for the FaceUnity SDK's render kit (a renderer no registry serves): one instance holding
// the face-beauty model that the app sets; it renders nothing.
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();
    private FaceBeauty faceBeauty;

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    public FaceBeauty getFaceBeauty() {
        return faceBeauty;
    }

    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    public void release() {
        faceBeauty = null;
    }
}
