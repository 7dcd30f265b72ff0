/*
 * Compiles one shader program and draws an input texture onto a four-vertex quad, with hooks for
 * subclasses. init runs onInit, which compiles the program, looks up its locations and sets
 * initialized, and then onInitialized. ensureInitialized and activate call init only while
 * initialized is false. destroy deletes the program and clears the flag, and deactivate, release
 * and recycle all end in destroy. draw uses the program, drains the before-draw queue, feeds the
 * quad and binds the input, then calls onPreDraw, draws and drains the after-draw queue. The
 * uniform setters only queue their GL calls, so they can be made off the GL thread.
 */
package app.gpu.base;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Base of the GL filters: one program drawing a texture on a quad. Work queued with runOnDraw runs
 * on the GL thread before the next draw, work queued with addRunOnDrawEnd after it.
 */
public class BaseFilter {
    /**
     * The attribute names here must match the names onInit looks up: position passes through
     * unchanged and the xy of inputTextureCoordinate goes to the fragment shader.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    /**
     * Samples the input unchanged. A replacement shader must keep the uniform name
     * inputImageTexture, because onInit looks it up by that name.
     */
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Each queue is guarded by its own monitor. runAll holds that lock while it runs the tasks,
     * and the lock is reentrant, so a task that queues more work onto the same queue has that work
     * run in the same drain.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final LinkedList<Runnable> runOnDrawEnd = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private int attribPosition;
    private int attribTextureCoordinate;
    private int uniformTexture;
    private int outputWidth;
    private int outputHeight;
    private int sourceWidth;
    private int sourceHeight;
    /**
     * This flag is set only in onInit and cleared only in destroy. ensureInitialized and draw
     * decide what to do by it.
     */
    private boolean initialized;

    public BaseFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void init() {
        onInit();
        onInitialized();
    }

    public void ensureInitialized() {
        if (!initialized) {
            init();
        }
    }

    /**
     * An overriding subclass has to call this first. Only this creates the program and sets
     * initialized, and GL returns -1 for an attribute name the program does not have.
     */
    public void onInit() {
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        initialized = true;
    }

    public void onInitialized() {
    }

    /** Makes this filter the drawing one: its program exists from here on. */
    public void activate() {
        ensureInitialized();
    }

    /** Gives up the program; activate builds it again. */
    public void deactivate() {
        destroy();
    }

    /**
     * The program is deleted only when the filter is initialized, but onDestroy runs on every
     * call, so subclass cleanup must tolerate repeated calls.
     */
    public final void destroy() {
        if (initialized) {
            initialized = false;
            GLES20.glDeleteProgram(program);
        }
        onDestroy();
    }

    public void onDestroy() {
    }

    public void release() {
        destroy();
    }

    public void recycle() {
        release();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The size is only stored here. Base draw does not read it and sets no viewport.
     */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /** The size of the image or video frame this filter draws. */
    public void setImageSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getProgram() {
        return program;
    }

    /** The texture target that draw binds the input to. */
    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        draw(textureId, cubeBuffer, textureBuffer);
    }

    /** Runs the work queued for the GL thread; called with this filter's program in use. */
    public void onDraw() {
        runAll(runOnDraw);
    }

    /** Called after the attributes and the input texture are set, right before the quad is drawn. */
    public void onPreDraw() {
    }

    /**
     * The program is put in use before the queued tasks run, so their uniform calls reach this
     * program. If the filter is not initialized, those tasks still run but nothing is drawn.
     */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        onDraw();
        if (!initialized) {
            return;
        }
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first. Each vertex has two floats and stride 0, so 4 vertices need 8 floats.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        // With NO_TEXTURE nothing is bound, and the quad samples whatever unit 0 already holds.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(getTextureTarget(), textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        onPreDraw();
        // A four-vertex triangle strip makes two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(getTextureTarget(), 0);
        runAll(runOnDrawEnd);
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    public void addRunOnDraw(Runnable runnable) {
        runOnDraw(runnable);
    }

    public void addRunOnDrawEnd(Runnable runnable) {
        synchronized (runOnDrawEnd) {
            runOnDrawEnd.addLast(runnable);
        }
    }

    private static void runAll(LinkedList<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.removeFirst().run();
            }
        }
    }

    /**
     * The lambda captures the array reference, so changes made before the next draw are what gets
     * uploaded.
     */
    public void setUniformColor(final int location, final float[] rgba) {
        runOnDraw(() -> GLES20.glUniform4fv(location, 1, rgba, 0));
    }

    public void setUniformMatrix(final int location, final float[] matrix) {
        runOnDraw(() -> GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0));
    }
}
