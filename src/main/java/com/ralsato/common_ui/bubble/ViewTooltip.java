/*
 * Shows a bubble holding a TextView or a custom view in a PopupWindow beside an anchor view, with
 * the bubble's arrow on the side facing the anchor. The setters configure the bubble and its text;
 * show() measures the bubble, places it from the anchor's window location, side, alignment and
 * margin, and may schedule an automatic close. close() dismisses through the popup's dismiss
 * listener, which cancels the scheduled close and calls the hide listener; hideNow() dismisses
 * without it.
 */
package com.ralsato.common_ui.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bubble with an arrow pointing at an anchor view, shown in a popup window beside it. The
 * builder methods return the same tooltip.
 */
public class ViewTooltip {

    public enum Position {LEFT, RIGHT, TOP, BOTTOM}

    public enum ALIGN {START, CENTER, END}

    /** Told when the tooltip closes, with its content view. */
    public interface ListenerHide {
        void onHide(View view);
    }

    public View anchorView;
    private View parentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Bubble bubble;
    private final TextView textView;
    private PopupWindow popup;
    private Position position = Position.BOTTOM;
    private ALIGN align = ALIGN.CENTER;
    private boolean autoHide = true;
    private long duration = 4000;
    /**
     * Gap in pixels between the anchor and the bubble's bounds, arrow included.
     */
    private int margin;
    private ListenerHide onHide;
    private final Runnable hideRunnable = this::close;

    private ViewTooltip(View anchorView) {
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        bubble = new Bubble(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        bubble.addView(textView);
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(view);
    }

    public static ViewTooltip create(View view) {
        return new ViewTooltip(view);
    }

    public View anchorView() {
        return anchorView;
    }

    public ViewTooltip customView(View view) {
        bubble.removeAllViews();
        bubble.addView(view);
        return this;
    }

    public ViewTooltip parentView(View view) { parentView = view; return this; }

    public ViewTooltip setParentView(View view) { return parentView(view); }

    public ViewTooltip arrowWidth(int px) { bubble.arrowWidth = px; return this; }

    public ViewTooltip arrowHeight(int px) { bubble.arrowHeight = px; return this; }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip setAutoHide(boolean autoHide, long duration) { return autoHide(autoHide, duration); }

    public ViewTooltip margin(int px) { margin = px; return this; }

    public ViewTooltip backgroundColor(int color) { bubble.paint.setColor(color); return this; }

    public ViewTooltip setBackgroundColor(int color) { return backgroundColor(color); }

    public ViewTooltip cornerRadius(int px) { bubble.corner = px; return this; }

    public ViewTooltip setCornerRadius(int px) { return cornerRadius(px); }

    /**
     * The bubble keeps its own copy because its measuring, layout and arrow depend on the side;
     * set it before show(), which measures the bubble.
     */
    public ViewTooltip position(Position position) { this.position = position; bubble.position = position; return this; }

    public ViewTooltip setPosition(Position position) { return position(position); }

    public ViewTooltip setAlign(ALIGN align) { this.align = align; return this; }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        bubble.setPadding(left, top, right, bottom);
        return this;
    }

    public ViewTooltip setPadding(int left, int top, int right, int bottom) { return padding(left, top, right, bottom); }

    public ViewTooltip text(int stringRes) { textView.setText(stringRes); return this; }

    public ViewTooltip setText(int stringRes) { return text(stringRes); }

    public ViewTooltip textSize(int unit, float size) { textView.setTextSize(unit, size); return this; }

    public ViewTooltip textColor(int color) { textView.setTextColor(color); return this; }

    public ViewTooltip setTextColor(int color) { return textColor(color); }

    /**
     * Elevation of 4 dp, for example 8 px at a density of 2; false sets it to zero.
     */
    public ViewTooltip shadow(boolean shadow) { bubble.setElevation(shadow ? 4 * bubble.getResources().getDisplayMetrics().density : 0); return this; }

    public ViewTooltip onHide(ListenerHide listener) { onHide = listener; return this; }

    public ViewTooltip onDismiss(ListenerHide listener) { return onHide(listener); }

    /** Moves the tooltip to another anchor (shown again there when it is showing). */
    public void updateAnchor(View view) {
        // hideNow() closes without calling the hide listener, so moving a showing tooltip does not
        // report a hide.
        boolean showing = popup != null && popup.isShowing();
        hideNow();
        anchorView = view;
        if (showing) show();
    }

    public ViewTooltip show() {
        if (popup != null && popup.isShowing()) return this;
        // A view that has a parent cannot be added to another, so the bubble is detached from any
        // earlier container first.
        if (bubble.getParent() instanceof ViewGroup) ((ViewGroup) bubble.getParent()).removeView(bubble);
        popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(() -> {
            handler.removeCallbacks(hideRunnable);
            if (onHide != null) onHide.onHide(bubble);
        });
        // Measured unconstrained, so the size includes the padding and the arrow strip added in
        // Bubble.onMeasure, and the placement below uses it.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = bubble.getMeasuredWidth(), h = bubble.getMeasuredHeight();
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        int x, y;
        // For TOP, an anchor at y = 500 with a 100 px bubble and a 10 px margin puts the bubble's
        // top at 390, ending 10 px above the anchor. LEFT and RIGHT centre the bubble vertically
        // on the anchor and ignore the alignment.
        switch (position) {
            case TOP: x = alignX(loc[0], w); y = loc[1] - h - margin; break;
            case LEFT: x = loc[0] - w - margin; y = loc[1] + (anchorView.getHeight() - h) / 2; break;
            case RIGHT: x = loc[0] + anchorView.getWidth() + margin; y = loc[1] + (anchorView.getHeight() - h) / 2; break;
            default: x = alignX(loc[0], w); y = loc[1] + anchorView.getHeight() + margin; break;
        }
        View root = parentView != null ? parentView : anchorView;
        popup.showAtLocation(root.getRootView(), Gravity.NO_GRAVITY, x, y);
        if (autoHide) handler.postDelayed(hideRunnable, duration);
        return this;
    }

    /**
     * CENTER with anchor x 100, anchor width 200 and bubble width 80 gives 100 + 60 = 160; END
     * lines up the right edges; a wider bubble overhangs the anchor.
     */
    private int alignX(int anchorX, int w) {
        switch (align) {
            case START: return anchorX;
            case END: return anchorX + anchorView.getWidth() - w;
            default: return anchorX + (anchorView.getWidth() - w) / 2;
        }
    }

    /** Closes the tooltip (the hide listener hears of it). */
    public void close() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    public void hide() { close(); }

    public void dismiss() { close(); }

    /**
     * The dismiss listener is removed first, so the hide listener is not called; the next show()
     * builds a new popup with its own listener.
     */
    public void hideNow() {
        handler.removeCallbacks(hideRunnable);
        if (popup != null) {
            popup.setOnDismissListener(null);
            popup.dismiss();
        }
    }

    /** Closes the tooltip for good. */
    public void remove() {
        hideNow();
        // With the popup dropped, close() does nothing and hideNow() only cancels the scheduled
        // close until show() runs again.
        popup = null;
    }

    /** The bubble: its children on a rounded rectangle with an arrow toward the anchor. */
    static class Bubble extends FrameLayout {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        final RectF rect = new RectF();
        /**
         * Pixels: the arrow's base width, how far it sticks out from the body, and the corner
         * radius.
         */
        int arrowWidth = 15, arrowHeight = 15, corner = 30;
        Position position = Position.BOTTOM;

        Bubble(Context context) {
            super(context);
            // A FrameLayout skips onDraw unless this is cleared, and the bubble paints its shape
            // there.
            setWillNotDraw(false);
            paint.setColor(Color.DKGRAY);
            int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            setPadding(p, p, p, p);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            boolean vertical = position == Position.TOP || position == Position.BOTTOM;
            // The arrow strip is added along the axis it points on: to the height for TOP and
            // BOTTOM, to the width for LEFT and RIGHT.
            setMeasuredDimension(getMeasuredWidth() + (vertical ? 0 : arrowHeight), getMeasuredHeight() + (vertical ? arrowHeight : 0));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Children shift by the arrow height when the arrow sits at the left edge (RIGHT) or
            // the top edge (BOTTOM); for LEFT and TOP the strip is at the far edge and needs no
            // shift.
            int dx = position == Position.RIGHT ? arrowHeight : 0, dy = position == Position.BOTTOM ? arrowHeight : 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                c.layout(getPaddingLeft() + dx, getPaddingTop() + dy, getPaddingLeft() + dx + c.getMeasuredWidth(), getPaddingTop() + dy + c.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2, aw = arrowWidth / 2f;
            // The body leaves out the arrow strip on the side facing the anchor; a bubble placed
            // BOTTOM has its strip on top.
            rect.set(position == Position.RIGHT ? arrowHeight : 0, position == Position.BOTTOM ? arrowHeight : 0,
                    w - (position == Position.LEFT ? arrowHeight : 0), h - (position == Position.TOP ? arrowHeight : 0));
            path.reset();
            path.addRoundRect(rect, corner, corner, Path.Direction.CW);
            // The arrow is a triangle centred on the bubble whatever the alignment: with w = 200
            // and arrowWidth 15 its base runs from 92.5 to 107.5, and for BOTTOM its tip is at
            // (100, 0).
            switch (position) {
                case TOP: path.moveTo(cx - aw, rect.bottom); path.lineTo(cx, h); path.lineTo(cx + aw, rect.bottom); break;
                case BOTTOM: path.moveTo(cx - aw, rect.top); path.lineTo(cx, 0); path.lineTo(cx + aw, rect.top); break;
                case LEFT: path.moveTo(rect.right, cy - aw); path.lineTo(w, cy); path.lineTo(rect.right, cy + aw); break;
                default: path.moveTo(rect.left, cy - aw); path.lineTo(0, cy); path.lineTo(rect.left, cy + aw); break;
            }
            path.close();
            // The paint keeps the default fill style, so body and arrow are filled as one shape in
            // the background colour.
            canvas.drawPath(path, paint);
        }
    }
}
