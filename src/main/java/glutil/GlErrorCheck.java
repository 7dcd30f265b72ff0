/*
 * Turns the first pending GL error into an exception that names the step; for example, error 1282
 * gives "op: glError 0x502".
 */
package glutil;

import android.opengl.GLES20;

/** GL helpers (PixelReader's error check). */
public final class GlErrorCheck {
    private GlErrorCheck() {
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
