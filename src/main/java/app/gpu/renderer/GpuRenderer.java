/*
 * Renders one BaseFilter per frame onto a GLSurfaceView, drawing a texture that comes either from
 * an uploaded bitmap or from a SurfaceTexture bound to an external OES texture. GL work requested
 * from other threads is queued as Runnables on runOnDraw or runOnDrawEnd. onDrawFrame drains the
 * first queue before the filter draws and the second after, all on the GL thread. cubeBuffer and
 * textureBuffer hold a fixed full-screen quad and texture coordinates, and resetBuffers reloads
 * them after each size, source or rotation change. onSurfaceChanged notifies waiters on lock once
 * the view size and filter sizing are in place.
 */
package app.gpu.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.ralsato.common_utils.gpuimage.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.media.callback.SurfaceFrameListener;

import app.gpu.base.BaseFilter;

import glutil.BitmapProcessor;
import app.gpu.util.TextureRotation;

public class GpuRenderer implements GLSurfaceView.Renderer {
    /**
     * Both queues are guarded by synchronizing on the queue itself, in the add methods and in
     * runAll.
     */
    public final Queue<Runnable> runOnDraw;
    public final Queue<Runnable> runOnDrawEnd;
    public BaseFilter filter;

    public GpuRenderer(BaseFilter filter) {
        this.filter = filter;
        runOnDraw = new LinkedList<Runnable>();
        runOnDrawEnd = new LinkedList<Runnable>();

        cubeBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        cubeBuffer.put(CUBE_VERTICES).position(0);
        // Capacity comes from TEXTURE_NO_ROTATION's length, but resetBuffers fills it with the
        // eight values of TEXTURE_VERTICES, so that length must be at least eight or put
        // overflows.
        textureBuffer = ByteBuffer.allocateDirect(TextureRotation.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The clear color is read only here, so setClearColor takes effect on the next surface
        // creation.
        GLES20.glClearColor(clearRed, clearGreen, clearBlue, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.ensureInitialized();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        resetBuffers();
        // Notified after sizing, so a thread waiting on lock sees viewWidth and viewHeight already
        // set.
        synchronized (lock){
            lock.notifyAll();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Queued tasks run first, so a texture upload or filter swap requested since the last
        // frame is used in this draw.
        runAll(runOnDraw);
        filter.draw(textureId, cubeBuffer, textureBuffer);
        runAll(runOnDrawEnd);
        // Leaves blending and depth testing off after each frame, whatever state the filter or end
        // tasks set.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

    }

    public static final float CUBE_VERTICES[] = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };

    public static final float TEXTURE_VERTICES[] = { 0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 1.0f, 1.0f };

    public final FloatBuffer cubeBuffer;
    public final FloatBuffer textureBuffer;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int widthPadded;

    public final int NO_TEXTURE = -1;

    public int textureId = NO_TEXTURE;

    public SurfaceTexture surfaceTexture = null;
    public Rotation rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;

    public final Object lock = new Object();

    /**
     * A null listener queues nothing; otherwise creation is deferred to the GL thread because it
     * makes GL calls.
     */
    public void requestSurfaceTexture(final SurfaceFrameListener frameListener){
        if(frameListener==null)return;
        addRunOnDraw(()-> createSurfaceTexture(frameListener));
    }

    public final void createSurfaceTexture(SurfaceFrameListener frameListener){
        final int[] textures = new int[1];
        // An existing texture id is rebound and reused; a new one gets linear filtering and edge
        // clamping on the external OES target.
        if (textureId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        } else {
            textures[0] = textureId;
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        }
        imageWidth=640;
        imageHeight=480;
        resetBuffers();
        // The previous SurfaceTexture is released before it is dropped, and the listener then
        // receives the new one on the GL thread.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textures[0]);
        textureId = textures[0];
        frameListener.onFrameAvailable(surfaceTexture);
    }

    public void setBitmap(final Bitmap bitmap){
        uploadBitmap(bitmap,true);
    }

    public IntBuffer outputIntBuffer;

    public void uploadBitmap(final Bitmap inputBitmap, final boolean ofScreen){
        if (inputBitmap == null) {
            return;
        }
        addRunOnDraw(new Runnable() {
            @Override
            public void run() {
                Bitmap resizedBitmap = null;
                // Pad odd widths by one transparent column
                if (inputBitmap.getWidth() % 2 == 1) {
                    resizedBitmap = Bitmap.createBitmap(inputBitmap.getWidth() + 1, inputBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas can = new Canvas(resizedBitmap);
                    can.drawARGB(0x00, 0x00, 0x00, 0x00);
                    can.drawBitmap(inputBitmap, 0, 0, null);

                    widthPadded = 1;
                } else {
                    widthPadded = 0;
                }
                // ofScreen goes straight to BitmapProcessor, true from setBitmap; the returned id
                // replaces textureId so later frames draw it.
                textureId = BitmapProcessor.uploadBitmap(resizedBitmap != null ?
                        resizedBitmap : inputBitmap,textureId,ofScreen);

                if (resizedBitmap != null) {
                    resizedBitmap.recycle();
                }

                imageWidth = inputBitmap.getWidth();
                imageHeight = inputBitmap.getHeight();
                resetBuffers();
            }
        });
    }

    public Rotation getRotation() {
        return rotation;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public float clearRed=0.0f;
    public float clearGreen=0.0f;
    public float clearBlue=0.0f;

    public void setClearColor(float red,float green,float blue){
        this.clearRed=red;
        this.clearGreen=green;
        this.clearBlue=blue;
    }

    public void setRotationAndFlip(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    public final float flipCoordinate(float source, float end) {
        // Returns end when source is exactly 0, else 1 minus end: flipCoordinate(0, 0.3) is 0.3
        // and flipCoordinate(1, 0.3) is 0.7.
        if (source == 0) {
            return end;
        } else {
            return 1.0f - end;
        }
    }

    public void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        resetBuffers();
    }

    public void setRotationFlipped(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        // Swaps the two flags: flipVertical is stored as flipHorizontal and the other way round.
        setRotationAndFlip(rotation, flipVertical, flipHorizontal);
    }

    public final void resetBuffers() {
        // clear resets position and limit before the put, and position(0) rewinds so GL reads the
        // eight floats from the start.
        this.cubeBuffer.clear();
        cubeBuffer.put(CUBE_VERTICES).position(0);
        this.textureBuffer.clear();
        textureBuffer.put(TEXTURE_VERTICES).position(0);
    }

    public final void runAll(Queue<Runnable> queue) {
        // Holds the queue's lock while draining, so other threads adding to it wait until it
        // empties; a task that queues on the same queue from the GL thread re-enters the lock and
        // runs in this same drain.
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }
    public void deleteTexture(){
        addRunOnDraw(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread; NO_TEXTURE makes the next createSurfaceTexture generate a
                // fresh id.
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = NO_TEXTURE;
            }
        });
    }

    public void addRunOnDraw(final Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    public void addRunOnDrawEnd(final Runnable runnable) {
        synchronized (runOnDrawEnd) {
            runOnDrawEnd.add(runnable);
        }
    }


    public void replaceFilter(final BaseFilter filter){
        addRunOnDraw(new Runnable() {
            @Override
            public void run() {
                // The old filter is recycled before the new one is initialized, bound and sized to
                // the current view, which is 0x0 before the first onSurfaceChanged.
                BaseFilter oldFilter=GpuRenderer.this.filter;
                GpuRenderer.this.filter=filter;
                if(oldFilter!=null){
                    oldFilter.recycle();
                }
                GpuRenderer.this.filter.ensureInitialized();
                // Set up program input parameters
                GLES20.glUseProgram(GpuRenderer.this.filter.getProgram());
                GpuRenderer.this.filter.onOutputSizeChanged(viewWidth,viewHeight);

            }
        });
    }
    public int getViewHeight(){
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public BaseFilter getFilter() {
        return filter;
    }
}
