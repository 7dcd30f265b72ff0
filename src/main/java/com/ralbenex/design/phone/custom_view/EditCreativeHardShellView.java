/*
 * A custom view that shows and edits a source bitmap on a phone model by handing all drawing and
 * transform state to a PhoneObject. That PhoneObject is built in onSizeChanged from the view size,
 * so every method that reaches it needs the first size pass to have run. A touch that lands on the
 * model starts a drag, and each later move forwards the previous and current finger points to the
 * PhoneObject. The rotate, flip, scale, filter and type setters forward their value and then
 * invalidate, so onDraw repaints through drawSrcModel.
 */
package com.ralbenex.design.phone.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbenex.design.phone.beans.PhoneObject;

public class EditCreativeHardShellView extends View {
    /**
     * Drag state: it becomes MOVE only when a press lands on the model, and any finger lift sets
     * it back to NONE.
     */
    int status = NONE;
    private static final int NONE = 1000;
    private static final int MOVE = 1001;

    /**
     * 手指放下去的点
     */
    private PointF clickPointF;
    /**
     * Cached here as well as forwarded, so getType reads this field and does not ask the
     * PhoneObject.
     */
    private int type;
    private Point viewWH;
    /**
     * Written by setBrand, but getBrand reads the value back from phoneObject, not from this
     * field.
     */
    private int brand = 0;

    /**
     * Assigned only in onSizeChanged; until then the getters, setters, onDraw and onTouchEvent
     * have no object to delegate to.
     */
    PhoneObject phoneObject;

    public EditCreativeHardShellView(Context context) {
        super(context);
        initPoint();
    }

    public EditCreativeHardShellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPoint();
    }

    public EditCreativeHardShellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPoint();
    }

    public Bitmap getBmpSrc() {
        return phoneObject.getBmpSrc();
    }

    public int getBrand() {
        return phoneObject.getBrand();
    }

    public Bitmap getConfirmBitmap() {
        return phoneObject.getConfirm();
    }

    public RectF getDstRect() {
        return phoneObject.getDstRect();
    }

    public float getSrcDegress() {
        return phoneObject.getSrcDegress();
    }

    public Matrix getSrcMatrix() {
        return phoneObject.getSrcMatrix();
    }

    public int getType() {
        return type;
    }

    public Point getViewWH() {
        return viewWH;
    }

    /**
     * Every constructor calls this so the point objects exist before the first touch, and
     * onTouchEvent reuses them instead of allocating on each event.
     */
    public void initPoint() {
        viewWH = new Point();
        clickPointF = new PointF();
        mCurMovePointF = new PointF();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a source bitmap has been handed to the PhoneObject.
        if (phoneObject.getBmpSrc() == null) {
            return;
        }
        phoneObject.drawSrcModel(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWH = new Point(w, h);
        // Each size change drops the previous PhoneObject and builds one for the new width and
        // height, then sets up its points and paint before any draw.
        phoneObject = new PhoneObject(getContext(), viewWH);
        phoneObject.initPoint();
        phoneObject.initPaint();
    }

    private PointF mCurMovePointF; // 手指移动时的当前点

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true even with no bitmap still claims the gesture, so the events are not
        // passed on to parent views.
        if (phoneObject.getBmpSrc() == null) {
            return true;
        }

        // The mask strips the pointer index bits, so secondary-finger actions such as
        // ACTION_POINTER_UP match their case.
        int action = (event.getAction()) & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                clickPointF.x = event.getX();
                clickPointF.y = event.getY();
                // The drag starts only if the PhoneObject reports that the press hit the model;
                // otherwise later moves only update the tracked point.
                if (phoneObject.JudgmentClickModel(event)) status = MOVE;

                invalidate();
                break;
            /*****有多个手指的时候走这里*******/
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends the drag, even while another finger stays down.
                status = NONE;
                break;
            case MotionEvent.ACTION_UP:
                status = NONE;
                break;
            case MotionEvent.ACTION_MOVE:

                mCurMovePointF.x = event.getX();
                mCurMovePointF.y = event.getY();
                if (status == MOVE) {
                    // The pair spans only the last step: with moves to x=110 and then x=125 after
                    // a press at x=100, the calls get 100→110 and then 110→125.
                    phoneObject.drawFGMove(clickPointF, mCurMovePointF);
                }

                // This is updated on every move, even when not dragging, so it always holds the
                // last seen position.
                clickPointF.set(mCurMovePointF);

                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Unlike the other setters this one does not invalidate, so the new bitmap shows at the next
     * redraw.
     */
    public void setBmpSrc(Bitmap bmp) {
        phoneObject.setBmpSrc(bmp);
    }

    public void setBmpSrcFilter(Bitmap bmp) {
        phoneObject.setBmpSrcFilter(bmp);
        invalidate();
    }

    public void setBrand(int type) {
        brand = type;
        phoneObject.setBrand(brand);
    }

    public void setLRRotate(float rdegress) {
        phoneObject.setLRRotate(rdegress);
        invalidate();
    }

    public void setRotate(float rdegress) {
        phoneObject.setRotate(rdegress);
        invalidate();
    }

    public void setScale(int progress) {
        phoneObject.setScale(progress);
        invalidate();
    }

    public void setTurnAround() {
        phoneObject.setTurnAround();
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        phoneObject.setType(type);
        invalidate();
    }

    public void setUpsideDown() {
        phoneObject.setUpsideDown();
        invalidate();
    }

    /**
     * Only this view's field is replaced; no call reaches the PhoneObject.
     */
    public void setViewWH(Point viewWH) {
        this.viewWH = viewWH;
    }

}
