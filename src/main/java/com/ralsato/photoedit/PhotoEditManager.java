/*
 * Keeps the working source bitmap, the matrix that places it in the view, and the list of edit
 * operations applied so far, and saves an undo state to PhotoEditCache before the source is
 * replaced. Graft layers live in a lazily built RenderContent; recordOperationWithClarity renders
 * them to one bitmap, and drawOverlay maps that bitmap back through the inverse view matrix onto a
 * copy of the source, which then replaces the source via setSrcWithUndo. Touch input goes through
 * onTouchEvent to an ImageZoomController, which is given this manager's matrix and calls
 * notifyListenerChanged as the view changes. GPU rendering is bracketed by begin and commitResult,
 * which set and clear isProcessing. After release the manager must not be used again, since the
 * matrix, view rect and context are nulled.
 */
package com.ralsato.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.ralsato.common_ui.utils.DrawUtils;
import com.ralsato.common_utils.ImageUtils3;
import com.ralsato.common_utils.cache.BitmapCache;
import com.ralsato.graft.R;
import com.ralsato.graft.blend.AnimatedView;
import com.ralsato.graft.blend.BlendRenderContent;
import com.ralsato.graft.blend.GraftLayer;
import com.ralsato.graft.blend.RenderContent;
import com.ralsato.graft.blend.RenderHost;
import com.ralsato.graft.blend.build.BgImageLayerBuilder;
import com.ralsato.graft.blend.build.BitmapLayerBuilder;
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate;
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate;
import com.ralsato.graft.blend.delegate.LayerIconDelegate;
import com.ralsato.graft.blend.draft.GraftDraft;
import com.ralsato.graft.blend.iconClickEvent.FlipClickEvent;
import com.ralsato.graft.controller.graffiti.GraffitiController;
import com.ralsato.graft.controller.text.TextController;
import com.ralsato.graft.controller.text.TextControllerWatermark;
import com.ralsato.photoedit.controller.PhotoGraftEffectsController;
import com.ralsato.photoedit.controller.PhotoGraftFilterController;
import com.ralsato.photoedit.controller.PhotoGraftToneController;
import com.ralsato.photoedit.operation.GraftOperation;
import com.ralsato.photoedit.operation.PhotoEditOperation;
import com.ralsato.photoedit.widget.GLPhotoEditingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.event.LiveEventHub;

import app.photoedit.history.OperationListCommand;
import app.photoedit.history.PhotoEditCache;
import app.photoedit.history.SourceImageOperation;

import image.source.ImageSource2;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import com.ralsato.material.utils.gpuimage.GPUImageFilterGroupCompat;

import org.jetbrains.annotations.NotNull;

import app.callback.ImageZoomController;

/**
 * Holds the source image, its view matrix and the list of edit operations.
 */
public class PhotoEditManager {
    /**
     * BitmapCache name shared by every layer builder call here and by reset, so clearing it drops
     * the images of all layers made by this manager.
     */
    public final String cacheName = "photoEditCacheName";
    /**
     * Working image that edits are composited onto; replace it through setSrcBitmap so the layout
     * and srcKey stay in step.
     */
    public Bitmap srcBitmap;

    public AppCompatActivity activity;

    public RectF viewRect;

    /**
     * Source rect for drawPrimary, covering the whole primaryBitmap; setSource reuses the same
     * instance instead of allocating a new one.
     */
    public Rect primaryBounds;

    public Bitmap primaryBitmap;
    public String primaryKey;
    /**
     * Disk cache key of srcBitmap, or null when none is known; setSrcBitmap resets it to null on
     * every call.
     */
    public String srcKey;

    public Context context;

    public boolean drawSrc = true;

    public Paint paint;

    public PaintFlagsDrawFilter drawFilter;

    public TextController textController;
    public TextControllerWatermark watermarkController;
    public GraffitiController graffitiController;
    public PhotoGraftFilterController filterController;
    public PhotoGraftEffectsController effectsController;
    /**
     * Built in the constructor with this manager's matrix, and the source of displayRect.
     */
    public @NonNull ImageZoomController elasticityUtils;
    /**
     * Cached copy of the zoom controller's display rect, read again in the constructor and in
     * refreshMatrix.
     */
    public RectF displayRect;

    public Matrix matrix;
    public boolean isMultiTouch = false;

    public RenderContent renderContent;

    public GLPhotoEditingView.RenderCallback gpuImageListener;
    public PhotoGraftToneController toneController;

    public ArrayList<PhotoEditOperation> operations = new ArrayList<>();
    /**
     * Operation staged by recordOperationWithClarity; it joins operations only when setSrcWithUndo
     * or setPrimaryImage next replaces the source.
     */
    public PhotoEditOperation pendingOperation = null;
    @Deprecated
    public final static int DEFAULT_MODE = 0;

    public ImageChangeListener listener;

    public FragmentManager childFragmentManager;

    /**
     * True between a successful begin and a successful commit; updateSrcBitmap only notifies the
     * listener while it is set.
     */
    public boolean isProcessing;

    public RenderHost previewHost;

    public ImageSource2 imageSource;
    public ImageSource2 originalImageSource;

    public boolean canTransform = true;
    public boolean touchEnabled = true;
    /**
     * Time of the last ACTION_DOWN that did not end in a double tap; two downs closer than
     * doubleTapInterval milliseconds count as a double tap.
     */
    public long lastDownTime = 0;
    public final long doubleTapInterval = 200;

    /**
     * Always returns DEFAULT_MODE, which is 0.
     */
    public int getMode(){
        return DEFAULT_MODE;
    }

    /**
     * The matrix is created before the zoom controller so the controller receives a non-null
     * instance, and displayRect is read only after the controller exists.
     */
    public PhotoEditManager(Context context) {
        this.context = context;
        matrix = new Matrix();
        viewRect = new RectF();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.elasticityUtils = new ImageZoomController(context, this::notifyListenerChanged, matrix);
        displayRect = elasticityUtils.getDisplayRect();
    }

    public Context getContext() {
        return context;
    }

    public RectF getElasticityRect() {
        return elasticityUtils.getBaseRect();
    }

    public RectF getDisplayRect() {
        // Brings the controller's transform up to date first, so the returned rect reflects any
        // pending zoom or pan.
        elasticityUtils.getTransform().updateIfDirty();
        return displayRect;
    }

    /**
     * Does nothing until a RenderContent exists. Clears selection, layers and the shared bitmap
     * cache, and points each attached controller at the placeholder preview host; renderContent
     * itself is kept, so the next getRenderContent call finds it empty and adds a fresh background
     * layer.
     */
    public void reset() {
        if (renderContent != null) {
            renderContent.setSelectedLayer(-1, null);
            recycleLayers(renderContent.getLayers());
            renderContent.setTouchListener(null);
            BitmapCache.create(cacheName).clear();
            if (textController != null) {
                textController.setRenderHost(getPreviewHost());
            }
            if (watermarkController != null) {
                watermarkController.setRenderHost(getPreviewHost());
            }
            if (graffitiController != null) {
                graffitiController.setRenderHost(getPreviewHost());
            }
        }
    }

    /**
     * Index 0 is skipped by reset but still removed by clear; for three layers, layers 1 and 2 are
     * reset and the list ends empty.
     */
    public final void recycleLayers(List<GraftLayer> layers) {
        if (layers == null) return;
        for (int i = 0; i < layers.size(); i++) {
            if (i == 0) continue;
            layers.get(i).reset();
        }
        layers.clear();
    }

    /**
     * Recycles the source bitmap and drops references to the context, activity, listeners and
     * drawing objects.
     */
    public void release() {
        reset();
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        srcBitmap = null;
        matrix = null;
        viewRect = null;
        displayRect = null;
        context = null;
        paint = null;
        drawFilter = null;
        listener = null;
        gpuImageListener = null;
        childFragmentManager = null;
        activity = null;
    }

    public void setPendingOperation(PhotoEditOperation operation) {
        this.pendingOperation = operation;
    }

    public void recordOperation(@Nullable Matrix extra, String name) {
        recordOperationWithClarity(extra, true, name);
    }

    /**
     * Returns without change when there are no layers. Inserts a background layer at index 0 if
     * the first layer is not one, snapshots the drafts and the rendered bitmap, then stages a
     * GraftOperation holding copies of extra and the current matrix plus the source size. The
     * operation must be staged before drawOverlay, because drawOverlay ends in setSrcWithUndo,
     * which moves it into operations; the rendered bitmap is recycled afterwards.
     */
    public void recordOperationWithClarity(@Nullable Matrix extra, boolean clarity, String name) {
        if (renderContent == null || renderContent.getLayers().isEmpty()) {
            return;
        }
        if (!renderContent.getLayers().get(0).isBackgroundLayer()) {
           renderContent.getOperating().addLayerAt(0, BgImageLayerBuilder.Companion.createNamed(activity, cacheName), false);
        }
        List<GraftDraft> drafts = renderContent.getDraftList();
        Bitmap renderBitmap = renderContent.getBitmap(integer -> {});
        setPendingOperation(new GraftOperation(name, new Matrix(extra), new Matrix(matrix), new Point(srcBitmap.getWidth(), srcBitmap.getHeight()), drafts));
        drawOverlay(renderBitmap, extra, true, clarity);
    }

    /**
     * isProcessing is cleared only when onFinish returns normally; if it throws, the exception is
     * logged and the flag stays true.
     */
    public void commitResultWithListener(boolean commit, GLPhotoEditingView.ResultCallback resultCallback) {
        if (gpuImageListener == null) {
            return;
        }
        try {
            gpuImageListener.onFinish(commit, resultCallback);
            isProcessing = false;
        } catch (Exception e) {
            Object[] objects = {"test_", "======", e};
            e.printStackTrace();
            LogUtils.e(objects);
        }
    }

    public void commitResult(boolean commit) {
        if (gpuImageListener == null) {
            return;
        }
        try {
            gpuImageListener.onFinish(commit, null);
            isProcessing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isProcessing is set only after onBegin returns without throwing.
     */
    public void begin() {
        if (gpuImageListener == null) {
            return;
        }
        try {
            gpuImageListener.onBegin();
            isProcessing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a bitmap of the source's size, or null with no source; ARGB_8888 is used when the
     * source reports no config.
     */
    public Bitmap createBlankBitmap() {
        if (srcBitmap == null) {
            return null;
        }
        Bitmap.Config config = srcBitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), config);
    }

    /**
     * Composites extra over a copy of the source and makes that copy the new source. Target size:
     * without clarity, or when the source has at least 1,000,000 pixels, it matches the source;
     * otherwise it is scaled up to about 1,000,000 pixels with the aspect kept. For 500x500 the
     * ratio is sqrt(1000000 / 250000) = 2, giving 1000x1000; for 800x600 it is about 1.443, giving
     * 1154x866.
     */
    public void drawOverlay(@Nullable Bitmap extra, @Nullable Matrix hostMatrix, boolean recycleExtra, boolean clarity) {
        Bitmap srcBitmap = this.srcBitmap;
        if (extra == null || srcBitmap == null) {
            return;
        }
        Bitmap extraBitmap_;
        Canvas canvas1 = ImageUtils3.obtainCanvas();
        if (!clarity) {
            extraBitmap_ = createBlankBitmap();
        } else {
            if (srcBitmap.getWidth() * srcBitmap.getHeight() >= 1000000) {
                extraBitmap_ = createBlankBitmap();
            } else {
                double ratio = Math.sqrt((double) 1000000 / (srcBitmap.getWidth() * srcBitmap.getHeight()));
                int extraWidth = (int) (srcBitmap.getWidth() * ratio);
                int extraHeight = (int) (srcBitmap.getHeight() * ratio);
                extraBitmap_ = Bitmap.createBitmap(extraWidth, extraHeight, Bitmap.Config.ARGB_8888);
            }
        }
        canvas1.setBitmap(extraBitmap_);
        canvas1.save();
        // Maps source pixel coordinates onto the target bitmap, so both draws below can work in
        // source coordinates.
        canvas1.scale((1.0F * extraBitmap_.getWidth()) / srcBitmap.getWidth(), (1.0F * extraBitmap_.getHeight()) / srcBitmap.getHeight());
        Paint paint = getPaint();
        canvas1.drawBitmap(srcBitmap, 0, 0, paint);

        Matrix matrix_ = new Matrix();
        //将extra平移到当前视图位置
        invertMatrix(matrix_);
        Matrix matrix_1 = new Matrix();
        // Stretches extra over the whole view rect, then applies hostMatrix in view space;
        // preConcat puts this mapping before the inverse view matrix, so a pixel of extra goes
        // extra to view to source to target.
        matrix_1.setRectToRect(new RectF(0, 0, extra.getWidth(), extra.getHeight()), viewRect, Matrix.ScaleToFit.FILL);
        if (hostMatrix != null) {
            matrix_1.postConcat(hostMatrix);
        }
        matrix_.preConcat(matrix_1);
        canvas1.drawBitmap(extra, matrix_, paint);
        // Saves the previous source as an undo state before swapping in the composited bitmap.
        setSrcWithUndo(extraBitmap_);
        canvas1.restore();
        ImageUtils3.releaseCanvas(canvas1);
        if (recycleExtra) {
            extra.recycle();
        }

    }

    /**
     * Skips drawing when there is no source, it is recycled, or drawSrc is off.
     */
    public void drawSource(Canvas canvas, Paint fPaint) {
        if (srcBitmap != null && drawSrc && !srcBitmap.isRecycled()) {
            canvas.drawBitmap(srcBitmap, matrix, fPaint);
        }
    }

    /**
     * Draws the whole primary bitmap stretched into the current display rect, whatever drawSrc is
     * set to.
     */
    public void drawPrimary(Canvas canvas) {
        if (primaryBitmap != null) {
            canvas.drawBitmap(primaryBitmap, primaryBounds, getDisplayRect(), null);
        }
    }

    public void notifyListenerChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public void notifyListenerReset() {
        if (listener != null) {
            listener.onReset();
        }
    }

    public void setViewSize(int width, int height) {
        LogUtils.e("setViewRect", width, height);
        // The view rect always starts at the origin; the layout is redone at once for the new
        // size.
        viewRect.set(0, 0, width, height);
        refreshMatrix();
    }

    /**
     * No-op until a source exists. Lays the source out in the view, takes the new display rect and
     * tells the listener.
     */
    public void refreshMatrix() {
        if (srcBitmap == null) return;
        elasticityUtils.layoutImage((int) viewRect.width(), (int) viewRect.height(), srcBitmap.getWidth(), srcBitmap.getHeight());
        displayRect = elasticityUtils.getDisplayRect();
        notifyListenerChanged();
    }

    @Nullable
    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * originalImageSource keeps the first non-null source ever passed, while imageSource follows
     * every call. A null bitmap leaves primaryBounds unchanged but still clears primaryBitmap, so
     * drawPrimary draws nothing.
     */
    public void setSource(ImageSource2 imageSource, Bitmap bitmap, @Nullable String bitmapKey) {
        if (originalImageSource == null) {
            originalImageSource = imageSource;
        }
        this.imageSource = imageSource;
        if (bitmap != null) {
            if (primaryBounds == null) {
                primaryBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                primaryBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        this.primaryBitmap = bitmap;
        this.primaryKey = bitmapKey;
    }

    public void setPrimaryKey(String key) {
        this.primaryKey = key;
    }

    /**
     * The first image is set without an undo state. Later calls save the source, primary image and
     * operations first, then either append the staged operation or, when nothing is staged, clear
     * the operation list.
     */
    public void setPrimaryImage(ImageSource2 imageSource, Bitmap bitmap) {
        if (srcBitmap == null) {
            // 不需要处理撤销
            setSource(imageSource, bitmap, null);
            this.setSrcBitmap(bitmap);
            return;
        }
        // 先把当前状态加入撤销，然后设置当前图片
        OperationListCommand state = createEditState();
        if (state != null) {
            LogUtils.e("log=>> postPrimary: ", state.getOperationList());
            PhotoEditCache.getInstance().pushUndo(state);
        }
        // push pending操作
        if (pendingOperation != null) {
            operations.add(pendingOperation);
            this.pendingOperation = null;
        } else {
            operations.clear();
        }
        setSource(imageSource, bitmap, null);
        setSrcBitmap(bitmap);
    }

    /**
     * The key is set after setSrcBitmap because that call resets srcKey to null.
     */
    public void setSrcBitmapWithKey(Bitmap bitmap, String key) {
        setSrcBitmap(bitmap);
        setSrcKey(key);
    }

    /**
     * Saves the current source and operations as an undo state, then keeps the operation list and
     * appends any staged operation, unlike setPrimaryImage, which clears the list when nothing is
     * staged.
     */
    public void setSrcWithUndo(Bitmap bitmap) {
        if (srcBitmap != null) {
            // 之前的状态
            OperationListCommand state = createSourceState();
            if (state != null) {
                LogUtils.e("log=>> postSrc: ", state.getOperationList());
                PhotoEditCache.getInstance().pushUndo(state);
            }

        }
        // push pending操作
        if (pendingOperation != null) {
            operations.add(pendingOperation);
        }
        this.pendingOperation = null;

        setSrcBitmap(bitmap);
    }

    @Nullable
    public final OperationListCommand createEditState() {
        // A bitmap with no known key is written to disk under a random "photo_edit/" key. The
        // generated keys are only put in the returned state; srcKey and primaryKey are left as
        // they were. Returns null when either the source or the primary image is missing.
        String srcKey_ = srcKey;
        if (srcKey_ == null && srcBitmap != null) {
            srcKey_ = "photo_edit/" + UUID.randomUUID();
            PhotoEditCache.getInstance().getCacheDisk().putBitmap(srcKey_, srcBitmap);
        }
        if (srcKey_ == null) return null;
        String primaryKey_ = primaryKey;
        if (primaryKey_ == null && primaryBitmap != null) {
            primaryKey_ = "photo_edit/" + UUID.randomUUID();
            PhotoEditCache.getInstance().getCacheDisk().putBitmap(primaryKey_, primaryBitmap);
        }
        if (primaryKey_ == null) return null;
        return new SourceImageOperation(imageSource, primaryKey_, srcKey_, copyOperations());
    }

    /**
     * 更新源图，不重置操作
     */
    public void updateSrcBitmap(Bitmap bitmap) {
        setSrcBitmap(bitmap);
        if (listener != null && isProcessing) {
            listener.onBackgroundChanged(bitmap, false);
        }
    }

    public void notifyBackgroundChanged(Bitmap bitmap){
        if (listener != null) {
            listener.onBackgroundChanged(bitmap, true);
        }
    }

    @Deprecated
    public Bitmap fetchListenerBitmap() {
        if (gpuImageListener != null) {
            return gpuImageListener.getBitmap();
        }
        return null;
    }

    public PaintFlagsDrawFilter getDrawFilter() {
        return drawFilter;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * Created once and reused. It has no render content, and each getView call builds a new View
     * on the current activity.
     */
    public RenderHost getPreviewHost() {
        if (previewHost == null) {
            previewHost = new RenderHost() {
                @Override
                public @org.jetbrains.annotations.Nullable RenderContent getInRenderContent() {
                    return null;
                }

                @Override
                public @NotNull View getView() {
                    return new View(getActivity());
                }
            };
        }
        return previewHost;
    }

    /**
     * The layout is redone only for the first bitmap or a change of size, so replacing the source
     * with one of equal size keeps the current zoom and pan; a null bitmap keeps the layout.
     * srcKey is cleared in every case.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        Bitmap old = this.srcBitmap;
        this.srcBitmap = srcBitmap;
        if (srcBitmap != null) {
            if (old == null) {
                refreshMatrix();
            } else {
                if (old.getWidth() != srcBitmap.getWidth() || old.getHeight() != srcBitmap.getHeight())  {
                    refreshMatrix();
                }
            }
        }
        setSrcKey(null);
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public String getSrcKey() {
        return srcKey;
    }

    /**
     * Only one listener is held; each call replaces the previous one, and setListener does the
     * same.
     */
    public void addListener(ImageChangeListener listener) {
        this.listener = listener;
    }

    public void setListener(ImageChangeListener listener) {
        addListener(listener);
    }

    public void setToneController(PhotoGraftToneController toneController) {
        this.toneController = toneController;
    }

    public void setFilterController(PhotoGraftFilterController filterController) {
        this.filterController = filterController;
    }

    @Nullable
    public PhotoGraftFilterController getFilterController() {
        return filterController;
    }

    public void setEffectsController(PhotoGraftEffectsController effectsController) {
        this.effectsController = effectsController;
    }

    public void setTextController(TextController textController) {
        this.textController = textController;
    }

    public void setWatermarkController(TextControllerWatermark watermarkController) {
        this.watermarkController = watermarkController;
    }


    /**
     * Writes the inverse of the view matrix into m and returns false when it cannot be inverted.
     */
    public boolean invertMatrix(Matrix m) {
        return matrix.invert(m);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    /** The rect the source bitmap is drawn into, by the name the controllers use. */
    public RectF getSrcDrawRectF() {
        return getDisplayRect();
    }

    public TextController getTextController() {
        return textController;
    }

    public TextControllerWatermark getWatermarkController() {
        return watermarkController;
    }

    public void setGraffitiController(GraffitiController graffitiController) {
        this.graffitiController = graffitiController;
    }

    @Nullable
    public GraffitiController getGraffitiController() {
        return graffitiController;
    }

    @Nullable
    public PhotoGraftToneController getToneController() {
        return toneController;
    }

    @Nullable
    public PhotoGraftEffectsController getEffectsController() {
        return effectsController;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public Bitmap getPrimaryBitmap() {
        return primaryBitmap;
    }

    public void onRectChanged(Rect rect) {
        if (listener != null) {
            listener.onRectChanged(rect);
        }
    }

    public void onVisibleRectChanged(Rect rect) {
        if (listener != null) {
            listener.onVisibleRectChanged(rect);
        }
    }

    @Nullable
    public GraftLayer addImageLayer(@Nullable ImageSource2 imageSource) {
        if (renderContent == null || renderContent.getLayers().isEmpty()) {
            RenderContent content = getRenderContent();
            content.getLayers().clear();
            content.getOperating().addLayer(BgImageLayerBuilder.Companion.createFromBitmap(activity, cacheName, srcBitmap), false, -1);
        }
        if (imageSource != null) {
            return getRenderContent().getOperating().addLayer(
                    BitmapLayerBuilder.Factory.create(activity, cacheName, imageSource), false, -1
            );
        }
        return null;
    }

    @NonNull
    public RenderContent getRenderContent() {
        if (renderContent == null) {
            renderContent = new BlendRenderContent(activity, new Point((int) viewRect.width(), (int) viewRect.height()), listener, null, null);
            renderContent.getLayers().clear();
            renderContent.setEnableDrag(false);
            renderContent.getOperating().addIcons("FG_IMAGE_LAYER", new LayerIconDelegate[]{
                    LayerIconDelegate.create(DrawUtils.getContextDrawable(activity, R.drawable.graft_icon_flip), 10)
                            .withIconEvent(new FlipClickEvent(1))});
            renderContent.setDirty(false);
            renderContent.setScaleOnFling(false);
        }
        if (renderContent.getLayers().isEmpty()) {
            GraftLayer layer = renderContent.getOperating().addLayer(
                    BgImageLayerBuilder.Companion.createNamed(activity, cacheName), false, -1
            );
            if (layer != null) {
                BaseRenderLayerDelegate delegate = layer.getDelegateAs(BitmapLayerDelegate.class);
                if (delegate != null) {
                    delegate.setShowLayer(false);
                }
            }
        }
        renderContent.setDirty(false);
        renderContent.setScaleOnFling(false);
        return renderContent;
    }

    /**
     * A second down within 200 ms with no selected layer posts a replace-image event and consumes
     * the event without updating lastDownTime; downs at 0 ms and 150 ms trigger it. With a
     * selected layer the gesture goes on to the zoom controller. When canTransform is off, only
     * gestures that have seen a second pointer reach the controller.
     */
    public boolean onTouchEvent(MotionEvent event){
        if(!touchEnabled){ return false; }

        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                isMultiTouch = false;
                // 检查是否为双击
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastDownTime < doubleTapInterval) {
                    // 如果双击，检查是否有选中的图层
                    if (this.renderContent == null || this.renderContent.getCurrentLayer2() == null) {
                        // 没有选中的图层
                        LiveEventHub.INSTANCE.getReplaceImage().post(true);
                        return true;
                    }
                }
                lastDownTime = currentTime;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                isMultiTouch = true;
                break;
        }

        if(!canTransform && !isMultiTouch){ return false; }

        return elasticityUtils.onTouchEvent(event);
    }

    public void setGpuImageListener(GLPhotoEditingView.RenderCallback gpuImageListener) {
        this.gpuImageListener = gpuImageListener;
    }

    public List<PhotoEditOperation> getOperationList() {
        return operations;
    }

    /**
     * The given elements are copied into the existing list; the argument itself is not kept.
     */
    public void setOperations(ArrayList<PhotoEditOperation> pendingOperation) {
        operations.clear();
        operations.addAll(pendingOperation);
    }

    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    public FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    /**
     * Does nothing without a render callback. On Huawei, Oppo, Vivo or a ROM named "honor", a
     * GPUImageFilterGroupCompat is switched to clear first; an exception from ROM detection is
     * logged and the filter is still applied.
     */
    public void applyFilter(GPUImageFilter gpuImageFilter) {
        if (gpuImageListener != null) {
            try {
                Log.e("TAG", "RomUtils.getRomInfo(): "+RomUtils.getRomInfo().getName());
                // 部分机型上滤镜组需要开启清屏
                if (gpuImageFilter instanceof GPUImageFilterGroupCompat && (RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo()
                    || Objects.equals(RomUtils.getRomInfo().getName(), "honor"))) {
                    ((GPUImageFilterGroupCompat) gpuImageFilter).enableClear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            gpuImageListener.setFilter2(gpuImageFilter);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearOperations() {
        operations.clear();
    }

    public void setDrawSrc(boolean drawText) {
        this.drawSrc = drawText;
    }

    /**
     * Implementers supply onBackgroundChanged, invalidateView and the three view-transform
     * setters; the defaults here route refresh and invalidate calls into invalidateView or
     * postInvalidateView, which itself ends in invalidateView, and route the rect callbacks into
     * globalVisibleRect or localVisibleRect, which do nothing.
     */
    public interface ImageChangeListener extends AnimatedView {
        void onBackgroundChanged(@Nullable Bitmap bitmap, boolean reset);

        // The names the two editing views implement; AnimatedView's members hand on to them.
        void invalidateView();

        void setViewScale(float scale);

        void setViewTranX(float tranX);

        void setViewTranY(float tranY);

        default void postInvalidateView() { invalidateView(); }

        default void invalidateOrPost() { postInvalidateView(); }

        default void setIsOpen(boolean isOpen) {}

        default void fillGlobalVisibleRect(Rect rect) { globalVisibleRect(rect); }

        default void fillLocalVisibleRect(Rect rect) { localVisibleRect(rect); }

        default void globalVisibleRect(Rect rect) {}

        default void localVisibleRect(Rect rect) {}

        default void onCommitChanged(boolean isUndo) {}

        default void onChanged() { invalidateOrPost(); }

        default void onReset() { invalidateView(); }

        default void onRectChanged(Rect rect) { fillGlobalVisibleRect(rect); }

        default void onVisibleRectChanged(Rect rect) { fillLocalVisibleRect(rect); }

        @Override
        default void notifyRefresh() { invalidateOrPost(); }

        @Override
        default void notifyInvalidate() { invalidateView(); }

        @Override
        default void invalidateArea(@Nullable Rect rect) { invalidateView(); }

        @Override
        default void postInvalidateArea(@Nullable Rect rect) { postInvalidateView(); }

        @Override
        default void updateViewScale(float scale) { setViewScale(scale); }

        @Override
        default void updateViewTranX(float tranX) { setViewTranX(tranX); }

        @Override
        default void updateViewTranY(float tranY) { setViewTranY(tranY); }
    }

    @Nullable
    public final OperationListCommand createSourceState() {
        // 确保原始图片存在
        String srcKey_ = srcKey;
        if (srcKey_ == null && srcBitmap != null) {
            srcKey_ = "photo_edit/" + UUID.randomUUID();
            PhotoEditCache.getInstance().getCacheDisk().putBitmap(srcKey_, srcBitmap);
        }
        if (srcKey_ == null) return null;
        return new OperationListCommand(srcKey_, copyOperations());
    }

    /**
     * Shallow copy: later changes to the list do not reach a saved state, but the operation
     * objects are shared.
     */
    public ArrayList<PhotoEditOperation> copyOperations() {
      return new ArrayList<>(operations);
    }

    /**
     * displayRect keeps the previous controller's rect until refreshMatrix reads it again.
     */
    public void setElasticityUtils(@NotNull ImageZoomController elasticityUtils) {
        this.elasticityUtils = elasticityUtils;
    }

    @NotNull
    public ImageZoomController getElasticityUtils() {
        return elasticityUtils;
    }

    public ImageSource2 getImageSource() {
        return imageSource;
    }

    /**
     * First non-null image source given to setSource, kept across later source changes.
     */
    public ImageSource2 getOriginalImageSource() {
        return originalImageSource;
    }
}
