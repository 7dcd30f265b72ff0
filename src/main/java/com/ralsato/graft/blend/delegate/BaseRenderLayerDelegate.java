package com.ralsato.graft.blend.delegate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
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

    public static void setTouchPadding(int padding) {
        touchPadding = padding;
    }

    public static float getTouchPadding() {
        return touchPadding;
    }

    /** Default edge of a new layer in px. */
    public static int defaultSize() {
        return 600;
    }

    public static Drawable getRotateHandleDrawable(Context mContext) {
        if (rotateHandleDrawable == null && mContext != null) {
            GradientDrawable handle = new GradientDrawable();
            handle.setShape(GradientDrawable.OVAL);
            handle.setColor(selectColors[0]);
            int size = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            handle.setBounds(0, 0, size, size);
            rotateHandleDrawable = handle;
        }
        return rotateHandleDrawable;
    }

    /** Drops the shared drawables, when the editor closes ({@code LayerDelegate.release()}); the empty
     *  varargs keep this static form apart from the instance {@link #release()} in Java. */
    public static void release(Void... none) {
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

    protected Context mContext;
    protected Point mViewSize;
    protected V mSrcRender;
    protected D mDraft;
    protected AnimatedView mViewCallback;
    protected LayerRenderer mLayerRenderer;
    protected Matrix mLayerMatrix2 = new Matrix();
    protected Matrix mIconMatrix = new Matrix();
    protected Matrix mBorderMatrix = new Matrix();
    protected Matrix mInitMatrix = new Matrix();
    protected Matrix mNoRotateMatrix = new Matrix();
    protected int mFlipType;
    protected int mSelLayerAnimColor = Color.TRANSPARENT;
    /** The layer's selection animation (the content cancels it when the selection goes). */
    public ValueAnimator selectLayerAnimator = new ValueAnimator();
    /** A scratch path for subclasses that build outlines. */
    public Path tempPath = new Path();
    protected Rect mOriginalRect = new Rect();
    protected RectF mOriginalRectF = new RectF();
    protected Rect mViewRange = new Rect();
    protected String mLayerId = UUID.randomUUID().toString();
    protected String mLayerTitle = "FG_IMAGE_LAYER";
    protected int mAlpha = 255;
    protected int mCurrentTouchMode = 0;
    protected int mTargetWidth;
    protected int mTargetHeight;
    protected float mRotateX;
    protected float mRotateY;
    protected float mRotateZ;
    protected boolean mLock;
    protected boolean mSelected;
    protected boolean mShowLayer = true;
    protected boolean mShowLayerIcon;
    protected boolean mShowLayerBorder = true;
    protected boolean mTouchable = true;
    protected boolean mNotRenderTarget;
    protected boolean mFlipHorizontal;
    protected boolean mFlipVertical;
    private Path layerPath = new Path();
    /** Scratch values for the subclasses' hit tests. */
    protected Matrix tempMatrix = new Matrix();
    protected float[] tempPoints = new float[2];
    /** Paints the selection mark of a layer that draws one. */
    protected Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseRenderLayerDelegate(V render) {
        this.mSrcRender = render;
    }

    public BaseRenderLayerDelegate(BaseRenderLayerDelegate<V, D> delegate) {
        this.mContext = delegate.mContext;
        this.mViewSize = delegate.mViewSize;
        copyFrom(delegate);
    }

    public BaseRenderLayerDelegate(Context mContext, Point viewWH) {
        this.mContext = mContext;
        this.mViewSize = viewWH;
    }

    public BaseRenderLayerDelegate(Context mContext, Point viewWH, V render) {
        this(mContext, viewWH);
        this.mSrcRender = render;
    }

    public BaseRenderLayerDelegate(Context mContext, Point viewWH, int width, int height) {
        this(mContext, viewWH);
        mOriginalRect.set(0, 0, width, height);
        mOriginalRectF.set(mOriginalRect);
    }

    // ---- what each kind of layer supplies ----

    public abstract int getLayerWidth();

    public abstract int getLayerHeight();

    public abstract V obtainSrcRender();

    public abstract V newSrcRender();

    /** The shape tools' spelling of newSrcRender. */
    public V newSrcrender() {
        return newSrcRender();
    }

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
        return mContext;
    }

    public Point getViewSize() {
        return mViewSize;
    }

    public void setViewSize(Point mViewSize) {
        this.mViewSize = mViewSize;
    }

    public V getSrcRender() {
        return mSrcRender;
    }

    public void setSrcRender(V mSrcRender) {
        this.mSrcRender = mSrcRender;
    }

    public void clearSrcRender() {
        mSrcRender = null;
    }

    public V getRenderThing() {
        return mSrcRender;
    }

    public BaseRenderLayerDelegate<V, D> setSourceBitmap(V render) {
        this.mSrcRender = render;
        return this;
    }

    public BaseRenderLayerDelegate<V, D> setDrawable(Drawable drawable) {
        notifyInvalidate();
        return this;
    }

    public D getDraft() {
        return mDraft;
    }

    public void setDraft(D mDraft) {
        this.mDraft = mDraft;
    }

    public AnimatedView getViewCallback() {
        return mViewCallback;
    }

    public void setViewCallback(AnimatedView mViewCallback) {
        this.mViewCallback = mViewCallback;
    }

    public BaseRenderLayerDelegate<V, D> withViewCallback(AnimatedView mViewCallback) {
        this.mViewCallback = mViewCallback;
        return this;
    }

    public LayerRenderer getLayerRenderer() {
        return mLayerRenderer;
    }

    public void setLayerRenderer(LayerRenderer mLayerRenderer) {
        this.mLayerRenderer = mLayerRenderer;
        notifyInvalidate();
    }

    public void notifyInvalidate() {
        if (mViewCallback != null) mViewCallback.notifyInvalidate();
        if (mMatrixChangeListener != null) mMatrixChangeListener.onMatrixChanged(this);
    }

    /** Hears the layer after its matrix (or content) changed (the round-corner tool rebuilds its path). */
    public interface MatrixChangeListener {
        void onMatrixChanged(BaseRenderLayerDelegate<?, ?> layer);
    }

    protected MatrixChangeListener mMatrixChangeListener;

    public void setMatrixChangeListener(MatrixChangeListener listener) {
        mMatrixChangeListener = listener;
    }

    /** The layer's render as a bitmap layer holds it (the tools check it before working on the layer). */
    public V getSourceBitmap() {
        return mSrcRender;
    }

    /** The deformation tool pins the layer: move, scale and rotate all go through the touch lock. */
    /** The shape tool's names: its drawer is the layer renderer; the clip is the original rect. */
    public void setContentDrawer(LayerRenderer drawer) {
        setLayerRenderer(drawer);
    }

    public Rect getClipRect() {
        return getOriginalRect();
    }

    public void setClipRect(Rect rect) {
        setOriginalRectWithBounds(rect);
    }

    public void setClipBounds(int left, int top, int right, int bottom) {
        setOriginalBounds(left, top, right, bottom);
    }

    public PointF getCenter() {
        return getLayerCenter();
    }

    public void setLockMove(boolean lock) {
        setLock(lock);
    }

    public void setLockScale(boolean lock) {
        setLock(lock);
    }

    public void setLockRotate(boolean lock) {
        setLock(lock);
    }

    /** The controllers' name for notifyInvalidate: called once they have changed the layer. */
    public void onViewAttached() {
        notifyInvalidate();
    }

    /** Writes what every layer has into the draft. */
    public void saveToDraft(D d) {
        d.setLayerId(mLayerId);
        d.setLayerType(mLayerTitle);
        d.setAlpha(mAlpha);
        d.setLayerMatrix(valuesOf(mLayerMatrix2));
        d.setIconMatrix(valuesOf(mIconMatrix));
        d.setBorderMatrix(valuesOf(mBorderMatrix));
        d.setOriginalRect(new Rect(mOriginalRect));
        d.setOriginalRectF(new RectF(mOriginalRectF));
        d.setWidth(getLayerWidth());
        d.setHeight(getLayerHeight());
        if (mViewSize != null) { d.setViewWidth(mViewSize.x); d.setViewHeight(mViewSize.y); }
        d.setTargetWidth(mTargetWidth);
        d.setTargetHeight(mTargetHeight);
        d.setRotateX(mRotateX);
        d.setRotateY(mRotateY);
        d.setRotateZ(mRotateZ);
        d.setLock(mLock);
        d.setSelected(mSelected);
        d.setTouch(mTouchable);
        d.setShowLayer(mShowLayer);
        d.setShowLayerIcon(mShowLayerIcon);
        d.setShowLayerBorder(mShowLayerBorder);
        d.setNotRenderTarget(mNotRenderTarget);
        d.setFlipHorizontal(mFlipHorizontal);
        d.setFlipVertical(mFlipVertical);
        d.setFlipType(getFlipType());
    }

    /** The draft takes the given matrix as the layer's matrix. */
    public void copyMatrixToDraft(Matrix matrix) {
        if (mDraft != null) mDraft.setLayerMatrix(valuesOf(matrix));
    }

    /** The draft's layer matrix is moved by (dx, dy) and then scaled by (sx, sy) about (px, py), as the layer was. */
    public void applyMatrixToDraft(float dx, float dy, float sx, float sy, float px, float py) {
        if (mDraft == null || mDraft.getLayerMatrix() == null) return;
        Matrix m = new Matrix();
        m.setValues(mDraft.getLayerMatrix());
        m.postTranslate(dx, dy);
        m.postScale(sx, sy, px, py);
        mDraft.setLayerMatrix(valuesOf(m));
    }

    // ---- what RenderContent needs to fit the layer to its canvas (see RenderContent.syncLayerTransform) ----

    public Point getCanvasSize() {
        return mViewSize;
    }

    public RectF getSourceRect() {
        return mOriginalRectF;
    }

    public float getRotationAngle() {
        return computeRotationHandleAngle();
    }

    public Matrix getTransformMatrix() {
        return mLayerMatrix2;
    }

    /** The mask tool's names for the layer matrix and the alpha. */
    public Matrix getMatrix() {
        return mLayerMatrix2;
    }

    public void setLayerMatrix(Matrix matrix) {
        mLayerMatrix2.set(matrix);
        notifyInvalidate();
    }

    public void setAlpha(int alpha) {
        setAlpha2(alpha);
    }

    public int getImageWidth() {
        return getLayerWidth();
    }

    public int getImageHeight() {
        return getLayerHeight();
    }

    private static float[] valuesOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /** Takes over the state of another layer of the same kind. */
    public void copyFrom(BaseRenderLayerDelegate<V, D> other) {
        mSrcRender = other.mSrcRender;
        mLayerMatrix2.set(other.mLayerMatrix2);
        mIconMatrix.set(other.mIconMatrix);
        mBorderMatrix.set(other.mBorderMatrix);
        mInitMatrix.set(other.mInitMatrix);
        mOriginalRect.set(other.mOriginalRect);
        mOriginalRectF.set(other.mOriginalRectF);
        mViewRange.set(other.mViewRange);
        mLayerTitle = other.mLayerTitle;
        mAlpha = other.mAlpha;
        mTargetWidth = other.mTargetWidth;
        mTargetHeight = other.mTargetHeight;
        mRotateX = other.mRotateX;
        mRotateY = other.mRotateY;
        mRotateZ = other.mRotateZ;
        mLock = other.mLock;
        mShowLayer = other.mShowLayer;
        mShowLayerIcon = other.mShowLayerIcon;
        mShowLayerBorder = other.mShowLayerBorder;
        mTouchable = other.mTouchable;
        mNotRenderTarget = other.mNotRenderTarget;
        mFlipHorizontal = other.mFlipHorizontal;
        mFlipVertical = other.mFlipVertical;
        mViewCallback = other.mViewCallback;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        BaseRenderLayerDelegate<?, ?> copy = (BaseRenderLayerDelegate<?, ?>) super.clone();
        copy.mLayerMatrix2 = new Matrix(mLayerMatrix2);
        copy.mIconMatrix = new Matrix(mIconMatrix);
        copy.mBorderMatrix = new Matrix(mBorderMatrix);
        copy.mInitMatrix = new Matrix(mInitMatrix);
        copy.mOriginalRect = new Rect(mOriginalRect);
        copy.mOriginalRectF = new RectF(mOriginalRectF);
        copy.mViewRange = new Rect(mViewRange);
        copy.mNoRotateMatrix = new Matrix(mNoRotateMatrix);
        copy.selectLayerAnimator = new ValueAnimator();
        copy.tempPath = new Path();
        copy.layerPath = new Path();
        copy.tempMatrix = new Matrix();
        copy.tempPoints = new float[2];
        copy.selectionPaint = new Paint(selectionPaint);
        return copy;
    }

    public void release() {
        if (mLayerRenderer != null) mLayerRenderer.release();
    }

    public void onPostDraw() {
    }

    public void onLayerChanged() {
    }

    /** A frame of the selection animation has run. */
    public void onSelectAnimEnd() {
    }

    /** The view's zoom changed; the layer's matrix is kept, so its view is redrawn. */
    public void updateScale(float scale) {
        notifyInvalidate();
    }

    public void updateTouchMode(int toolMode) {
        mCurrentTouchMode = toolMode;
    }

    // ---- flags ----

    public String getLayerId() {
        return mLayerId;
    }

    public void setLayerId(String mLayerId) {
        this.mLayerId = mLayerId;
    }

    public String getLayerTitle() {
        return mLayerTitle;
    }

    public void setLayerTitle(String mLayerTitle) {
        this.mLayerTitle = mLayerTitle;
    }

    public int getAlpha() {
        return mAlpha;
    }

    /** The alpha by the name its setter has, so that callers can write it as the property alpha2. */
    public int getAlpha2() {
        return mAlpha;
    }

    public void setAlpha2(int mAlpha) {
        this.mAlpha = mAlpha;
        if (mAlphaListener != null) mAlphaListener.onAlphaChanged(mAlpha);
        notifyInvalidate();
    }

    /** Hears the layer's alpha as it is set (the photo text view draws with it). */
    public interface AlphaChangeListener {
        void onAlphaChanged(int alpha);
    }

    protected AlphaChangeListener mAlphaListener;

    public void setAlphaListener(AlphaChangeListener listener) {
        mAlphaListener = listener;
    }

    public int getTouchMode() {
        return mCurrentTouchMode;
    }

    public int getCurrentTouchMode() {
        return mCurrentTouchMode;
    }

    public void setCurrentTouchMode(int mCurrentTouchMode) {
        this.mCurrentTouchMode = mCurrentTouchMode;
    }

    public boolean isLocked() {
        return mLock;
    }

    public boolean isLock() {
        return mLock;
    }

    public void setLock(boolean mLock) {
        this.mLock = mLock;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public boolean isShown() {
        return mShowLayer;
    }

    public boolean isShowLayer() {
        return mShowLayer;
    }

    public void setShowLayer(boolean mShowLayer) {
        this.mShowLayer = mShowLayer;
    }

    public boolean isShowLayerIcon() {
        return mShowLayerIcon;
    }

    public void setShowLayerIcon(boolean mShowLayerIcon) {
        this.mShowLayerIcon = mShowLayerIcon;
    }

    /** The selected-layer outline: visible is whether the layer draws its own border; draw outlines a given path (a shape's). */
    public LayerBorder getLayerBorder() {
        return new LayerBorder();
    }

    public final class LayerBorder {
        public boolean isVisible() {
            return mShowLayerBorder;
        }

        /** The shape handles' property form (visible). */
        public boolean getVisible() {
            return mShowLayerBorder;
        }

        public void setVisible(boolean visible) {
            mShowLayerBorder = visible;
        }

        public void draw(Canvas canvas, Paint paint, Path path) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2f);
            border.setColor(selectColors[0]);
            canvas.drawPath(path, border);
        }
    }

    public boolean isShowLayerBorder() {
        return mShowLayerBorder;
    }

    public void setShowLayerBorder(boolean mShowLayerBorder) {
        this.mShowLayerBorder = mShowLayerBorder;
    }

    /** Off while a panel (the group panel) takes the content's touches: no layer is touchable then. */
    private static boolean sGlobalTouchable = true;

    public static void setGlobalTouchable(boolean touchable) {
        sGlobalTouchable = touchable;
    }

    public boolean isTouchable() {
        return mTouchable && sGlobalTouchable;
    }

    public void setTouchable(boolean mTouchable) {
        this.mTouchable = mTouchable;
    }

    public boolean isNotRenderTarget() {
        return mNotRenderTarget;
    }

    public void setNotRenderTarget(boolean mNotRenderTarget) {
        this.mNotRenderTarget = mNotRenderTarget;
    }

    public boolean getFlipH() {
        return mFlipHorizontal;
    }

    public void setFlipH(boolean flip) {
        mFlipHorizontal = flip;
    }

    public boolean getFlipV() {
        return mFlipVertical;
    }

    public void setFlipV(boolean flip) {
        mFlipVertical = flip;
    }

    public boolean isFlipHorizontal() {
        return mFlipHorizontal;
    }

    public void setFlipHorizontal(boolean mFlipHorizontal) {
        this.mFlipHorizontal = mFlipHorizontal;
    }

    public boolean isFlipVertical() {
        return mFlipVertical;
    }

    public void setFlipVertical(boolean mFlipVertical) {
        this.mFlipVertical = mFlipVertical;
    }

    /** 0 none, 1 horizontal, 2 vertical, 3 both. */
    public int getFlipType() {
        return (mFlipHorizontal ? 1 : 0) | (mFlipVertical ? 2 : 0);
    }

    /** The last flip asked of the layer (flipLayer: 1 horizontal, 2 vertical); the flags hold the state. */
    public void setFlipType(int flipType) {
        mFlipType = flipType;
    }

    public BaseRenderLayerDelegate<V, D> withFlipType(int flipType) {
        mFlipHorizontal = (flipType & 1) != 0;
        mFlipVertical = (flipType & 2) != 0;
        return this;
    }

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public void setTargetWidth(int mTargetWidth) {
        this.mTargetWidth = mTargetWidth;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }

    public void setTargetHeight(int mTargetHeight) {
        this.mTargetHeight = mTargetHeight;
    }

    public float getRotateX() {
        return mRotateX;
    }

    public float getRotateY() {
        return mRotateY;
    }

    public float getRotateZ() {
        return mRotateZ;
    }

    public void setRotateX(float mRotateX) {
        this.mRotateX = mRotateX;
    }

    public void setRotateY(float mRotateY) {
        this.mRotateY = mRotateY;
    }

    public void setRotateZ(float mRotateZ) {
        this.mRotateZ = mRotateZ;
    }

    public int getSelLayerAnimColor() {
        return mSelLayerAnimColor;
    }

    /** The tint drawn over the layer while its selection animation runs (0: none). */
    public void setSelLayerAnimColor(int color) {
        mSelLayerAnimColor = color;
        notifyInvalidate();
    }

    /** The view the layer redraws through, by the name the content's helpers use. */
    public void bindViewHost(AnimatedView host) {
        setViewCallback(host);
    }

    // ---- geometry ----

    public Matrix getLayerMatrix2() {
        return mLayerMatrix2;
    }

    public Matrix getLayerMatrix() {
        return mLayerMatrix2;
    }

    /** The layer matrix as the bitmap-to-content transform the mask tools draw with. */
    public Matrix getCanvasMatrix() {
        return mLayerMatrix2;
    }

    /** The flips under the shape tools' names. */
    public boolean isHorizontalFlip() {
        return isFlipHorizontal();
    }

    public void setHorizontalFlip(boolean flip) {
        setFlipHorizontal(flip);
    }

    public boolean isVerticalFlip() {
        return isFlipVertical();
    }

    public void setVerticalFlip(boolean flip) {
        setFlipVertical(flip);
    }

    /** What the layer shows (its source render); null while it has none. */
    public V getShowLayer() {
        return mSrcRender;
    }

    /** The layer's centre in the content, by the deformation tool's name. */
    public PointF getCenterPoint() {
        return getLayerCenter();
    }

    /** The tint the alpha tool lays over the layer's rect: the selection tint (0 when none), as the other tools' drawers use. */
    public int getSolidStrokeColor() {
        return mSelLayerAnimColor;
    }

    /** The same layer matrix, by the name the shape tools read it under. */
    public Matrix getLayerMatrix1() {
        return mLayerMatrix2;
    }

    public boolean isVerticalFlipped() {
        return mFlipVertical;
    }

    /** The view's zoom, 1 when the layer is not shown in a view. */
    public float getViewScale() {
        return mViewCallback != null ? mViewCallback.getViewScale() : 1f;
    }

    /** The middle of the view the layer is shown in. */
    public PointF getViewCenter() {
        return mViewSize != null ? new PointF(mViewSize.x / 2f, mViewSize.y / 2f) : new PointF();
    }

    /** The layer's size as drawn in the content: its size times the matrix's scale. */
    public PointF getDisplaySize() {
        float[] pts = {0f, 0f, getLayerWidth(), 0f, 0f, getLayerHeight()};
        mLayerMatrix2.mapPoints(pts);
        return new PointF((float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]), (float) Math.hypot(pts[4] - pts[0], pts[5] - pts[1]));
    }

    /** A scratch matrix for the layer's rotation alone (the content's size code maps rects with it). */
    public Matrix getNoRotateMatrix() {
        return mNoRotateMatrix;
    }

    public Matrix getIconMatrix() {
        return mIconMatrix;
    }

    public Matrix getBorderMatrix() {
        return mBorderMatrix;
    }

    public Matrix getInitMatrix() {
        return mInitMatrix;
    }

    public void setTransformMatrix(Matrix matrix) {
        mLayerMatrix2.set(matrix);
        notifyInvalidate();
    }

    public void setTransformValues(float[] values) {
        mLayerMatrix2.setValues(values);
        notifyInvalidate();
    }

    public Rect getOriginalRect() {
        return mOriginalRect;
    }

    public RectF getOriginalRectF() {
        return mOriginalRectF;
    }

    /** The layer's rect at its drawn size, at the origin (no place, no rotation): the round-corner tool's path box. */
    public RectF getLocalBounds() {
        PointF size = getDisplaySize();
        return new RectF(0f, 0f, size.x, size.y);
    }

    public BaseRenderLayerDelegate<V, D> setOriginalBounds(int left, int top, int right, int bottom) {
        mOriginalRect.set(left, top, right, bottom);
        mOriginalRectF.set(mOriginalRect);
        return this;
    }

    public void setOriginalRectWithBounds(Rect rect) {
        if (rect != null) setOriginalBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    public Rect getViewRange() {
        return mViewRange;
    }

    public boolean hasViewRange() {
        return !mViewRange.isEmpty();
    }

    public void setViewRange(int left, int top, int right, int bottom) {
        mViewRange.set(left, top, right, bottom);
        setOriginalBounds(left, top, right, bottom);
    }

    /** The layer's corners mapped into the content: x,y of top-left, top-right, bottom-right, bottom-left. */
    public float[] getTransformedCornerPoints() {
        RectF r = mOriginalRectF;
        float[] pts = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        mLayerMatrix2.mapPoints(pts);
        return pts;
    }

    /** A copy of the layer's unmapped corners, x,y of top-left, top-right, bottom-right, bottom-left. */
    public float[] getCornerPointsCopy() {
        return getTransformedOriginalPoints();
    }

    /** The unmapped corners of the layer (what the guide lines map through a trial matrix). */
    public float[] getLayerCornerPoints() {
        return getTransformedOriginalPoints();
    }

    public float[] getTransformedOriginalPoints() {
        RectF r = mOriginalRectF;
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** Corners, the left, top, right and bottom edge middles, and the centre mapped into the content (18 values). */
    public float[] getRotatedCornerPoints() {
        RectF r = mOriginalRectF;
        float[] pts = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom,
                r.left, r.centerY(), r.centerX(), r.top, r.right, r.centerY(), r.centerX(), r.bottom,
                r.centerX(), r.centerY()};
        mLayerMatrix2.mapPoints(pts);
        return pts;
    }

    public float[] getIconCornerPoints() {
        float[] pts = getTransformedOriginalPoints();
        mIconMatrix.mapPoints(pts);
        return pts;
    }

    public float[] getIconMappedPoints() {
        float[] pts = getTransformedCornerPoints();
        mIconMatrix.mapPoints(pts);
        return pts;
    }

    public float[] getBorderPoints() {
        float[] pts = getTransformedOriginalPoints();
        mBorderMatrix.mapPoints(pts);
        return pts;
    }

    public RectF getLayerBounds() {
        RectF bounds = new RectF(mOriginalRectF);
        mLayerMatrix2.mapRect(bounds);
        return bounds;
    }

    public RectF getLayerBoundsCopy() {
        return new RectF(getLayerBounds());
    }

    /** The layer's bounds, by the name the text conversion and effects read. */
    public RectF getBounds() {
        return getLayerBounds();
    }

    /** The layer's state changed (a delegate swapped in): its view is redrawn. */
    public void updateLayerState() {
        notifyInvalidate();
    }

    /** The layer's bounds in the content, by the name the content's background drawing uses. */
    public RectF getRect() {
        return getLayerBounds();
    }

    /** The layer's rotation in degrees (the angle of its top edge). */
    public float getRotation() {
        return computeRotationHandleAngle();
    }

    public RectF getRotatedBounds() {
        return getLayerBounds();
    }

    public PointF getLayerCenter() {
        float[] pts = {mOriginalRectF.centerX(), mOriginalRectF.centerY()};
        mLayerMatrix2.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public Path getLayerPath() {
        layerPath.reset();
        layerPath.addRect(mOriginalRectF, Path.Direction.CW);
        layerPath.transform(mLayerMatrix2);
        return layerPath;
    }

    public Path getBorderPath(float inset) {
        return getInsetPath(inset);
    }

    public Path createInsetPath(float inset) {
        return getInsetPath(inset);
    }

    public void resetLayerMatrix() {
        mLayerMatrix2.reset();
    }

    public Path getInsetPath(float inset) {
        RectF r = new RectF(mOriginalRectF);
        r.inset(inset, inset);
        Path path = new Path();
        path.addRect(r, Path.Direction.CW);
        path.transform(mLayerMatrix2);
        return path;
    }

    /** The layer matrix with its rotation taken out (about the layer's centre): scale and place only. */
    public Matrix buildRotationMatrix() {
        Matrix m = new Matrix(mLayerMatrix2);
        PointF c = getLayerCenter();
        m.postRotate(-computeRotationHandleAngle(), c.x, c.y);
        return m;
    }

    /** The layer's size as drawn in the content (width and height times the matrix's scale). */
    public Point computeSizePoint() {
        PointF size = getDisplaySize();
        return new Point(Math.round(size.x), Math.round(size.y));
    }

    /** The layer's bounds with its rotation taken out. */
    public RectF getNoRotateBounds() {
        RectF r = new RectF(mOriginalRectF);
        buildRotationMatrix().mapRect(r);
        return r;
    }

    /** The layer's 3D turn (rotateX/Y/Z) as a 2D matrix about the centre of its original rect. */
    public Matrix buildCameraMatrix() {
        Matrix m = new Matrix();
        if (mRotateX == 0f && mRotateY == 0f && mRotateZ == 0f) return m;
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(mRotateX);
        camera.rotateY(mRotateY);
        camera.rotateZ(mRotateZ);
        camera.getMatrix(m);
        camera.restore();
        m.preTranslate(-mOriginalRectF.centerX(), -mOriginalRectF.centerY());
        m.postTranslate(mOriginalRectF.centerX(), mOriginalRectF.centerY());
        return m;
    }

    /** A hidden layer draws nothing. */
    public boolean canDrawContent() {
        return mShowLayer;
    }

    public V getRender() {
        return mSrcRender;
    }

    /** Angle of the layer's top edge in degrees. */
    public float computeRotationHandleAngle() {
        float[] pts = getTransformedCornerPoints();
        return (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0]));
    }

    /**
     * Whether the content point (x, y) falls inside the layer, touch padding included. A layer's icon takes only its
     * own square: padded, the move icon under a picture took a stroke starting on the picture's lower edge.
     */
    public boolean containsLocalPoint(float x, float y) {
        Matrix inverse = new Matrix();
        if (!mLayerMatrix2.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        RectF r = new RectF(mOriginalRectF);
        float scale = mLayerMatrix2.mapRadius(1f);
        float pad = scale > 0 && !(this instanceof LayerIconDelegate) ? touchPadding / scale : 0f;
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
        Drawable handle = getRotateHandleDrawable(mContext);
        if (handle != null) {
            PointF center = getLayerCenter();
            if (Math.hypot(point.x - center.x, point.y - center.y) <= handle.getBounds().width() / 2f) return 2;
        }
        return 1;
    }

    // ---- transforms ----

    /** The smallest a layer may be scaled down to on screen, in px (30dp). */
    public int getMinSize() {
        float density = mContext != null ? mContext.getResources().getDisplayMetrics().density : 1f;
        return (int) (30 * density);
    }

    /**
     * Places the layer: scale, then offset, then rotation about the layer's centre. Returns
     * whether the matrix changed.
     */
    public boolean setTransformation(float scale, float dx, float dy, float rotate) {
        Matrix before = new Matrix(mLayerMatrix2);
        mLayerMatrix2.setScale(scale, scale);
        mLayerMatrix2.postTranslate(dx, dy);
        if (rotate != 0f) {
            PointF c = getLayerCenter();
            mLayerMatrix2.postRotate(rotate, c.x, c.y);
        }
        notifyInvalidate();
        return !before.equals(mLayerMatrix2);
    }

    public void postTranslate2(float dx, float dy) {
        mLayerMatrix2.postTranslate(dx, dy);
        notifyInvalidate();
    }

    public void postScaleAt(float sx, float sy, float px, float py) {
        mLayerMatrix2.postScale(sx, sy, px, py);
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
        mLayerMatrix2.preScale(sx, sy);
        notifyInvalidate();
    }

    public void preScaleAt(float sx, float sy, float px, float py) {
        mLayerMatrix2.preScale(sx, sy, px, py);
        notifyInvalidate();
    }

    public void postRotateCenter(float degrees) {
        PointF c = getLayerCenter();
        postRotateAtPoint(degrees, c.x, c.y);
    }

    // The matrix steps a group hands on to each of its layers (GroupLayerDelegate).
    public void preTranslate(float dx, float dy) {
        mLayerMatrix2.preTranslate(dx, dy);
        notifyInvalidate();
    }

    public void postRotateAround(float degrees, float px, float py) {
        mLayerMatrix2.postRotate(degrees, px, py);
        notifyInvalidate();
    }

    public void preRotateAt(float degrees, float px, float py) {
        mLayerMatrix2.preRotate(degrees, px, py);
        notifyInvalidate();
    }

    public void postSkewAt(float kx, float ky, float px, float py) {
        mLayerMatrix2.postSkew(kx, ky, px, py);
        notifyInvalidate();
    }

    public void postConcat(Matrix other) {
        if (other != null) mLayerMatrix2.postConcat(other);
        notifyInvalidate();
    }

    public void preConcat(Matrix other) {
        if (other != null) mLayerMatrix2.preConcat(other);
        notifyInvalidate();
    }

    public void postRotateAtPoint(float degrees, float px, float py) {
        mLayerMatrix2.postRotate(degrees, px, py);
        notifyInvalidate();
    }

    // ---- drawing ----

    /** The selected layer's frame: its outline only (the layer's picture is drawn in the layer order). */
    public void drawLayerWithFill(Canvas canvas, Paint paint, boolean showBorder) {
        if (!mShowLayer) return;
        if (showBorder && mSelected && mShowLayerBorder) {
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
        Matrix matrix = new Matrix(mLayerMatrix2);
        PointF center = matrixBean.rotateCenterValue();
        PointF translate = matrixBean.translateBgValue();
        matrix.postRotate(-matrixBean.rotateValue(), center.x, center.y);
        matrix.postTranslate(-translate.x, -translate.y);
        float scale = matrixBean.scaleValue();
        matrix.postScale(1f / scale, 1f / scale);
        matrix.postScale(matrixBean.scaleCanvasValue(), matrixBean.scaleCanvasValue());
        drawWithMatrix(canvas, paint, matrix, 0f, 0f, translate);
        drawForExport(canvas, paint, matrix, 0f, 0f, translate);
    }

    /** What a layer draws into an export beyond drawWithMatrix (the bitmap layer draws its pixels here). */
    public void drawForExport(Canvas canvas, Paint paint, Matrix layerMatrix, float offsetX, float offsetY, PointF translateBg) {
    }
}
