package com.ralbenex.editvideo.play;

/**
 * Size and rotation of the video being played, and the crop chosen on it (0 and null: no crop).
 */
public class VideoInfo {
    public int width;
    public int height;
    /** Degrees the frames must turn to stand upright: 0, 90, 180 or 270. */
    public int rotation;
    public int cropWidth;
    public int cropHeight;
    /** Texture coordinates of the crop, bottom-left, bottom-right, top-left, top-right. */
    public float[] cropTextureVertexData;

    @Override
    public String toString() {
        return "VideoInfo{" + width + "x" + height + ", rotation=" + rotation
                + ", crop=" + cropWidth + "x" + cropHeight + "}";
    }
}
