/*
 * Turns a ShapeBean2 into an Android GradientDrawable and wraps such drawables in a
 * StateListDrawable for pressed, disabled and default states. buildDrawable creates its drawable
 * only once and keeps it in a field, then on each call reapplies shape, fill or gradient, size,
 * stroke, corners and state in that order, so later calls reconfigure and return the same object.
 * The bean field must be assigned before any build, since every apply step reads it. getBackground
 * and getSelectedBackground forward to buildDrawable and createSelector.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.ui.bean.ShapeBean2;

public class ShapeDrawableBuilder {
    public GradientDrawable drawable;

    public ShapeBean2 bean;

    /**
     * The state argument reaches only applyState; every other step reads the bean alone.
     */
    public GradientDrawable buildDrawable(int state) {
        if (drawable == null) {
            drawable = new GradientDrawable();
        }

        applyShape();
        applyFillAndGradient();
        applySize();
        applyStroke();
        applyCorners();
        applyState(state);

        return drawable;
    }

    public final void applyShape() {
        // A shapeType outside the four SHAPE_* codes matches no case and keeps the drawable's
        // current shape.
        switch (bean.getShapeType()) {
            case ShapeBean2.SHAPE_OVAL:
                drawable.setShape(GradientDrawable.OVAL);
                break;
            case ShapeBean2.SHAPE_RING:
                drawable.setShape(GradientDrawable.RING);
                break;

            case ShapeBean2.SHAPE_LINE:
                drawable.setShape(GradientDrawable.LINE);
                break;

            case ShapeBean2.SHAPE_RECTANGLE:
                drawable.setShape(GradientDrawable.RECTANGLE);
                break;
        }
    }

    public final void applyFillAndGradient() {
        // useSelector picks the gradient setup; otherwise only the solid color is set.
        if (bean.isUseSelector()) {
            drawable.setColor(bean.getSolidColor());
            drawable.setOrientation(toOrientation(bean.getGradientOrientation()));
            // -1 selects two stops. Example: start A, center 0, end B gives the colors {A, 0, B},
            // because 0 is not -1.
            if (bean.getGradientCenterColor() == -1) {
                drawable.setColors(new int[]{bean.getGradientStartColor(), bean.getGradientEndColor()});
            } else {
                drawable.setColors(new int[]{bean.getGradientStartColor(), bean.getGradientCenterColor(), bean.getGradientEndColor()});
            }
            // A gradient type outside 0 to 2 leaves the type unchanged; only the radial case also
            // sets a radius, from the bean's int radius.
            switch (bean.getGradientType()) {
                case ShapeBean2.GRADIENT_LINEAR:
                    drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    break;
                case ShapeBean2.GRADIENT_RADIAL:
                    drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    drawable.setGradientRadius(bean.getGradientRadius());
                    break;
                // 扫描状
                case ShapeBean2.GRADIENT_SWEEP_TYPE:
                    drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                    break;
            }
            // Both coordinates must be nonzero; a center of (0, 3) is skipped.
            if (bean.getGradientCenterX() != 0 && bean.getGradientCenterY() != 0) {
                drawable.setGradientCenter(bean.getGradientCenterX(), bean.getGradientCenterY());
            }
        } else {
            drawable.setColor(bean.getSolidColor());
        }
    }

    public final void applySize() {
        // Only rectangles get an explicit size.
        if (bean.getShapeType() == ShapeBean2.SHAPE_RECTANGLE) {
            drawable.setSize(bean.getSizeWidth(), bean.getSizeHeight());
        }
    }

    public final void applyStroke() {
        drawable.setStroke(
                bean.getStrokeWidth(),
                bean.getStrokeColor(),
                bean.getStrokeDashWidth(),
                bean.getStrokeDashGap());
    }

    public final void applyCorners() {
        if (bean.getShapeType() == ShapeBean2.SHAPE_RECTANGLE) {
            // A nonzero uniform radius takes precedence over the four per-corner values.
            if (bean.getCornersRadius() != 0) {
                drawable.setCornerRadius(bean.getCornersRadius());
            } else {
                // setCornerRadii takes an x and a y radius for each corner, in the order top-left,
                // top-right, bottom-right, bottom-left, so each bean value appears twice. Example:
                // top-left 8 and the rest 0 gives {8, 8, 0, 0, 0, 0, 0, 0}.
                drawable.setCornerRadii(new float[]{
                        bean.getCornersTopLeftRadius(), bean.getCornersTopLeftRadius(),
                        bean.getCornersTopRightRadius(), bean.getCornersTopRightRadius(),
                        bean.getCornersBottomRightRadius(), bean.getCornersBottomRightRadius(),
                        bean.getCornersBottomLeftRadius(), bean.getCornersBottomLeftRadius()
                });
            }
        }
    }

    public final void applyState(int state) {
    }

    /**
     * StateListDrawable uses the first entry whose state set matches, so the empty set is added
     * last as the fallback after pressed-and-enabled and not-enabled. A leading minus marks a
     * state that must be absent.
     */
    public StateListDrawable createSelector() {
        StateListDrawable selector = new StateListDrawable();

        selector.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                buildDrawable(android.R.attr.state_pressed)
        );

        selector.addState(
                new int[]{-android.R.attr.state_enabled},
                buildDrawable(-android.R.attr.state_enabled)
        );

        selector.addState(
                new int[]{},
                buildDrawable(android.R.attr.state_enabled)
        );

        return selector;
    }

    /**
     * Maps each ORIENTATION_* code to the Orientation of the same name; any other int returns
     * null, which applyFillAndGradient passes straight to setOrientation.
     */
    public final GradientDrawable.Orientation toOrientation(int orientation) {
        switch (orientation) {
            case ShapeBean2.ORIENTATION_BL_TR:
                return GradientDrawable.Orientation.BL_TR;
            case ShapeBean2.ORIENTATION_BOTTOM_TOP:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case ShapeBean2.ORIENTATION_BR_TL:
                return GradientDrawable.Orientation.BR_TL;
            case ShapeBean2.ORIENTATION_LEFT_RIGHT:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case ShapeBean2.ORIENTATION_RIGHT_LEFT:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case ShapeBean2.ORIENTATION_TL_BR:
                return GradientDrawable.Orientation.TL_BR;
            case ShapeBean2.ORIENTATION_TOP_BOTTOM:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case ShapeBean2.ORIENTATION_TR_BL:
                return GradientDrawable.Orientation.TR_BL;
            default:
                return null;
        }
    }

    public GradientDrawable getBackground(int state) {
        return buildDrawable(state);
    }

    public StateListDrawable getSelectedBackground() {
        return createSelector();
    }
}
