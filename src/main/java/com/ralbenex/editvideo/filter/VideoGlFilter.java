/*
 * Each filter compiles its program and looks up its locations in the constructor, so a GL context
 * must be current then. draw sets the viewport, binds the program, runs queued tasks, points the
 * attributes at a full quad of four 2D points, binds the input on unit 0, and wraps the strip draw
 * in the beforeDraw and afterDraw hooks. The base onDraw draws into whatever framebuffer is bound
 * and passes its own input texture unchanged to chain.proceed. Subclasses change the output
 * through these hooks, through runOnDraw tasks, or by overriding onDraw.
 */
package com.ralbenex.editvideo.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.ralbenex.editvideo.utils.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One link of the filter chain: draws its input texture with its program into the current target
 * and hands the texture on. Must be created and drawn on the GL thread.
 */
public class VideoGlFilter {

    /**
     * This pass-through vertex shader is used whenever the constructor gets a null vertex shader.
     */
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main(){\n" +
            "    gl_Position = vPosition;\n" +
            "    textureCoordinate = inputTextureCoordinate;\n" +
            "}";

    protected int program;
    protected int vPosition;
    protected int inputTextureCoordinate;
    protected int inputImageTexture;
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;
    private final int textureTarget;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    public VideoGlFilter(String vertexShader, String fragmentShader) {
        vertexBuffer = floatBuffer(OpenGLUtils.VERTEX);
        textureBuffer = floatBuffer(OpenGLUtils.TEXTURE);
        // A fragment shader that samples samplerExternalOES is bound to the external target, which
        // a SurfaceTexture's frames need. Any other shader uses GL_TEXTURE_2D.
        textureTarget = fragmentShader.contains("samplerExternalOES")
                ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        initGL(vertexShader == null ? VERTEX_SHADER : vertexShader, fragmentShader);
    }

    /**
     * Uses a direct buffer in native order at 4 bytes per float, so 8 floats take 32 bytes.
     * Position is reset to 0 so GL reads from the start.
     */
    static FloatBuffer floatBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    /**
     * Per GL, a name the shaders do not use gives a location of -1.
     */
    public void initGL(String vertexShader, String fragShader) {
        program = OpenGLUtils.loadProgram(vertexShader, fragShader);
        vPosition = GLES20.glGetAttribLocation(program, "vPosition");
        inputTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputImageTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    /**
     * Both hooks run with the program in use and the input bound, just before and just after the
     * draw call, which is where subclasses set uniforms.
     */
    public void beforeDraw(FilterContext context) {
    }

    public void afterDraw(FilterContext context) {
    }

    /** Sets a float uniform of the bound program; subclasses call it while drawing. */
    protected void setFloat(int location, float value) {
        GLES20.glUniform1f(location, value);
    }

    protected void setFloatVec3(int location, float[] value) {
        GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(value));
    }

    protected void setBool(int location, boolean value) {
        GLES20.glUniform1i(location, value ? 1 : 0);
    }

    /**
     * Tasks may be queued from any thread. They wait until the next draw, when the program is in
     * use.
     */
    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    /**
     * Tasks run in the order they were queued, under the same lock. A task queued while the loop
     * runs also runs in this pass.
     */
    protected void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    /** Draws texture into the bound target with this filter's program. */
    protected void draw(int texture, FilterContext context) {
        // The viewport is reset on every draw, so each target is filled at the context's size.
        GLES20.glViewport(0, 0, context.width, context.height);
        GLES20.glUseProgram(program);
        // Tasks run after glUseProgram, so uniform setters inside them reach this program.
        runPendingOnDrawTasks();
        vertexBuffer.position(0);
        // Two floats per vertex, tightly packed. The draw of four vertices reads 8 floats from
        // VERTEX and 8 from TEXTURE.
        GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(vPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(inputTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(inputTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texture);
        GLES20.glUniform1i(inputImageTexture, 0);
        beforeDraw(context);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        afterDraw(context);
        GLES20.glBindTexture(textureTarget, 0);
    }

    /**
     * The drawn output goes to the bound target, and the next link receives the same input
     * texture.
     */
    public int onDraw(int texture, FilterChain chain) {
        draw(texture, chain.filterContext);
        return chain.proceed(texture);
    }

    /**
     * Only the GL program is freed; the float buffers are ordinary Java memory.
     */
    public void release() {
        GLES20.glDeleteProgram(program);
    }
}
