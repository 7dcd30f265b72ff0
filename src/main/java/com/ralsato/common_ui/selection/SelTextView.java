/*
 * Extends an auto-fitting text view with a per-state style held in one SelTextBean. initAttrs
 * fills the bean from XML attributes. updateDrawables turns its eight resource ids into sized,
 * tinted drawables, and setSelected passes the view, bean and state to
 * BindingAdapters.bindTextViewState. Every public setter changes that shared bean and then calls
 * setBean, which reloads the drawables, reapplies auto-fit and re-runs setSelected with the
 * current state. Tints that came from color resources keep their resource ids so
 * onConfigurationChanged can resolve them again, and setting a tint in code clears the matching
 * id.
 */
package com.ralsato.common_ui.selection;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.autofit.AutoFitTextView;
import com.ralsato.common_ui.utils.DrawUtils;

import app.ui.drawable.BindingAdapters;
import app.ui.drawable.ShapeDrawableBuilder;

import app.ui.bean.SelTextBean;

/**
 * 可按需求指定状态的Style
 */
public class SelTextView extends AutoFitTextView {

    /**
     * Slots 0 to 3 hold the normal-state drawables and 4 to 7 the selected-state ones, with slot
     * i+4 pairing with slot i. updateDrawables rewrites all eight and leaves null where nothing is
     * shown.
     */
    public Drawable[] drawables = new Drawable[8];

    /**
     * Created in initAttrs and mutated in place by every setter. It must exist before setEnabled,
     * setSelected, the setters or onConfigurationChanged touch it.
     */
    public SelTextBean bean;
    /**
     * initAttrs points its bean at this.bean's gradient bean, so it holds the shape settings read
     * from XML.
     */
    public ShapeDrawableBuilder backgroundStyle = new ShapeDrawableBuilder();
    /**
     * Read from stv_sIsCenter. When true, onLayout replaces all padding with a top padding of half
     * the height minus 30dp.
     */
    public boolean isCentered;
    /**
     * Resource ids behind the four tints. The value is -1 when the tint was a literal color, was
     * absent or was set in code, and only ids other than -1 are re-resolved on a configuration
     * change.
     */
    public int srcDTintResId = -1;
    public int selectDTintResId = -1;
    public int srcTTintResId = -1;
    public int selectTTintResId = -1;



    /**
     * Without attributes, initAttrs reads only the defaults, so the fields keep their defaults.
     */
    public SelTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public SelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public SelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Colors from resources can differ per configuration, such as night mode, so each tint
        // still tied to a resource is looked up again and the bean is reapplied.
        if (srcDTintResId != -1) bean.setSrcDTint(ResourcesCompat.getColor(getResources(), srcDTintResId, null));
        if (selectDTintResId != -1) bean.setSelectDTint(ResourcesCompat.getColor(getResources(), selectDTintResId, null));
        if (srcTTintResId != -1) bean.setSrcTTint(ResourcesCompat.getColor(getResources(), srcTTintResId, null));
        if (selectTTintResId != -1) bean.setSelectTTint(ResourcesCompat.getColor(getResources(), selectTTintResId, null));
        setBean(bean);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isCentered) {
            // Example: a 200px-high view where 30dp converts to 60px gets a top padding of 100 -
            // 60 = 40px, with left, right and bottom set to 0. A view shorter than twice 30dp gets
            // a negative top padding.
            this.setPadding(0, getHeight() / 2 - ((int) DrawUtils.dpToPxRes(getContext().getResources(), 30)), 0, 0);
        }
    }

    /**
     * 此方法在text的xml中不能用，因为内部又调用了setText， setTextWithHtml()也不能用
     */
    public void setBean(SelTextBean bean) {
        // A title res of 0 or -1 means no title, so the current text is kept.
        if (bean.getTitleRes() != 0 && bean.getTitleRes() != -1) {
            setText(bean.getTitleRes());
        }
        // The incoming bean is merged into the view's own bean object instead of replacing it. The
        // setters below pass this.bean itself.
        this.bean.mergeFrom(bean);
        updateDrawables();
        if (this.bean.isEnableFit()) {
            // Enabling auto-fit also caps the text at one line, and disabling it later does not
            // restore the earlier line limit.
            setMaxLines(1);
        }
        setEnableFit(this.bean.isEnableFit());
        // Re-running setSelected with the unchanged state makes BindingAdapters apply the merged
        // bean.
        setSelected(this.isSelected());

    }

    @Override
    public void setEnabled(boolean enabled) {
        // When the bean asks for state updates, the text color follows the state. Disabled uses
        // disEnableTTint, and enabled uses selectTTint or srcTTint depending on selection. A tint
        // of 0 counts as unset and leaves the current color in place.
        if (bean.isUpdateState()) {
            if (enabled) {
                if (this.isSelected()) {
                    if (bean.getSelectTTint() != 0) {
                        setTextColor(bean.getSelectTTint());
                    }
                } else {
                    if (bean.getSrcTTint() != 0) {
                        setTextColor(bean.getSrcTTint());
                    }
                }
            } else {
                if (bean.getDisEnableTTint() != 0) {
                    setTextColor(bean.getDisEnableTTint());
                }
            }
        }
        super.setEnabled(enabled);
    }

    public void setSelectTTint(int color) {
        this.bean.setSelectTTint(color);
        // Clearing the resource id keeps a later onConfigurationChanged from replacing this color
        // with the one from XML.
        selectTTintResId = -1;
        setBean(bean);
    }

    @Override
    public void setSelected(boolean selected) {

        // isInEditMode is true in layout preview tools. There the binding is skipped and only the
        // plain selected flag is set.
        if (!isInEditMode()) {
            BindingAdapters.bindTextViewState(this, bean, selected);
        }
        super.setSelected
                (selected);
    }

    public void setSrcDTint(int color) {
        this.bean.setSrcDTint(color);
        srcDTintResId = -1;
        setBean(bean);
    }

    public void setSrcTTint(int color) {
        this.bean.setSrcTTint(color);
        srcTTintResId = -1;
        // The disabled text color is made to follow the normal one, replacing any
        // stv_disEnableTTint value.
        this.bean.setDisEnableTTint(color);
        setBean(bean);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public Drawable loadDrawable(@DrawableRes int resId) {
        // Loaded with a null theme, so theme attributes inside the drawable are not resolved.
        return ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    public void initAttrs(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SelTextView);
        //只能从xml中读取
        bean = new SelTextBean();
        // Drawable ids default to -1 for absent, which updateDrawables treats differently from 0.
        // A selected slot at -1 falls back to its normal drawable, while 0 leaves it empty.
        bean.setSrcDrawTopResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawTop, -1));
        bean.setSelectDrawTopResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawTop, -1));
        bean.setSrcDrawRightResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawRight, -1));
        bean.setSelectDrawRightResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawRight, -1));
        bean.setSrcDrawBottomResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawBottom, -1));
        bean.setSelectDrawBottomResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawBottom, -1));
        bean.setSrcDrawLeftResId(typedArray.getResourceId(R.styleable.SelTextView_stv_srcDrawLeft, -1));
        bean.setSelectDrawLeftResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectDrawLeft, -1));
        // -1 means no size was given, so updateDrawables keeps the intrinsic size or scales it by
        // the other dimension.
        bean.setDrawableWidth(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_drawable_Width, -1));
        bean.setDrawableHeight(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_drawable_Height, -1));

        bean.setBackgroundResId(typedArray.getResourceId(R.styleable.SelTextView_stv_backgroundResId, 0));
        bean.setSelectBackgroundResId(typedArray.getResourceId(R.styleable.SelTextView_stv_selectBackgroundResId, 0));

        // A tint of 0 means no tint throughout this class. Each tint is read twice: getColor gives
        // today's value, and getResourceId below returns a real id only when the attribute
        // references a color resource.
        bean.setSrcDTint(typedArray.getColor(R.styleable.SelTextView_stv_srcDTint, 0));
        bean.setSelectDTint(typedArray.getColor(R.styleable.SelTextView_stv_selectDTint, 0));
        bean.setSrcTTint(typedArray.getColor(R.styleable.SelTextView_stv_srcTTint, 0));
        bean.setSelectTTint(typedArray.getColor(R.styleable.SelTextView_stv_selectTTint, 0));
        srcDTintResId = typedArray.getResourceId(R.styleable.SelTextView_stv_srcDTint, -1);
        selectDTintResId = typedArray.getResourceId(R.styleable.SelTextView_stv_selectDTint, -1);
        srcTTintResId = typedArray.getResourceId(R.styleable.SelTextView_stv_srcTTint, -1);
        selectTTintResId = typedArray.getResourceId(R.styleable.SelTextView_stv_selectTTint, -1);


        bean.setDisEnableTTint(typedArray.getColor(R.styleable.SelTextView_stv_disEnableTTint, 0));
        isCentered = typedArray.getBoolean(R.styleable.SelTextView_stv_sIsCenter, false);


        bean.getGradientBean().setUseShape(typedArray.getBoolean(R.styleable.SelTextView_stv_useShape, false));
        bean.getGradientBean().setShapeType(typedArray.getInt(R.styleable.SelTextView_stv_shapeType, 0));
        bean.getGradientBean().setSolidColor(typedArray.getColor(R.styleable.SelTextView_stv_solidColor, bean.getGradientBean().getSolidColor()));
        bean.getGradientBean().setSelectorPressedColor(typedArray.getColor(R.styleable.SelTextView_stv_selectorPressedColor, bean.getGradientBean().getSelectorPressedColor()));
        bean.getGradientBean().setSelectorDisableColor(typedArray.getColor(R.styleable.SelTextView_stv_selectorDisableColor, bean.getGradientBean().getSelectorDisableColor()));
        bean.getGradientBean().setSelectorNormalColor(typedArray.getColor(R.styleable.SelTextView_stv_selectorNormalColor, bean.getGradientBean().getSelectorNormalColor()));
        bean.getGradientBean().setCornersRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersRadius, 0));
        bean.getGradientBean().setCornersTopLeftRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersTopLeftRadius, 0));
        bean.getGradientBean().setCornersTopRightRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersTopRightRadius, 0));
        bean.getGradientBean().setCornersBottomLeftRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersBottomLeftRadius, 0));
        bean.getGradientBean().setCornersBottomRightRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_cornersBottomRightRadius, 0));
        bean.getGradientBean().setStrokeWidth(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_strokeWidth, 0));
        bean.getGradientBean().setStrokeDashWidth(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_strokeDashWidth, 0));
        bean.getGradientBean().setStrokeDashGap(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_strokeDashGap, 0));
        bean.getGradientBean().setStrokeColor(typedArray.getColor(R.styleable.SelTextView_stv_strokeColor, bean.getGradientBean().getStrokeColor()));
        bean.getGradientBean().setSizeWidth(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_sizeWidth, 0));
        // The 48dp default height is applied only outside edit mode, so in layout previews the
        // gradient bean keeps its own default.
        if (!isInEditMode()) {
            bean.getGradientBean().setSizeHeight(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_sizeHeight, (int) DrawUtils.dpToPxRes(getContext().getResources(), 48)));
        }
        bean.getGradientBean().setUseSelector(typedArray.getBoolean(R.styleable.SelTextView_stv_useSelector, false));
        bean.getGradientBean().setGradientOrientation(typedArray.getInt(R.styleable.SelTextView_stv_gradientOrientation, 6));
        bean.getGradientBean().setGradientAngle(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientAngle, 0));
        bean.getGradientBean().setGradientCenterX(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientCenterX, 0));
        bean.getGradientBean().setGradientCenterY(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientCenterY, 0));
        bean.getGradientBean().setGradientRadius(typedArray.getDimensionPixelSize(R.styleable.SelTextView_stv_gradientGradientRadius, 0));
        bean.getGradientBean().setGradientStartColor(typedArray.getColor(R.styleable.SelTextView_stv_gradientStartColor, Color.WHITE));
        bean.getGradientBean().setGradientCenterColor(typedArray.getColor(R.styleable.SelTextView_stv_gradientCenterColor, Color.WHITE));
        bean.getGradientBean().setGradientEndColor(typedArray.getColor(R.styleable.SelTextView_stv_gradientEndColor, Color.WHITE));
        bean.getGradientBean().setGradientType(typedArray.getInt(R.styleable.SelTextView_stv_gradientType, 0));
        bean.getGradientBean().setGradientUseLevel(typedArray.getBoolean(R.styleable.SelTextView_stv_gradientUseLevel, false));
        // The builder shares this gradient bean object, so later changes to that object are seen
        // by the builder too.
        backgroundStyle.bean = bean.getGradientBean();
        setEnableFit(typedArray.getBoolean(R.styleable.SelTextView_stv_enableFit, false));
        // The bean is complete here, so the drawables and the initial selected state are built
        // from the finished XML values. recycle comes after the last attribute read.
        updateDrawables();
        setSelected(typedArray.getBoolean(R.styleable.SelTextView_stv_selected, false));
        typedArray.recycle();
        //含有font标签时按HTML解析
        if (getText() != null && getText().toString().contains("</font>")) {
            setTextWithHtml(getText(), true);
        } else {
            setText(getText());
        }
    }

    /**
     * 没有传入,则设置为0，就不显示了
     */
    public SelTextView updateDrawables() {
        // For each slot, an id of 0 or -1 yields no drawable. Normal slots are tinted with
        // srcDTint and selected slots with selectDTint, each only when that tint is not 0.
        for (int location = 0; location < 8; location++) {
            Drawable drawable = null;
            if (bean.getDrawResIds()[location] != 0 && bean.getDrawResIds()[location] != -1) {
                drawable = loadDrawable(bean.getDrawResIds()[location]);
            }
            if (location < 4) {
                //src
                if (drawable != null && bean.getSrcDTint() != 0) {
                    DrawUtils.tintDrawable(drawable, bean.getSrcDTint());
                }
            } else {
                //select
                if (bean.getDrawResIds()[location] == -1 && bean.getDrawResIds()[location - 4] != -1 && bean.getDrawResIds()[location - 4] != 0) {
                    drawable = loadDrawable(bean.getDrawResIds()[location - 4]);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0,
                            bean.getDrawableWidth() != -1 ? bean.getDrawableWidth() : drawable.getIntrinsicWidth(),
                            bean.getDrawableHeight() != -1 ? bean.getDrawableHeight() : drawable.getIntrinsicHeight()
                    );
                    if (bean.getSelectDTint() != 0)
                        DrawUtils.tintDrawable(drawable, bean.getSelectDTint());
                }
            }
            //设置宽高
            if (drawable != null) {
                // If both sizes are given they are used as they are. If only one is given, the
                // other is scaled to keep the aspect ratio, and if neither is given the intrinsic
                // size is kept. Example: a 48x24 drawable with drawableWidth 24 and height -1
                // gives ratio 0.5 and bounds 24x12.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                float ration = 1f;
                if (bean.getDrawableWidth() != -1 && bean.getDrawableHeight() != -1) {
                    width = bean.getDrawableWidth();
                    height = bean.getDrawableHeight();
                } else if (bean.getDrawableWidth() != -1 && bean.getDrawableHeight() == -1) {
                    ration = bean.getDrawableWidth() * 1.0f / width;
                    width = bean.getDrawableWidth();
                    height = (int) (ration * height);
                } else if (bean.getDrawableWidth() == -1 && bean.getDrawableHeight() != -1) {
                    ration = bean.getDrawableHeight() * 1.0f / height;
                    width = (int) (ration * width);
                    height = bean.getDrawableHeight();
                }
                drawable.setBounds(0, 0, width, height);
            }
            // Null is stored too, so a slot whose id became 0 or -1 loses its old drawable.
            drawables[location] = drawable;
        }
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Argument order is top, left, right, bottom. Passing 0 or -1 leaves that normal side empty,
     * and setBean then reloads all eight drawables.
     */
    public void setSrcDrawables(int drawTop, int drawLeft, int drawRight, int drawBottom) {
        this.bean.setSrcDrawTopResId(drawTop);
        this.bean.setSrcDrawLeftResId(drawLeft);
        this.bean.setSrcDrawRightResId(drawRight);
        this.bean.setSrcDrawBottomResId(drawBottom);
        setBean(bean);
    }

    public void setSelectDrawables(int drawTop, int drawLeft, int drawRight, int drawBottom) {
        // A side passed as -1 shows the normal drawable of that side when selected, while 0 shows
        // nothing when selected.
        this.bean.setSelectDrawTopResId(drawTop);
        this.bean.setSelectDrawLeftResId(drawLeft);
        this.bean.setSelectDrawRightResId(drawRight);
        this.bean.setSelectDrawBottomResId(drawBottom);
        setBean(bean);
    }

    /**
     * Unlike setSrcTTint, this leaves the disabled text color as it was.
     */
    public void setSrcTints(int srcTTint, int srcDTint) {
        this.bean.setSrcTTint(srcTTint);
        this.bean.setSrcDTint(srcDTint);
        srcTTintResId = -1;
        srcDTintResId = -1;
        setBean(bean);
    }

    /**
     * 普通文本后追加指定字号的HTML文本
     */
    public void setSpannableText(@NonNull CharSequence charSequence, AbsoluteSizeSpan charSequenceSizeSpan, CharSequence htmlChar,
                                 AbsoluteSizeSpan htmlCharSizeSpan) {
        // The first size span is optional and covers only the plain part, while the HTML part
        // always gets htmlCharSizeSpan.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        if (charSequenceSizeSpan != null)
            try {
                spannableStringBuilder.setSpan(charSequenceSizeSpan, 0, spannableStringBuilder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Any failure while parsing, casting or spanning the HTML part is caught and printed, so
        // the plain part is still shown without it.
        try {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY. The result is cast so a span can be set on it
            // and it can be appended.
            SpannableStringBuilder htmlSpannableStringBuilder = (SpannableStringBuilder) Html.fromHtml(htmlChar.toString(), 0);
            // An empty HTML string adds nothing.
            if (htmlChar != null && htmlChar.length() != 0 && htmlSpannableStringBuilder != null) {
                htmlSpannableStringBuilder.setSpan(htmlCharSizeSpan, 0, htmlSpannableStringBuilder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(htmlSpannableStringBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setText(spannableStringBuilder);
    }


    /**
     * 普通文本后追加指定字号的HTML文本
     */
    public void appendHtmlSpan(@NonNull CharSequence charSequence, CharSequence htmlChar,
                               AbsoluteSizeSpan htmlCharSizeSpan) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // Nothing is caught here, so a parse or cast failure reaches the caller and the text is
        // left unchanged.
        SpannableStringBuilder htmlSpannableStringBuilder = (SpannableStringBuilder) Html.fromHtml(htmlChar.toString(), 0);
        if (htmlChar != null && htmlChar.length() != 0 && htmlSpannableStringBuilder != null) {
            htmlSpannableStringBuilder.setSpan(htmlCharSizeSpan, 0, htmlSpannableStringBuilder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(htmlSpannableStringBuilder);
        }
        setText(spannableStringBuilder);
    }


    public void setTextWithHtml(@NonNull CharSequence charSequence, boolean isHtmlStyle) {
        if (isHtmlStyle) {
            // Only the string content is parsed, so any spans already on charSequence are dropped.
            setText(Html.fromHtml(charSequence.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(charSequence);
        }
    }

    public void setTextTints(int srcColor, int selectColor) {
        bean.setSrcTTint(srcColor);
        bean.setSelectTTint(selectColor);
        srcTTintResId = -1;
        selectTTintResId = -1;
        // The disabled text color follows the normal color, as in setSrcTTint.
        bean.setDisEnableTTint(srcColor);
        setBean(bean);
    }

    public SelTextBean getBean() {
        // Returns the live bean, not a copy. Changes made to it take effect once something
        // reapplies it, such as setBean.
        return bean;
    }
}
