// Stand-in for GPUImage of the project's modified GPUImage 2.1.0 (a fork of
// jp.co.cyberagent.android:gpuimage that no registry serves). It shadows the 2.1.0 class with the
// same public API; as in the fork, subclasses make the renderer (createRenderer), set a clear
// alpha, and run tasks on the GL thread.
package jp.co.cyberagent.android.gpuimage;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImage {
    public enum ScaleType {CENTER_INSIDE, CENTER_CROP}

    public interface ResponseListener<T> {
        void response(T item);
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    private final Context context;
    private final GPUImageRenderer renderer;
    private GLSurfaceView glSurfaceView;
    private GLTextureView glTextureView;
    private GPUImageFilter filter;
    private Bitmap currentBitmap;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private int scaleWidth;
    private int scaleHeight;

    public GPUImage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getDeviceConfigurationInfo().reqGlEsVersion < 0x20000) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
        this.context = context;
        filter = new GPUImageFilter();
        renderer = createRenderer(filter);
    }

    protected GPUImageRenderer createRenderer(GPUImageFilter filter) {
        return new GPUImageRenderer(filter);
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.getHolder().setFormat(PixelFormat.RGBA_8888);
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        view.requestRender();
    }

    public void setGLTextureView(GLTextureView view) {
        glTextureView = view;
        view.setEGLContextClientVersion(2);
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.setOpaque(false);
        view.setRenderer(renderer);
        view.setRenderMode(GLTextureView.RENDERMODE_WHEN_DIRTY);
        view.requestRender();
    }

    public void setBackgroundColor(float red, float green, float blue) {
        renderer.setBackgroundColor(red, green, blue);
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        renderer.setBackgroundColor(red, green, blue, alpha);
    }

    /** Channels from 0 to 255. */
    public void setBackgroundColor(int red, int green, int blue, int alpha) {
        setBackgroundColor(red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }

    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        } else if (glTextureView != null) {
            glTextureView.requestRender();
        }
    }

    public void setUpCamera(Camera camera) {
        setUpCamera(camera, 0, false, false);
    }

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        if (glSurfaceView != null) {
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else if (glTextureView != null) {
            glTextureView.setRenderMode(GLTextureView.RENDERMODE_CONTINUOUSLY);
        }
        renderer.setUpSurfaceTexture(camera);
        renderer.setRotationCamera(Rotation.fromInt(degrees), flipHorizontal, flipVertical);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        renderer.setImageBitmap(bitmap, false);
        requestRender();
    }

    public void updatePreviewFrame(byte[] data, int width, int height) {
        renderer.onPreviewFrame(data, width, height);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        renderer.setScaleType(scaleType);
        renderer.deleteImage();
        currentBitmap = null;
        requestRender();
    }

    public int[] getScaleSize() {
        return new int[]{scaleWidth, scaleHeight};
    }

    public void setRotation(Rotation rotation) {
        renderer.setRotation(rotation);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        renderer.setRotation(rotation, flipHorizontal, flipVertical);
    }

    public void deleteImage() {
        renderer.deleteImage();
        currentBitmap = null;
        requestRender();
    }

    public void setImage(Uri uri) {
        loadImage(() -> context.getContentResolver().openInputStream(uri), () -> {
            if ("file".equals(uri.getScheme())) {
                return new ExifInterface(uri.getPath());
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return new ExifInterface(in);
            }
        });
    }

    public void setImage(File file) {
        loadImage(() -> new java.io.FileInputStream(file), () -> new ExifInterface(file.getAbsolutePath()));
    }

    private interface Source<T> {
        T open() throws Exception;
    }

    /**
     * Decodes off the main thread, no larger than the frame (when its size is known), turned
     * upright by the EXIF orientation, then shows it on the main thread.
     */
    private void loadImage(Source<InputStream> stream, Source<ExifInterface> exif) {
        // Unlike GPUImage 2.1.0, which waits on the renderer's surfaceChangedWaiter for the frame
        // size and then scales the bitmap to fit it, this stub reads the size once without waiting
        // and only subsamples by powers of two. While the size is still 0 the image is decoded
        // whole. A 4000x3000 photo for a 1080x1920 frame also stays whole, since 3000/2 = 1500 is
        // under 1920 and the loop never doubles.
        final int outWidth = renderer.getFrameWidth();
        final int outHeight = renderer.getFrameHeight();
        new Thread(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = stream.open()) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                while (outWidth > 0 && outHeight > 0
                        && options.outWidth / (sample * 2) >= outWidth && options.outHeight / (sample * 2) >= outHeight) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap;
                try (InputStream in = stream.open()) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    return;
                }
                int degrees = exif.open().getRotationDegrees();
                if (degrees != 0) {
                    android.graphics.Matrix matrix = new android.graphics.Matrix();
                    matrix.postRotate(degrees);
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (rotated != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = rotated;
                }
                scaleWidth = bitmap.getWidth();
                scaleHeight = bitmap.getHeight();
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> {
                    deleteImage();
                    setImage(result);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(currentBitmap);
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return getBitmapWithFilterApplied(bitmap, false);
    }

    /**
     * Renders [bitmap] at its own size through the current filter off screen (a PixelBuffer).
     * A shown surface gives the filter up first (its GL objects live in the surface's context) and
     * takes it back after.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        if (glSurfaceView != null || glTextureView != null) {
            renderer.deleteImage();
            CountDownLatch released = new CountDownLatch(1);
            renderer.runOnDraw(() -> {
                filter.destroy();
                released.countDown();
            });
            requestRender();
            try {
                released.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        GPUImageRenderer offscreen = new GPUImageRenderer(filter);
        offscreen.setRotation(Rotation.NORMAL, renderer.isFlippedHorizontally(), renderer.isFlippedVertically());
        offscreen.setScaleType(scaleType);
        PixelBuffer buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        buffer.setRenderer(offscreen);
        offscreen.setImageBitmap(bitmap, recycle);
        Bitmap result = buffer.getBitmap();
        filter.destroy();
        offscreen.deleteImage();
        buffer.destroy();

        renderer.setFilter(filter);
        if (currentBitmap != null) {
            renderer.setImageBitmap(currentBitmap, false);
        }
        requestRender();
        return result;
    }

    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, ResponseListener<Bitmap> listener) {
        if (filters.isEmpty()) {
            return;
        }
        GPUImageRenderer renderer = new GPUImageRenderer(filters.get(0));
        renderer.setImageBitmap(bitmap, false);
        PixelBuffer buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        buffer.setRenderer(renderer);
        for (GPUImageFilter filter : filters) {
            renderer.setFilter(filter);
            listener.response(buffer.getBitmap());
            filter.destroy();
        }
        renderer.deleteImage();
        buffer.destroy();
    }

    public void saveToPictures(String folderName, String fileName, OnPictureSavedListener listener) {
        saveToPictures(currentBitmap, folderName, fileName, listener);
    }

    /** Saves the filtered bitmap as a JPEG under Pictures/[folderName], off the main thread. */
    public void saveToPictures(Bitmap bitmap, String folderName, String fileName, OnPictureSavedListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap result = getBitmapWithFilterApplied(bitmap);
            File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_PICTURES), folderName);
            File file = new File(folder, fileName);
            try {
                folder.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    result.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                android.media.MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                        (path, uri) -> {
                            if (listener != null) {
                                handler.post(() -> listener.onPictureSaved(uri));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void runOnGLThread(Runnable runnable) {
        renderer.runOnDrawEnd(runnable);
    }

    public GPUImageRenderer getRenderer() {
        return renderer;
    }
}
