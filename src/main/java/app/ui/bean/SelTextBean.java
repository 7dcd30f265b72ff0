/*
 * Holds a set of resource ids, sizes, tints and flags, with each side drawable (left, top, right,
 * bottom) and the background kept as a normal "src" id and a "select" id, plus a gradient
 * ShapeBean2. Every setter except setGradientBean returns the bean so calls can be chained, and
 * short forms such as srcDrawTop or drawableWidth write the same fields. The fields are public, so
 * callers can bypass the setters and the size normalization they apply. mergeFrom overlays another
 * bean onto this one, copying only the values it treats as set. getDrawResIds flattens the eight
 * drawable ids into a single array.
 */
package app.ui.bean;

import org.jetbrains.annotations.NotNull;

public class SelTextBean {
    /**
     * mergeFrom treats titleRes and the ten drawable and background ids below as unset when they
     * are 0 or -1.
     */
    public int titleRes;
    public int srcDrawLeftResId;
    public int selectDrawLeftResId;
    public int srcDrawTopResId;
    public int selectDrawTopResId;
    public int srcDrawBottomResId;
    public int selectDrawBottomResId;
    public int srcDrawRightResId;
    public int selectDrawRightResId;
    public int backgroundResId;
    public int selectBackgroundResId;
    /**
     * -1 is what setDrawableWidth stores for any non-positive width, and mergeFrom skips both 0
     * and -1 here, as it does for drawableHeight.
     */
    public int drawableWidth = -1;
    public int drawableHeight = -1;
    /**
     * The four tints default to 0, and mergeFrom copies a tint only when it is non-zero, so
     * merging can never set a tint back to 0.
     */
    public int srcDTint = 0;
    public int selectDTint = 0;
    public int srcTTint = 0;
    public int selectTTint = 0;//select Title Color
    /**
     * Unlike the other tints, disEnableTTint is neither copied by mergeFrom nor printed by
     * toString.
     */
    public int disEnableTTint = 0;
    /**
     * mergeFrom copies enableFit and updateState unconditionally, so merging a freshly built bean
     * sets them to false and true.
     */
    public boolean enableFit;
    public boolean updateState = true;
    /**
     * Stays null until it is set or getGradientBean creates it, so code that reads the field
     * directly may see null.
     */
    public ShapeBean2 gradientBean;

    public SelTextBean() {
    }

    public SelTextBean(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public @NotNull String toString() {
        // Prints only the id, size and src/select tint fields; disEnableTTint, the two flags and
        // gradientBean are left out.
        return "SelTextBean{" +
                "titleRes=" + titleRes +
                ", srcDrawLeftResId=" + srcDrawLeftResId +
                ", selectDrawLeftResId=" + selectDrawLeftResId +
                ", srcDrawTopResId=" + srcDrawTopResId +
                ", selectDrawTopResId=" + selectDrawTopResId +
                ", srcDrawBottomResId=" + srcDrawBottomResId +
                ", selectDrawBottomResId=" + selectDrawBottomResId +
                ", srcDrawRightResId=" + srcDrawRightResId +
                ", selectDrawRightResId=" + selectDrawRightResId +
                ", backgroudResId=" + backgroundResId +
                ", selectBackgroudResId=" + selectBackgroundResId +
                ", drawableWidth=" + drawableWidth +
                ", drawableHeight=" + drawableHeight +
                ", srcDTint=" + srcDTint +
                ", selectDTint=" + selectDTint +
                ", srcTTint=" + srcTTint +
                ", selectTTint=" + selectTTint +
                '}';
    }

    public int getTitleRes() {
        return titleRes;
    }

    public SelTextBean setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public int getSrcDrawLeftResId() {
        return srcDrawLeftResId;
    }

    public SelTextBean setSrcDrawLeftResId(int srcDrawLeftResId) {
        this.srcDrawLeftResId = srcDrawLeftResId;
        return this;
    }

    public int getSelectDrawLeftResId() {
        return selectDrawLeftResId;
    }

    public SelTextBean setSelectDrawLeftResId(int selectDrawLeftResId) {
        this.selectDrawLeftResId = selectDrawLeftResId;
        return this;
    }

    public int getSrcDrawTopResId() {
        return srcDrawTopResId;
    }

    public SelTextBean setSrcDrawTopResId(int srcDrawTopResId) {
        this.srcDrawTopResId = srcDrawTopResId;
        return this;
    }

    public int getSelectDrawTopResId() {
        return selectDrawTopResId;
    }

    public SelTextBean setSelectDrawTopResId(int selectDrawTopResId) {
        this.selectDrawTopResId = selectDrawTopResId;
        return this;
    }

    public int getSrcDrawBottomResId() {
        return srcDrawBottomResId;
    }

    public SelTextBean setSrcDrawBottomResId(int srcDrawBottomResId) {
        this.srcDrawBottomResId = srcDrawBottomResId;
        return this;
    }

    public int getSelectDrawBottomResId() {
        return selectDrawBottomResId;
    }

    public SelTextBean setSelectDrawBottomResId(int selectDrawBottomResId) {
        this.selectDrawBottomResId = selectDrawBottomResId;
        return this;
    }

    public int getSrcDrawRightResId() {
        return srcDrawRightResId;
    }

    public SelTextBean setSrcDrawRightResId(int srcDrawRightResId) {
        this.srcDrawRightResId = srcDrawRightResId;
        return this;
    }

    public int getSelectDrawRightResId() {
        return selectDrawRightResId;
    }

    public SelTextBean setSelectDrawRightResId(int selectDrawRightResId) {
        this.selectDrawRightResId = selectDrawRightResId;
        return this;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public SelTextBean setBackgroundResId(int backgroudResId) {
        this.backgroundResId = backgroudResId;
        return this;
    }

    public int getSelectBackgroundResId() {
        return selectBackgroundResId;
    }

    public SelTextBean setSelectBackgroundResId(int selectBackgroudResId) {
        this.selectBackgroundResId = selectBackgroudResId;
        return this;
    }

    public int[] getDrawResIds() {
        // The order is fixed: the src left, top, right and bottom ids at indices 0 to 3, then the
        // select ids in the same order at 4 to 7. This differs from the field order, which puts
        // bottom before right. A new array is built on every call, so later setter calls do not
        // show up in an array returned earlier.
        return new int[]{
                srcDrawLeftResId,
                srcDrawTopResId,
                srcDrawRightResId,
                srcDrawBottomResId,
                selectDrawLeftResId,
                selectDrawTopResId,
                selectDrawRightResId,
                selectDrawBottomResId
        };
    }

    /**
     * get Drawable Width
     *
     * @return Drawable Width
     */
    public int getDrawableWidth() {
        return drawableWidth;
    }

    /**
     * set Drawable Width
     *
     * @param drawableWidth Drawable Width
     * @return current SelTextBean
     */
    public SelTextBean setDrawableWidth(int drawableWidth) {
        // Any non-positive width becomes -1: setDrawableWidth(0) stores -1, while
        // setDrawableWidth(24) stores 24. The getter therefore returns either -1 or a positive
        // value, unless the public field is written directly.
        if (drawableWidth <= 0) {
            this.drawableWidth = -1;
            return this;
        }
        this.drawableWidth = drawableWidth;
        return this;
    }

    /**
     * get Drawable Height
     *
     * @return Drawable Height
     */
    public int getDrawableHeight() {
        return drawableHeight;
    }

    /**
     * set Drawable Height
     *
     * @param drawableHeight Drawable Height
     * @return current SelTextBean
     */
    public SelTextBean setDrawableHeight(int drawableHeight) {
        // Applies the same normalization as the width, so a height of 0 or below becomes -1.
        if (drawableHeight <= 0) {
            this.drawableHeight = -1;
            return this;
        }
        this.drawableHeight = drawableHeight;
        return this;
    }

    public int getSrcDTint() {
        return srcDTint;
    }

    public SelTextBean setSrcDTint(int srcDTint) {
        this.srcDTint = srcDTint;
        return this;
    }

    public int getSelectDTint() {
        return selectDTint;
    }

    public SelTextBean setSelectDTint(int selectDTint) {
        this.selectDTint = selectDTint;
        return this;
    }

    public int getSrcTTint() {
        return srcTTint;
    }

    public SelTextBean setSrcTTint(int srcTTint) {
        this.srcTTint = srcTTint;
        return this;
    }

    public int getSelectTTint() {
        return selectTTint;
    }

    public SelTextBean setSelectTTint(int selectTTint) {
        this.selectTTint = selectTTint;
        return this;
    }

    public boolean isEnableFit() {
        return enableFit;
    }

    public SelTextBean setEnableFit(boolean enableFit) {
        this.enableFit = enableFit;
        return this;
    }

    public boolean isUpdateState() {
        return updateState;
    }

    public SelTextBean setUpdateState(boolean updateState) {
        this.updateState = updateState;
        return this;
    }

    public ShapeBean2 getGradientBean() {
        // The object is created on first access, so this getter never returns null; after
        // setGradientBean(null), the next call creates a new default ShapeBean2.
        if (gradientBean == null) {
            gradientBean = new ShapeBean2();
        }
        return gradientBean;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be used inside a call chain.
     */
    public void setGradientBean(ShapeBean2 gradientBean) {
        this.gradientBean = gradientBean;
    }

    public int getDisEnableTTint() {
        return disEnableTTint;
    }

    public SelTextBean setDisEnableTTint(int disEnableTTint) {
        this.disEnableTTint = disEnableTTint;
        return this;
    }

    /**
     * Overlays otherBean onto this bean. Ids and sizes are taken only when they are neither 0 nor
     * -1, and tints only when they are non-zero, while the gradient and both flags are always
     * replaced. For example, if this bean has srcDrawLeftResId 5 and otherBean has 0 there but
     * selectDrawLeftResId 7, the result keeps 5 and takes 7. disEnableTTint is never touched.
     */
    public SelTextBean mergeFrom(SelTextBean otherBean) {
        if (otherBean.getTitleRes() != 0 && otherBean.getTitleRes() != -1) {
            setTitleRes(otherBean.getTitleRes());
        }
        if (otherBean.getSrcDrawLeftResId() != 0 && otherBean.getSrcDrawLeftResId() != -1) {
            setSrcDrawLeftResId(otherBean.getSrcDrawLeftResId());
        }
        if (otherBean.getSelectDrawLeftResId() != 0 && otherBean.getSelectDrawLeftResId() != -1) {
            setSelectDrawLeftResId(otherBean.getSelectDrawLeftResId());
        }
        if (otherBean.getSrcDrawTopResId() != 0 && otherBean.getSrcDrawTopResId() != -1) {
            setSrcDrawTopResId(otherBean.getSrcDrawTopResId());
        }
        if (otherBean.getSelectDrawTopResId() != 0 && otherBean.getSelectDrawTopResId() != -1) {
            setSelectDrawTopResId(otherBean.getSelectDrawTopResId());
        }
        if (otherBean.getSrcDrawBottomResId() != 0 && otherBean.getSrcDrawBottomResId() != -1) {
            setSrcDrawBottomResId(otherBean.getSrcDrawBottomResId());
        }
        if (otherBean.getSelectDrawBottomResId() != 0 && otherBean.getSelectDrawBottomResId() != -1) {
            setSelectDrawBottomResId(otherBean.getSelectDrawBottomResId());
        }
        if (otherBean.getSrcDrawRightResId() != 0 && otherBean.getSrcDrawRightResId() != -1) {
            setSrcDrawRightResId(otherBean.getSrcDrawRightResId());
        }
        if (otherBean.getSelectDrawRightResId() != 0 && otherBean.getSelectDrawRightResId() != -1) {
            setSelectDrawRightResId(otherBean.getSelectDrawRightResId());
        }
        if (otherBean.getBackgroundResId() != 0 && otherBean.getBackgroundResId() != -1) {
            setBackgroundResId(otherBean.getBackgroundResId());
        }
        if (otherBean.getSelectBackgroundResId() != 0 && otherBean.getSelectBackgroundResId() != -1) {
            setSelectBackgroundResId(otherBean.getSelectBackgroundResId());
        }

        // A width passes only when it is neither 0 nor -1. Another negative value written straight
        // into the public field, say -5, passes this check and is then turned into -1 by
        // setDrawableWidth.
        if (otherBean.getDrawableWidth() != 0 && otherBean.getDrawableWidth() != -1) {
            setDrawableWidth(otherBean.getDrawableWidth());
        }
        if (otherBean.getDrawableHeight() != 0 && otherBean.getDrawableHeight() != -1) {
            setDrawableHeight(otherBean.getDrawableHeight());
        }
        if (otherBean.getSrcDTint() != 0) {
            setSrcDTint(otherBean.getSrcDTint());
        }
        if (otherBean.getSelectDTint() != 0) {
            setSelectDTint(otherBean.getSelectDTint());
        }

        if (otherBean.getSrcTTint() != 0) {
            setSrcTTint(otherBean.getSrcTTint());
        }
        if (otherBean.getSelectTTint() != 0) {
            setSelectTTint(otherBean.getSelectTTint());
        }
        // getGradientBean on otherBean creates a gradient there if it had none, and a new
        // ShapeBean2 is built from it. This bean's earlier gradient object is therefore dropped
        // even when otherBean had no gradient of its own.
        setGradientBean(new ShapeBean2(otherBean.getGradientBean()));
        setEnableFit(otherBean.isEnableFit());
        setUpdateState(otherBean.isUpdateState());
        return this;
    }

    /**
     * These short chained forms write their field with no check, so 0 or -1 is stored exactly as
     * given.
     */
    public SelTextBean srcDrawTop(int resId) {
        this.srcDrawTopResId = resId;
        return this;
    }

    public SelTextBean selectDrawTop(int resId) {
        this.selectDrawTopResId = resId;
        return this;
    }

    public SelTextBean srcDrawRight(int resId) {
        this.srcDrawRightResId = resId;
        return this;
    }

    public SelTextBean selectDrawRight(int resId) {
        this.selectDrawRightResId = resId;
        return this;
    }

    public SelTextBean srcDrawBottom(int resId) {
        this.srcDrawBottomResId = resId;
        return this;
    }

    public SelTextBean selectDrawBottom(int resId) {
        this.selectDrawBottomResId = resId;
        return this;
    }

    public SelTextBean srcDrawLeft(int resId) {
        this.srcDrawLeftResId = resId;
        return this;
    }

    public SelTextBean selectDrawLeft(int resId) {
        this.selectDrawLeftResId = resId;
        return this;
    }

    public SelTextBean background(int resId) {
        this.backgroundResId = resId;
        return this;
    }

    public SelTextBean selectBackground(int resId) {
        this.selectBackgroundResId = resId;
        return this;
    }

    // The chained forms of the setters above, as the seek bar titles build their bean.
    public SelTextBean drawableWidth(int drawableWidth) {
        // Delegates to setDrawableWidth, so non-positive values still become -1.
        return setDrawableWidth(drawableWidth);
    }

    public SelTextBean drawableHeight(int drawableHeight) {
        return setDrawableHeight(drawableHeight);
    }

    /**
     * Goes through background, so backgroundResId is written without any check, the same as
     * setBackgroundResId.
     */
    public SelTextBean backgroundResId(int resId) {
        return background(resId);
    }

    public SelTextBean selectBackgroundResId(int resId) {
        return selectBackground(resId);
    }

    /**
     * The tint forms pass straight through to the plain setters, which store any value, including
     * 0.
     */
    public SelTextBean srcDTint(int color) {
        return setSrcDTint(color);
    }

    public SelTextBean selectDTint(int color) {
        return setSelectDTint(color);
    }

    public SelTextBean srcTTint(int color) {
        return setSrcTTint(color);
    }

    public SelTextBean selectTTint(int color) {
        return setSelectTTint(color);
    }

    public SelTextBean enableFit(boolean enableFit) {
        return setEnableFit(enableFit);
    }
}
