/*
 * Accumulates text styling in public fields and a SpannableStringBuilder: some setters only record
 * a value, while the size, foreground, alpha, background, shadow, typeface, bold, italic,
 * strikethrough and underline setters also attach a span. Each span is set from 0 to the length at
 * the time of the call, so it covers only the text present then. setText reapplies size, typeface
 * and foreground color when it replaces an empty text. reset restores the unset sentinels and span
 * flags but leaves the builder's text and spans as they are.
 */
package com.ralsato.graft.blend.delegate;

import android.graphics.BlurMaskFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.ralsato.graft.blend.span.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

import text.span.AlphaSpan;
import text.span.ShadowSpan;
import text.span.TypefaceSpan;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public class StyledTextBuilder {
    // The one builder for this object; setText mutates it in place, so a reference from getBuilder
    // stays valid across text changes.
    public final SpannableStringBuilder builder;
    public CharSequence text;
    public int backgroundColor;
    public int foregroundColor;
    // Starts at 0xFF and reset leaves it alone; setForegroundColor re-applies it with each new
    // color.
    public int alpha = 0xFF;
    public float proportion;
    public int shadowColor;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    public boolean showShadow;
    public boolean superscript;
    public boolean subscript;
    public boolean boldItalic;
    public String fontFamily;
    // Passed as the dip flag of each AbsoluteSizeSpan; set it before setFontSize, because changing
    // it later does not rebuild an existing size span.
    public boolean fontSizeIsDp;


    public StyledTextBuilder(String text) {
        this.text = text;
        this.builder = new SpannableStringBuilder(text);
    }

    public StyledTextBuilder() {
        this.builder = new SpannableStringBuilder();
    }


    // reset writes this into backgroundColor, foregroundColor, quoteColor and bulletColor as the
    // mark of an unset color.
    public static final int NO_COLOR = 0xFEFFFFFF;

    /**
     * Collects every stack frame as a line, then appends the first frame whose class
     * differs from frame 1 (or frame 1 itself if there is none) as "class.method".
     */
    public static Object[] captureCallerInfo() {
        // One string per frame, as class, tab, (file:line) and a newline; the caller name is
        // appended last, so the array has one element more than the stack.
        List<String> list = new ArrayList<>();
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        for (StackTraceElement s : st) {
            list.add(s.getClassName() + "\t(" + s.getFileName() + ":" + s.getLineNumber() + ")\n");
        }


        // Frame 1 is the reference class; the loop starts at that same frame, which matches its
        // own class and is skipped, so the earliest frame it can pick is frame 2.
        StackTraceElement first = st[1];
        StackTraceElement caller = null;
        for (int i = 1, length = st.length; i < length; i++) {
            StackTraceElement s = st[i];
            if (!s.getClassName().equals(first.getClassName())) {
                caller = s;
                break;
            }
        }
        // For example, if frames 1 and 2 are in StyledTextBuilder and frame 3 is in another class,
        // frame 3's class and method are appended; if every frame from 1 on shares frame 1's
        // class, frame 1's own name is used.
        list.add(caller == null ? (first.getClassName() + "." + first.getMethodName()) : (caller.getClassName() + "." + caller.getMethodName()));
        return list.toArray();
    }


    public SpannableStringBuilder getBuilder() {
        return builder;
    }

    public Layout.Alignment alignment;
    public int firstIndent, restIndent;
    public int lineHeight;
    public int stripeWidth;
    public int quoteColor, quoteGapWidth;
    public int bulletGapWidth;
    public int bulletColor, bulletRadius;
    public Shader shader;
    public int fontSize;
    public boolean italic;
    public boolean strikethrough;
    public boolean underline;
    public boolean bold;
    public Typeface typeface;
    public int verticalAlign;
    public int alignLine;
    public ClickableSpan clickSpan;
    public String url;
    public float blurRadius;// 模糊半径
    public BlurMaskFilter.Blur blurStyle;// 模糊样式
    public float xProportion;
    // Flags for every setSpan call here; the field is 0 until reset assigns
    // SPAN_EXCLUSIVE_EXCLUSIVE, and neither constructor calls reset.
    public int spanFlags;

    // Only fields change: spans already in the builder stay, and alpha, restIndent, the quote and
    // bullet widths, bulletRadius, shadow color and offsets, showShadow, blurStyle, fontSizeIsDp,
    // stripeWidth and alignLine keep their values; sizes, proportions, firstIndent, verticalAlign
    // and the radii get -1 as their unset value.
    public final void reset() {
        spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

        // Reset calling style's attributes
        backgroundColor = NO_COLOR;
        foregroundColor = NO_COLOR;
        lineHeight = -1;
        quoteColor = NO_COLOR;
        firstIndent = -1;
        bulletColor = NO_COLOR;
        fontSize = -1;
        proportion = -1;
        xProportion = -1;

        strikethrough = false;
        underline = false;
        superscript = false;
        subscript = false;
        bold = false;
        italic = false;
        boldItalic = false;
        fontFamily = null;
        typeface = null;
        alignment = null;
        verticalAlign = -1;
        clickSpan = null;
        url = null;
        blurRadius = -1;// 无效
        shader = null;
        shadowRadius = -1;// 无效
        spans = null;
    }

    public void setBulletGapWidth(int bulletGapWidth) {
        this.bulletGapWidth = bulletGapWidth;
    }

    public void setBulletRadius(int bulletRadius) {
        this.bulletRadius = bulletRadius;
    }

    public void setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
    }

    public void setFirstIndent(int firstIndent) {
        this.firstIndent = firstIndent;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    // fontSizeIsDp decides whether the size is taken as dp or pixels. A -1 size from reset is
    // passed through as is.
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        addSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp));
    }

    public void setFontSizeIsDp(boolean fontSizeIsDp) {
        this.fontSizeIsDp = fontSizeIsDp;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        addSpan(new ForegroundColorSpan(foregroundColor));
        // Re-adding the AlphaSpan with the stored alpha after the color span makes both cover the
        // same current range.
        setAlpha(alpha);
    }

    public void setItalic(boolean italic) {
        // The early return keeps repeated true calls from stacking extra italic StyleSpans, since
        // applyStyleSpan adds without removing.
        if (italic == this.italic) return;
        this.italic = italic;
        setStyle(Typeface.ITALIC, italic);
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setQuoteColor(int quoteColor) {
        this.quoteColor = quoteColor;
    }

    public void setQuoteGapWidth(int quoteGapWidth) {
        this.quoteGapWidth = quoteGapWidth;
    }

    public void setRestIndent(int restIndent) {
        this.restIndent = restIndent;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // Every shadow setter builds a fresh ShadowSpan from all five shadow fields and addSpan
        // replaces the earlier one; after reset the radius passed is -1 until a radius is set.
        addSpan(new ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor));
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        addSpan(new ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor));
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        addSpan(new ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor));
    }

    // Sets all four values before building one ShadowSpan, instead of the span per field that the
    // single setters create; showShadow comes from its field.
    public void setShadow(int shadowColor, float shadowDx, float shadowDy, float shadowRadius) {
        this.shadowColor = shadowColor;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        addSpan(new ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor));
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        addSpan(new ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor));
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        addSpan(new ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor));
    }

    public void addSpan(Object spanObj) {
        // After this removal the new span is the only one of its class, or a subclass, in the
        // builder; it is then set from 0 to the current length.
        removeSpans(spanObj.getClass());
        builder.setSpan(spanObj, 0, getLength(), spanFlags);
    }

    public void applySpan(Object spanObj, boolean apply) {
        // With apply false, spanObj is used only for its class and every span of that class is
        // removed; with true it is added without removing earlier ones.
        if (!apply) {
            removeSpans(spanObj.getClass());
        } else {
            builder.setSpan(spanObj, 0, getLength(), spanFlags);
        }
    }

    public int getAlignLine() {
        return alignLine;
    }

    // Stored only: setSpans and getSpans never attach these to the builder, and reset sets the
    // field to null.
    public Object[] spans;

    public void setSpans(Object[] spans) {
        this.spans = spans;
    }

    public float getXProportion() {
        return xProportion;
    }

    public void setStrikethrough(boolean strikethrough) {
        // This guard matters because applySpan with true does not remove an earlier
        // StrikethroughSpan.
        if (strikethrough == this.strikethrough) {
            return;
        }
        this.strikethrough = strikethrough;
        applySpan(new StrikethroughSpan(), this.strikethrough);
    }

    public void setStripeWidth(int stripeWidth) {
        this.stripeWidth = stripeWidth;
    }

    public void setBlurStyle(BlurMaskFilter.Blur blurStyle) {
        this.blurStyle = blurStyle;
    }

    /**
     * 仅对应StyleSpan的style(Typeface)，如果要增加其他样式，请自行添加
     */
    public void setStyle(int style, boolean apply) {
        applyStyleSpan(new StyleSpan(style), apply);
    }

    public void applyStyleSpan(StyleSpan spanObj, boolean apply) {
        if (!apply) {
            // 取消当前样式
            StyleSpan[] spans = builder.getSpans(0, getLength(), StyleSpan.class);
            for (StyleSpan span : spans) {
                // Removal compares styles, so after setBold(true) and setItalic(true) there are
                // two StyleSpans and setItalic(false) removes only the italic one.
                if (span.getStyle() == spanObj.getStyle()) {
                    builder.removeSpan(span);
                }
            }
        } else {
            builder.setSpan(spanObj, 0, getLength(), spanFlags);
        }
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    public void setSuperscript(boolean superscript) {
        this.superscript = superscript;
    }

    public void setText(CharSequence text) {
        builder.replace(0, builder.length(), text);
        // This reads the previous text before it is overwritten below. For example, with fontSize
        // 20 recorded and no text yet, setText("abc") sets a size-20 span over 0 to 3; a following
        // setText("de") skips this, since text is then "abc".
        if (TextUtils.isEmpty(this.text)) {
            // Color and size are applied only when set, not when they hold NO_COLOR, 0 or -1.
            if (fontSize > 0) {
                setFontSize(fontSize);
            }
            // setTypeface ignores null, so a typeface never set adds nothing here.
            setTypeface(typeface);
            if (foregroundColor != NO_COLOR && foregroundColor != 0) {
                setForegroundColor(foregroundColor);
            }
        }
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        // A null argument leaves both the field and any existing TypefaceSpan unchanged, so this
        // cannot clear a typeface.
        if (typeface != null) {
            this.typeface = typeface;
            addSpan(new TypefaceSpan(typeface));
        }
    }

    public void setUnderline(boolean underline) {
        if (underline == this.underline) {
            return;
        }
        this.underline = underline;
        applySpan(new UnderlineSpan(), this.underline);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setVerticalAlign(int verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public void setXProportion(float xProportion) {
        this.xProportion = xProportion;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getVerticalAlign() {
        return verticalAlign;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isBoldItalic() {
        return boldItalic;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public boolean isBold() {
        return bold;
    }

    public int getBulletColor() {
        return bulletColor;
    }

    public boolean isItalic() {
        return italic;
    }

    public int getBulletGapWidth() {
        return bulletGapWidth;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public int getBulletRadius() {
        return bulletRadius;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public ClickableSpan getClickSpan() {
        return clickSpan;
    }

    public boolean isUnderline() {
        return underline;
    }

    public int getFirstIndent() {
        return firstIndent;
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    // Drops the BackgroundColorSpans but leaves backgroundColor holding the last color set.
    public void removeBackgroundSpans() {
        removeSpans(BackgroundColorSpan.class);
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getLength() {
        return builder.length();
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    // Removes every span of the class, or a subclass, over the whole current text; addSpan and
    // applySpan rely on this to drop earlier copies.
    public void removeSpans(Class spanClazz) {// 清除指定Span样式
        SpannableStringBuilder style = builder;
        // 移除可能存在的所有的Span
        int length = getLength();
        Object[] toRemoveSpans = style.getSpans(0, length, spanClazz);
        for (Object span : toRemoveSpans) {
            style.removeSpan(span);
        }
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public boolean isFontSizeDp() {
        return fontSizeIsDp;
    }

    public float getProportion() {
        return proportion;
    }

    public void setBoldItalic(boolean boldItalic) {
        this.boldItalic = boldItalic;
    }

    public int getQuoteColor() {
        return quoteColor;
    }

    public BlurMaskFilter.Blur getBlurStyle() {
        return blurStyle;
    }

    public int getQuoteGapWidth() {
        return quoteGapWidth;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getRestIndent() {
        return restIndent;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // addSpan replaces any earlier AlphaSpan, so only the most recent alpha takes effect.
        addSpan(new AlphaSpan(alpha));
    }

    public Shader getShader() {
        return shader;
    }

    public void setAlignLine(int align) {
        this.alignLine = align;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Unlike the foreground color, setText does not reapply this span after replacing an empty
        // text.
        addSpan(new BackgroundColorSpan(backgroundColor));
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setBold(boolean bold) {
        if (bold == this.bold) {
            return;
        }
        this.bold = bold;
        // Bold and italic each keep their own StyleSpan, so turning one off leaves the other in
        // place.
        setStyle(Typeface.BOLD, bold);
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setBulletColor(int bulletColor) {
        this.bulletColor = bulletColor;
    }

    public Object[] getSpans() {
        return spans;
    }

    public int getStripeWidth() {
        return stripeWidth;
    }
}
