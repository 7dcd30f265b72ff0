// Stands in for the FaceUnity SDK's render kit (a renderer no registry serves): one instance holding
// the face-beauty model that the app sets; it renders nothing.
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import render.SmsEmailCodeKeys;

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

    /** Frees the GL resources of a render: there are none. */
    public void ᐧᐧ() {
    }

    /** Renders one frame: nothing is drawn, so the output holds no texture. */
    public RenderOutput ʽʽ(SmsEmailCodeKeys input) {
        return new RenderOutput();
    }

    public static class RenderOutput {
        public Texture getTexture() {
            return null;
        }
    }

    public static class Texture {
        public int getTextureId() {
            return 0;
        }
    }
}
