/*
 * A View that draws a row or column of tick marks that follow a drag, with a text label over a
 * fading white band and, for most text positions, a middle marker line. The constructors read
 * orientation, colors, text size and text position from XML attributes, then initPaints sizes the
 * ticks from that orientation. A drag goes from onTouchEvent to scrollBy. scrollBy lets the
 * ScrollingListener accept or refuse each step, stores the new scrollOffset and schedules a
 * redraw. onDraw rebuilds the text layout, the gradient shader and the tick count on every frame
 * and uses only the remainder of scrollOffset, so the ticks seem to slide without end.
 */
package com.ralsato.selnozo.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.ralsato.common_utils.DensityUtils;
import com.ralsato.selnozo.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 竖向或者横向精确滚动器
 */

public class ProgressWheelView extends View {
    /**
     * Gap in pixels between the middle line and the text when the view is vertical and the text is
     * at the top.
     */
    private static final float LINE_JOIN_WIDTH = 2.0F;
    /**
     * Both sizes are in dp and swap by orientation in initPaints: the size along the scroll axis
     * is the stroke width, and the other is the mark's length across the axis.
     */
    private static final float TICK_MARK_MAX_HEIGHT = 20.0F;
    private static final float TICK_MARK_MIN_HEIGHT = 2.0F;

    /**
     * The horizontal LEFT, RIGHT and CENTER positions rebuild this on every draw. Vertical views
     * use the one built in onLayout.
     */
    public LinearGradient fadeShader;//渐变颜色
    public Paint linePaint;// 进度条的画笔
    public Paint gradientPaint;// 文字背景渐变的画笔

    /**
     * In pixels. This is the size along the scroll axis when vertical and across it when
     * horizontal.
     */
    public int tickThickness;// 进度粗细
    public int tickLength;// 进度长度

    public int middleLineColor;
    public Paint middleLinePaint;// 中线的画笔

    /**
     * In pixels, from 10 dp. Added to the tick size, it gives the pitch between neighbouring
     * ticks.
     */
    public int tickGap;// 刻度间隙
    public boolean isScrolling;// 是否拖动

    public String text = "0";// 文字内容
    public StaticLayout textLayout;// 文字行
    /**
     * Sum of all accepted drag steps, with no bound and either sign. onDraw uses only its
     * remainder modulo the tick pitch.
     */
    public float scrollOffset;

    /**
     * Coordinate on the scroll axis (y if vertical, x if not) of the last touch point that moved
     * the wheel.
     */
    public float lastTouchPos;
    public int textPosition = TextPosition.POSITION_CENTER;

    public boolean isVertical = false;

    /**
     * -1 means no color resource was given through setTextColor. A color set from XML is not
     * looked up again.
     */
    public int textColorRes = -1;// 文字颜色
    public int lineColor;// 进度条的画笔颜色
    public TextPaint textPaint;// 画文字的画笔
    /**
     * Reused on every draw so that getClipBounds fills it without allocating.
     */
    public final Rect clipBounds = new Rect();//可视区

    // 滚动回调
    public ScrollingListener scrollingListener;

    /**
     * Callbacks for a drag: start on the first nonzero move, one onScroll per move, end on up or
     * cancel.
     */
    public interface ScrollingListener {
        void onScrollStart(ProgressWheelView wheel);

        /**
         * distance is the finger delta negated, and progressOffset is the scrollOffset proposed
         * for this step. Returning false refuses the step.
         */
        boolean onScroll(ProgressWheelView wheel, float distance, float progressOffset);

        void onScrollEnd(ProgressWheelView wheel);
    }

    public String getText() {
        return text;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a resource color can be resolved again against the new resources.
        if (textColorRes != -1) {
            int color = getContext().getResources().getColor(textColorRes, null);
            textPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * Plain int constants with source retention. The XML default 1002 is POSITION_CENTER.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextPosition {
        int POSITION_LEFT = 1001;
        int POSITION_CENTER = 1002;
        int POSITION_RIGHT = 1003;
        int POSITION_TOP = 1004;
        int POSITION_BOTTOM = 1005;
    }

    public ProgressWheelView(Context context) {
        this(context, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.getClipBounds(clipBounds);

        // 左右留个空间
        int textSpace = getWidth();
        // Horizontal: the text width plus a 50 px margin, so a text measuring 20 px gives 70.
        // Vertical with text at the top or bottom: the width left after the 3/4-tick-length middle
        // line plus 1 px. Otherwise the full width.
        if (!isVertical) {
            textSpace = (int) Layout.getDesiredWidth(text, textPaint) + 50;
        } else if (textPosition == TextPosition.POSITION_TOP || textPosition == TextPosition.POSITION_BOTTOM) {
            // 左右留个空间
            textSpace = (int) (getWidth() - (tickLength * 3.0F / 4.0F + 1.0F));
        }

        // 构建文本
        textLayout = new StaticLayout(text, textPaint,
                textSpace, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

        // 开启渐变文本
        if (!isVertical) {
            // MIRROR repeats the gradient reversed past its end. The band is therefore transparent
            // at the text's outer edges and white at its middle.
            if (textPosition == TextPosition.POSITION_LEFT) {
                fadeShader = new LinearGradient(0.0F, 0.0F, textSpace / 2.0F, 0.0F, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            } else if (textPosition == TextPosition.POSITION_RIGHT) {
                // Same band, mirrored about the point textSpace/2 in from the right edge.
                fadeShader = new LinearGradient(getWidth() - textSpace, 0.0F, getWidth() - textSpace / 2.0F, 0.0F, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            } else if (textPosition == TextPosition.POSITION_CENTER) {
                // Goes from transparent at the text's left edge to white at the view centre, then
                // mirrors back to transparent at centre + textSpace/2.
                fadeShader = new LinearGradient(getWidth() / 2.0F - textSpace / 2.0F, 0.0F, getWidth() / 2.0F, 0.0F, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            }
        }

        // Number of ticks that fit along the visible length at one pitch. For LEFT and RIGHT, the
        // space for the text is taken out first. Example: a width of 480 and a pitch of 24 give 20
        // ticks; with textSpace 70 they give (480-70)/24 = 17. If the text is larger than the
        // view, the count can be zero or less and no tick is drawn.
        int tickCount;
        float offset;
        if (isVertical) {
            if ((textPosition == TextPosition.POSITION_TOP || textPosition == TextPosition.POSITION_BOTTOM || textPosition == TextPosition.POSITION_CENTER)) {
                tickCount = clipBounds.height() / (tickThickness + tickGap);
            } else {
                tickCount = (clipBounds.height() - textLayout.getHeight()) / (tickThickness + tickGap);
            }
            // Java % keeps the sign of scrollOffset. With a pitch of 24, an offset of 50 gives 2
            // and shifts the ticks back 2 px, and -50 gives -2 and shifts them forward 2 px.
            offset = scrollOffset % (tickGap + tickThickness);
        } else {
            if ((textPosition == TextPosition.POSITION_TOP || textPosition == TextPosition.POSITION_BOTTOM || textPosition == TextPosition.POSITION_CENTER)) {
                tickCount = clipBounds.width() / (tickLength + tickGap);
            } else {
                tickCount = (clipBounds.width() - textSpace) / (tickLength + tickGap);
            }
            offset = scrollOffset % (tickGap + tickLength);
        }

        // 绘制刻度线
        for (int i = 0; i < tickCount; i++) {
            // Ticks in the first quarter fade in and those past three quarters fade out. With 20
            // ticks, i=2 gets 2/5*255=102, i=16 gets 4/5*255=204 and i=15 stays at 255. With fewer
            // than 4 ticks, neither fade branch is reached, so the zero quarter is never a
            // divisor.
            if (i < tickCount / 4) {
                linePaint.setAlpha((int) ((float) i / (tickCount / 4) * 255f));
            } else if (i > tickCount * 3 / 4) {
                linePaint.setAlpha((int) ((float) (tickCount - i) / (tickCount / 4) * 255f));
            } else {
                linePaint.setAlpha(255);
            }

            if (isVertical) {
                // Vertical TOP: ticks start below the text block and run from 1/4 to 1/2 of
                // tickLength from the left edge.
                if (textPosition == TextPosition.POSITION_TOP) {
                    canvas.drawLine(tickLength / 4f, textLayout.getHeight() - offset + clipBounds.top + (tickThickness + tickGap) * i,
                            tickLength / 2f, textLayout.getHeight() - offset + clipBounds.top + (tickThickness + tickGap) * i, linePaint);
                } else if (textPosition == TextPosition.POSITION_BOTTOM) {
                    // Vertical BOTTOM: the same short ticks, measured in from the right edge.
                    canvas.drawLine(getWidth() - tickLength / 4f, -offset + clipBounds.top + (tickThickness + tickGap) * i,
                            getWidth() - tickLength / 2f, -offset + clipBounds.top + (tickThickness + tickGap) * i, linePaint);
                } else {
                    // Any other vertical position: ticks centred across the view, half of
                    // tickLength long.
                    canvas.drawLine(clipBounds.centerX() - tickLength / 4f, -offset + clipBounds.top + (tickThickness + tickGap) * i,
                            clipBounds.centerX() + tickLength / 4f, -offset + clipBounds.top + (tickThickness + tickGap) * i, linePaint);
                }
            } else {
                if (textPosition == TextPosition.POSITION_TOP) {
                    // Horizontal TOP: ticks fill the lower half, from near the bottom edge up to
                    // just below the centre.
                    canvas.drawLine(-offset + clipBounds.left + (tickLength + tickGap) * i, getHeight() - tickThickness / 4f,
                            -offset + clipBounds.left + (tickLength + tickGap) * i, clipBounds.centerY() + tickThickness / 4f, linePaint);
                } else if (textPosition == TextPosition.POSITION_BOTTOM) {
                    // Horizontal BOTTOM: ticks fill the upper half, from near the top edge down to
                    // just above the centre.
                    canvas.drawLine(-offset + clipBounds.left + (tickLength + tickGap) * i, tickThickness / 4f,
                            -offset + clipBounds.left + (tickLength + tickGap) * i,  clipBounds.centerY() - tickThickness / 4f, linePaint);
                } else if (textPosition == TextPosition.POSITION_LEFT) {
                    // Horizontal LEFT: the whole row is shifted right by textSpace to leave room
                    // for the text.
                    canvas.drawLine(textSpace - offset + clipBounds.left + (tickLength + tickGap) * i, clipBounds.centerY() - tickThickness / 4f,
                            textSpace - offset + clipBounds.left + (tickLength + tickGap) * i, clipBounds.centerY() + tickThickness / 4f, linePaint);
                } else {
                    // Horizontal CENTER and RIGHT: ticks centred vertically, half of tickThickness
                    // long, starting at the left clip edge.
                    canvas.drawLine(-offset + clipBounds.left + (tickLength + tickGap) * i, clipBounds.centerY() - tickThickness / 4f,
                            -offset + clipBounds.left + (tickLength + tickGap) * i, clipBounds.centerY() + tickThickness / 4f, linePaint);
                }
            }
        }
        // The band is drawn as one thick stroke whose width is the text height plus 20, which
        // leaves 10 px above and below the text.
        gradientPaint.setShader(fadeShader);
        gradientPaint.setStrokeWidth(textLayout.getHeight() + 20);
        // 绘制中线和文本
        if (isVertical) {
            // Vertical LEFT: middle line across the centre, band along the top edge, then the
            // canvas moves so the text sits centred in that band.
            if (textPosition == TextPosition.POSITION_LEFT) {
                canvas.drawLine(clipBounds.centerX() - tickLength / 2f, clipBounds.centerY(),
                        clipBounds.centerX() + tickLength / 2f, clipBounds.centerY(), middleLinePaint);
                canvas.drawLine(0, gradientPaint.getStrokeWidth() / 2f, getMeasuredWidth(), gradientPaint.getStrokeWidth() / 2f, gradientPaint);
                canvas.translate(0, gradientPaint.getStrokeWidth() / 2 - textLayout.getHeight() / 2f);
            } else if (textPosition == TextPosition.POSITION_RIGHT) {
                canvas.drawLine(clipBounds.centerX() - tickLength / 2f, clipBounds.centerY(),
                        clipBounds.centerX() + tickLength / 2f, clipBounds.centerY(), middleLinePaint);
                canvas.drawLine(0, getMeasuredHeight() - gradientPaint.getStrokeWidth() / 2f, getMeasuredWidth(), getMeasuredHeight() - gradientPaint.getStrokeWidth() / 2f, gradientPaint);
                canvas.translate(0, getHeight() - gradientPaint.getStrokeWidth() / 2 - textLayout.getHeight() / 2f);
            } else if (textPosition == TextPosition.POSITION_CENTER) {
                canvas.drawLine(0, getMeasuredHeight() / 2f, getMeasuredWidth(), getMeasuredHeight() / 2f, gradientPaint);
                canvas.translate(0, getHeight() / 2f - textLayout.getHeight() / 2f);
            }else if (textPosition == TextPosition.POSITION_TOP) {
                // Vertical TOP: middle line from the left edge for 3/4 of tickLength, with the
                // text just to its right.
                canvas.drawLine(0, clipBounds.centerY(), tickLength * 3f / 4, clipBounds.centerY(), middleLinePaint);
                canvas.translate(tickLength * 3f / 4 + LINE_JOIN_WIDTH, clipBounds.centerY() - textLayout.getHeight() / 2f);
            }else if (textPosition == TextPosition.POSITION_BOTTOM) {
                // Vertical BOTTOM: middle line drawn in from the right edge, with the text
                // vertically centred at the left.
                canvas.drawLine(getWidth(), clipBounds.centerY(), getWidth() - tickLength * 3f / 4, clipBounds.centerY(), middleLinePaint);
                canvas.translate(0, clipBounds.centerY() - textLayout.getHeight() / 2f);
            }
        } else {
            // Horizontal LEFT: a short middle mark offset right by textSpace, and the band over
            // the text's width at the left.
            if (textPosition == TextPosition.POSITION_LEFT) {
                canvas.drawLine(clipBounds.centerX() + textSpace, clipBounds.centerY() - tickThickness / 2f,
                        clipBounds.centerX() + textSpace, clipBounds.centerY() + tickThickness / 2f, middleLinePaint);
                canvas.drawLine(0, getHeight() / 2f, textLayout.getWidth(), getHeight() / 2f, gradientPaint);
                canvas.translate(0, getHeight() / 2f - textLayout.getHeight() / 2f);

            } else if (textPosition == TextPosition.POSITION_RIGHT) {
                // Horizontal RIGHT: mirror of LEFT, with the text box starting textSpace in from
                // the right edge.
                canvas.drawLine(clipBounds.centerX() - textSpace, clipBounds.centerY() - tickThickness / 2f,
                        clipBounds.centerX() - textSpace, clipBounds.centerY() + tickThickness / 2f, middleLinePaint);
                canvas.drawLine(getWidth() - textSpace, getHeight() / 2f, getWidth(), getHeight() / 2f, gradientPaint);
                canvas.translate(getWidth() - textSpace, getHeight() / 2f - textLayout.getHeight() / 2f);
            } else if (textPosition == TextPosition.POSITION_CENTER) {
                // Horizontal CENTER: no middle mark; the band and text are centred in the view.
                canvas.drawLine((getWidth() / 2f - textSpace / 2.0f), getHeight() / 2f,
                        getWidth() / 2f + textLayout.getWidth() / 2.0f, getHeight() / 2f, gradientPaint);
                canvas.translate(getWidth() / 2f - textLayout.getWidth() / 2.0f, getHeight() / 2f - textLayout.getHeight() / 2f);
            }else if (textPosition == TextPosition.POSITION_TOP) {
                // Horizontal TOP: middle line from the bottom edge up to the centre, with the text
                // in the upper half.
                canvas.drawLine(clipBounds.centerX(), getHeight(), clipBounds.centerX(), clipBounds.centerY(), middleLinePaint);
                canvas.translate(getWidth() / 2f - textSpace / 2.0f,0);
            }else if (textPosition == TextPosition.POSITION_BOTTOM) {
                // Horizontal BOTTOM: middle line from the top edge down to the centre, with the
                // text placed 5 px below the centre.
                canvas.drawLine(clipBounds.centerX(), 0, clipBounds.centerX(), clipBounds.centerY(), middleLinePaint);
                canvas.translate(getWidth() / 2f - textSpace / 2.0f,clipBounds.centerY()+5);
            }
        }

        linePaint.setShader(null);
        // 绘制文本
        textLayout.draw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 初始化渐变着色器
        if (isVertical) {
            // Spans half the width, so the mirrored band is white at the horizontal centre and
            // transparent at both sides.
            fadeShader = new LinearGradient(0.0F, 0.0F, getWidth() / 2.0F, 0.0F, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the finger started on the scroll axis. Deltas in later moves are
                // measured from this point.
                lastTouchPos = isVertical ? event.getY() : event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = isVertical ? event.getY() - lastTouchPos : event.getX() - lastTouchPos;
                // A move with zero delta sends no start callback and no scroll step.
                if (distance != 0) {
                    if (!isScrolling) {
                        isScrolling = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart(this);
                        }
                    }
                    scrollBy(event, distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    isScrolling = false;
                    scrollingListener.onScrollEnd(this);
                }
                break;
        }
        // Returns true for every event so the view keeps getting the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    // 设置中线的颜色
    public void setMiddleLineColor(@ColorInt int middleLineColor) {
        this.middleLineColor = middleLineColor;
        // Sets the paint as well as the field, because onDraw reads only middleLinePaint.
        middleLinePaint.setColor(middleLineColor);
        invalidate();
    }

    // 设置滚动监听
    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    // 设置当前文字
    public void setText(String text) {
        this.text = text;
        // The text layout and the band width are rebuilt from this text on the next draw.
        invalidate();
    }

    // 设置文字颜色
    public void setTextColor(@ColorRes int textColor) {
        // Stored so onConfigurationChanged can resolve it again for the new configuration.
        this.textColorRes = textColor;
        textPaint.setColor(getContext().getResources().getColor(textColor, null));
        invalidate();
    }

    /**
     * Passes 0 as defStyleAttr.
     */
    public ProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults: vertical, black ticks and text, a 15 px text size and centred text.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressWheelView);
        isVertical = a.getBoolean(R.styleable.ProgressWheelView_pwv_isVertical, true);//是否是横纵向滚动条
        lineColor = a.getColor(R.styleable.ProgressWheelView_pwv_progress_line_color, Color.BLACK);// 进度条的颜色

        // 初始化画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(a.getColor(R.styleable.ProgressWheelView_pwv_text_color, Color.BLACK));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(a.getDimensionPixelSize(R.styleable.ProgressWheelView_pwv_text_size, 15));

        // 文本内容位置
        textPosition = a.getInt(R.styleable.ProgressWheelView_pwv_text_position, 1002);

        // 初始化渐变着色器
        fadeShader = new LinearGradient(0.0F, 0.0F, getWidth() / 2.0F, 0.0F, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);

        // Recycled only after the last attribute read. initPaints, called after, needs isVertical
        // and lineColor already set.
        a.recycle();
        gradientPaint = new Paint();
        // Must run after isVertical is read, because tick sizes and stroke width depend on it.
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads the same attributes as the three-argument constructor, in the same order.
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressWheelView);
        isVertical = a.getBoolean(R.styleable.ProgressWheelView_pwv_isVertical, true);
        lineColor = a.getColor(R.styleable.ProgressWheelView_pwv_progress_line_color, Color.BLACK);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(a.getColor(R.styleable.ProgressWheelView_pwv_text_color, Color.BLACK));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(a.getDimensionPixelSize(R.styleable.ProgressWheelView_pwv_text_size, 15));

        textPosition = a.getInt(R.styleable.ProgressWheelView_pwv_text_position, 1002);

        // getWidth() is still 0 here, so this gradient has zero length until onLayout or onDraw
        // replaces it.
        fadeShader = new LinearGradient(0.0F, 0.0F, getWidth() / 2.0F, 0.0F, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);

        a.recycle();
        gradientPaint = new Paint();
        initPaints();
    }

    public final void initPaints() {
        // 中线的默认颜色
        middleLineColor = Color.parseColor("#512DA8");
        // Example at density 3: vertical gives tickLength 60 px, tickThickness 6 px and a 30 px
        // gap; horizontal swaps the first two.
        tickLength = DensityUtils.dpToPx(getContext(), isVertical ? TICK_MARK_MAX_HEIGHT : TICK_MARK_MIN_HEIGHT);// 刻度线的高度
        tickThickness = DensityUtils.dpToPx(getContext(), isVertical ? TICK_MARK_MIN_HEIGHT : TICK_MARK_MAX_HEIGHT);// 刻度线的宽度
        tickGap = DensityUtils.dpToPx(getContext(), 10.0F);// 刻度线的间隔

        // 线条的画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width is the size along the scroll axis, so each tick is a stroke of that
        // width.
        linePaint.setStrokeWidth(isVertical ? tickThickness : tickLength);
        linePaint.setColor(lineColor);

        // 中线的画笔
        middleLinePaint = new Paint(linePaint);
        middleLinePaint.setColor(middleLineColor);
        middleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        middleLinePaint.setStrokeJoin(Paint.Join.ROUND);
        middleLinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 4.0F));
    }

    public final void scrollBy(MotionEvent event, float distance) {
        // A drag of +10 px turns an offset of 30 into 20. onDraw subtracts the offset, so the
        // ticks move 10 px in the finger's direction.
        float progressOffset = scrollOffset - distance;
        if (scrollingListener != null) {
            // If the step is refused, neither scrollOffset nor lastTouchPos changes. The next
            // move's delta is then measured from the last accepted point.
            if (!scrollingListener.onScroll(this, -distance, progressOffset)) {
                return;
            }
        }
        scrollOffset = progressOffset;
        postInvalidate();
        // Updated only after an accepted step, so each later delta covers just the new movement.
        lastTouchPos = isVertical ? event.getY() : event.getX();
    }


}
