/*
 * Each draw call builds its program from scratch, binds the texture to unit 0, draws a four-vertex
 * strip, then deletes the program and shaders, so no GL objects outlive the call. Subclasses
 * change only the sampler declaration and the bind target, through fragmentShader and
 * textureTarget. It must run on a thread that has a current GL context.
 */
package gldraw;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws a 2D texture over the viewport through a texture matrix and an MVP matrix (PixelReader's drawer). */
public class TextureDrawer {
    /**
     * The texture matrix transforms each coordinate and only x and y are kept, so a SurfaceTexture
     * transform matrix can be passed in as it is.
     */
    private static final String VERTEX = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n";
    /**
     * Package-private so OesTextureDrawer can put its own extension and sampler lines in front of
     * it.
     */
    static final String FRAGMENT_BODY = "precision mediump float;\nvarying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    // x, y, s, t of a strip covering the viewport
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    protected String fragmentShader() {
        return "uniform sampler2D sTexture;\n" + FRAGMENT_BODY;
    }

    protected int textureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void draw(int texId, float[] texMatrix, float[] mvpMatrix) {
        int program = GLES20.glCreateProgram();
        int vs = shader(GLES20.GL_VERTEX_SHADER, VERTEX), fs = shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader());
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        GLES20.glUseProgram(program);
        // 16 floats at 4 bytes each make a 64-byte direct buffer in native byte order, because GL
        // reads this client memory directly.
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        int pos = GLES20.glGetAttribLocation(program, "aPosition"), coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        // A stride of 16 bytes is one vertex of four floats: position reads x and y from float 0,
        // and after position(2) the texture coordinates read s and t from float 2.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget(), texId);
        // The sampler uniform names texture unit 0, the unit activated above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(textureTarget(), 0);
        GLES20.glUseProgram(0);
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
