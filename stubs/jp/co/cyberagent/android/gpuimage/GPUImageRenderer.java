// Stand-in for the renderer of the project's modified GPUImage 2.1.0 (a fork of
// jp.co.cyberagent.android:gpuimage that no registry serves). It shadows the 2.1.0 class with the
// same public API, opens to subclasses what the fork opens (scaling, sizes, buffers, draw queues,
// background colour, texture) and adds the clear alpha.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

public class GPUImageRenderer implements GLSurfaceView.Renderer, GLTextureView.Renderer, Camera.PreviewCallback {
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    protected GPUImageFilter filter;
    public final Object surfaceChangedWaiter = new Object();
    protected int glTextureId = OpenGlUtils.NO_TEXTURE;
    protected SurfaceTexture surfaceTexture;
    protected final FloatBuffer glCubeBuffer = floatBuffer(CUBE.length);
    protected final FloatBuffer glTextureBuffer = floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION.length);
    private IntBuffer glRgbBuffer;
    protected int outputWidth;
    protected int outputHeight;
    protected int imageWidth;
    protected int imageHeight;
    protected final Queue<Runnable> runOnDraw = new LinkedList<>();
    protected final Queue<Runnable> runOnDrawEnd = new LinkedList<>();
    private Rotation rotation = Rotation.NORMAL;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    protected float backgroundRed;
    protected float backgroundGreen;
    protected float backgroundBlue;
    protected float backgroundAlpha = 1f;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
        glCubeBuffer.put(CUBE).position(0);
        glTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    private static FloatBuffer floatBuffer(int length) {
        return ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.ifNeedInit();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        filter.onOutputSizeChanged(width, height);
        adjustImageScaling();
        synchronized (surfaceChangedWaiter) {
            surfaceChangedWaiter.notifyAll();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        runAll(runOnDraw);
        filter.onDraw(glTextureId, glCubeBuffer, glTextureBuffer);
        runAll(runOnDrawEnd);
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    public void setBackgroundColor(float red, float green, float blue) {
        setBackgroundColor(red, green, blue, backgroundAlpha);
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        backgroundRed = red;
        backgroundGreen = green;
        backgroundBlue = blue;
        backgroundAlpha = alpha;
    }

    protected void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        onPreviewFrame(data, size.width, size.height);
    }

    public void onPreviewFrame(final byte[] data, final int width, final int height) {
        if (glRgbBuffer == null) {
            glRgbBuffer = IntBuffer.allocate(width * height);
        }
        // One frame at a time: frames that come while one waits are dropped.
        if (runOnDraw.isEmpty()) {
            runOnDraw(() -> {
                GPUImageNativeLibrary.YUVtoRBGA(data, width, height, glRgbBuffer.array());
                glTextureId = OpenGlUtils.loadTexture(glRgbBuffer, width, height, glTextureId);
                if (imageWidth != width || imageHeight != height) {
                    imageWidth = width;
                    imageHeight = height;
                    adjustImageScaling();
                }
            });
        }
    }

    public void setUpSurfaceTexture(final Camera camera) {
        runOnDraw(() -> {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            surfaceTexture = new SurfaceTexture(textures[0]);
            try {
                camera.setPreviewTexture(surfaceTexture);
                camera.setPreviewCallback(GPUImageRenderer.this);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void setFilter(final GPUImageFilter filter) {
        runOnDraw(() -> {
            GPUImageFilter old = GPUImageRenderer.this.filter;
            GPUImageRenderer.this.filter = filter;
            // GPUImage 2.1.0 destroys the old filter even when the same filter is set again; this
            // stub keeps a filter that is set again and destroys only a different one.
            if (old != null && old != filter) {
                old.destroy();
            }
            filter.ifNeedInit();
            GLES20.glUseProgram(filter.getProgram());
            filter.onOutputSizeChanged(outputWidth, outputHeight);
        });
    }

    public void deleteImage() {
        runOnDraw(() -> {
            GLES20.glDeleteTextures(1, new int[]{glTextureId}, 0);
            glTextureId = OpenGlUtils.NO_TEXTURE;
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true);
    }

    public void setImageBitmap(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null) {
            return;
        }
        runOnDraw(() -> {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // GPUImage 2.1.0 pads an odd-width bitmap with one transparent column before uploading
            // it; this stub uploads the bitmap as it is, at any width.
            glTextureId = OpenGlUtils.loadTexture(bitmap, glTextureId, recycle);
            imageWidth = width;
            imageHeight = height;
            adjustImageScaling();
        });
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    protected int getFrameWidth() {
        return outputWidth;
    }

    protected int getFrameHeight() {
        return outputHeight;
    }

    /**
     * Sizes the quad so the image keeps its aspect: CENTER_INSIDE fits it in the frame,
     * CENTER_CROP fills the frame and the viewport cuts what spills over.
     */
    protected void adjustImageScaling() {
        boolean sideways = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270;
        float width = sideways ? imageHeight : imageWidth;
        float height = sideways ? imageWidth : imageHeight;
        if (width <= 0 || height <= 0 || outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        float ratioW = outputWidth / width;
        float ratioH = outputHeight / height;
        // GPUImage 2.1.0 crops CENTER_CROP through the texture coordinates and keeps the quad
        // full-frame; this stub grows the quad past clip space instead. Example: a 1000x500 image
        // in a 500x500 frame gives scale = max(0.5, 1) = 1, so scaleX = 2, scaleY = 1 and the quad
        // spans -2 to 2 across.
        float scale = scaleType == GPUImage.ScaleType.CENTER_CROP ? Math.max(ratioW, ratioH) : Math.min(ratioW, ratioH);
        float scaleX = width * scale / outputWidth;
        float scaleY = height * scale / outputHeight;
        float[] cube = new float[CUBE.length];
        for (int i = 0; i < cube.length; i += 2) {
            cube[i] = CUBE[i] * scaleX;
            cube[i + 1] = CUBE[i + 1] * scaleY;
        }
        glCubeBuffer.clear();
        glCubeBuffer.put(cube).position(0);
        glTextureBuffer.clear();
        glTextureBuffer.put(TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical)).position(0);
    }

    /** A camera's flips are given in its own axes, which a quarter turn swaps. */
    public void setRotationCamera(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        setRotation(rotation, flipVertical, flipHorizontal);
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        adjustImageScaling();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    public Rotation getRotation() {
        return rotation;
    }

    public boolean isFlippedHorizontally() {
        return flipHorizontal;
    }

    public boolean isFlippedVertically() {
        return flipVertical;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    protected void runOnDrawEnd(Runnable runnable) {
        synchronized (runOnDrawEnd) {
            runOnDrawEnd.add(runnable);
        }
    }
}
