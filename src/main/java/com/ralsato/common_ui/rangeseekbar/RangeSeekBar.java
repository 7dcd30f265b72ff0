/*
 * Draws a horizontal track with one or two round thumbs, and maps between values and x positions
 * through xOf and valueAt. Values come in from setProgress, setRangeValues, setRange or touches.
 * Each change is clamped into the thumbs' progress fields and then passed through changed, which
 * redraws and reports both values to the OnRangeChangedListener. In range mode each of these paths
 * keeps the left value at or below the right one. A touch grabs the nearer thumb on ACTION_DOWN
 * and keeps it until the gesture ends.
 */
package com.ralsato.common_ui.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsato.common_ui.R;

import java.text.DecimalFormat;

/**
 * Seek bar with one thumb (mode 1) or two thumbs bounding a range (mode 2), values between
 * getMinProgress() and getMaxProgress().
 */
public class RangeSeekBar extends View {

    /**
     * These are the mode values read from the rsb_mode attribute. Any value other than 2 draws and
     * drags a single thumb.
     */
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final SeekBarSide left = new SeekBarSide(true), right = new SeekBarSide(false);
    private OnRangeChangedListener listener;
    /**
     * Holds the thumb grabbed by the current gesture, or null outside a gesture.
     */
    private SeekBarSide touching;
    private float minProgress = 0f, maxProgress = 100f;
    private int seekBarMode = SEEKBAR_MODE_SINGLE;
    private int progressColor = Color.parseColor("#4B6BFB"), progressDefaultColor = Color.parseColor("#D7D7D7");
    private int progressDrawableId, progressDefaultDrawableId;
    private boolean hsvColor;
    private DecimalFormat decimalFormat;
    private String stringFormat;
    private float progressHeight, thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        // These defaults apply before attributes are read: a 2 dp track and a 9 dp thumb radius.
        // An rsb_progress_height attribute overrides the track height.
        progressHeight = 2 * d;
        thumbRadius = 9 * d;
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            seekBarMode = t.getInt(R.styleable.RangeSeekBar_rsb_mode, seekBarMode);
            minProgress = t.getFloat(R.styleable.RangeSeekBar_rsb_min, minProgress);
            maxProgress = t.getFloat(R.styleable.RangeSeekBar_rsb_max, maxProgress);
            progressColor = t.getColor(R.styleable.RangeSeekBar_rsb_progress_color, progressColor);
            progressDefaultColor = t.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, progressDefaultColor);
            progressHeight = t.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, progressHeight);
            t.recycle();
        }
        left.progress = minProgress;
        right.progress = maxProgress;
    }

    public SeekBarSide getLeftSeekBar() { return left; }

    public SeekBarSide getRightSeekBar() { return right; }

    /** The value and indicator text of the left thumb, then of the right one. */
    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState[] states = {new SeekBarState(), new SeekBarState()};
        SeekBarSide[] sides = {left, right};
        for (int i = 0; i < 2; i++) {
            states[i].value = sides[i].progress;
            // With no formats, 12.5 shows as "12.5". With decimal format "0.00" and string format
            // "%s%%", it shows as "12.50%".
            String text = decimalFormat != null ? decimalFormat.format(sides[i].progress) : String.valueOf(sides[i].progress);
            states[i].indicatorText = stringFormat != null ? String.format(stringFormat, text) : text;
        }
        return states;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) { this.listener = listener; }

    /** Told when the two thumbs change places; here the thumbs never pass each other. */
    public interface OnChangeListener {
        void onChange(boolean open);
    }

    private OnChangeListener changeListener;

    public void setOnChangeListener(OnChangeListener listener) { this.changeListener = listener; }

    public float getMinProgress() { return minProgress; }

    public float getMaxProgress() { return maxProgress; }

    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        // Re-clamps both thumbs into the new bounds and reports them as not from the user.
        setRangeValues(left.progress, right.progress);
    }

    public void setProgress(float value) { setProgress(value, false); }

    /** Moves the left thumb; fromUser goes to the listener as given. */
    public void setProgress(float value, boolean fromUser) {
        left.progress = clamp(value);
        // In range mode the right thumb is pushed along so it never sits left of the left thumb.
        if (seekBarMode == SEEKBAR_MODE_RANGE && left.progress > right.progress) right.progress = left.progress;
        changed(fromUser);
    }

    /** Moves both thumbs (not from the user). */
    public void setRangeValues(float leftValue, float rightValue) {
        // The two values may come in either order, and the smaller one always goes to the left
        // thumb.
        left.progress = clamp(Math.min(leftValue, rightValue));
        right.progress = clamp(Math.max(leftValue, rightValue));
        changed(false);
    }

    private float clamp(float v) { return Math.max(minProgress, Math.min(maxProgress, v)); }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left.progress, right.progress, fromUser);
    }

    public int getSeekBarMode() { return seekBarMode; }

    public void setSeekBarMode(int mode) { seekBarMode = mode; invalidate(); }

    public int getProgressColor() { return progressColor; }

    public void setProgressColor(int c) { progressColor = c; invalidate(); }

    public int getProgressDefaultColor() { return progressDefaultColor; }

    public void setProgressDefaultColor(int c) { progressDefaultColor = c; invalidate(); }

    public int getProgressDrawableId() { return progressDrawableId; }

    public void setProgressDrawableId(int id) { progressDrawableId = id; }

    public int getProgressDefaultDrawableId() { return progressDefaultDrawableId; }

    public void setProgressDefaultDrawableId(int id) { progressDefaultDrawableId = id; }

    /** The filled and the empty track colour. */
    public void setColors(int progressColor, int progressDefaultColor) {
        this.progressColor = progressColor;
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    /** Paints the track as the hue circle. */
    public void setHSVColor(boolean hsvColor) { this.hsvColor = hsvColor; invalidate(); }

    public void setIndicatorTextDecimalFormat(String format) { decimalFormat = format == null ? null : new DecimalFormat(format); }

    public void setIndicatorTextStringFormat(String format) { stringFormat = format; }

    /** The value formats of the left and the right thumb. */
    public void setObserveValueFormat(String leftFormat, String rightFormat) {
        left.setValueFormat(leftFormat);
        right.setValueFormat(rightFormat);
    }

    private float xOf(float v) {
        float l = getPaddingLeft() + thumbRadius, r = getWidth() - getPaddingRight() - thumbRadius;
        // Maps a value linearly onto the span between the thumb centres at each end. The span is
        // inset by thumbRadius so a thumb at either limit stays inside the padding. With no
        // padding, width 218 and radius 9, the span runs from 9 to 209, and 50 of the range 0..100
        // lands at 109. An empty range puts every value at the left end.
        return maxProgress == minProgress ? l : l + (v - minProgress) / (maxProgress - minProgress) * (r - l);
    }

    private float valueAt(float x) {
        float l = getPaddingLeft() + thumbRadius, r = getWidth() - getPaddingRight() - thumbRadius;
        // This is the inverse of xOf, clamped to the range. In the example above, x 109 gives 50,
        // and touches past either end give the limit. A view too narrow to have a span reports
        // minProgress.
        return r <= l ? minProgress : clamp(minProgress + (x - l) / (r - l) * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits a full thumb plus vertical padding, and the width takes the parent's
        // spec size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, l = xOf(minProgress), r = xOf(maxProgress);
        rect.set(l, cy - progressHeight / 2, r, cy + progressHeight / 2);
        // The hue track has no filled part, and the thumbs are drawn over the full gradient.
        if (hsvColor) {
            paint.setShader(new LinearGradient(l, 0, r, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
                    Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(rect, paint);
            paint.setShader(null);
        } else {
            paint.setColor(progressDefaultColor);
            canvas.drawRect(rect, paint);
            paint.setColor(progressColor);
            // The filled part spans between the two thumbs in range mode, or from the track start
            // to the single thumb otherwise.
            rect.left = seekBarMode == SEEKBAR_MODE_RANGE ? xOf(left.progress) : l;
            rect.right = xOf(seekBarMode == SEEKBAR_MODE_RANGE ? right.progress : left.progress);
            canvas.drawRect(rect, paint);
        }
        // Each thumb white in a grey rim, so it shows on a white ground as on a dark one.
        for (int i = 0; i < 2; i++) {
            paint.setColor(i == 0 ? Color.GRAY : Color.WHITE);
            float radius = i == 0 ? thumbRadius : thumbRadius * 0.8f;
            canvas.drawCircle(xOf(left.progress), cy, radius, paint);
            if (seekBarMode == SEEKBAR_MODE_RANGE) canvas.drawCircle(xOf(right.progress), cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float v = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb. On a tie the right thumb wins when the touch is to its
                // right or when it sits at the minimum. With both thumbs at 40, a touch at 60
                // grabs the right thumb and a touch at 20 grabs the left. With both thumbs at the
                // minimum the right one is grabbed, since only it can move.
                float dr = Math.abs(v - right.progress), dl = Math.abs(v - left.progress);
                touching = seekBarMode == SEEKBAR_MODE_RANGE
                        && (dr < dl || (dr == dl && (v > right.progress || right.progress == minProgress))) ? right : left;
                // Stops a scrolling parent from taking the drag once a thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touching.isLeft);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // A move with no grabbed thumb, such as one after ACTION_UP, is not consumed.
                if (touching == null) return false;
                // The fall-through applies the first value at once. In range mode the left thumb
                // stops at the right one, and in single mode it moves freely; the right thumb
                // stops at the left one.
                if (touching == left) touching.progress = seekBarMode == SEEKBAR_MODE_RANGE ? Math.min(v, right.progress) : v;
                else touching.progress = Math.max(v, left.progress);
                changed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touching ends the gesture, so later moves are ignored until a new
                // ACTION_DOWN.
                if (touching != null && listener != null) listener.onStopTrackingTouch(this, touching.isLeft);
                touching = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
