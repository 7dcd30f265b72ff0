package com.ralsato.graft.blend.delegate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

import com.ralsato.graft.blend.AnimatedView;
import com.ralsato.graft.blend.RenderContent;
import com.ralsato.graft.blend.draft.GraftDraft;

import java.util.UUID;

/**
 * One layer of a render content: its source (a bitmap, a text, a drawable), its bounds in layer
 * coordinates (originalRect) and the matrix that places it in the content (layerMatrix2), with
 * the flags the editor toggles (selected, locked, shown, touchable) and the draft it saves to.
 */
public abstract class BaseRenderLayerDelegate<V, D extends GraftDraft> implements Cloneable {

    /** Border, handle and selection colours of a selected layer. */
    public static final int[] selectColors = {0xFF6A5CFF, 0xFFFFFFFF, 0x806A5CFF};
    private static float touchPadding = 40f;
    private static Drawable rotateHandleDrawable;

    public static void setTouchPadding(float padding) {
        touchPadding = padding;
    }

    public static float getTouchPadding() {
        return touchPadding;
    }

    /** Default edge of a new layer in px. */
    public static int defaultSize() {
        return 600;
    }

    public static Drawable getRotateHandleDrawable(Context context) {
        if (rotateHandleDrawable == null && context != null) {
            GradientDrawable handle = new GradientDrawable();
            handle.setShape(GradientDrawable.OVAL);
            handle.setColor(selectColors[0]);
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            handle.setBounds(0, 0, size, size);
            rotateHandleDrawable = handle;
        }
        return rotateHandleDrawable;
    }

    /** Drops the shared drawables, when the editor closes. */
    public static void release() {
        rotateHandleDrawable = null;
    }

    /** Draws a layer instead of (or on top of) its own drawing; true means the layer is drawn. */
    public abstract static class LayerRenderer {
        public abstract boolean drawExtras(BaseRenderLayerDelegate<?, ?> delegate, Canvas canvas, Paint paint);

        public void release() {
        }
    }

    /** How a layer is drawn into another canvas: the scales, a rotation about a point, an offset. */
    public static class MatrixBean {
        private final float scaleLayer;
        private final float scaleCanvas;
        private final float rotate;
        private final PointF rotateCenterPointF;
        private final PointF translateBg;

        public MatrixBean(float scaleLayer, float scaleCanvas, float rotate, PointF rotateCenterPointF, PointF translateBg) {
            this.scaleLayer = scaleLayer;
            this.scaleCanvas = scaleCanvas;
            this.rotate = rotate;
            this.rotateCenterPointF = rotateCenterPointF;
            this.translateBg = translateBg;
        }

        public float scaleValue() {
            return scaleLayer;
        }

        public float scaleCanvasValue() {
            return scaleCanvas;
        }

        public float rotateValue() {
            return rotate;
        }

        public PointF rotateCenterValue() {
            return rotateCenterPointF;
        }

        public PointF translateBgValue() {
            return translateBg;
        }
    }

    protected Context context;
    protected Point viewSize;
    protected V srcRender;
    protected D draft;
    protected AnimatedView viewCallback;
    protected LayerRenderer layerRenderer;
    protected Matrix layerMatrix2 = new Matrix();
    protected Matrix iconMatrix = new Matrix();
    protected Matrix borderMatrix = new Matrix();
    protected Matrix initMatrix = new Matrix();
    protected Rect originalRect = new Rect();
    protected RectF originalRectF = new RectF();
    protected Rect viewRange = new Rect();
    protected String layerId = UUID.randomUUID().toString();
    protected String layerTitle = "FG_IMAGE_LAYER";
    protected int alpha = 255;
    protected int currentTouchMode = 0;
    protected int targetWidth;
    protected int targetHeight;
    protected float rotateX;
    protected float rotateY;
    protected float rotateZ;
    protected boolean lock;
    protected boolean selected;
    protected boolean showLayer = true;
    protected boolean showLayerIcon;
    protected boolean showLayerBorder = true;
    protected boolean touchable = true;
    protected boolean notRenderTarget;
    protected boolean flipHorizontal;
    protected boolean flipVertical;
    private final Path layerPath = new Path();
    /** Scratch values for the subclasses' hit tests. */
    protected final Matrix tempMatrix = new Matrix();
    protected final float[] tempPoints = new float[2];
    /** Paints the selection mark of a layer that draws one. */
    protected Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseRenderLayerDelegate(V render) {
        this.srcRender = render;
    }

    public BaseRenderLayerDelegate(BaseRenderLayerDelegate<V, D> delegate) {
        this.context = delegate.context;
        this.viewSize = delegate.viewSize;
        copyFrom(delegate);
    }

    public BaseRenderLayerDelegate(Context context, Point viewWH) {
        this.context = context;
        this.viewSize = viewWH;
    }

    public BaseRenderLayerDelegate(Context context, Point viewWH, V render) {
        this(context, viewWH);
        this.srcRender = render;
    }

    public BaseRenderLayerDelegate(Context context, Point viewWH, int width, int height) {
        this(context, viewWH);
        originalRect.set(0, 0, width, height);
        originalRectF.set(originalRect);
    }

    // ---- what each kind of layer supplies ----

    public abstract int getLayerWidth();

    public abstract int getLayerHeight();

    public abstract V obtainSrcRender();

    public abstract V newSrcRender();

    public abstract BaseRenderLayerDelegate<V, D> bindRender(V render);

    public abstract D createDraft();

    protected abstract void drawWithMatrix(Canvas canvas, Paint paint, Matrix layerMatrix, float offsetX, float offsetY, PointF translateBg);

    public abstract void drawContent(Canvas canvas, Paint paint);

    public abstract void onSingleTapConfirmed(RenderContent content, MotionEvent event);

    public abstract void onDown(RenderContent content, MotionEvent event);

    public abstract void onShowPress(RenderContent content, MotionEvent event);

    public abstract void onSingleTapUp(RenderContent content, MotionEvent event);

    public abstract void onScroll(RenderContent content, MotionEvent firstDownEvent, MotionEvent currentEvent, float dx, float dy);

    public abstract void onLongPress(RenderContent content, MotionEvent event);

    public abstract void onDoubleTap(RenderContent content, MotionEvent event);

    // ---- source, draft, callbacks ----

    public Context getContext() {
        return context;
    }

    public Point getViewSize() {
        return viewSize;
    }

    public void setViewSize(Point viewSize) {
        this.viewSize = viewSize;
    }

    public V getSrcRender() {
        return srcRender;
    }

    public void setSrcRender(V srcRender) {
        this.srcRender = srcRender;
    }

    public void clearSrcRender() {
        srcRender = null;
    }

    public V getRenderThing() {
        return srcRender;
    }

    public BaseRenderLayerDelegate<V, D> setSourceBitmap(V render) {
        this.srcRender = render;
        return this;
    }

    public BaseRenderLayerDelegate<V, D> setDrawable(Drawable drawable) {
        notifyInvalidate();
        return this;
    }

    public D getDraft() {
        return draft;
    }

    public void setDraft(D draft) {
        this.draft = draft;
    }

    public AnimatedView getViewCallback() {
        return viewCallback;
    }

    public void setViewCallback(AnimatedView viewCallback) {
        this.viewCallback = viewCallback;
    }

    public BaseRenderLayerDelegate<V, D> withViewCallback(AnimatedView viewCallback) {
        this.viewCallback = viewCallback;
        return this;
    }

    public LayerRenderer getLayerRenderer() {
        return layerRenderer;
    }

    public void setLayerRenderer(LayerRenderer layerRenderer) {
        this.layerRenderer = layerRenderer;
        notifyInvalidate();
    }

    public void notifyInvalidate() {
        if (viewCallback != null) viewCallback.notifyInvalidate();
    }

    /** Writes what every layer has into the draft. */
    public void saveToDraft(D d) {
        d.setLayerId(layerId);
        d.setLayerType(layerTitle);
        d.setAlpha(alpha);
        d.setLayerMatrix(valuesOf(layerMatrix2));
        d.setIconMatrix(valuesOf(iconMatrix));
        d.setBorderMatrix(valuesOf(borderMatrix));
        d.setOriginalRect(new Rect(originalRect));
        d.setOriginalRectF(new RectF(originalRectF));
        d.setWidth(getLayerWidth());
        d.setHeight(getLayerHeight());
        if (viewSize != null) d.updateViewSize(viewSize.x, viewSize.y);
        d.setTargetWidth(targetWidth);
        d.setTargetHeight(targetHeight);
        d.setRotateX(rotateX);
        d.setRotateY(rotateY);
        d.setRotateZ(rotateZ);
        d.setLock(lock);
        d.setSelected(selected);
        d.setTouch(touchable);
        d.setShowLayer(showLayer);
        d.setShowLayerIcon(showLayerIcon);
        d.setShowLayerBorder(showLayerBorder);
        d.setNotRenderTarget(notRenderTarget);
        d.setFlipHorizontal(flipHorizontal);
        d.setFlipVertical(flipVertical);
        d.setFlipType(getFlipType());
    }

    private static float[] valuesOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /** Takes over the state of another layer of the same kind. */
    public void copyFrom(BaseRenderLayerDelegate<V, D> other) {
        srcRender = other.srcRender;
        layerMatrix2.set(other.layerMatrix2);
        iconMatrix.set(other.iconMatrix);
        borderMatrix.set(other.borderMatrix);
        initMatrix.set(other.initMatrix);
        originalRect.set(other.originalRect);
        originalRectF.set(other.originalRectF);
        viewRange.set(other.viewRange);
        layerTitle = other.layerTitle;
        alpha = other.alpha;
        targetWidth = other.targetWidth;
        targetHeight = other.targetHeight;
        rotateX = other.rotateX;
        rotateY = other.rotateY;
        rotateZ = other.rotateZ;
        lock = other.lock;
        showLayer = other.showLayer;
        showLayerIcon = other.showLayerIcon;
        showLayerBorder = other.showLayerBorder;
        touchable = other.touchable;
        notRenderTarget = other.notRenderTarget;
        flipHorizontal = other.flipHorizontal;
        flipVertical = other.flipVertical;
        viewCallback = other.viewCallback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        BaseRenderLayerDelegate<?, ?> copy = (BaseRenderLayerDelegate<?, ?>) super.clone();
        copy.layerMatrix2 = new Matrix(layerMatrix2);
        copy.iconMatrix = new Matrix(iconMatrix);
        copy.borderMatrix = new Matrix(borderMatrix);
        copy.initMatrix = new Matrix(initMatrix);
        copy.originalRect = new Rect(originalRect);
        copy.originalRectF = new RectF(originalRectF);
        copy.viewRange = new Rect(viewRange);
        return copy;
    }

    public void release() {
        if (layerRenderer != null) layerRenderer.release();
    }

    public void onPostDraw() {
    }

    public void onUpdateEnd() {
    }

    public void onLayerChanged() {
    }

    public void updateTouchMode(int toolMode) {
        currentTouchMode = toolMode;
    }

    // ---- flags ----

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getLayerTitle() {
        return layerTitle;
    }

    public void setLayerTitle(String layerTitle) {
        this.layerTitle = layerTitle;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha2(int alpha) {
        this.alpha = alpha;
        notifyInvalidate();
    }

    public int getCurrentTouchMode() {
        return currentTouchMode;
    }

    public void setCurrentTouchMode(int currentTouchMode) {
        this.currentTouchMode = currentTouchMode;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowLayer() {
        return showLayer;
    }

    public void setShowLayer(boolean showLayer) {
        this.showLayer = showLayer;
    }

    public boolean isShowLayerIcon() {
        return showLayerIcon;
    }

    public void setShowLayerIcon(boolean showLayerIcon) {
        this.showLayerIcon = showLayerIcon;
    }

    public boolean isShowLayerBorder() {
        return showLayerBorder;
    }

    public void setShowLayerBorder(boolean showLayerBorder) {
        this.showLayerBorder = showLayerBorder;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isNotRenderTarget() {
        return notRenderTarget;
    }

    public void setNotRenderTarget(boolean notRenderTarget) {
        this.notRenderTarget = notRenderTarget;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    /** 0 none, 1 horizontal, 2 vertical, 3 both. */
    public int getFlipType() {
        return (flipHorizontal ? 1 : 0) | (flipVertical ? 2 : 0);
    }

    public BaseRenderLayerDelegate<V, D> withFlipType(int flipType) {
        flipHorizontal = (flipType & 1) != 0;
        flipVertical = (flipType & 2) != 0;
        return this;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setRotateX(float rotateX) {
        this.rotateX = rotateX;
    }

    public void setRotateY(float rotateY) {
        this.rotateY = rotateY;
    }

    public void setRotateZ(float rotateZ) {
        this.rotateZ = rotateZ;
    }

    public int getSelLayerAnimColor() {
        return Color.TRANSPARENT;
    }

    // ---- geometry ----

    public Matrix getLayerMatrix2() {
        return layerMatrix2;
    }

    public Matrix getLayerMatrix() {
        return layerMatrix2;
    }

    public boolean isVerticalFlipped() {
        return flipVertical;
    }

    /** The view's zoom, 1 when the layer is not shown in a view. */
    public float getViewScale() {
        return viewCallback != null ? viewCallback.getViewScale() : 1f;
    }

    /** The middle of the view the layer is shown in. */
    public PointF getViewCenter() {
        return viewSize != null ? new PointF(viewSize.x / 2f, viewSize.y / 2f) : new PointF();
    }

    /** The layer's size as drawn in the content: its size times the matrix's scale. */
    public PointF getDisplaySize() {
        float[] pts = {0f, 0f, getLayerWidth(), 0f, 0f, getLayerHeight()};
        layerMatrix2.mapPoints(pts);
        return new PointF((float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]), (float) Math.hypot(pts[4] - pts[0], pts[5] - pts[1]));
    }

    public Matrix getIconMatrix() {
        return iconMatrix;
    }

    public Matrix getBorderMatrix() {
        return borderMatrix;
    }

    public Matrix getInitMatrix() {
        return initMatrix;
    }

    public void setTransformValues(float[] values) {
        layerMatrix2.setValues(values);
        notifyInvalidate();
    }

    public Rect getOriginalRect() {
        return originalRect;
    }

    public RectF getOriginalRectF() {
        return originalRectF;
    }

    public BaseRenderLayerDelegate<V, D> setOriginalBounds(int left, int top, int right, int bottom) {
        originalRect.set(left, top, right, bottom);
        originalRectF.set(originalRect);
        return this;
    }

    public void setOriginalRectWithBounds(Rect rect) {
        if (rect != null) setOriginalBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    public Rect getViewRange() {
        return viewRange;
    }

    public boolean hasViewRange() {
        return !viewRange.isEmpty();
    }

    public void setViewRange(int left, int top, int right, int bottom) {
        viewRange.set(left, top, right, bottom);
        setOriginalBounds(left, top, right, bottom);
    }

    /** The layer's corners mapped into the content: x,y of top-left, top-right, bottom-right, bottom-left. */
    public float[] getTransformedCornerPoints() {
        RectF r = originalRectF;
        float[] pts = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        layerMatrix2.mapPoints(pts);
        return pts;
    }

    public float[] getTransformedOriginalPoints() {
        RectF r = originalRectF;
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** Corners, edge middles and centre mapped into the content (18 values). */
    public float[] getRotatedCornerPoints() {
        RectF r = originalRectF;
        float[] pts = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom,
                r.centerX(), r.top, r.centerX(), r.bottom, r.left, r.centerY(), r.right, r.centerY(),
                r.centerX(), r.centerY()};
        layerMatrix2.mapPoints(pts);
        return pts;
    }

    public float[] getIconCornerPoints() {
        float[] pts = getTransformedOriginalPoints();
        iconMatrix.mapPoints(pts);
        return pts;
    }

    public float[] getIconMappedPoints() {
        float[] pts = getTransformedCornerPoints();
        iconMatrix.mapPoints(pts);
        return pts;
    }

    public float[] getBorderPoints() {
        float[] pts = getTransformedOriginalPoints();
        borderMatrix.mapPoints(pts);
        return pts;
    }

    public RectF getLayerBounds() {
        RectF bounds = new RectF(originalRectF);
        layerMatrix2.mapRect(bounds);
        return bounds;
    }

    public RectF getLayerBoundsCopy() {
        return new RectF(getLayerBounds());
    }

    public RectF getRotatedBounds() {
        return getLayerBounds();
    }

    public PointF getLayerCenter() {
        float[] pts = {originalRectF.centerX(), originalRectF.centerY()};
        layerMatrix2.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public Path getLayerPath() {
        layerPath.reset();
        layerPath.addRect(originalRectF, Path.Direction.CW);
        layerPath.transform(layerMatrix2);
        return layerPath;
    }

    public Path getInsetPath(float inset) {
        RectF r = new RectF(originalRectF);
        r.inset(inset, inset);
        Path path = new Path();
        path.addRect(r, Path.Direction.CW);
        path.transform(layerMatrix2);
        return path;
    }

    /** Angle of the layer's top edge in degrees. */
    public float computeRotationHandleAngle() {
        float[] pts = getTransformedCornerPoints();
        return (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0]));
    }

    /** Whether the content point (x, y) falls inside the layer, touch padding included. */
    public boolean containsLocalPoint(float x, float y) {
        Matrix inverse = new Matrix();
        if (!layerMatrix2.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        RectF r = new RectF(originalRectF);
        float scale = layerMatrix2.mapRadius(1f);
        float pad = scale > 0 ? touchPadding / scale : 0f;
        r.inset(-pad, -pad);
        return r.contains(pt[0], pt[1]);
    }

    public boolean containsPointF(PointF point) {
        return containsLocalPoint(point.x, point.y);
    }

    public boolean isInsideRegion(float left, float top, float right, float bottom) {
        return RectF.intersects(getLayerBounds(), new RectF(left, top, right, bottom));
    }

    /** 0 outside, 1 on the layer, 2 on the rotate handle. */
    public int getTouchModeAt(PointF point) {
        if (!containsPointF(point)) return 0;
        Drawable handle = getRotateHandleDrawable(context);
        if (handle != null) {
            PointF center = getLayerCenter();
            if (Math.hypot(point.x - center.x, point.y - center.y) <= handle.getBounds().width() / 2f) return 2;
        }
        return 1;
    }

    // ---- transforms ----

    /** The smallest a layer may be scaled down to on screen, in px (30dp). */
    public int getMinSize() {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        return (int) (30 * density);
    }

    /**
     * Places the layer: scale, then offset, then rotation about the layer's centre. Returns
     * whether the matrix changed.
     */
    public boolean setTransformation(float scale, float dx, float dy, float rotate) {
        Matrix before = new Matrix(layerMatrix2);
        layerMatrix2.setScale(scale, scale);
        layerMatrix2.postTranslate(dx, dy);
        if (rotate != 0f) {
            PointF c = getLayerCenter();
            layerMatrix2.postRotate(rotate, c.x, c.y);
        }
        notifyInvalidate();
        return !before.equals(layerMatrix2);
    }

    public void postTranslate2(float dx, float dy) {
        layerMatrix2.postTranslate(dx, dy);
        notifyInvalidate();
    }

    public void postScaleAt(float sx, float sy, float px, float py) {
        layerMatrix2.postScale(sx, sy, px, py);
        notifyInvalidate();
    }

    public void postScaleCenter(float scale) {
        postScaleCenterXY(scale, scale);
    }

    public void postScaleCenterXY(float sx, float sy) {
        PointF c = getLayerCenter();
        postScaleAt(sx, sy, c.x, c.y);
    }

    public void preScale2(float sx, float sy) {
        layerMatrix2.preScale(sx, sy);
        notifyInvalidate();
    }

    public void preScaleAt(float sx, float sy, float px, float py) {
        layerMatrix2.preScale(sx, sy, px, py);
        notifyInvalidate();
    }

    public void postRotateCenter(float degrees) {
        PointF c = getLayerCenter();
        postRotateAtPoint(degrees, c.x, c.y);
    }

    public void postRotateAtPoint(float degrees, float px, float py) {
        layerMatrix2.postRotate(degrees, px, py);
        notifyInvalidate();
    }

    // ---- drawing ----

    /** Draws the layer at its place in the content. */
    public void drawLayerWithFill(Canvas canvas, Paint paint, boolean showBorder) {
        if (!showLayer) return;
        int saved = canvas.save();
        drawContent(canvas, paint);
        canvas.restoreToCount(saved);
        if (showBorder && selected && showLayerBorder) {
            drawLayerBorderAt(canvas, paint, selectColors[0], selectColors[1]);
        }
    }

    /** Outlines the layer with the border colour. */
    public void drawLayerBorderAt(Canvas canvas, Paint paint, int borderColor, int deleteColor) {
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2f);
        border.setColor(borderColor);
        canvas.drawPath(getLayerPath(), border);
    }

    /** Draws the layer into another canvas (an export), placed by the matrix bean. */
    public void drawWithMatrixBean(Canvas canvas, Paint paint, MatrixBean matrixBean) {
        Matrix matrix = new Matrix(layerMatrix2);
        PointF center = matrixBean.rotateCenterValue();
        PointF translate = matrixBean.translateBgValue();
        matrix.postRotate(-matrixBean.rotateValue(), center.x, center.y);
        matrix.postTranslate(-translate.x, -translate.y);
        float scale = matrixBean.scaleValue();
        matrix.postScale(1f / scale, 1f / scale);
        drawWithMatrix(canvas, paint, matrix, 0f, 0f, translate);
    }
}
