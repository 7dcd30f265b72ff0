/*
 * Shows a seek-bar value bubble in its own window above the owner view's window. show reads the
 * owner's window token and location, measures the IndicatorHost, sizes the layout params to the
 * screen width and the host's height, and adds the host through WindowManager. updatePosition then
 * moves the bubble horizontally while showing is true. hide only starts the out animation, and the
 * window is removed later by dismiss, which IndicatorHost.onHidden calls. The showing flag keeps
 * addView and removeViewImmediate from running twice.
 */
package beautify.seekbar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import drawable.IndicatorDrawable;
import util.ViewUtils2;

public class IndicatorPopup {
    /**
     * Used both to add the host window in attachAndShow and to remove it in dismiss.
     */
    public final WindowManager windowManager;

    public IndicatorHost indicator;
    public IndicatorDrawable.IndicatorListener listener;
    /**
     * True from show until dismiss; it guards against adding or removing the host twice.
     */
    public boolean showing;
    /**
     * The owner view's location in its window, filled in positionAbove; the x value is added to
     * every horizontal offset.
     */
    public int[] anchorLocation = new int[2];
    public Point screenSize = new Point();

    public IndicatorPopup(Context context, AttributeSet attrs, int defStyleAttr, String maxValue, int trackRadius, int separation) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        indicator = new IndicatorHost(context, attrs, defStyleAttr, maxValue, trackRadius, separation);
    }

    /**
     * Because & binds tighter than |, this is (flags & ~0x68218) | 0x8218: it clears the first
     * mask's bits, then sets the second mask's bits.
     */
    public final int withNotTouchableFlags(int flags) {
        // 清除相关标志位，设为不可聚焦、不可触摸的窗口
        return flags & ~0x68218 | 0x8218;
    }

    /**
     * Starts with a full-screen translucent panel tied to the owner's window token; positionAbove
     * later overwrites the position, width and height.
     */
    public final WindowManager.LayoutParams createLayoutParams(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = withNotTouchableFlags(layoutParams.flags);
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = windowToken;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // The hash code makes the window title distinct per popup instance.
        layoutParams.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return layoutParams;
    }

    public void show(View ownerView, Rect bounds) {
        // When already attached, it only replays the in animation and keeps the current position.
        if (isShowing()) {
            indicator.indicator.show();
            return;
        }
        IBinder windowToken = ownerView.getWindowToken();
        // A null token means the owner is not attached to a window, so nothing is shown and
        // showing stays false.
        if (null == windowToken) {
            return;
        }

        WindowManager.LayoutParams layoutParams = createLayoutParams(windowToken);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        positionAbove(ownerView, layoutParams, bounds.bottom);

        // Set before the window is added, so updatePosition calls made from now on take effect.
        showing = true;
        // bounds is relative to the owner view; positionIndicator adds the owner's window x.
        positionIndicator(bounds.centerX());
        attachAndShow(layoutParams);
    }

    /**
     * The window stays attached here; it is removed once the drawable reports onHidden, which
     * leads to dismiss.
     */
    public void hide() {
        indicator.indicator.hide();
    }

    public void dismiss() {
        if (isShowing()) {
            showing = false;
            windowManager.removeViewImmediate(indicator);
        }
    }

    public final void positionIndicator(final int offset) {
        // Example: an owner at window x 40 and a thumb centre of 100 give a host offset of 140.
        indicator.setOffset(offset + anchorLocation[0]);
    }

    public final void positionAbove(View ownerView, WindowManager.LayoutParams layoutParams, int yOffset) {
        DisplayMetrics metrics = ownerView.getResources().getDisplayMetrics();

        screenSize.set(metrics.widthPixels, metrics.heightPixels);
        // Measuring must come after screenSize is set, because the measure specs are built from
        // it.
        measureIndicator();
        int height = indicator.getMeasuredHeight();
        int padding = indicator.indicator.getPaddingBottom();

        ownerView.getLocationInWindow(anchorLocation);

        layoutParams.x = 0;
        // Places the window so its bottom lines up with the bounds' bottom plus padding. Example:
        // anchor y 300, height 120, yOffset 50 and padding 4 give y = 234.
        layoutParams.y = anchorLocation[1] - height + yOffset + padding;

        layoutParams.width = screenSize.x;
        layoutParams.height = height;
    }

    public final void attachAndShow(WindowManager.LayoutParams layoutParams) {
        // The view is added before the animation starts; IndicatorView.onAttachedToWindow also
        // calls show.
        windowManager.addView(indicator, layoutParams);
        indicator.indicator.show();
    }

    public final void measureIndicator() {
        // The width is forced to the screen width, and the height is capped at the screen height.
        // IndicatorHost.onMeasure then takes its height from the bubble alone.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST);
        indicator.measure(widthSpec, heightSpec);
    }

    public boolean isShowing() {
        return showing;
    }

    public void updatePosition(int currentPosition) {
        // Calls made before show or after dismiss are ignored, so a stale offset is never applied.
        if (!isShowing()) {
            return;
        }

        positionIndicator(currentPosition);
    }

    public void setListener(IndicatorDrawable.IndicatorListener listener) {
        this.listener = listener;
    }

    public void setValue2(CharSequence text) {
        indicator.indicator.setValue(text);
    }

    public void setMaxValue(String maxValue) {
        // The popup is dismissed first because a new maximum changes the bubble size. The next
        // show then re-measures and re-positions it.
        dismiss();
        if (indicator != null) {
            indicator.indicator.setMaxValue(maxValue);
        }
    }

    public void setColors(int start, int end) {
        indicator.setColors(start, end);
    }

    /**
     * A full-width container that places its single IndicatorView horizontally centred on offset,
     * with its top at the container's top. It relays drawable show and hide events to the popup's
     * listener.
     */
    public class IndicatorHost extends FrameLayout implements IndicatorDrawable.IndicatorListener {
        public IndicatorView indicator;
        public int offset;

        public IndicatorHost(Context context, AttributeSet attrs, int defStyleAttr, String maxValue, int trackRadius, int separation) {
            super(context);
            indicator = new IndicatorView(context, attrs, defStyleAttr, maxValue, trackRadius, separation);
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            // Centres the child on offset. Example: offset 140 and child width 60 give left 110
            // and right 170.
            int halfWidth = indicator.getMeasuredWidth() / 2;
            int left = offset - halfWidth;
            indicator.layout(left, 0, left + indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // The width comes from the spec, which is the screen width when measured by
            // measureIndicator; the height comes only from the child.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), indicator.getMeasuredHeight());
        }

        @Override
        public void onHidden() {
            if (listener != null) {
                listener.onHidden();
            }
            // Removes the window once the bubble reports that it has been hidden.
            dismiss();
        }

        @Override
        public void onShown() {
            if (listener != null) {
                listener.onShown();
            }
        }

        public void setColors(int start, int end) {
            indicator.setColors(start, end);
        }

        public void setOffset(int value) {
            offset = value;
            // This local shadows the field; it is the child's target left edge.
            int offset = value - (indicator.getMeasuredWidth() / 2);
            // Moves the child by the gap between its current left and its target, without a full
            // layout pass.
            indicator.offsetLeftAndRight(offset - indicator.getLeft());

            // The view is redrawn only when ViewUtils2.isLayoutPending returns false; otherwise
            // onLayout places the child from the updated field.
            if (!ViewUtils2.isLayoutPending(this)) {
                invalidate();
            }
        }
    }
}
