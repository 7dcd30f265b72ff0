/*
 * Draws one rounded rectangle whose horizontal edges are interpolated between the current title
 * and the next one. The navigator supplies title bounds through onPositionDataProvide and pager
 * movement through onPageScrolled. Each scroll recomputes lineRect and the paint colour, and
 * onDraw only paints them. Until bounds arrive, scroll events change nothing.
 */
package navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom of the current title that slides to the next title as the pager
 * scrolls. Mode 0 spans the title, mode 1 the title less its padding, mode 2 is {@link #setLineWidth}
 * wide and centred.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3dp high and 10dp wide, kept as fractional pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getRoundRadius() { return roundRadius; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; }
    public Interpolator getStartInterpolator() { return startInterpolator; }
    /**
     * A null interpolator falls back to linear, so getInterpolation is always called on a real
     * object.
     */
    public void setStartInterpolator(Interpolator i) { startInterpolator = i == null ? new LinearInterpolator() : i; }
    public Interpolator getEndInterpolator() { return endInterpolator; }
    public void setEndInterpolator(Interpolator i) { endInterpolator = i == null ? new LinearInterpolator() : i; }
    public List<Integer> getColors() { return colors; }
    /**
     * The list is backed by the given array, so its size is fixed.
     */
    public void setColors(Integer... colors) { this.colors = Arrays.asList(colors); }

    private float[] edges(PositionData d) {
        switch (mode) {
            case MODE_EXACTLY:
                return new float[]{d.horizontalCenter() - lineWidth / 2, d.horizontalCenter() + lineWidth / 2};
            case MODE_WRAP_CONTENT:
                return new float[]{d.contentLeft, d.contentRight};
            // Any mode other than 1 or 2 takes the full title bounds, as mode 0 does.
            default:
                return new float[]{d.left, d.right};
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        // Clamping keeps both indices in range. With 3 titles and position 2, current and next
        // both read index 2, so the line rests on the last title.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float[] a = edges(current);
        float[] b = edges(next);
        // The left edge follows the start interpolator and the right edge the end one, so
        // different curves stretch the line mid-scroll. Moving from [0,100] to [120,200] at offset
        // 0.5 with both linear gives [60,150].
        lineRect.left = a[0] + (b[0] - a[0]) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = a[1] + (b[1] - a[1]) * endInterpolator.getInterpolation(positionOffset);
        // Anchored to the view's bottom edge and raised by yOffset.
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        if (!colors.isEmpty()) {
            // Colours cycle by page: with 3 colours, page 4 uses colors[1].
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A selection places the line exactly on that title, with no offset.
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the navigator's own list, which the navigator refills on each layout.
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
