/*
 * Holds every setting for a drawn background shape as plain public fields with matching getters
 * and setters: shape kind, fill and pressed/disabled colors, corner radii, gradient, size and
 * stroke. The integer constants are the codes accepted in gradientType, gradientOrientation and
 * shapeType, which ShapeDrawableBuilder maps onto GradientDrawable values. The copy constructor
 * duplicates another instance field by field, and since every field is a primitive the copy shares
 * no state with its source. Setters only assign, so no value is checked against the constant
 * ranges, and callers can also write the public fields directly and bypass the setters.
 */
package app.ui.bean;

public class ShapeBean2 {
    //===GradientType===
    public static final int GRADIENT_LINEAR = 0x00000000;
    public static final int GRADIENT_RADIAL = 0x00000001;
    public static final int GRADIENT_SWEEP_TYPE = 0x00000002;

    //===Orientation===
    public static final int ORIENTATION_TOP_BOTTOM = 0x00000000;
    public static final int ORIENTATION_TR_BL = 0x00000001;
    public static final int ORIENTATION_RIGHT_LEFT = 0x00000002;
    public static final int ORIENTATION_BR_TL = 0x00000003;
    public static final int ORIENTATION_BOTTOM_TOP = 0x00000004;
    public static final int ORIENTATION_BL_TR = 0x00000005;
    public static final int ORIENTATION_LEFT_RIGHT = 0x00000006;
    public static final int ORIENTATION_TL_BR = 0x00000007;

    //===Shape===
    public static final int SHAPE_OVAL = 1;
    public static final int SHAPE_RING = 3;
    public static final int SHAPE_LINE = 2;
    public static final int SHAPE_RECTANGLE = 0;

    // 为 true 时使用渐变，否则只用纯色填充
    public boolean useSelector;

    /**
     * Returned both by isUseShape and by isEnableFit.
     */
    public boolean useShape;
    //===shape all===
    public int shapeType;

    //normal pressed disabled
    public int selectorNormalColor = 0x20000000;
    public int selectorPressedColor = 0x20000000;
    public int selectorDisableColor = 0x20000000;
    public int solidColor = 0x20000000;
    //===shape corners===
    public float cornersRadius;
    public float cornersTopLeftRadius;
    public float cornersTopRightRadius;
    public float cornersBottomLeftRadius;
    public float cornersBottomRightRadius;

    //===shape gradient===
    //GradientType
    public int gradientType;
    //Orientation
    public int gradientOrientation;
    public int gradientAngle;

    public boolean gradientUseLevel;

    /**
     * The builder applies the center only when both X and Y are nonzero, so a center of (0, 5)
     * leaves the drawable's center unchanged.
     */
    public int gradientCenterX;
    public int gradientCenterY;
    /**
     * Applied by the builder only when gradientType is GRADIENT_RADIAL.
     */
    public int gradientRadius;

    public int gradientStartColor;
    /**
     * A center color of -1 makes the builder draw two stops, start to end; any other value,
     * including the default 0, becomes a middle stop, giving three stops.
     */
    public int gradientCenterColor;
    public int gradientEndColor;

    //===shape size===
    public int sizeWidth;
    public int sizeHeight;

    //===shape stroke===
    public int strokeWidth;
    public int strokeColor;
    public float strokeDashWidth;
    public float strokeDashGap;


    /**
     * Copies every field of b through its getters and setters. A null b returns at once and leaves
     * every field at its declared default, the same state the no-argument constructor gives.
     */
    public ShapeBean2(ShapeBean2 b) {
        if (b == null) return;
        this.setUseShape(b.useShape);
        //===shape solid===
        this.setSolidColor(b.getSolidColor());
        this.setSelectorPressedColor(b.getSelectorPressedColor());
        this.setSelectorDisableColor(b.getSelectorDisableColor());
        this.setSelectorNormalColor(b.getSelectorNormalColor());
        //===shape corners===
        this.setCornersRadius(b.getCornersRadius());
        this.setCornersTopLeftRadius(b.getCornersTopLeftRadius());
        this.setCornersTopRightRadius(b.getCornersTopRightRadius());
        this.setCornersBottomLeftRadius(b.getCornersBottomLeftRadius());
        this.setCornersBottomRightRadius(b.getCornersBottomRightRadius());
        //===shape stroke===
        this.setStrokeWidth(b.getStrokeWidth());
        this.setStrokeColor(b.getStrokeColor());
        this.setStrokeDashWidth(b.getStrokeDashWidth());
        this.setStrokeDashGap(b.getStrokeDashGap());
        //===shape size===
        this.setSizeWidth(b.getSizeWidth());
        this.setSizeHeight(b.getSizeHeight());
        //===shape gradient===
        this.setGradientOrientation(b.getGradientOrientation());
        this.setGradientAngle(b.getGradientAngle());
        this.setGradientCenterX(b.getGradientCenterX());
        this.setGradientCenterY(b.getGradientCenterY());
        this.setGradientRadius(b.getGradientRadius());
        this.setGradientStartColor(b.getGradientStartColor());
        this.setGradientCenterColor(b.getGradientCenterColor());
        this.setGradientEndColor(b.getGradientEndColor());
        this.setGradientType(b.getGradientType());
        this.setGradientUseLevel(b.isGradientUseLevel());

        this.setShapeType(b.getShapeType());

        this.setUseSelector(b.isUseSelector());
    }


    /**
     * Leaves all fields at their declared defaults: a rectangle, no gradient, and the shared
     * starting value on the four color fields.
     */
    public ShapeBean2() {
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeDashGap(float strokeDashGap) {
        this.strokeDashGap = strokeDashGap;
    }

    public void setStrokeDashWidth(float strokeDashWidth) {
        this.strokeDashWidth = strokeDashWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setUseSelector(boolean useSelector) {
        this.useSelector = useSelector;
    }

    public void setUseShape(boolean useShape) {
        this.useShape = useShape;
    }

    public float getCornersBottomRightRadius() {
        return cornersBottomRightRadius;
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public void setCornersBottomRightRadius(float cornersBottomRightRadius) {
        this.cornersBottomRightRadius = cornersBottomRightRadius;
    }

    public void setCornersBottomLeftRadius(float cornersBottomLeftRadius) {
        this.cornersBottomLeftRadius = cornersBottomLeftRadius;
    }

    public float getCornersBottomLeftRadius() {
        return cornersBottomLeftRadius;
    }

    public float getCornersTopLeftRadius() {
        return cornersTopLeftRadius;
    }

    public void setCornersTopRightRadius(float cornersTopRightRadius) {
        this.cornersTopRightRadius = cornersTopRightRadius;
    }

    public float getCornersTopRightRadius() {
        return cornersTopRightRadius;
    }

    public void setCornersTopLeftRadius(float cornersTopLeftRadius) {
        this.cornersTopLeftRadius = cornersTopLeftRadius;
    }

    public int getGradientAngle() {
        return gradientAngle;
    }

    public void setGradientCenterColor(int gradientCenterColor) {
        this.gradientCenterColor = gradientCenterColor;
    }

    public int getGradientCenterColor() {
        return gradientCenterColor;
    }

    public void setGradientCenterY(int gradientCenterY) {
        this.gradientCenterY = gradientCenterY;
    }

    public int getGradientCenterX() {
        return gradientCenterX;
    }

    public void setGradientCenterX(int gradientCenterX) {
        this.gradientCenterX = gradientCenterX;
    }

    public int getGradientCenterY() {
        return gradientCenterY;
    }

    public void setGradientRadius(int gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public int getGradientRadius() {
        return gradientRadius;
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public int getGradientOrientation() {
        return gradientOrientation;
    }

    public void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setSelectorDisableColor(int selectorDisableColor) {
        this.selectorDisableColor = selectorDisableColor;
    }

    public int getSelectorDisableColor() {
        return selectorDisableColor;
    }

    public void setGradientAngle(int gradientAngle) {
        this.gradientAngle = gradientAngle;
    }

    public int getSelectorNormalColor() {
        return selectorNormalColor;
    }

    public void setSizeWidth(int sizeWidth) {
        this.sizeWidth = sizeWidth;
    }

    public int getSelectorPressedColor() {
        return selectorPressedColor;
    }

    /**
     * ShapeDrawableBuilder branches on this value to choose between the gradient setup and a plain
     * solid fill.
     */
    public boolean isUseSelector() {
        return useSelector;
    }

    public int getShapeType() {
        return shapeType;
    }

    public boolean isUseShape() {
        return useShape;
    }

    public int getSizeHeight() {
        return sizeHeight;
    }

    public void setSelectorNormalColor(int selectorNormalColor) {
        this.selectorNormalColor = selectorNormalColor;
    }

    public int getSizeWidth() {
        return sizeWidth;
    }

    public void setGradientUseLevel(boolean gradientUseLevel) {
        this.gradientUseLevel = gradientUseLevel;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public void setSelectorPressedColor(int selectorPressedColor) {
        this.selectorPressedColor = selectorPressedColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public float getStrokeDashGap() {
        return strokeDashGap;
    }

    public void setSizeHeight(int sizeHeight) {
        this.sizeHeight = sizeHeight;
    }

    public float getStrokeDashWidth() {
        return strokeDashWidth;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isGradientUseLevel() {
        return gradientUseLevel;
    }

    /** The shape background replaces the resource background when set. */
    public boolean isEnableFit() {
        return useShape;
    }

    /** useSelector is the gradient switch (see its field). */
    public boolean isGradient() {
        return useSelector;
    }

}
