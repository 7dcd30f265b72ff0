/*
 * Converts this app's Rotation to GPUImage's by its integer value and returns GPUImage's
 * texture-coordinate table for it with the requested flips. getTextureCoords makes the same call.
 */
package app.gpu.util;

import com.ralsato.common_utils.gpuimage.util.Rotation;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/** Texture coordinates of a quad for a rotation and flips (GPUImage's table). */
public final class TextureRotation {
    public static final float[] TEXTURE_NO_ROTATION = TextureRotationUtil.TEXTURE_NO_ROTATION;

    private TextureRotation() {
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(jp.co.cyberagent.android.gpuimage.util.Rotation.fromInt(rotation.asInt()),
                flipHorizontal, flipVertical);
    }

    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return getRotation(rotation, flipHorizontal, flipVertical);
    }
}
