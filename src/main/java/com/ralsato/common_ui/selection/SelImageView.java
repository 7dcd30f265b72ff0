/*
 * Extends ImageView so that one view swaps among source, selected, pressed and not-enabled
 * drawables, each with an optional tint, and can paint a filled circle, optionally gradient and
 * shadowed, behind the image. Layout attributes are read once in readAttributes, which loads the
 * drawables, applies tints and then calls setSelected to choose the first image. Later calls to
 * setSelected, setPressed, setEnabled and setClickable each pick the shown drawable again through
 * setImageDrawable, which records it in currentDrawable. onLayout builds the circle paints and
 * centre from the measured size; onDraw uses them, then rescales currentDrawable's bounds to
 * drawableWidth and drawableHeight before the image is drawn. Tint colours given as resources are
 * resolved again on configuration changes.
 */
package com.ralsato.common_ui.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralsato.common_ui.R;

/**
 * <h1>重定义ImageView的Selector，供selected使用</h1>
 * <h2>使用selected为true和false的时候，可以重新定义原始图片的不同色调，
 * 以在不同状态下做出不同的反馈
 * </h2>
 * <h3>使用{@link SelImageView#setSelected(boolean)}去设定有色</h3>
 * <p>例如:
 * <pre class="prettyprint">
 *     selImageView.setSrcTint(app.getResources().getColor(R.color.colorAccent));
 *     selImageView.setSelectTint(app.getResources().getColor(R.color.colorWhite));
 *     selImageView.setSrc(app.getResources().getDrawable(R.drawable.flike_icon_like_un));
 * </pre>
 * <h2>使用布局包裹，设定srcTint，selectTint，srcResId，srcSelectedResId</h2>
 * <p>例如:
 * <pre class="prettyprint">
 *      <com.ralsato.common_ui.selection.SelImageView
 *                     android:id="@+id/iv_like"
 *                     android:layout_width="wrap_content"
 *                     android:layout_height="wrap_content"
 *                     android:layout_marginEnd="14dp"
 *                     android:visibility="gone"
 *                     app:siv_pressedTint="@color/colorAccent"
 *                     app:siv_src="@drawable/flike_icon_like_un"
 *                     app:siv_srcSelected="@drawable/flike_icon_like"
 *                     app:siv_srcTint="@color/colorWhite"
 *                     app:siv_selectTint="@color/colorAccent"
 *             />
 * </pre>
 */
@SuppressLint("AppCompatCustomView")
public class SelImageView extends ImageView {
    /**
     * Resource ids of the four state images as last set; readAttributes defaults the selected,
     * pressed and not-enabled ids to srcResId when the layout omits them.
     */
    public int srcResId;
    public int srcSelectedResId;
    public int pressedResId;
    public int notEnabledResId;

    /**
     * Tint colours per state; 0 means no tint, because applyTint and setSrcTint skip a zero
     * colour.
     */
    public int srcTint = 0;
    public int selectTint = 0;
    public int pressedTint = 0;
    public int notEnabledTint = 0;

    /**
     * Loaded drawables per state; setSelected falls back to srcDraw when selectDraw or
     * notEnabledDraw is null.
     */
    public Drawable srcDraw;
    public Drawable selectDraw;
    public Drawable pressedDraw;
    public Drawable notEnabledDraw;
    /**
     * The drawable last passed to setImageDrawable, which onDraw rescales, so the resize follows
     * whichever state image is showing.
     */
    public Drawable currentDrawable;

    /**
     * selected mirrors the view's selected state so a press release or re-enabling can restore the
     * right image; useClickable makes an unclickable view show the not-enabled image.
     */
    public boolean selected, useClickable, selCircleBg;

    /**
     * For the start and end colours, -1 means unset unless both come from the layout; a gradient
     * is used only when both are set.
     */
    public int selCircleColor, selCircleStartColor, selCircleEndColor, circleBgColor,
            circleStartColor, circleEndColor, shadowColor, shadowSelColor;
    public boolean circleBg, shadowEnabled, interceptTouch;
    /**
     * True only when the layout gave both start and end colours, which onLayout treats as a
     * request for a gradient.
     */
    private boolean selCircleGradient, circleGradient;
    /**
     * Base radii come from the view size in onLayout; the other two are extra pixels from
     * attributes, added on top when drawing.
     */
    public float selBaseRadius, selCircleRadius, circleBaseRadius, circleRadius;
    public Paint selPaint;
    public Paint circlePaint;
    /**
     * Centre shared by both circles, set in onLayout.
     */
    public float centerX, centerY;


    /**
     * Target drawable size in pixels; -1 means unset, and if only one side is set onDraw uses it
     * for both.
     */
    public int drawableWidth = -1;
    public int drawableHeight = -1;
    public float shadowRadius = 1f;

    public OnPressedListener onPressedListener;
    public boolean enabledPressed = true;   //表示按下的时候是否发生颜色变化
    /**
     * Colour resource ids of the two tints, or -1 when the layout gave a literal colour or none,
     * so onConfigurationChanged can resolve them again.
     */
    public int srcTintResId = -1, selectTintResId = -1;

    /**
     * Reads no attributes, so all drawables stay null until a setter such as setSrc or
     * setSrcAndSelectedResIds is called.
     */
    public SelImageView(Context context) {
        super(context);
    }

    public SelImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SelImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When interceptTouch is set, every touch event is reported as unhandled and never reaches
        // the view's own touch handling, so presses and clicks do not occur.
        if (this.interceptTouch)
            return false;
        else
            return super.dispatchTouchEvent(ev);

    }

    public Drawable getNotEnabledDraw() {
        return notEnabledDraw;
    }

    public Drawable getNotEnabled() {
        return notEnabledDraw;
    }

    public int getNotEnabledTint() {
        return notEnabledTint;
    }

    public Drawable getSrc() {
        return srcDraw;
    }

    public int getNotEnabledResId() {
        return notEnabledResId;
    }

    public OnPressedListener getOnPressedListener() {
        return onPressedListener;
    }

    public Drawable getPressedDraw() {
        return pressedDraw;
    }

    public Drawable getSelectDraw() {
        return selectDraw;
    }

    public int getSelectTint() {
        return selectTint;
    }

    public Drawable getSrcDraw() {
        return srcDraw;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getSrcSelectedResId() {
        return srcSelectedResId;
    }

    public int getSrcTint() {
        return srcTint;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Colour resources can resolve to different values under the new configuration, so the
        // stored ids are looked up again; literal colours are left as they were.
        if (srcTintResId != -1) {
            setSrcTint(ContextCompat.getColor(getContext(), srcTintResId));
        }
        if (selectTintResId != -1) {
            setSelectTint(ContextCompat.getColor(getContext(), selectTintResId));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // The circle is drawn before super.onDraw so it sits under the image; the selected
            // state uses the selected paint and the unselected state the normal one, each only if
            // its flag is on.
            if (selected && selCircleBg) {
                if (shadowEnabled)
                    selPaint.setShadowLayer(shadowRadius, 0, 0, shadowSelColor);
                canvas.drawCircle(centerX, centerY, selBaseRadius + selCircleRadius, selPaint);
            } else if (!selected && circleBg) {
                if (shadowEnabled)
                    circlePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
                canvas.drawCircle(centerX, centerY, circleBaseRadius + circleRadius, circlePaint);
            }

            // Here we resize the currently set drawable
            if (currentDrawable != null) {
                // Resolve the target size: if one side is -1 it takes the other's value, e.g.
                // width 48 and height -1 give 48 by 48; if both are -1, w stays -1 and no resize
                // happens.
                int w = drawableWidth;
                int h = drawableHeight;
                if (h == -1 || w == -1) {
                    w = drawableWidth == -1 ? drawableHeight : drawableWidth;
                    h = drawableHeight == -1 ? drawableWidth : drawableHeight;
                }
                if (w != -1) {
                    int intrinsicWidth = currentDrawable.getMinimumWidth();
                    int intrinsicHeight = currentDrawable.getMinimumHeight();

                    // Scale from view pixels to drawable pixels, the larger of the two ratios;
                    // e.g. a 96 by 96 drawable in a 192 by 192 view gives 0.5, so a 48 pixel
                    // target becomes 24.
                    float extraWidth = ((float) intrinsicWidth) / ((float) getWidth());
                    float extraHeight = ((float) intrinsicHeight) / ((float) getHeight());
                    float extra = Math.max(extraWidth, extraHeight);

                    int newW = (int) (w * extra);
                    int newH = (int) (h * extra);

                    // Bounds are centred on the drawable's intrinsic centre, so in the example
                    // above they span 36 to 60 on each axis; an unchanged size leaves the bounds
                    // alone.
                    if (currentDrawable.getBounds().width() != newW || currentDrawable.getBounds().height() != newH) {
                        currentDrawable.setBounds(
                                (intrinsicWidth / 2) - (newW / 2),
                                (intrinsicHeight / 2) - (newH / 2),
                                (intrinsicWidth / 2) + (newW / 2),
                                (intrinsicHeight / 2) + (newH / 2));
                    }
                }
            }
            // Any exception thrown while drawing is printed and not rethrown.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 获取整个视图的宽高 取最小值作为圆的基础
        float baseWidth1 = getWidth() > getHeight() ? getHeight() - getPaddingTop() / 3f
                : getWidth() - getPaddingLeft() / 3f;
        float baseWidth2 = getWidth() > getHeight() ? getPaddingBottom() / 3f
                : getPaddingRight() / 3f;
        float baseWidth = (baseWidth1 - baseWidth2) * 1.f / 2.f;

        if (selCircleBg) {
            // The paints are rebuilt on each layout so the gradient spans the current size; onDraw
            // uses these paints and so depends on layout having run first.
            selPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            selPaint.setStyle(Paint.Style.FILL);
            selBaseRadius = baseWidth;
            centerX = getWidth() * 1.f / 2.f;
            centerY = getHeight() * 1.f / 2.f;
            // The gradient runs horizontally from one view width left of the view to two widths
            // right of it, mirrored beyond that; otherwise a flat colour fills the circle.
            if (selCircleGradient || (selCircleStartColor != -1 && selCircleEndColor != -1)) {
                LinearGradient mShaderXY = new LinearGradient(-getWidth(), getHeight() / 2f,
                        getWidth() * 2, getHeight() / 2.f,
                        selCircleStartColor, selCircleEndColor, Shader.TileMode.MIRROR);
                selPaint.setShader(mShaderXY);
            } else
                selPaint.setColor(selCircleColor);
        }
        // Same setup for the unselected circle, with its own colours and radius.
        if (circleBg) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            circlePaint.setStyle(Paint.Style.FILL);
            circleBaseRadius = baseWidth;
            centerX = getWidth() * 1.f / 2.f;
            centerY = getHeight() * 1.f / 2.f;
            if (circleGradient || (circleStartColor != -1 && circleEndColor != -1)) {
                LinearGradient mShaderXY = new LinearGradient(-getWidth(), getHeight() / 2f,
                        getWidth() * 2, getHeight() / 2f,
                        circleStartColor, circleEndColor, Shader.TileMode.MIRROR);
                circlePaint.setShader(mShaderXY);
            } else
                circlePaint.setColor(circleBgColor);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Making the view clickable restores the image for the current selection; making it
        // unclickable shows the not-enabled image.
        if (clickable) {
            setSelected(selected);
        } else {
            setImageDrawable(notEnabledDraw);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Same rule as setClickable, driven by the enabled state.
        if (enabled) {
            setSelected(selected);
        } else {
            setImageDrawable(notEnabledDraw);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Recorded before the super call so onDraw resizes the image that is actually shown.
        currentDrawable = drawable;
        super.setImageDrawable(drawable);
    }

    public void setNotEnabled(Drawable notEnabledDraw) {
        this.notEnabledDraw = notEnabledDraw;
    }

    public void setNotEnabledResId(@DrawableRes int notEnabledResId) {
        this.notEnabledResId = notEnabledResId;
        // A zero id is stored but loads nothing, leaving the previous not-enabled drawable in
        // place.
        if (notEnabledResId == 0) {
            return;
        }
        this.notEnabledDraw = loadDrawable(notEnabledResId);
        // The stored tint is applied again because a newly loaded drawable carries none.
        setNotEnabledTint(notEnabledTint);
    }

    public void setNotEnabledTint(int notEnabledTint) {
        this.notEnabledTint = notEnabledTint;
        applyTint(this.notEnabledDraw, notEnabledTint);
    }

    public void setOnPressedListener(OnPressedListener onPressedListener) {
        this.onPressedListener = onPressedListener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The listener hears every press change, whether or not the image changes.
        if (onPressedListener != null)
            onPressedListener.onPressed(pressed);
        // Only clickable views with enabledPressed swap images: pressing shows pressedDraw, and
        // releasing goes back through setSelected to the source or selected image.
        if (isClickable() && enabledPressed) {
            if (pressed) {
                setImageDrawable(pressedDraw);
            } else {
                setSelected(selected);
            }
        }
    }

    public void setPressedResId(@DrawableRes int pressedResId) {
        this.pressedResId = pressedResId;
        // A zero id keeps the previous pressed drawable; otherwise the new one is loaded and given
        // the stored pressed tint.
        if (pressedResId == 0) {
            return;
        }
        this.pressedDraw = loadDrawable(pressedResId);
        setPressedTint(pressedTint);
    }

    public void setPressedTint(int pressedTint) {
        this.pressedTint = pressedTint;
        applyTint(this.pressedDraw, pressedTint);
    }

    public void setSelectTint(int selectTint) {
        this.selectTint = selectTint;
        // Tints only the current selectDraw; a drawable loaded later gets its tint from
        // setSrcAndSelectedResIds.
        applyTint(this.selectDraw, selectTint);
    }

    @Override
    public void setSelected(boolean selected) {
        // The field is updated first so the drawable choice below, and later restores after press
        // or re-enabling, use the new value.
        this.selected = selected;
        // With useClickable, an unclickable view shows notEnabledDraw, or srcDraw when none is
        // loaded, whatever the selection.
        if (useClickable && !isClickable()) {
            setImageDrawable(this.notEnabledDraw == null ? srcDraw : notEnabledDraw);
        } else {
            if (selected) {
                setImageDrawable(selectDraw == null ? srcDraw : selectDraw);
            } else {
                setImageDrawable(srcDraw);
            }
            invalidate();
        }
        super.setSelected(selected);

    }

    public void setSrc(Drawable srcDraw) {
        this.srcDraw = srcDraw;
        // The pressed image becomes the new source, so pressing shows the same picture; no tint is
        // applied here.
        this.pressedDraw = srcDraw;
        setSelected(selected);
    }

    public void setSrcTint(int srcTint) {
        this.srcTint = srcTint;
        // Same rule as applyTint: a zero colour or missing drawable leaves the image untinted.
        if (srcTint != 0 && this.srcDraw != null) {
            this.srcDraw.mutate();
            DrawableCompat.setTint(srcDraw, srcTint);
        }
    }

    public Drawable loadDrawable(@DrawableRes int resId) {
        return ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    public void readAttributes(@Nullable AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelImageView);
        // Missing attributes cascade: src defaults to a platform icon, and the selected, pressed
        // and not-enabled images default to src.
        this.srcResId = a.getResourceId(R.styleable.SelImageView_siv_src, android.R.drawable.ic_input_get);
        this.srcSelectedResId = a.getResourceId(R.styleable.SelImageView_siv_srcSelected, this.srcResId);
        this.pressedResId = a.getResourceId(R.styleable.SelImageView_siv_pressed, this.srcResId);
        this.notEnabledResId = a.getResourceId(R.styleable.SelImageView_siv_not_enabled, this.srcResId);


        // Tint 0 means none; the selected, pressed and not-enabled tints default to srcTint.
        this.srcTint = a.getColor(R.styleable.SelImageView_siv_srcTint, 0);
        this.selectTint = a.getColor(R.styleable.SelImageView_siv_selectTint, this.srcTint);
        this.pressedTint = a.getColor(R.styleable.SelImageView_siv_pressedTint, this.srcTint);

        // The same attributes read again as resource ids, giving -1 for literal colours, for use
        // in onConfigurationChanged.
        this.srcTintResId = a.getResourceId(R.styleable.SelImageView_siv_srcTint, -1);
        this.selectTintResId = a.getResourceId(R.styleable.SelImageView_siv_selectTint, -1);

        this.notEnabledTint = a.getColor(R.styleable.SelImageView_siv_not_enabledTint, this.srcTint);
        this.drawableWidth = a.getDimensionPixelSize(R.styleable.SelImageView_siv_drawable_Width, -1);
        this.drawableHeight = a.getDimensionPixelSize(R.styleable.SelImageView_siv_drawable_Height, -1);
        this.useClickable = a.getBoolean(R.styleable.SelImageView_siv_is_use_clickable, false);
        this.selCircleBg = a.getBoolean(R.styleable.SelImageView_siv_sel_circle_bg, false);
        this.shadowEnabled = a.getBoolean(R.styleable.SelImageView_siv_sel_circle_bg, false);
        this.enabledPressed = a.getBoolean(R.styleable.SelImageView_siv_enabled_pressed, true);

        // Shadow colours default to black and are read only when shadows are enabled.
        if (shadowEnabled) {
            shadowColor = a.getColor(R.styleable.SelImageView_siv_shadow_color, Color.BLACK);
            shadowSelColor = a.getColor(R.styleable.SelImageView_siv_shadow_sel_color, Color.BLACK);
        }

        if (selCircleBg) {
            selCircleColor = a.getColor(R.styleable.SelImageView_siv_sel_circle_bg_color, Color.WHITE);
            selCircleStartColor = a.getColor(R.styleable.SelImageView_siv_sel_circle_bg_start_color, -1);
            selCircleEndColor = a.getColor(R.styleable.SelImageView_siv_sel_circle_bg_end_color, -1);
            // hasValue lets a gradient be chosen even when a given colour equals -1, which
            // onLayout's other test would treat as unset.
            selCircleGradient = a.hasValue(R.styleable.SelImageView_siv_sel_circle_bg_start_color)
                    && a.hasValue(R.styleable.SelImageView_siv_sel_circle_bg_end_color);
            selCircleRadius = a.getDimensionPixelSize(R.styleable.SelImageView_siv_sel_circle_radius, 0);
        }
        circleBg = a.getBoolean(R.styleable.SelImageView_siv_circle_bg, false);
        if (circleBg) {
            circleBgColor = a.getColor(R.styleable.SelImageView_siv_circle_bg_color, Color.WHITE);
            circleStartColor = a.getColor(R.styleable.SelImageView_siv_circle_bg_start_color, -1);
            circleEndColor = a.getColor(R.styleable.SelImageView_siv_circle_bg_end_color, -1);
            circleGradient = a.hasValue(R.styleable.SelImageView_siv_circle_bg_start_color)
                    && a.hasValue(R.styleable.SelImageView_siv_circle_bg_end_color);
            circleRadius = a.getDimensionPixelSize(R.styleable.SelImageView_siv_circle_radius, 0);
        }

        interceptTouch = a.getBoolean(R.styleable.SelImageView_siv_intercept_dispatchTouch, false);
        // Loading runs after all tints are read because each setter applies the stored tint to the
        // drawable it loads; setSelected goes last to show the initial image.
        setSrcAndSelectedResIds(this.srcResId, this.srcSelectedResId);
        setPressedResId(pressedResId);
        setNotEnabledResId(notEnabledResId);
        setSelected(a.getBoolean(R.styleable.SelImageView_siv_selected, false));
        a.recycle();
    }

    public boolean isEnabledPressed() {
        return enabledPressed;
    }

    public void setDrawableSize(int width, int height) {
        // An unchanged size skips the redraw; the new size takes effect in the next onDraw, where
        // -1 for one side copies the other.
        if (width == drawableWidth && height == drawableHeight)
            return;
        drawableWidth = width;
        drawableHeight = height;
        invalidate(); // Force a redraw with the new drawable
    }

    /**
     * 设置给定的drawable设置色调
     *
     * @param drawable
     * @param tint
     */
    public final void applyTint(Drawable drawable, int tint) {
        // mutate gives the drawable its own state so the tint does not reach other drawables
        // loaded from the same resource; a zero tint is skipped.
        if (tint != 0 && drawable != null) {
            drawable.mutate();
            DrawableCompat.setTint(drawable, tint);
        }
    }

    /**
     * 设置按下状态和未按下的状态属性的变化
     *
     * @param enabledPressed
     */
    public SelImageView setEnabledPressed(boolean enabledPressed) {
        // Returns this so calls can be chained; when false, setPressed leaves the image unchanged.
        this.enabledPressed = enabledPressed;
        return this;
    }

    public void setNotEnabledResIdAndTint(@DrawableRes int notEnabledResId, @ColorRes int resColor) {
        setNotEnabledResId(notEnabledResId);
        // The colour resource is resolved once here and is not stored for onConfigurationChanged.
        setNotEnabledTint(ContextCompat.getColor(getContext(), resColor));
    }

    public void setSrcResIdAndTint(@DrawableRes int srcResId, @ColorRes int resColor) {
        // Also makes the source the pressed image, then tints it and shows the image for the
        // current selection.
        this.srcResId = srcResId;
        this.srcDraw = loadDrawable(srcResId);
        this.pressedDraw = this.srcDraw;
        setSrcTint(ContextCompat.getColor(getContext(), resColor));
        setSelected(this.selected);
    }

    public void setSrcAndSelectedResIds(@DrawableRes int srcResId, @DrawableRes int selectedResId) {
        this.srcResId = srcResId;
        this.srcSelectedResId = selectedResId;

        // Both drawables are reloaded and given the stored tints before the image for the current
        // selection is shown.
        this.srcDraw = loadDrawable(srcResId);
        this.selectDraw = loadDrawable(selectedResId);

        this.setSrcTint(srcTint);
        this.setSelectTint(selectTint);
        setSelected(this.selected);
    }

    /**
     * Called from setPressed on every press change, before any image swap.
     */
    public interface OnPressedListener {

        /**
         * 当点击的时候回掉
         *
         * @param pressed
         */
        void onPressed(boolean pressed);

    }
}
