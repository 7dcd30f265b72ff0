/*
 * A text view that swaps its text colour and four compound drawables between a normal and a
 * selected set, and can draw its text through a Porter-Duff blend mode. initAttributes reads
 * colours, sizes and drawables from XML and fills an eight-slot drawable array, then setSelected
 * installs one half of it. When a blend mode is set, onSizeChanged allocates a view-sized bitmap.
 * draw then renders the view into that bitmap, so the mode blends the text only with the view's
 * own pixels, and copies the result onto the real canvas.
 */
package com.ralsato.common_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralsato.common_utils.CanvasPool;

public class CustomTextView extends AppCompatTextView {
    /**
     * Set only from the textTintMode attribute; while null, onDraw leaves the paint alone and
     * onSizeChanged allocates no bitmap.
     */
    public PorterDuffXfermode xfermode = null;
    /**
     * A non-null value is what switches draw to the offscreen path.
     */
    public Bitmap offscreenBitmap = null;
    /**
     * -1 means unset; setDrawableBounds resizes a drawable only when both width and height differ
     * from -1.
     */
    public int drawableWidth = -1;
    public int drawableHeight = -1;
    public int textColor = 0;
    public int selectedTextColor = 0;
    public int drawableTint = 0;
    public int selectedDrawableTint = 0;
    /**
     * Slots 0 to 3 hold the normal left, top, right and bottom drawables, and slots 4 to 7 the
     * selected ones in the same order.
     */
    public Drawable[] stateDrawables = new Drawable[8];

    /**
     * No attributes are read here, so both colours match the current one and every slot stays
     * null; a later setSelected call sets all compound drawables to null.
     */
    public CustomTextView(Context context) {
        super(context);
        textColor = getCurrentTextColor();
        selectedTextColor = textColor;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (offscreenBitmap == null) {
            super.draw(canvas);
            return;
        }
        // Draw into the cleared offscreen bitmap first, then copy it onto the target canvas
        final Canvas offscreenCanvas = CanvasPool.obtainCanvas();
        offscreenCanvas.setBitmap(offscreenBitmap);
        // The bitmap is reused every frame, so the previous frame is wiped first; under CLEAR the
        // colour argument has no effect.
        offscreenCanvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
        super.draw(offscreenCanvas);
        // The canvas can go back to the pool before copying because the pixels stay in
        // offscreenBitmap.
        CanvasPool.releaseCanvas(offscreenCanvas);
        canvas.drawBitmap(offscreenBitmap, 0, 0, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The mode stays on the shared paint, so every later text draw uses it too.
        if (xfermode != null) {
            getPaint().setXfermode(xfermode);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so empty sizes keep the current
        // bitmap.
        if (xfermode == null || w == 0 || h == 0) return;
        // A new bitmap is made only on the first call or when the size changes, and the old one is
        // recycled.
        if (offscreenBitmap == null || offscreenBitmap.getWidth() != w || offscreenBitmap.getHeight() != h) {
            if (offscreenBitmap != null) {
                offscreenBitmap.recycle();
            }
            // 创建用于离屏绘制的Bitmap
            offscreenBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    /**
     * Values 1 to 17 map in order to the modes below, so 5 gives SRC_IN; any other value,
     * including -1, gives CLEAR.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value) {
        switch (value) {
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.ADD;
            case 13:
                return PorterDuff.Mode.MULTIPLY;
            case 14:
                return PorterDuff.Mode.SCREEN;
            case 15:
                return PorterDuff.Mode.OVERLAY;
            case 16:
                return PorterDuff.Mode.DARKEN;
            case 17:
                return PorterDuff.Mode.LIGHTEN;

            default:
                return PorterDuff.Mode.CLEAR; 
        }
    }

    @Override
	public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected uses slots 4 to 7, unselected slots 0 to 3, and the colour switches with them.
        if (selected) {
        	setTextColor(selectedTextColor);
        	setCompoundDrawables(stateDrawables[4], stateDrawables[5], stateDrawables[6], stateDrawables[7]);
        } else {
        	setTextColor(textColor);
        	setCompoundDrawables(stateDrawables[0], stateDrawables[1], stateDrawables[2], stateDrawables[3]);
        }
    }
    
    public final void initAttributes(Context context, AttributeSet attrs) {
    	if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			int mode = -1;
			if (ta.hasValue(R.styleable.CustomTextView_textTintMode)) {
				mode = ta.getInt(R.styleable.CustomTextView_textTintMode, -1);
				xfermode = new PorterDuffXfermode(toPorterDuffMode(mode));
			}
			// Both colours fall back to the colour the superclass already resolved.
			textColor = ta.getColor(R.styleable.CustomTextView_ctv_textColor, getCurrentTextColor());
			selectedTextColor = ta.getColor(R.styleable.CustomTextView_ctv_text_sel_color, getCurrentTextColor());
			drawableTint = ta.getColor(R.styleable.CustomTextView_ctv_drawable_tint, 0);
			// An unset selected tint reuses the normal tint.
			selectedDrawableTint = ta.getColor(R.styleable.CustomTextView_ctv_drawable_sel_tint, drawableTint);
			drawableWidth = ta.getDimensionPixelSize(R.styleable.CustomTextView_drawableWidth, -1);
			drawableHeight = ta.getDimensionPixelSize(R.styleable.CustomTextView_drawableHeight, -1);
			Drawable left = ta.getDrawable(R.styleable.CustomTextView_drawableLeftCompat);
			Drawable right = ta.getDrawable(R.styleable.CustomTextView_drawableRightCompat);
			Drawable bottom = ta.getDrawable(R.styleable.CustomTextView_drawableBottomCompat);
			Drawable top = ta.getDrawable(R.styleable.CustomTextView_drawableTopCompat);
			// setCompoundDrawablesWithIntrinsicBounds resets bounds to intrinsic size, so the loop
			// below applies the custom size again.
			if (left != null || right != null || bottom != null || top != null) {
				setDrawableBounds(left);
				setDrawableBounds(right);
				setDrawableBounds(bottom);
				setDrawableBounds(top);
				setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
			}
			for (int i = 0; i < 8; i++) {
				// i % 4 maps slots 4 to 7 back onto the four drawables used in slots 0 to 3, and
				// slots 4 to 7 get their own copies so each state keeps its own tint.
				Drawable compoundDrawable = getCompoundDrawables()[i % 4];
				// Without a constant state no copy can be made, and the same instance fills both
				// slots, so the selected tint is the last one applied to it.
				if (i >= 4 && compoundDrawable != null && compoundDrawable.getConstantState() != null) {
					Drawable copy = compoundDrawable.getConstantState().newDrawable(getResources()).mutate();
					copy.setBounds(compoundDrawable.getBounds());
					compoundDrawable = copy;
				}
				setDrawableBounds(compoundDrawable);
				// A tint of 0 leaves the drawable as it is.
				stateDrawables[i] = tintDrawable(compoundDrawable, i < 4 ? drawableTint : selectedDrawableTint);
			}
			// Applies the initial state, which also installs the matching drawables from
			// stateDrawables.
			setSelected(ta.getBoolean(R.styleable.CustomTextView_ctv_select, false));
			ta.recycle();
		}
    }
    
    /**
     * Mutating first keeps the tint off other drawables loaded from the same resource; a colour of
     * 0 means no tint.
     */
    public Drawable tintDrawable(Drawable drawable, int color) {
    	if (drawable != null) {
    		if (color != 0) {
    			drawable.mutate();
    			DrawableCompat.setTint(drawable, color);
    		}
    	}
    	return drawable;
    }
    
    /**
     * With width 48 and height 32 the bounds become 0, 0, 48, 32; if either is -1 the bounds are
     * left unchanged.
     */
    public Drawable setDrawableBounds(Drawable drawable) {
    	if (drawable != null) {
    		if (drawableWidth != -1) {
    			if (drawableHeight != -1) {
    				drawable.setBounds(0, 0, drawableWidth, drawableHeight);
    			}
    		}
    	}
    	return drawable;
    }
}
