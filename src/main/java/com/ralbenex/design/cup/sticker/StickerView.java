/*
 * A FrameLayout that draws its children first, then its stickers in list order, then a white frame
 * and the corner handles around the selected sticker. On touch down, a handle of the selected
 * sticker is tried first; otherwise the topmost sticker under the finger becomes selected.
 * Dragging a sticker rebuilds its matrix from the matrix saved at touch down plus the finger
 * offset, while a touched handle passes the gesture to its StickerIconEvent. Handle positions are
 * set while drawing, so handle hits are tested against where the handles were last drawn.
 */
package com.ralbenex.design.cup.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A layout that shows stickers over its content; the selected one can be moved, scaled, turned and deleted. */
public class StickerView extends FrameLayout {

    /**
     * This class calls added, deleted, touched down, clicked and drag finished; ZoomIconEvent
     * calls zoom finished.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * Later entries draw above earlier ones, and findSticker checks them first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Each frame places every handle on the corner chosen by its gravity.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Snapshot of the selected sticker's matrix at touch down; drag and zoom rebuild from it on
     * each event, so changes do not accumulate.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private float downX;
    private float downY;
    /**
     * Becomes true once the finger leaves an 8-pixel radius of the down point, which decides
     * between click and drag finished on release.
     */
    private boolean moved;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the no-draw flag that FrameLayout sets by default, so the view's own drawing pass
        // runs.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the stickers appear on top of them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) return;
        float[] corners = corners(currentSticker);
        // The corner array holds left-top, right-top, left-bottom, right-bottom, so the lines go 0
        // to 1, 1 to 3, 3 to 2 and 2 to 0 to close the frame without crossing it.
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
        canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
        canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            // Gravity g reads the g-th corner pair; for example, gravity 3 reads indices 6 and 7,
            // the right-bottom corner. The icon's matrix is then reset to centre it there,
            // unrotated.
            icon.x = corners[icon.getGravity() * 2];
            icon.y = corners[icon.getGravity() * 2 + 1];
            icon.getMatrix().setTranslate(icon.x - icon.getWidth() / 2f, icon.y - icon.getHeight() / 2f);
            icon.draw(canvas);
        }
    }

    /** Left-top, right-top, left-bottom and right-bottom corners on the view. */
    private static float[] corners(Sticker sticker) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        // Mapping all four corners through the matrix gives a turned quadrilateral when the
        // sticker is rotated, not an axis-aligned box.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Adds the sticker centred on the view, scaled down to fit half of it. */
    public void addSticker(Sticker sticker, int position) {
        // Any placement the sticker had before is discarded.
        sticker.getMatrix().reset();
        // Before layout the view has no size, so the sticker stays at the origin at scale 1.
        if (getWidth() > 0 && getHeight() > 0) {
            // On a 1000x800 view, a 600x200 sticker gets min(500/600, 400/200) = 0.833, then is
            // moved to (250, 316.7) to centre it; a sticker smaller than half the view keeps scale
            // 1.
            float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
            sticker.getMatrix().postScale(scale, scale);
            sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                    (getHeight() - sticker.getHeight() * scale) / 2f);
        }
        stickers.add(sticker);
        // The new sticker becomes selected, so its frame and handles show immediately.
        currentSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker in the place of the selected one, keeping that one's placement. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null) return false;
        int index = stickers.indexOf(currentSticker);
        // Replacing the selected sticker with itself only redraws.
        if (sticker != currentSticker) {
            // The matrix is copied as it is, so a replacement of another size keeps the scale,
            // rotation and top-left corner rather than the centre.
            sticker.getMatrix().set(currentSticker.getMatrix());
            stickers.set(index, sticker);
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) return;
        Sticker removed = currentSticker;
        // Removes the same instance, because Sticker does not override equals.
        stickers.remove(removed);
        currentSticker = null;
        if (listener != null) listener.onStickerDeleted(removed);
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        // Copies the entries into the view's own list, so later changes to the caller's list do
        // not affect it.
        this.icons.addAll(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    /** The view with its stickers, without the selection frame and handles. */
    public Bitmap createBitmap() {
        Sticker selected = currentSticker;
        // With no selection, dispatchDraw skips the frame and handles; the selection is restored
        // once the bitmap is drawn.
        currentSticker = null;
        // Bitmap.createBitmap needs positive sizes, so an unlaid-out view still gives a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        currentSticker = selected;
        return bitmap;
    }

    /** Scales and turns the selected sticker about its centre so the handle follows the finger. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) return;
        float[] centre = {currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f};
        // The centre is taken through the down-time matrix, so it stays fixed for the whole
        // gesture.
        downMatrix.mapPoints(centre);
        double downDistance = Math.hypot(downX - centre[0], downY - centre[1]);
        // A touch exactly on the centre would make the scale ratio divide by zero.
        if (downDistance == 0) return;
        // If the finger went down 100 px from the centre and is now 150 px away, the scale is 1.5.
        // If it has also swept from 0 to 90 degrees around the centre, the sticker turns 90
        // degrees.
        float scale = (float) (Math.hypot(event.getX() - centre[0], event.getY() - centre[1]) / downDistance);
        double degrees = Math.toDegrees(Math.atan2(event.getY() - centre[1], event.getX() - centre[0])
                - Math.atan2(downY - centre[1], downX - centre[0]));
        currentSticker.getMatrix().set(downMatrix);
        currentSticker.getMatrix().postScale(scale, scale, centre[0], centre[1]);
        currentSticker.getMatrix().postRotate((float) degrees, centre[0], centre[1]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Handles take priority; only when no handle is hit does the selection change, and
                // a touch on empty space clears it.
                currentIcon = findIcon(downX, downY);
                if (currentIcon == null) {
                    currentSticker = findSticker(downX, downY);
                }
                if (currentSticker == null) {
                    invalidate();
                    // Returning false on touch down means this view gets no more events of that
                    // gesture.
                    return false;
                }
                // Both branches need the snapshot: dragging uses it, and
                // zoomAndRotateCurrentSticker reads it through the icon event.
                downMatrix.set(currentSticker.getMatrix());
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                } else if (listener != null) {
                    listener.onStickerTouchedDown(currentSticker);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true even if the finger comes back near the start.
                moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > 8;
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (currentSticker != null && listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(currentSticker);
                    } else {
                        listener.onStickerClicked(currentSticker);
                    }
                }
                currentIcon = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) return null;
        for (BitmapStickerIcon icon : icons) {
            // icon.x and icon.y come from the last dispatchDraw. The hit radius is the icon's
            // larger side, for example 48 px around the centre of a 48x48 icon, twice its visible
            // half-size.
            if (Math.hypot(x - icon.x, y - icon.y) <= Math.max(icon.getWidth(), icon.getHeight())) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the top of the draw order, so the sticker the user sees on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }
}
