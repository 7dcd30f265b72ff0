package com.ralbenex.editvideo.utils;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ralsato.common_utils.gpuimage.util.Rotation;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * GL helpers of the video filters: the full-screen strip, its texture coordinates and textures.
 */
public class OpenGLUtils {

    /** Full-screen triangle strip: bottom-left, bottom-right, top-left, top-right. */
    public static final float[] VERTEX = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** TEXTURE turned upside down, for bitmaps whose rows start at the top. */
    public static final float[] TEXTURE_180 = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /** Fills textures with new 2D texture names, linear and clamped. */
    public static void glGenTextures(int[] textures) {
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            setParameters(GLES20.GL_TEXTURE_2D);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static void setParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /** Makes textures[0] an external texture and returns the SurfaceTexture that feeds it. */
    public static SurfaceTexture attachToGLContext(int[] textures) {
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return new SurfaceTexture(textures[0]);
    }

    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        return OpenGlUtils.loadTexture(bitmap, usedTexId, recycle);
    }

    public static int loadProgram(String vertexShader, String fragmentShader) {
        return OpenGlUtils.loadProgram(vertexShader, fragmentShader);
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(
                jp.co.cyberagent.android.gpuimage.util.Rotation.valueOf(rotation.name()),
                flipHorizontal, flipVertical);
    }
}
