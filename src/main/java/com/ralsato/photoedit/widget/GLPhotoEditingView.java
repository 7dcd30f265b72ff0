/*
 * Layers a GPU-filtered photo under an editing overlay. A GLSurfaceView sits in a container
 * beneath a PhotoEditingView, and both are driven by the overlay's PhotoEditManager through two
 * listeners. The render callback runs a filter session in order. onBegin shows the GL layer with
 * the unfiltered source, setFilter2 swaps filters, and onFinish reads the filtered bitmap on an io
 * thread. applyResult then stores that bitmap with undo and, after a delay, hides the GL layer
 * again. currentFilter, outputSize and the container's visibility are shared between these paths,
 * and undo, redo and reset go through the shared PhotoEditCache stack.
 */
package com.ralsato.photoedit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.photoedit.history.PhotoEditCache;

import com.ralsato.material.R;
import com.ralsato.photoedit.PhotoEditManager;
import com.ralsato.photoedit.controller.BasePhotoController;

import functions.Consumer2;

import image.source.BitmapDecodeKt;
import image.source.ImageSource2;
import image.source.PreviewResult;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUMatrixImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;


import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


import app.undo.EditOperation;
import app.undo.UndoStack;


/**
 * 支持GPU渲染滤镜的编辑View
 */

public class GLPhotoEditingView extends RelativeLayout {
    /**
     * Overlay drawn above the GL layer; it owns the PhotoEditManager and receives every touch that
     * reaches the GL surface.
     */
    public PhotoEditingView photoEditingView;
    /**
     * Its visibility switches GL work on and off: INVISIBLE after init, VISIBLE from onBegin, GONE
     * in finishWithResult; surfaceCreated and refreshDisplay act only while it is VISIBLE.
     */
    public RelativeLayout glContainer;
    public EditGlSurfaceView glSurfaceView;
    public GPUMatrixImage gpuImage;
    public PhotoEditManager photoContent;
    /**
     * Filter re-applied whenever the surface is recreated; starts as emptyFilter and is replaced
     * only through setFilter2.
     */
    public GPUImageFilter currentFilter;
    public GPUImageFilter emptyFilter;
    /**
     * When non-null, forces the GL surface to an exact measured size; renderBitmap sets it and
     * clears it again after capturing.
     */
    public OutputSize outputSize = null;
    /**
     * Holds the latest onFinish subscription so it can be disposed on detach; each onFinish
     * overwrites the previous one.
     */
    public Disposable disposable;

    public static class OutputSize {
        public int width;
        public int height;

        public OutputSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Returns -1 when there is no overlay, which is the case in layout-editor preview.
     */
    public int getCompositionAidAuxiliaryLineType() {
        if (photoEditingView != null) {
            return photoEditingView.getCompositionAidAuxiliaryLineType();
        }
        return -1;
    }


    /**
     * Inner class so that measuring can read the enclosing view's outputSize.
     */
    public class EditGlSurfaceView extends GLSurfaceView {

        public EditGlSurfaceView(Context context) {
            super(context);
        }

        public EditGlSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // With outputSize 1080x720 the surface measures exactly 1080 by 720, whatever size the
            // parent offers.
            if (outputSize != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(outputSize.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(outputSize.height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Always reports the event as consumed, so the whole gesture keeps arriving and is
            // forwarded to the overlay's own gesture handling.
            super.onTouchEvent(event);
            if (photoEditingView != null) {
                Log.e("TAG", "onTouchEvent: ");
                photoEditingView.dispatchTouch(event);
            }
            return true;
        }
    }

    public BasePhotoController getController() {
        return photoEditingView.getController();
    }

    /**
     * On surface (re)creation, e.g. after pauseGl/resumeGl, the GL image must be uploaded again;
     * this reloads the current source and filter, but only during an active filter session.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (glContainer.getVisibility() == VISIBLE) {
                gpuImage.deleteImage();
                gpuImage.setImage(photoContent.getSrcBitmap());
                gpuImage.setFilter(currentFilter);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    }

    public GLPhotoEditingView(Context context) {
        super(context);
        initView();
    }

    public GLPhotoEditingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GLPhotoEditingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Adds glContainer before photoEditingView, so the overlay draws on top of the GL layer. In
     * layout-editor preview it returns at once and leaves every field null.
     */
    public final void initView() {
        if (isInEditMode()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams;
        glSurfaceView = new EditGlSurfaceView(getContext());
        gpuImage = new GPUMatrixImage(getContext());

        gpuImage.setGLSurfaceView(glSurfaceView);
        int mBkColor = ContextCompat.getColor(getContext(), R.color.main_bg_color_gray);
        // Converts the colour resource to the 0..1 float channels that GL expects; for example, a
        // channel value of 128 becomes about 0.502.
        gpuImage.setBackgroundColor(Color.red(mBkColor) / 255.0f,
                Color.green(mBkColor) / 255.0f,
                Color.blue(mBkColor) / 255.0f,
                Color.alpha(mBkColor) / 255.0f);
        glSurfaceView.getHolder().addCallback(new SurfaceCallback());
        // The same MATCH_PARENT params object is shared by the container and the overlay.
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        glContainer = new RelativeLayout(getContext());
        glContainer.setLayoutParams(layoutParams);
        glContainer.addView(glSurfaceView);
        addView(glContainer);

        photoEditingView = new PhotoEditingView(getContext());
        photoEditingView.setLayoutParams(layoutParams);
        addView(photoEditingView);
        setClipChildren(false);
        photoEditingView.setDrawBackground(false);
        photoContent = photoEditingView.getPhotoContent();
        photoContent.setContext(getContext());
        emptyFilter = new GPUImageFilter();
        gpuImage.setCubeMatrix(photoContent.getMatrix());
        currentFilter = emptyFilter;
        // The manager treats this view as its bound view. Translation reads as 0, scale as 1 and
        // the matrix as null, and the setters ignore their values, so the view itself is never
        // moved; redraw requests go to the overlay.
        photoContent.setListener(new PhotoEditManager.ImageChangeListener() {
            @Nullable
            @Override
            public View getBindView() {
                return GLPhotoEditingView.this;
            }

            @org.jetbrains.annotations.Nullable
            @Override
            public ViewPropertyAnimator getViewAnim() {
                return null;
            }

            @Override
            public float getViewTranX() {
                return 0;
            }

            @Override
            public float getViewTranY() {
                return 0;
            }

            @Override
            public float getViewScale() {
                return 1;
            }

            @Override
            public Matrix getViewMatrix() {
                return null;
            }

            @Override
            public void setViewTranX(float newValue) {

            }

            @Override
            public void setViewTranY(float newValue) {
            }

            @Override
            public void setViewScale(float newValue) {

            }

            @Override
            public void invalidateView() {
                getPhotoEditingViewOf(GLPhotoEditingView.this).postInvalidate();
            }

            @Override
            public void onBackgroundChanged(@Nullable Bitmap resource, boolean clearBitmap) {
                // A non-null resource with clearBitmap false replaces the GL image and redraws. A
                // null resource only redraws. A non-null resource with clearBitmap true does
                // nothing.
                if (resource == null || !clearBitmap) {
                    if (resource != null) {
                        getGpuImage(GLPhotoEditingView.this).deleteImage();
                        getGpuImage(GLPhotoEditingView.this).setImage(resource);
                    }
                    getPhotoEditingViewOf(GLPhotoEditingView.this).invalidate();
                }
            }

            @Override
            public void setIsOpen(boolean isOpen) {

            }

            @Override
            public void invalidateOrPost() {
                // Refreshes the GL layer only when called on the main thread; from other threads
                // it only posts an overlay redraw.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    getPhotoEditingViewOf(GLPhotoEditingView.this).invalidate();
                    refreshDisplayOf(GLPhotoEditingView.this);
                } else {
                    getPhotoEditingViewOf(GLPhotoEditingView.this).postInvalidate();
                }
            }

            @Override
            public void fillGlobalVisibleRect(Rect mInDrawRect) {
                GLPhotoEditingView.this.getGlobalVisibleRect(mInDrawRect);
            }

            @Override
            public void fillLocalVisibleRect(Rect mInDrawRect) {
                GLPhotoEditingView.this.getLocalVisibleRect(mInDrawRect);
            }
        });
        // Filter-session callbacks, called in order: onBegin, any setFilter2 and getBitmap calls,
        // then onFinish.
        photoContent.setGpuImageListener(new RenderCallback() {
            @Override
            public void onBegin() {
                // The GL layer starts with the unfiltered source, so it matches what the overlay
                // is still drawing.
                getGlContainerOf(GLPhotoEditingView.this).setVisibility(VISIBLE);
                getGpuImage(GLPhotoEditingView.this).setImage(getPhotoContentOf(GLPhotoEditingView.this).getSrcBitmap());
                getGpuImage(GLPhotoEditingView.this).setFilter(getEmptyFilter(GLPhotoEditingView.this));
                if (getHandler() == null) {
                    return;
                }
                // About 10 ms later the overlay stops drawing the source, leaving the GL layer
                // visible beneath it. When the view has no handler (not attached), this step is
                // skipped and the overlay keeps drawing the source.
                getHandler().postDelayed(this::resetDrawSrc, 10);
            }

            public final void resetDrawSrc() {
                // Guards against a container that has become null by the time the delayed task
                // runs.
                if (getGlContainerOf(GLPhotoEditingView.this) == null)
                    return;
                getPhotoContentOf(GLPhotoEditingView.this).setDrawSrc(false);
                getPhotoEditingViewOf(GLPhotoEditingView.this).invalidate();
            }

            @Override
            public void onFinish(boolean hasContent, ResultCallback callback) {
                // When there is nothing to render, the session ends as a success with no bitmap
                // after 10 ms, and the source is left unchanged.
                if (!hasContent) {
                    notifyResultOf(GLPhotoEditingView.this, true, null, 10, callback);
                    return;
                }
                // The filtered bitmap is read on an io thread. A TransformCallback post-processes
                // it on that same thread before it reaches the main thread.
                Observable<Bitmap> source = Observable.create(this::emitBitmap);
                if (callback instanceof TransformCallback) {
                    TransformCallback transformCallback = (TransformCallback) callback;
                    source = source.map(transformCallback::transform);
                }
                // Both outcomes arrive on the main thread and end the session through applyResult
                // with a 100 ms delay.
                setDisposable(GLPhotoEditingView.this, source.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> onSuccess(callback, bitmap), throwable -> onError(callback, throwable)));
            }

            public final void emitBitmap(ObservableEmitter<Bitmap> emit) throws Exception {
                Bitmap bitmap = getGpuImage(GLPhotoEditingView.this).getBitmapWithFilterApplied();
                emit.onNext(bitmap);
            }

            public final void onSuccess(ResultCallback callback, Bitmap bitmap) throws Exception {
                notifyResultOf(GLPhotoEditingView.this, true, bitmap, 100, callback);
            }

            // An error, including one thrown by transform, reports failure with no bitmap, so the
            // source is not replaced.
            public final void onError(ResultCallback callback, Throwable throwable) throws Exception {
                throwable.printStackTrace();
                notifyResultOf(GLPhotoEditingView.this, false, null, 100, callback);
            }

            @Override
            public void setFilter2(GPUImageFilter filter) {
                // The filter is remembered before it is applied, so surfaceCreated can re-apply it
                // after the surface is recreated.
                setCurrentFilter(GLPhotoEditingView.this, filter);
                getGpuImage(GLPhotoEditingView.this).setFilter(filter);
            }

            // Synchronized, so concurrent captures on this callback run one at a time; an
            // interrupted wait yields null.
            @Override
            public synchronized Bitmap getBitmap() {
                try {
                    return captureBitmap();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        // The GL layer stays hidden until a session begins.
        glContainer.setVisibility(INVISIBLE);
    }

    public static RelativeLayout getGlContainerOf(GLPhotoEditingView glPhotoEditingView) {
        return glPhotoEditingView.glContainer;
    }

    /**
     * Runs only on the main thread while the GL layer is visible. It refreshes the buffer,
     * requests a frame and then re-sets the renderer's own current filter.
     */
    public final void refreshDisplay() {
        if (glContainer != null && Looper.myLooper() == Looper.getMainLooper() && glContainer.getVisibility() == VISIBLE) {
            gpuImage.updateBuffer();
            gpuImage.requestRender();
            gpuImage.setFilter(gpuImage.getRenderer().getFilter());
        }
    }

    public static GPUMatrixImage getGpuImage(GLPhotoEditingView glPhotoEditingView) {
        return glPhotoEditingView.gpuImage;
    }

    public PhotoEditManager getPhotoContent() {
        return photoContent;
    }

    public static PhotoEditManager getPhotoContentOf(GLPhotoEditingView glPhotoEditingView) {
        return glPhotoEditingView.photoContent;
    }

    public static PhotoEditingView getPhotoEditingViewOf(GLPhotoEditingView glPhotoEditingView) {
        return glPhotoEditingView.photoEditingView;
    }

    public static void setCurrentFilter(GLPhotoEditingView glPhotoEditingView, GPUImageFilter filter) {
        glPhotoEditingView.currentFilter = filter;
    }

    public static GPUImageFilter getEmptyFilter(GLPhotoEditingView glPhotoEditingView) {
        return glPhotoEditingView.emptyFilter;
    }

    public static GPUImageFilter getCurrentFilter(GLPhotoEditingView glPhotoEditingView) {
        return glPhotoEditingView.currentFilter;
    }

    /**
     * Re-measures the GL surface so it picks up the current outputSize.
     */
    public final void layoutGlView() {
        glSurfaceView.requestLayout();
    }

    public final void relayoutGlView() {
        glSurfaceView.requestLayout();
    }

    /**
     * Editing state is taken from the overlay's isCanHighQuality flag.
     */
    public boolean isEditing() {
        return photoEditingView.isCanHighQuality();
    }

    /**
     * Ends a session: hides the GL layer, frees its image and then notifies the callback. If
     * glContainer is null, the callback is not invoked.
     */
    public final void finishWithResult(ResultCallback callback, boolean success) {
        if (glContainer != null) {
            glContainer.setVisibility(GONE);
            gpuImage.deleteImage();
            if (callback != null) {
                callback.onComplete(success);
            }
        }
    }

    public interface ResultCallback {
        void onComplete(boolean success);
    }

    public interface RenderCallback {
        void onBegin();

        void onFinish(boolean hasContent, ResultCallback callback);

        void setFilter2(GPUImageFilter filter);

        Bitmap getBitmap();
    }

    /**
     * transform runs on the io thread before the result is applied; whatever it throws is routed
     * to the failure path.
     */
    public interface TransformCallback extends ResultCallback {
        @NonNull
        Bitmap transform(@NonNull Bitmap resultBitmap) throws Exception;
    }

    public PhotoEditingView getPhotoEditingView() {
        return photoEditingView;
    }

    public static void setDisposable(GLPhotoEditingView glPhotoEditingView, Disposable disposable) {
        glPhotoEditingView.disposable = disposable;
    }

    public static void notifyResultOf(GLPhotoEditingView glPhotoEditingView, boolean success, Bitmap resultBitmap, long delay, ResultCallback resultCallback) {
        glPhotoEditingView.applyResult(success, resultBitmap, delay, resultCallback);
    }

    public static void refreshDisplayOf(GLPhotoEditingView glPhotoEditingView) {
        glPhotoEditingView.refreshDisplay();
    }

    /**
     * Stores a new bitmap through setSrcWithUndo so undo can restore the earlier source. The
     * overlay resumes drawing the source before the GL layer is hidden. The finish step and the
     * callback run after the delay, and never if the view has no handler.
     */
    public final void applyResult(boolean success, Bitmap resultBitmap, long delay, ResultCallback resultCallback) {
        if (photoContent == null || photoEditingView == null) {
            return;
        }
        if (resultBitmap != null) {
            photoContent.setSrcWithUndo(resultBitmap);
        }
        photoContent.setDrawSrc(true);
        photoEditingView.invalidate();
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(() -> finishWithResult(resultCallback, success), delay);
        }
    }

    /**
     * Lets this view be invalidated from any thread: directly on the main thread, posted
     * otherwise.
     */
    @Override
    public void invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setImgSource(ImageSource2 imgSource) {
        photoEditingView.setImgSource(imgSource);
    }

    /**
     * Loads the source on an io thread. The consumer receives true on the main thread, or false if
     * loading throws.
     */
    public void setImgSourceAsync(ImageSource2 imgSource, final Consumer2<Boolean> consumer2) {
        Observable.<Boolean>create(emitter -> emitImgSource(imgSource, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer2, throwable ->
                        consumer2.accept(false));
    }

    public final void emitImgSource(ImageSource2 imgSource, ObservableEmitter<Boolean> emitter) throws Throwable {
        setImgSource(imgSource);
        emitter.onNext(true);
    }

    public void refreshEditor() {
        photoEditingView.refreshController();
    }

    public void setCompositionAidAuxiliaryLineType(int compositionAidAuxiliaryLineType) {
        if (photoEditingView != null) {
            photoEditingView.setCompositionAidAuxiliaryLineType(compositionAidAuxiliaryLineType);
            photoEditingView.invalidate();
        }
    }

    public void setCompared(boolean isCompared) {
        photoEditingView.setCompared(isCompared);
    }

    public void setController(BasePhotoController controller) {
        photoEditingView.setController(controller);
    }

    public void setActivity(AppCompatActivity activity) {
        photoContent.setActivity(activity);
    }

    public void setChildFragmentManager(FragmentManager fragmentManager) {
        photoContent.setChildFragmentManager(fragmentManager);
    }

    public void requestGlRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap at the surface's measured size and queues a fill job on the GL
     * thread. It then requests a frame so the queue is processed and blocks until the job releases
     * the semaphore. A call made on the GL thread itself would wait for a job queued behind it.
     */
    public Bitmap captureBitmap() throws InterruptedException {
        final Semaphore semaphore = new Semaphore(0);
        final Bitmap[] bitmap = new Bitmap[1];
        bitmap[0] = Bitmap.createBitmap(glSurfaceView.getMeasuredWidth(), glSurfaceView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        runOnGlThread(() -> {
            GPUImageNativeLibrary.adjustBitmap(bitmap[0]);
            semaphore.release();
        });
        requestGlRender();
        semaphore.acquire();
        return bitmap[0];
    }

    public void pauseGl() {
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
    }

    public void resumeGl() {
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }

    /**
     * Must run off the main thread, because it waits for work done there.
     */
    @Deprecated
    public Bitmap renderBitmap(final int targetWidth, final int targetHeight) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Do not call this method from the UI thread!");
        }
        // From here the surface measures at the target size until outputSize is cleared below.
        outputSize = new OutputSize(targetWidth, targetHeight);
        final Semaphore semaphore = new Semaphore(0);
        // One-shot layout listener: the first acquire returns once a layout pass has run with the
        // new size.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                semaphore.release();
            }
        });
        post(this::layoutGlView);
        semaphore.acquire();
        // A no-op queued on the GL thread plus a frame request; the second acquire waits until the
        // GL thread has processed that frame at the new size.
        runOnGlThread(semaphore::release);
        requestGlRender();
        semaphore.acquire();
        Bitmap bitmap = captureBitmap();
        // Restores normal measurement and lays the surface out again at its usual size.
        outputSize = null;
        post(this::relayoutGlView);
        requestGlRender();
        return bitmap;
    }


    /**
     * Re-reads the background colour, since the resource may resolve differently under the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mBkColor = ContextCompat.getColor(getContext(), R.color.main_bg_color_gray);
        gpuImage.setBackgroundColor(Color.red(mBkColor) / 255.0f,
                Color.green(mBkColor) / 255.0f,
                Color.blue(mBkColor) / 255.0f,
                Color.alpha(mBkColor) / 255.0f);
    }

    /**
     * Re-applies the latest undone operation from the shared PhotoEditCache stack. Returns false
     * when there is no content or nothing to redo.
     */
    public boolean redo() {
        if (photoContent == null) {
            return false;
        }
        UndoStack stack = PhotoEditCache.getInstance();
        EditOperation op = stack.popRedo();
        if (op == null) {
            return false;
        }
        op.redo(stack.getCacheDisk(), photoContent);
        photoContent.notifyListenerChanged();
        return true;
    }

    /**
     * 从原图重新加载并重置编辑状态
     */
    public boolean applyEdits() {
        // Resets to the original source: clears the undo history, decodes a scaled copy, drops
        // recorded operations and resets the target size. A null decode result passes a null
        // bitmap to updateSrcBitmap.
        if (photoContent == null) {
            return false;
        }
        if (photoContent.getOriginalImageSource() == null) {
            return false;
        }
        PhotoEditCache.getInstance().clear();
        final PreviewResult r = BitmapDecodeKt.decodeScaled(photoContent.getOriginalImageSource());
        Bitmap bmp = (r != null) ? r.getResultBitmap() : null;
        photoContent.updateSrcBitmap(bmp);
        photoContent.setSource(photoContent.getOriginalImageSource(), photoContent.getSrcBitmap(), null);
        photoContent.clearOperations();
        photoEditingView.resetTargetSize();
        photoContent.notifyListenerChanged();
        return true;
    }

    /**
     * Reverts the latest operation from the same shared stack as redo. Returns false when there is
     * no content or nothing to undo.
     */
    public boolean undo() {
        if (photoContent == null) {
            return false;
        }
        UndoStack stack = PhotoEditCache.getInstance();
        EditOperation op = stack.popUndo();
        if (op == null) {
            return false;
        }
        op.undo(stack.getCacheDisk(), photoContent);
        photoContent.notifyListenerChanged();
        return true;
    }

    /**
     * Queues work on the GL thread; it runs only once the renderer processes its queue.
     */
    public final void runOnGlThread(Runnable runnable) {
        gpuImage.runOnGLThread(runnable);
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposes a pending onFinish subscription so its main-thread result is not delivered
        // after detach.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                try {
                    disposable.dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDetachedFromWindow();
    }
}
