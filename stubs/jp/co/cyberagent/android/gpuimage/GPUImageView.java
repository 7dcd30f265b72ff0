// Stand-in for GPUImageView of the project's modified GPUImage 2.1.0 (a fork of
// jp.co.cyberagent.android:gpuimage that no registry serves). It shadows the 2.1.0 view (a
// GLSurfaceView in a FrameLayout) and adds the fork's currentW/currentY (the view's size) and
// setFilterAA (sets the filter past an overridden setFilter).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.io.File;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImageView extends FrameLayout {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    public static class Size {
        int width;
        int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private GLSurfaceView surfaceView;
    private GPUImage gpuImage;
    private GPUImageFilter filter;
    public Size forceSize;
    private float ratio;
    protected float currentW;
    protected float currentY;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        // Always a GLSurfaceView in this stub, and attrs go only to the layout; GPUImage's view
        // reads a surface type from attrs and can use a texture view instead.
        surfaceView = new GLSurfaceView(context);
        addView(surfaceView);
        gpuImage.setGLSurfaceView(surfaceView);
    }

    /** A forced size wins; else a set width/height ratio fits in the given space. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (forceSize != null) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(forceSize.width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(forceSize.height, MeasureSpec.EXACTLY);
        } else if (ratio != 0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width / ratio < height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        currentW = w;
        currentY = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setUpCamera(Camera camera) {
        gpuImage.setUpCamera(camera);
    }

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        gpuImage.setUpCamera(camera, degrees, flipHorizontal, flipVertical);
    }

    public void updatePreviewFrame(byte[] data, int width, int height) {
        gpuImage.updatePreviewFrame(data, width, height);
    }

    public void setBackgroundColor(float red, float green, float blue) {
        gpuImage.setBackgroundColor(red, green, blue);
    }

    public void setRenderMode(int renderMode) {
        surfaceView.setRenderMode(renderMode);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        surfaceView.requestLayout();
        gpuImage.deleteImage();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        gpuImage.setScaleType(scaleType);
    }

    public void setRotation(Rotation rotation) {
        gpuImage.setRotation(rotation);
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        setFilterAA(filter);
    }

    public void setFilterAA(GPUImageFilter filter) {
        this.filter = filter;
        gpuImage.setFilter(filter);
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void setImage(Uri uri) {
        gpuImage.setImage(uri);
    }

    public void setImage(File file) {
        gpuImage.setImage(file);
    }

    public void requestRender() {
        surfaceView.requestRender();
    }

    /** Lays the view out at width x height, draws a frame at that size, reads it, and lays back. */
    public Bitmap capture(int width, int height) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Do not call this method from the UI thread!");
        }
        forceSize = new Size(width, height);
        Semaphore waiter = new Semaphore(0);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                waiter.release();
            }
        });
        post(surfaceView::requestLayout);
        waiter.acquire();
        gpuImage.runOnGLThread(waiter::release);
        requestRender();
        waiter.acquire();
        Bitmap bitmap = capture();
        forceSize = null;
        post(surfaceView::requestLayout);
        requestRender();
        return bitmap;
    }

    /** Reads the shown frame on the GL thread; the caller waits for it. */
    public Bitmap capture() throws InterruptedException {
        Semaphore waiter = new Semaphore(0);
        Bitmap bitmap = Bitmap.createBitmap(surfaceView.getMeasuredWidth(), surfaceView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        gpuImage.runOnGLThread(() -> {
            GPUImageNativeLibrary.adjustBitmap(bitmap);
            waiter.release();
        });
        requestRender();
        waiter.acquire();
        return bitmap;
    }

    public void onPause() {
        surfaceView.onPause();
    }

    public void onResume() {
        surfaceView.onResume();
    }
}
