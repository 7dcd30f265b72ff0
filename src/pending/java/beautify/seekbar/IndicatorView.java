/*
 * A value bubble made of a single-line TextView drawn over an IndicatorDrawable background. Its
 * square size comes from measuring the maximum value with a minus sign, so the bubble keeps one
 * size as values change. The drawable animates in on attach and in show, and animates out in hide.
 * Its onShown and onHidden callbacks make the text visible and pass the event to the parent when
 * the parent is a listener, as IndicatorHost is.
 */
package beautify.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.ralsato.beautify.R;
import drawable.IndicatorDrawable;
import util.ViewUtils2;

public class IndicatorView extends ViewGroup implements IndicatorDrawable.IndicatorListener {

    /**
     * Converted to pixels with the display density; the padding actually applied is twice this
     * value.
     */
    public static final int PADDING_DP = 1;
    public static final int ELEVATION_DP = 8;

    /**
     * Side of the square text area, set by setMaxValue.
     */
    public int bubbleSize;
    public TextView valueText;
    public IndicatorDrawable indicatorDrawable;

    /**
     * Extra height added below the bubble in onMeasure.
     */
    public int separation;

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, String maxValue, int trackRadius, int separation) {
        super(context, attrs, defStyleAttr);
        setVisibility(View.VISIBLE);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These styled attributes must stay open until the drawable and elevation are configured;
        // they are recycled at the end.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar, R.attr.discreteSeekBarStyle, R.style.Widget_DiscreteSeekBar);

        // Example: at density 3.0, px = 3 and sep = 6 on every side.
        int px = (int) (metrics.density * PADDING_DP);
        int sep = 2 * px;

        final int textStyle = arr.getResourceId(R.styleable.DiscreteSeekBar_dsb_indicatorTextAppearance, R.style.Widget_DiscreteIndicatorTextAppearance);

        valueText = new TextView(context);
        valueText.setPadding(sep, 0, sep, 0);
        // The text appearance is applied before setMaxValue measures the text, so the bubble size
        // reflects the final style.
        valueText.setTextAppearance(context, textStyle);
        valueText.setGravity(Gravity.CENTER);
        valueText.setText(maxValue);
        valueText.setMaxLines(1);
        valueText.setSingleLine(true);
        ViewUtils2.applyTextStyle(valueText, 5);
        // The text stays hidden until the drawable reports onShown.
        valueText.setVisibility(View.INVISIBLE);

        setPadding(sep, sep, sep, sep);

        setMaxValue(maxValue);
        this.separation = separation;

        ColorStateList indicatorColor = arr.getColorStateList(R.styleable.DiscreteSeekBar_dsb_indicatorColor);
        indicatorDrawable = new IndicatorDrawable(indicatorColor, trackRadius);
        // With this callback, the drawable's invalidations redraw this view; verifyDrawable
        // accepts it for the same reason.
        indicatorDrawable.setCallback(this);
        indicatorDrawable.setListener(this);
        indicatorDrawable.setInset(sep);

        // Uses the styled elevation when one is set, otherwise 8 dp converted to pixels.
        ViewCompat.setElevation(this, arr.getDimension(R.styleable.DiscreteSeekBar_dsb_indicatorElevation, ELEVATION_DP * metrics.density));
        ViewUtils2.attachDrawable(this, indicatorDrawable);

        arr.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The background is drawn before the children, so the text appears on top.
        indicatorDrawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    public CharSequence getValue() {
        return valueText.getText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach to a window restarts the in animation.
        show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animation so it does not outlive the window.
        indicatorDrawable.stop();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int width = getWidth() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();

        // The text fills the bubbleSize square at the top-left inside the padding. The drawable
        // spans the whole padded area, including the extra height below.
        valueText.layout(paddingLeft, paddingTop, bubbleSize + paddingLeft, bubbleSize + paddingTop);
        indicatorDrawable.setBounds(paddingLeft, paddingTop, width, height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = bubbleSize + getPaddingLeft() + getPaddingRight();
        int h = bubbleSize + getPaddingTop() + getPaddingBottom();

        // The float is truncated before the integer halving. Example: bubbleSize 60 and padding 6
        // give a width of 72 and a height of 72 + (int)(24.6) / 2 = 72 + 12, plus separation.
        setMeasuredDimension(w, h + (int) ((1.41f * bubbleSize) - bubbleSize) / 2 + separation);
    }

    public void setValue(CharSequence text) {
        valueText.setText(text);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets the drawable's invalidation requests be accepted by this view.
        return who == indicatorDrawable || super.verifyDrawable(who);
    }

    @Override
    public void onHidden() {
        // Forwarding depends on the parent; when the parent is not a listener, the event is
        // dropped.
        if (getParent() instanceof IndicatorDrawable.IndicatorListener) {
            ((IndicatorDrawable.IndicatorListener) getParent()).onHidden();
        }
    }

    @Override
    public void onShown() {
        valueText.setVisibility(View.VISIBLE);
        if (getParent() instanceof IndicatorDrawable.IndicatorListener) {
            ((IndicatorDrawable.IndicatorListener) getParent()).onShown();
        }
    }

    public void hide() {
        // The text is hidden at once, before the out animation begins.
        indicatorDrawable.stop();
        valueText.setVisibility(View.INVISIBLE);
        indicatorDrawable.animateOut();
    }

    public void show() {
        // Any running animation is stopped, so repeated calls restart from the in animation.
        indicatorDrawable.stop();
        indicatorDrawable.animateIn();
    }

    public void setMaxValue(String max) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The minus sign reserves room for negative values of the same length.
        valueText.setText("-" + max);
        int spec = MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.AT_MOST);
        int spec2 = MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.AT_MOST);
        valueText.measure(spec, spec2);
        // Taking the larger of width and height makes the text area square.
        bubbleSize = Math.max(valueText.getMeasuredWidth(), valueText.getMeasuredHeight());
        // The view is removed and added again to replace its layout params with the new square
        // size.
        removeView(valueText);
        addView(valueText, new FrameLayout.LayoutParams(bubbleSize, bubbleSize, Gravity.TOP | Gravity.LEFT));
    }

    public void setColors(int start, int end) {
        indicatorDrawable.setColors(start, end);
    }
}
