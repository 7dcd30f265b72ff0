/*
 * Draws a seek bar whose float progress maps linearly onto a track, with a filled segment between
 * the balance progress and the thumb, an optional value text at the right end, and a bubble above
 * the thumb showing the value through a DecimalFormat. Values come from XML attributes through
 * setAttr, from setters and a data binding adapter, or from touch, and every path clamps progress
 * into minValue..maxValue. Touch and the notifying setters go through moveTo, which tells the
 * interface listener and then the Kotlin lambda. In vertical mode the same drawing code runs on a
 * rotated canvas, so the minimum is at the bottom.
 */
package com.ralsato.common_ui.seekbar;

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

import androidx.databinding.BindingAdapter;

import com.ralsato.common_ui.R;

import java.text.DecimalFormat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Horizontal seek bar with a float progress between minValue and maxValue, a filled part from the
 * balance progress to the thumb, and an indicator bubble with the formatted value while dragging.
 */
public class IndicatorSeekBar extends View {

    /** Receives progress changes and the start and end of a drag. */
    public interface OnSeekBarChangeListener {
        /**
         * The progress is already clamped; fromUser is true only when onTouchEvent moved the thumb
         * and false for every setter that notifies.
         */
        void onProgressChanged(IndicatorSeekBar seekBar, float progress, boolean fromUser);

        /**
         * Called on ACTION_DOWN, before that drag's first onProgressChanged, because the down
         * event also moves the thumb.
         */
        default void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        }

        /**
         * Called on ACTION_UP or ACTION_CANCEL, before the stopTrackingTouch lambda.
         */
        default void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        }
    }

    /**
     * Declares nothing of its own: this interface and the three below are other names for
     * OnSeekBarChangeListener and are accepted wherever it is.
     */
    public interface OnProgressListener extends OnSeekBarChangeListener {
    }

    public interface SeekBarListener extends OnSeekBarChangeListener {
    }

    public interface OnSeekChangeListener extends OnSeekBarChangeListener {
    }

    public interface OnSeekBarListener extends OnSeekBarChangeListener {
    }

    /**
     * One Paint serves every drawing step, so drawContent sets colour, alpha, shader, size and
     * alignment before each use and resets the shader and alignment it changes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the track, the fill and the bubble, so no rectangle is allocated per frame.
     */
    private final RectF rect = new RectF();
    private OnSeekBarChangeListener onSeekBarChangeListener;
    /** Lambda forms that Kotlin owners set beside the listener (onProgressChanged / onStopTrackingTouch). */
    private Function3<IndicatorSeekBar, Float, Boolean, Unit> progressChanged;
    private Function1<IndicatorSeekBar, Unit> stopTrackingTouch;
    /**
     * The default pattern "0" shows whole numbers only, so a progress of 37.6 reads "38".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    /**
     * progress stays within minValue and maxValue because each assignment passes through clamp;
     * balanceProgress is stored as given and clamped only when drawn.
     */
    private float minValue = 0f, maxValue = 100f, progress = 50f, balanceProgress = 0f;
    private int progressColor = Color.LTGRAY, progressDefaultColor = Color.parseColor("#e1e1e1");
    private int progressTextColor = Color.WHITE, progressBarColor = Color.WHITE, progressBarShadowColor = Color.BLACK;
    private int indicatorTextColor = Color.WHITE, indicatorBgColor = Color.DKGRAY;
    /**
     * progressBarWidth is the thumb diameter; its default stays at 20 raw pixels, while the
     * constructor scales the other sizes by density.
     */
    private float progressTextSize, progressHeight, progressBarWidth = 20f, progressBarHeight;
    private float indicatorBgWidth, indicatorBgHeight, indicatorBgRadius, indicatorDistance, indicatorTextSize;
    /**
     * tracking is true from ACTION_DOWN to ACTION_UP or ACTION_CANCEL; move is set only from
     * outside; either one shows the bubble.
     */
    private boolean showRightProgressText, showIndicator = true, draggable = true, tracking, move, vertical;
    private String enabledHint;
    private int[] colorRange;
    /**
     * When true it takes precedence over colorRange in drawContent.
     */
    private boolean hsvColorMode;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the dp defaults to pixels for this display: at density 2, progressHeight
        // becomes 4 px and the bubble 72 by 48 px.
        float d = context.getResources().getDisplayMetrics().density;
        progressHeight = 2 * d;
        progressBarHeight = 18 * d;
        progressTextSize = 12 * d;
        indicatorBgWidth = 36 * d;
        indicatorBgHeight = 24 * d;
        indicatorBgRadius = 4 * d;
        indicatorDistance = 8 * d;
        indicatorTextSize = 12 * d;
        // Runs after the defaults so that attributes missing from the XML keep them.
        setAttr(attrs);
    }

    /** Reads the IndicatorSeekBar attributes of the set; absent ones keep the current values. */
    public void setAttr(AttributeSet attrs) {
        // A view created in code has no attribute set and keeps the constructor defaults.
        if (attrs == null) return;
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
        // The range is set first, so the progress read below is clamped against the XML range and
        // the balance default reads the new minValue.
        setValueRange(t.getFloat(R.styleable.IndicatorSeekBar_isb_minValue, minValue),
                t.getFloat(R.styleable.IndicatorSeekBar_isb_maxValue, maxValue));
        balanceProgress = t.getFloat(R.styleable.IndicatorSeekBar_isb_balance_progress, minValue);
        progress = clamp(t.getFloat(R.styleable.IndicatorSeekBar_isb_progress, progress));
        progressColor = t.getColor(R.styleable.IndicatorSeekBar_isb_progressColor, progressColor);
        progressDefaultColor = t.getColor(R.styleable.IndicatorSeekBar_isb_progressDefaultColor, progressDefaultColor);
        progressTextColor = t.getColor(R.styleable.IndicatorSeekBar_isb_progressTextColor, progressTextColor);
        progressTextSize = t.getDimension(R.styleable.IndicatorSeekBar_isb_progressTextSize, progressTextSize);
        progressBarColor = t.getColor(R.styleable.IndicatorSeekBar_isb_progressBarColor, progressBarColor);
        progressBarShadowColor = t.getColor(R.styleable.IndicatorSeekBar_isb_progressBarShadowColor, progressBarShadowColor);
        progressHeight = t.getDimension(R.styleable.IndicatorSeekBar_isb_progressHeight, progressHeight);
        progressBarWidth = t.getDimension(R.styleable.IndicatorSeekBar_isb_progressBarWidth, progressBarWidth);
        progressBarHeight = t.getDimension(R.styleable.IndicatorSeekBar_isb_progressBarHeight, progressBarHeight);
        showRightProgressText = t.getBoolean(R.styleable.IndicatorSeekBar_isb_show_right_progress_text, showRightProgressText);
        showIndicator = t.getBoolean(R.styleable.IndicatorSeekBar_isb_show_indicator, showIndicator);
        indicatorBgWidth = t.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_width, indicatorBgWidth);
        indicatorBgHeight = t.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_height, indicatorBgHeight);
        indicatorBgRadius = t.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_radius, indicatorBgRadius);
        indicatorDistance = t.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_distance, indicatorDistance);
        indicatorTextSize = t.getDimension(R.styleable.IndicatorSeekBar_isb_indicator_text_size, indicatorTextSize);
        indicatorTextColor = t.getColor(R.styleable.IndicatorSeekBar_isb_indicator_text_color, indicatorTextColor);
        indicatorBgColor = t.getColor(R.styleable.IndicatorSeekBar_isb_indicator_color, indicatorBgColor);
        String pattern = t.getString(R.styleable.IndicatorSeekBar_isb_indicator_pattern);
        // Only a pattern given in XML replaces "0"; an invalid one makes applyPattern throw
        // IllegalArgumentException.
        if (pattern != null) decimalFormat.applyPattern(pattern);
        t.recycle();
        invalidate();
    }

    @BindingAdapter("isb_progress")
    public static void bindProgress(IndicatorSeekBar view, float progress) {
        // A bound value is clamped and redrawn but never reported to either listener.
        view.updateProgress(progress, false);
    }

    private float clamp(float value) {
        // With range 0 to 100, 150 becomes 100 and -5 becomes 0; if min exceeds max, every value
        // becomes minValue.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the progress and tells the listener (not from the user). */
    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    /** Sets the progress from code and tells the listener (not from the user); callers pass true and false alike. */
    public void setProgress(float progress, boolean flag) {
        // flag is not read: the change is always reported with fromUser false.
        moveTo(progress, false);
    }

    /**
     * Shared by touch and the notifying setters: it clamps, schedules a redraw, then calls the
     * interface listener and then the lambda with the clamped value, both even when the value did
     * not change.
     */
    private void moveTo(float progress, boolean fromUser) {
        this.progress = clamp(progress);
        invalidate();
        if (onSeekBarChangeListener != null) onSeekBarChangeListener.onProgressChanged(this, this.progress, fromUser);
        if (progressChanged != null) progressChanged.invoke(this, this.progress, fromUser);
    }

    /** Sets the progress; the listener hears of it only when notify is true. */
    public void updateProgress(float progress, boolean notify) {
        // With notify true the change goes through moveTo with fromUser false; with false the
        // progress is stored and redrawn silently.
        if (notify) {
            setProgress(progress, false);
        } else {
            this.progress = clamp(progress);
            invalidate();
        }
    }

    /** Sets the progress; the listener hears of it only when notify is true. */
    public void setValue(float value, boolean notify) {
        updateProgress(value, notify);
    }

    public void updateProgress(int progress, boolean notify) {
        // Widens the int and takes the float path, including its clamp.
        updateProgress((float) progress, notify);
    }

    /**
     * Reports nothing even when clamping moves progress: at 80 in 0 to 100, narrowing to 0 to 50
     * leaves 50 with no callback.
     */
    public void setValueRange(float min, float max) {
        minValue = min;
        maxValue = max;
        progress = clamp(progress);
        invalidate();
    }

    public void setRange(float min, float max) {
        setValueRange(min, max);
    }

    public float getMinValue() { return minValue; }

    /**
     * The parameter hides the field, so the new minimum goes with the current maxValue.
     */
    public void setMinValue(float minValue) { setValueRange(minValue, maxValue); }

    public float getMaxValue() { return maxValue; }

    public void setMaxValue(float maxValue) { setValueRange(minValue, maxValue); }

    public float getBalanceProgress() { return balanceProgress; }

    /**
     * Not clamped here; drawContent clamps it when drawing, so a balance outside the range fills
     * from the nearer end.
     */
    public void setBalanceProgress(float balanceProgress) { this.balanceProgress = balanceProgress; invalidate(); }

    public OnSeekBarChangeListener getOnSeekBarChangeListener() { return onSeekBarChangeListener; }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) { onSeekBarChangeListener = listener; }

    /**
     * Replaces the same listener as setOnSeekBarChangeListener; the lambda overload sets a
     * separate field, and both can be active at once.
     */
    public void setOnProgressChanged(OnSeekBarChangeListener listener) { setOnSeekBarChangeListener(listener); }

    public Function3<IndicatorSeekBar, Float, Boolean, Unit> getOnProgressChanged() { return progressChanged; }

    public void setOnProgressChanged(Function3<IndicatorSeekBar, Float, Boolean, Unit> listener) { progressChanged = listener; }

    public Function1<IndicatorSeekBar, Unit> getOnStopTrackingTouch() { return stopTrackingTouch; }

    /**
     * No lambda exists for the start of a drag; only the interface listener hears it.
     */
    public void setOnStopTrackingTouch(Function1<IndicatorSeekBar, Unit> listener) { stopTrackingTouch = listener; }

    public DecimalFormat getDecimalFormat() { return decimalFormat; }

    public void setDecimalFormat(DecimalFormat decimalFormat) { this.decimalFormat = decimalFormat; invalidate(); }

    /** The pattern of the indicator text, as DecimalFormat reads it. */
    public void setPattern(String pattern) { decimalFormat.applyPattern(pattern); invalidate(); }

    /** dp in pixels of the given context's display, as the seek bar's owners size it. */
    public float dpToPx(Context context, float dp) { return dp * context.getResources().getDisplayMetrics().density; }

    /** The pattern that the indicator text is formatted with. */
    public String getIndicatorTextFormat() { return decimalFormat.toPattern(); }

    /**
     * When false, onTouchEvent ignores touches, but setters still move the thumb.
     */
    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    /** Shows the indicator as while dragging (when the thumb is moved from outside). */
    public void setMove(boolean move) { this.move = move; invalidate(); }

    public boolean isMove() { return move; }

    /** Paints the track as a gradient from startColor (minimum) to endColor (maximum). */
    public void setColorRange(int startColor, int endColor) { colorRange = new int[]{startColor, endColor}; invalidate(); }

    /** Paints the track as the hue circle (red, yellow, green, cyan, blue, magenta, red), with no fill. */
    public void setHsvColorMode(boolean hsvColorMode) { this.hsvColorMode = hsvColorMode; invalidate(); }

    /** Text shown above the bar while it is enabled and not dragged. */
    public void setEnabledHint(String hint) { enabledHint = hint; invalidate(); }

    public int getProgressColor() { return progressColor; }

    public void setProgressColor(int c) { progressColor = c; invalidate(); }

    public int getProgressDefaultColor() { return progressDefaultColor; }

    public void setProgressDefaultColor(int c) { progressDefaultColor = c; invalidate(); }

    public int getProgressTextColor() { return progressTextColor; }

    public void setProgressTextColor(int c) { progressTextColor = c; invalidate(); }

    public float getProgressTextSize() { return progressTextSize; }

    public void setProgressTextSize(float s) { progressTextSize = s; invalidate(); }

    public int getProgressBarColor() { return progressBarColor; }

    public void setProgressBarColor(int c) { progressBarColor = c; invalidate(); }

    public int getProgressBarShadowColor() { return progressBarShadowColor; }

    public void setProgressBarShadowColor(int c) { progressBarShadowColor = c; invalidate(); }

    public float getProgressHeight() { return progressHeight; }

    public void setProgressHeight(float h) { progressHeight = h; invalidate(); }

    public float getProgressBarWidth() { return progressBarWidth; }

    public void setProgressBarWidth(float w) { progressBarWidth = w; invalidate(); }

    public float getProgressBarHeight() { return progressBarHeight; }

    public void setProgressBarHeight(float h) { progressBarHeight = h; invalidate(); }

    public boolean isShowRightProgressText() { return showRightProgressText; }

    public void setShowRightProgressText(boolean b) { showRightProgressText = b; invalidate(); }

    public boolean isShowIndicator() { return showIndicator; }

    public void setShowIndicator(boolean b) { showIndicator = b; invalidate(); }

    /** Whether the value shows above the thumb; the indicator under another name. */
    public void setIfShowProgressValue(boolean b) { setShowIndicator(b); }

    /** Lays the bar bottom (minimum) to top instead of left to right. */
    public boolean getVertical() { return vertical; }

    /**
     * Changes which view dimension is the track length, so it asks for a new measure as well as a
     * redraw.
     */
    public void setVertical(boolean vertical) { this.vertical = vertical; requestLayout(); invalidate(); }

    public float getIndicatorBgWidth() { return indicatorBgWidth; }

    /**
     * This setter and the indicator setters below only store the value; it shows at the next draw,
     * and height and distance count at the next measure.
     */
    public void setIndicatorBgWidth(float v) { indicatorBgWidth = v; }

    public float getIndicatorBgHeight() { return indicatorBgHeight; }

    public void setIndicatorBgHeight(float v) { indicatorBgHeight = v; }

    public float getIndicatorBgRadius() { return indicatorBgRadius; }

    public void setIndicatorBgRadius(float v) { indicatorBgRadius = v; }

    public float getIndicatorDistance() { return indicatorDistance; }

    public void setIndicatorDistance(float v) { indicatorDistance = v; }

    public float getIndicatorTextSize() { return indicatorTextSize; }

    public void setIndicatorTextSize(float v) { indicatorTextSize = v; }

    public int getIndicatorTextColor() { return indicatorTextColor; }

    public void setIndicatorTextColor(int c) { indicatorTextColor = c; }

    public int getIndicatorBgColor() { return indicatorBgColor; }

    public void setIndicatorBgColor(int c) { indicatorBgColor = c; }

    /**
     * Insets the track by half the thumb so the thumb circle at minValue stays inside the padding.
     */
    private float trackLeft() { return getPaddingLeft() + progressBarWidth / 2; }

    /**
     * Track end along the length axis, which is the height when vertical. Width 400, no padding
     * and thumb 20 give a track from 10 to 390; right text at size 24 moves the end back 72 px to
     * 318.
     */
    private float trackRight() {
        float right = (vertical ? getHeight() : getWidth()) - getPaddingRight() - progressBarWidth / 2;
        if (showRightProgressText) right -= progressTextSize * 3;
        return right;
    }

    /**
     * Maps a value linearly onto the track: range 0 to 100 on a track from 10 to 390 puts 50 at
     * 200. An empty range puts every value at the track start instead of dividing by zero.
     */
    private float xOf(float value) {
        float span = maxValue - minValue;
        return trackLeft() + (span == 0 ? 0 : (value - minValue) / span) * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cross-axis size: the bar band, plus the bubble and its gap when the indicator shows,
        // plus top and bottom padding. At density 2 with the indicator, that is 36 + 48 + 16 = 100
        // px before padding.
        int h = (int) (progressBarHeight + (showIndicator ? indicatorBgHeight + indicatorDistance : 0)) + getPaddingTop() + getPaddingBottom();
        // When vertical, that size becomes the width and the height takes the default, matching
        // the rotated drawing.
        if (vertical) setMeasuredDimension(resolveSize(h, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        else setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!vertical) { drawContent(canvas); return; }
        canvas.save();
        // Translating to the bottom edge and rotating by -90 degrees makes drawContent's x run
        // upward from the bottom and its y run along the view's x.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        drawContent(canvas);
        canvas.restore();
    }

    /** Draws the track, the fill, the thumb, the texts and the indicator. */
    protected void drawContent(Canvas canvas) {
        // Centre line of the bar band, at the bottom of the cross axis, leaving the space above
        // for the bubble; the cross axis is the width when vertical.
        float cy = (vertical ? getWidth() : getHeight()) - getPaddingBottom() - progressBarHeight / 2;
        // xb is the balance point clamped into range, the fixed end of the fill.
        float x = xOf(progress), xb = xOf(Math.max(minValue, Math.min(maxValue, balanceProgress)));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        rect.set(trackLeft(), cy - progressHeight / 2, trackRight(), cy + progressHeight / 2);
        // The hue gradient wins over colorRange; either one replaces progressDefaultColor on the
        // track.
        if (hsvColorMode) paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
        else if (colorRange != null) paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, colorRange[0], colorRange[1], Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, progressHeight / 2, progressHeight / 2, paint);
        // Cleared so that the fill, the thumb and the text draw in plain colours.
        paint.setShader(null);
        paint.setColor(progressColor);
        // The fill runs between balance and thumb in either direction: in a -50 to 50 range with
        // balance 0, progress -20 fills from -20 up to 0.
        rect.set(Math.min(x, xb), cy - progressHeight / 2, Math.max(x, xb), cy + progressHeight / 2);
        // Skipped when either gradient mode is on, leaving the gradient track uncovered.
        if (colorRange == null && !hsvColorMode) canvas.drawRect(rect, paint);
        paint.setColor(progressBarShadowColor);
        // setColor resets alpha to the colour's own, so alpha is set after it; the next setColor
        // brings back the alpha of progressBarColor.
        paint.setAlpha(40);
        // A faint circle 1 px larger and 1 px lower than the thumb is drawn as its shadow.
        canvas.drawCircle(x, cy + 1, progressBarWidth / 2 + 1, paint);
        paint.setColor(progressBarColor);
        canvas.drawCircle(x, cy, progressBarWidth / 2, paint);
        // Formatted once and used by both the right text and the bubble.
        String text = decimalFormat.format(progress);
        if (showRightProgressText) {
            paint.setColor(progressTextColor);
            paint.setTextSize(progressTextSize);
            // Starts one thumb width past the track end, in the space trackRight reserved; a third
            // of the text size added to the baseline roughly centres the text on the bar.
            canvas.drawText(text, trackRight() + progressBarWidth, cy + progressTextSize / 3, paint);
        }
        // The bubble's top edge, indicatorDistance above the bar band.
        float top = cy - progressBarHeight / 2 - indicatorDistance - indicatorBgHeight;
        // The bubble shows only while dragging or while move is set; otherwise the hint may take
        // its place.
        if (showIndicator && (tracking || move)) {
            paint.setColor(indicatorBgColor);
            rect.set(x - indicatorBgWidth / 2, top, x + indicatorBgWidth / 2, top + indicatorBgHeight);
            canvas.drawRoundRect(rect, indicatorBgRadius, indicatorBgRadius, paint);
            paint.setColor(indicatorTextColor);
            paint.setTextSize(indicatorTextSize);
            // Centred on the thumb, then set back to LEFT, which the right text and the hint rely
            // on in later frames.
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, rect.centerY() + indicatorTextSize / 3, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        } else if (enabledHint != null && isEnabled()) {
            paint.setColor(progressTextColor);
            paint.setTextSize(indicatorTextSize);
            // Drawn from the track start, with its baseline at the bubble's bottom edge.
            canvas.drawText(enabledHint, trackLeft(), top + indicatorBgHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views.
        if (!isEnabled() || !draggable) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                // Stops a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onStartTrackingTouch(this);
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                float span = trackRight() - trackLeft();
                // Fraction of the track under the finger, measured from the bottom when vertical.
                // With the track from 10 to 390, x 200 gives 0.5, which is 50 in range 0 to 100;
                // positions past either end clamp to 0 or 1, and a track with no length gives the
                // minimum.
                float f = span <= 0 ? 0 : ((vertical ? getHeight() - event.getY() : event.getX()) - trackLeft()) / span;
                moveTo(minValue + Math.max(0, Math.min(1, f)) * (maxValue - minValue), true);
                // Returning true from the down event is what makes the view receive the following
                // move and up events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Redraws so the bubble disappears now that tracking is false.
                invalidate();
                if (onSeekBarChangeListener != null) onSeekBarChangeListener.onStopTrackingTouch(this);
                if (stopTrackingTouch != null) stopTrackingTouch.invoke(this);
                return true;
        }
        // Other actions, such as a second pointer, go to the default View handling.
        return super.onTouchEvent(event);
    }
}
