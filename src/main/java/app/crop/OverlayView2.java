/*
 * Draws a CropWindowManager and routes touches to it. The stored touch listener runs first, but
 * when a manager is set its result decides whether the event counts as handled. setWindowFactory
 * stores the manager at once and runs its init later on the view's message queue.
 */
package app.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class OverlayView2 extends View
{

	public CropWindowManager windowFactory;
	public View.OnTouchListener touchListener;

	public OverlayView2(Context context)
	{
		super(context);
		init();
	}

	public OverlayView2(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public final void init()
	{

	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The field is read once, so the null check and the call use the same manager.
		CropWindowManager cur = windowFactory;
		if (cur != null)
			cur.draw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = touchListener != null && touchListener.onTouch(this, event);
		// The factory's answer replaces the listener's.
		CropWindowManager cur = windowFactory;
		if (cur != null) {
			handled = cur.handleTouch(event);
			invalidate();
		}
		// Unhandled events fall back to View's default touch handling.
		if (!handled)
			return super.onTouchEvent(event);
		return true;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener)
	{
		// Super is not called, so View's own dispatch never invokes this listener; only
		// onTouchEvent does.
		this.touchListener = listener;
	}

	public void setWindowFactory(final CropWindowManager i)
	{
		windowFactory = i;
		// post() queues the call until the view is attached. Draw and touch can reach the item
		// before its init runs.
		post(() -> {
			applyFactory(i);
		});
	}

	public final void applyFactory(CropWindowManager i) {
		i.init(getContext());
		// A redraw is requested after init, so the now-initialised manager gets drawn.
		postInvalidate();
	}


}
