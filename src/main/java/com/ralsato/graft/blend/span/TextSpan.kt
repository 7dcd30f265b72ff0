/*
 * Holds one piece of styled text as a SpannableStringBuilder plus a TextPaint and keeps both in
 * step with its style properties. Most setters store the value, adjust the paint where needed and
 * replace a span over the whole text through setSpan, which first drops older spans of the same
 * class. Every change raises the needUpdate flag, and getStaticLayout rebuilds and caches its
 * StaticLayout only when that flag is set or the width differs. The PathFactory companion builds
 * curve and shape paths for path text from a type index and a percentage value, and cloneTextSpan
 * copies another instance by replaying its values through the same setters.
 */
package com.ralsato.graft.blend.span

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.annotation.Keep

import com.ralsato.graft.R
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.material.BaseApp
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.bean.text.FontBean
import com.ralsato.graft.controller.text.FontManager

import text.span.ShadowSpan
import text.span.TypefaceSpan

import kotlin.math.abs
import kotlin.math.sqrt

@Keep
class TextSpan(s: String? = "", var defaultText: String = BaseApp.context.getString(R.string.graft_text_default_tag)) {
    /**
     * Every span this class adds is attached with this flag over the full range, so the span also
     * covers characters inserted at either end.
     */
    val flag = Spannable.SPAN_INCLUSIVE_INCLUSIVE

    /**
     * Filled from s here, then filled again by setText in init, which puts defaultText in place of
     * null or blank input.
     */
    private val stringBuilder: SpannableStringBuilder = SpannableStringBuilder(s)

    var showTextBgColor = false

    /**
     * These three indices start at -1 and are only stored here and copied by cloneTextSpan.
     */
    var bgColorIndex = -1

    var edgeColorIndex = -1

    var shadowColorIndex = -1
    /**
     * Given its own JVM name so it does not clash with the setter Kotlin generates for
     * shadowColorIndex.
     */
    @JvmName("assignShadowColorIndex")
    fun setShadowColorIndex(index: Int) {
        shadowColorIndex = index
    }

    /**
     * The width passed to the last getStaticLayout call; a different width marks the cached layout
     * as stale.
     */
    var currentTextWidth = 0

    /**
     * Starts from empty text, so setText in init stores the default tag read from this context.
     */
    constructor(context: Context) : this("", context.getString(R.string.graft_text_default_tag))

    /**
     * setSpan already raises needUpdate, so this setter needs no separate call; AbsoluteSizeSpan
     * gets the value in pixels because no dip flag is passed.
     */
    var textSize = 50
        set(value) {
            field = value
            textPaint.textSize = textSize.toFloat()
            setSpan(AbsoluteSizeSpan(textSize))
        }

    var foregroundColor = 0xFF000000.toInt()
        set(value) {
            field = value
            // RGB comes from value but the alpha comes from the alpha property: 0xFF112233 with
            // alpha 128 gives 0x80112233, while the field keeps the value as given.
            val span = ForegroundColorSpan(Color.argb(alpha, Color.red(value), Color.green(value), Color.blue(value)))
            textPaint.color = span.foregroundColor
            setSpan(span)
        }

    /**
     * Only marks the layout stale; the background span picks up the new alpha when backgroundColor
     * is assigned again, as setBackgroundColorAlpha does.
     */
    var backgroundAlpha = 100
        set(value) {
            field = value
            needUpdate()
        }

    var backgroundColor = 0
        set(value) {
            //背景颜色
            field = Color.argb(backgroundAlpha, Color.red(value), Color.green(value), Color.blue(value))
            setSpan(android.text.style.BackgroundColorSpan(field))
        }

    /**
     * Used as the multiplier for StaticLayout line spacing, not as added pixels, so 1f is normal
     * spacing.
     */
    var lineSpacing = 1f
        set(value) {
            field = value
            needUpdate()
        }

    var alignment = Layout.Alignment.ALIGN_NORMAL
        set(align) {
            // Assigning the current value returns here and leaves needUpdate untouched.
            if (align == field) return
            field = align

            // Straight text keeps the paint left aligned because the StaticLayout does the
            // aligning; path text keeps whatever textAlign the paint already has.
            if (!isPathText) {
                textPaint.textAlign = Paint.Align.LEFT
            }

            needUpdate()
        }

    var alpha: Int = 255
        set(value) {
            field = value
            // Reassigning foregroundColor to itself reruns its setter, which rebuilds the color
            // span with the new alpha.
            foregroundColor = foregroundColor
            needUpdate()
        }

    /**
     * All five shadow properties use this pattern: refresh the paint's shadow layer, then replace
     * the ShadowSpan with one built from all current shadow values.
     */
    var shadowColor = 0xFF000000.toInt()
        set(value) {
            field = value
            setTextShadowLayer()
            setSpan(ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor))
        }

    var textStrokeWidth = 3f
        set(value) {
            field = value
            // Changing the width switches the paint to STROKE only while showTextStroke is true.
            if (showTextStroke) {
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = textStrokeWidth
            }
            // refreshStrokeSpan returns at once while showTextStroke is false.
            refreshStrokeSpan()
        }
    var textStrokeColor = 0xFF000000.toInt()
        set(value) {
            field = value
            refreshStrokeSpan()
        }

    /**
     * The stroke alpha is kept apart from textStrokeColor and merged with it in refreshStrokeSpan.
     */
    var textStrokeAlpha = 255
        set(value) {
            field = value
            refreshStrokeSpan()
        }

    var typefaceBean: FontBean? = FontBean().create()
        set(value) {
            field = value
            value?.let {
                // removeCommonlyUsedFont runs for every non-null bean assigned, before its
                // typeface is checked.
                FontManager.LOADER.removeCommonlyUsedFont(it)
                // A bean without a typeface puts a new default bean in the field, and no
                // TypefaceSpan is set because the check below still reads the assigned bean.
                if (it.typeface == null) {
                    field = FontBean().create()
                }
                if (it.typeface != null) {
                    setSpan(TypefaceSpan(it.typeface))
                    // Switching bold off and on again replaces the StyleSpan after the new
                    // TypefaceSpan; a plain setBold(true) would return early because the value has
                    // not changed.
                    if (fakeBoldText) {
                        setBold(false)
                        setBold(true)
                    }
                    if (italicText) {
                        setItalic(false)
                        setItalic(true)
                    }
                }
            }
        }

    /**
     * Unlike typefaceBean, this also puts the typeface on the paint itself.
     */
    var newTypefaceBean: MaterialFontBean? = MaterialFontBean.getDefault()
        set(value) {
            field = value
            value?.let {
                val newFontFamily = it.getTypeface()
                textPaint.typeface = it.getTypeface()
                setSpan(TypefaceSpan(newFontFamily))
                if (fakeBoldText) {
                    setBold(false)
                    setBold(true)
                }
                if (italicText) {
                    setItalic(false)
                    setItalic(true)
                }
            }
        }

    var mText = ""
        set(value) {
            if (value.isBlank()) { //text是空白会导致崩溃
                field = defaultText
                return
            }
            field = value
        }

    /**
     * FILL_AND_STROKE with round joins and caps is the starting style; showTextStroke later
     * switches it to STROKE or FILL.
     */
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * The getter gets its own JVM name so that the isPathText() function below can sit next to it.
     */
    @get:JvmName("pathTextOf")
    var isPathText = false
    /** The text view's call form for [isPathText]. */
    fun isPathText(): Boolean = isPathText

    /**
     * Picks the shape in buildPath, from 0 to 4; the starting -1, like any other value, gives an
     * empty Path.
     */
    var pathTextType = -1
    /**
     * Read by buildPath as a percentage, pathValue / 100.
     */
    var pathValue = 0f
    var pathIsShape = false

    /**
     * Rebuilt by cloneTextSpan through buildPath, with pathTextWidth as the width.
     */
    var mPath = Path()
    var pathTextWidth = 1f
    var showPath = true
    var pathTextTranslate = PointF()

    /** The text, size and style by the names the text layer and the draft bean use (through the setters below). */
    @get:JvmName("textOf") @set:JvmName("textTo")
    var text: String
        get() = mText
        set(value) = setText(value)
    @get:JvmName("fontSizeOf") @set:JvmName("fontSizeTo")
    var fontSize: Int
        get() = textSize
        set(value) = setFontSize(value)
    @get:JvmName("backgroundColorAlphaOf") @set:JvmName("backgroundColorAlphaTo")
    var backgroundColorAlpha: Int
        get() = backgroundAlpha
        set(value) = setBackgroundColorAlpha(value)
    @get:JvmName("showBackgroundColorOf") @set:JvmName("showBackgroundColorTo")
    var showBackgroundColor: Boolean
        get() = showTextBgColor
        set(value) = setShowBackgroundColor(value)
    /**
     * Goes through setBold, which also adds or drops the bold StyleSpan; assigning fakeBoldText
     * directly changes only the paint typeface.
     */
    @get:JvmName("boldOf") @set:JvmName("boldTo")
    var bold: Boolean
        get() = fakeBoldText
        set(value) = setBold(value)
    @get:JvmName("italicOf") @set:JvmName("italicTo")
    var italic: Boolean
        get() = italicText
        set(value) = setItalic(value)
    @get:JvmName("strikethroughOf") @set:JvmName("strikethroughTo")
    var strikethrough: Boolean
        get() = strikethroughText
        set(value) = setStrikethrough(value)
    @get:JvmName("underlineOf") @set:JvmName("underlineTo")
    var underline: Boolean
        get() = underlineText
        set(value) = setUnderline(value)

    /**
     * Changes only the paint typeface through setBoldAndItalic; the matching StyleSpan comes from
     * setBold.
     */
    var fakeBoldText = false
        set(value) {
            field = value
            setBoldAndItalic()
        }

    var italicText = false
        set(value) {
            field = value
            setBoldAndItalic()
        }

    /**
     * Kept as a span here, and getStaticLayout also copies it onto the paint before each build.
     */
    var letterSpacing = 0f
        set(value) {
            field = value
            setSpan(LetterSpacingSpan(field))
        }

    var shadowRadius = 0f
        set(value) {
            field = value
            setTextShadowLayer()
            setSpan(ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor))
        }

    var shadowDx = 0f
        set(value) {
            field = value
            setTextShadowLayer()
            setSpan(ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor))
        }

    var shadowDy = 0f
        set(value) {
            field = value
            setTextShadowLayer()
            setSpan(ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor))
        }

    var showShadow = false
        set(value) {
            field = value
            setTextShadowLayer()
            setSpan(ShadowSpan(showShadow, shadowRadius, shadowDx, shadowDy, shadowColor))
        }

    /** The text tool's setter call for [showTextStroke] (setting it again rebuilds the stroke span). */
    @JvmName("showTextStrokeTo")
    fun setShowTextStroke(show: Boolean) {
        showTextStroke = show
    }

    /**
     * Turning the stroke on reruns the textStrokeWidth setter, which sets the STROKE style and
     * width and rebuilds the stroke span; turning it off goes back to FILL with zero width.
     */
    var showTextStroke = false
        set(value) {
            field = value
            if (value) {
                textStrokeWidth = textStrokeWidth
            } else {
                textPaint.style = Paint.Style.FILL
                textPaint.strokeWidth = 0f
                removeSpan(StrokeSpan::class.java)
            }
        }


    /**
     * Raised by every mutating method and cleared only after getStaticLayout has built a new
     * layout.
     */
    var needUpdate = false

    /**
     * The width of the first character, or of a fixed sample character when the text is empty,
     * truncated to an int plus one; recomputed on each layout build.
     */
    var singleDesiredWidth: Int = 0
        private set


    /**
     * Used only as the offset for negative sine paths; nothing in this class assigns it.
     */
    var textLineHeight = 0f

    /**
     * Sets only the paint flag; setStrikethrough is what adds or removes the StrikethroughSpan.
     */
    var strikethroughText = false
        set(value) {
            field = value
            textPaint.isStrikeThruText = field
        }

    /**
     * Only stored and copied here; it is not applied to the paint.
     */
    var textSkewX = 0f

    var underlineText = false
        set(value) {
            field = value
            textPaint.isUnderlineText = field
        }

    var staticLayout: StaticLayout? = null

    /**
     * Runs after all properties above have their starting values. Because mText starts empty, this
     * first setText also reruns the size, typeface and color setters.
     */
    init {
        setText(s ?: "")
    }

    companion object PathFactory {
        /**
         * Inside buildPath a parameter of the same name hides this value, so the rect and triangle
         * shapes refer to it as PathFactory.maxTextWidth, the largest size they can grow to.
         */
        val maxTextWidth = 1080 - LayerIconDelegate.layerIconMargin * 2

        fun makePath(pathTextType: Int, maxTextWidth: Float, pathValue: Float, textLineHeight: Float): Path =
            buildPath(pathTextType, maxTextWidth, pathValue, textLineHeight)

        // Builds the path the text is laid along for the given path type
        fun buildPath(pathTextType: Int, maxTextWidth: Float, pathValue: Float, textLineHeight: Float): Path {
            // One quadratic arc across the width. A positive pathValue puts the control point
            // pathValue percent of the width above the baseline (width 1000, pathValue 20 gives y
            // = -200). A negative one starts and ends at -textLineHeight and bows downward by the
            // same share.
            fun getSineHeight(width: Float): Path {
                val mPath = Path()
                val absValue = abs(pathValue)
                if (pathValue >= 0f) {
                    mPath.moveTo(0f, 0f)
                    if (pathValue == 0f) {
                        mPath.quadTo(width / 2, 0f, width, 0f)
                    } else {
                        mPath.quadTo(width / 2, -(absValue / 100 * width), width, 0f)
                    }
                } else {
                    val height = -textLineHeight
                    mPath.moveTo(0f, height)
                    mPath.quadTo(
                        width / 2, absValue / 100 * width - textLineHeight,
                        width, height
                    )
                }
                return mPath
            }

            // Two arcs that meet at the midpoint, with control points at -2 × pathValue and +2 ×
            // pathValue whatever the width; pathValue 30 gives -60 and then +60, an S shape.
            fun getCosineHeight(width: Float): Path {
                val mPath = Path()
                val startHeight = 0f
                mPath.moveTo(0f, startHeight)
                mPath.quadTo(
                    width / 4, -2 * 100 * if (pathValue == 0f) 0f else pathValue / 100,
                    width / 2, startHeight
                )
                mPath.quadTo(
                    width / 4 * 3, 2 * 100 * if (pathValue == 0f) 0f else pathValue / 100,
                    width, startHeight
                )
                return mPath
            }

            // The amplitude h is pathValue percent of a quarter of the width, and the path runs
            // from (0, h) through (width/2, 0) to (width, -h); width 800 and pathValue 50 give h =
            // 100.
            fun getWaveHeight(width: Float): Path {
                val wavePathTextHeight = if (pathValue == 0f) {
                    0f
                } else {
                    pathValue / 100
                } * (width / 4)
                val mPath = Path()
                mPath.moveTo(0f, wavePathTextHeight)
                mPath.quadTo(
                    Math.abs(2 * wavePathTextHeight), wavePathTextHeight,
                    width / 2, 0f,
                )
                mPath.quadTo(
                    width - abs(2 * wavePathTextHeight), -wavePathTextHeight,
                    width, -wavePathTextHeight
                )
                return mPath
            }

            // The side runs from a quarter of the width at pathValue 0 up to maxTextWidth at 100:
            // width 800, maxTextWidth 1000 and pathValue 50 give 200 + 800 × 0.5 = 600, added
            // clockwise from the origin.
            fun getRectHeight(width: Float): Path {
                val mPath = Path()
                val rectPathTextSize = (width / 4) + (PathFactory.maxTextWidth - width / 4) * (if (pathValue == 0f) 0f else pathValue / 100)
                mPath.addRect(RectF(0f, 0f, rectPathTextSize, rectPathTextSize), Path.Direction.CW)
                return mPath
            }

            // An equilateral triangle whose side runs from width/3 up to maxTextWidth in the same
            // way, with the apex side × √3 / 2 above the base, drawn from the apex to the right
            // corner and then the left.
            fun getTriangleHeight(width: Float): Path {
                val mPath = Path()
                val triangleLength = (width / 3) + (PathFactory.maxTextWidth - width / 3) * (if (pathValue == 0f) 0f else pathValue / 100)
                val triangleSmallLen = triangleLength / 2
                val triangleHeight = triangleSmallLen * sqrt(3f)
                mPath.moveTo(triangleSmallLen, -triangleHeight)
                mPath.lineTo(triangleLength, 0f)
                mPath.lineTo(0f, 0f)
                mPath.close()
                return mPath
            }

            val textTymp = when (pathTextType) {
                0 -> getSineHeight(maxTextWidth)
                1 -> getCosineHeight(maxTextWidth)
                2 -> getWaveHeight(maxTextWidth)
                3 -> getRectHeight(maxTextWidth)
                4 -> getTriangleHeight(maxTextWidth)
                else -> Path()
            }
            return textTymp
        }
    }

    /**
     * Only raises the flag; the rebuild waits for the next getStaticLayout call.
     */
    fun needUpdate() {
        needUpdate = true
    }

    /**
     * Copies state through the setters so that the paint and the spans of this builder are
     * rebuilt, rather than copying the other builder.
     */
    fun cloneTextSpan(textSpan: TextSpan) {
        // The paint is copied first so that the setters below adjust it starting from the source's
        // settings.
        this.textPaint.set(textSpan.textPaint)
        this.setText(textSpan.mText)
        this.textSize = textSpan.textSize
        this.foregroundColor = textSpan.foregroundColor
        this.backgroundColor = textSpan.backgroundColor
        // setBackgroundColorAlpha reassigns backgroundColor, so the color copied just above is
        // merged again with the source's alpha.
        this.setBackgroundColorAlpha(textSpan.backgroundAlpha)
        this.setShowBackgroundColor(textSpan.showTextBgColor)
        this.letterSpacing = textSpan.letterSpacing
        this.lineSpacing = textSpan.lineSpacing
        this.alignment = textSpan.alignment
        this.setBold(textSpan.fakeBoldText)
        this.setItalic(textSpan.italicText)
        this.setStrikethrough(textSpan.strikethroughText)
        this.setUnderline(textSpan.underlineText)

        this.bgColorIndex = textSpan.bgColorIndex
        this.edgeColorIndex = textSpan.edgeColorIndex
        this.shadowColorIndex = textSpan.shadowColorIndex

        this.textSkewX = textSpan.textSkewX

        this.shadowRadius = textSpan.shadowRadius
        this.shadowDx = textSpan.shadowDx
        this.shadowDy = textSpan.shadowDy
        this.shadowColor = textSpan.shadowColor
        this.showShadow = textSpan.showShadow

        // The stroke values are assigned only when the source shows a stroke, since
        // refreshStrokeSpan skips them otherwise; the line after sets the final on or off state in
        // both cases.
        if (textSpan.showTextStroke) {
            this.showTextStroke = textSpan.showTextStroke
            this.textStrokeWidth = textSpan.textStrokeWidth
            this.textStrokeAlpha = textSpan.textStrokeAlpha
            this.textStrokeColor = textSpan.textStrokeColor
        }
        this.showTextStroke = textSpan.showTextStroke

        // Set after foregroundColor so that the color span ends up with the source's alpha.
        this.alpha = textSpan.alpha
        // The font bean is cloned, while the material font bean below is shared by reference.
        this.typefaceBean = textSpan.typefaceBean?.clone()
        this.newTypefaceBean = textSpan.newTypefaceBean

        this.pathTextWidth = textSpan.pathTextWidth
        this.isPathText = textSpan.isPathText
        // A zero pathValue is stored as 1, but mPath below is built from the source's own
        // pathValue.
        this.pathValue = if (textSpan.pathValue == 0f) 1f else textSpan.pathValue
        this.pathTextType = textSpan.pathTextType
        // A fresh PointF so the two spans do not share one mutable point.
        this.pathTextTranslate = textSpan.pathTextTranslate.let {
            PointF(it.x, it.y)
        }
        this.pathIsShape = textSpan.pathIsShape
        this.showPath = textSpan.showPath
        // Copied after alignment, whose setter may have reset textAlign to LEFT.
        this.textPaint.textAlign = textSpan.textPaint.textAlign
        this.mPath = buildPath(textSpan.pathTextType, textSpan.pathTextWidth, textSpan.pathValue, textSpan.textLineHeight)
    }

    /**
     * Also puts the stroke color on the paint, so the paint draws in the stroke color while a
     * stroke is shown.
     */
    private fun refreshStrokeSpan() {
        if (!showTextStroke) return
        val argb = Color.argb(textStrokeAlpha, Color.red(textStrokeColor), Color.green(textStrokeColor), Color.blue(textStrokeColor))
        textPaint.color = argb
        setSpan(StrokeSpan(argb, textStrokeWidth))
    }

    fun cloneTextDraftBean(): TextDraftBean {
        return TextDraftBean.from(this)
    }

    /**
     * Returns the live builder itself, and changes made through it do not raise needUpdate.
     */
    fun get(): SpannableStringBuilder? {
        return stringBuilder
    }

    fun length(): Int {
        return stringBuilder.length
    }

    fun removeBackgroundColorSpan() {
        needUpdate()
        removeSpan(android.text.style.BackgroundColorSpan::class.java)
    }

    /**
     * getSpans matches instances of the class, subclasses included; a null class only marks the
     * layout stale.
     */
    fun removeSpan(c: Class<*>?) {
        needUpdate()
        c?.let { it ->
            stringBuilder.getSpans(0, length(), it).forEach {
                stringBuilder.removeSpan(it)
            }
        }
    }

    /**
     * Reassigning backgroundColor merges the stored color with the new alpha and adds the span
     * again, and a hidden background then has it removed straight away.
     */
    fun setBackgroundColorAlpha(colorAlpha: Int) {
        needUpdate()
        backgroundAlpha = colorAlpha
        backgroundColor = backgroundColor
        if (!showTextBgColor) {
            removeBackgroundColorSpan()
        }
    }

    /**
     * Returns early on an unchanged value, which lets typeface changes toggle it off and on to
     * reorder spans.
     */
    fun setBold(bold: Boolean) {
        if (bold == fakeBoldText) {
            return
        }
        needUpdate()
        fakeBoldText = bold
        setStyleSpan(Typeface.BOLD, fakeBoldText)
    }

    /**
     * Builds the paint typeface from Typeface.DEFAULT, so it replaces any typeface set on the
     * paint before; the four cases map to BOLD_ITALIC, BOLD, ITALIC and NORMAL.
     */
    fun setBoldAndItalic() {
        if (fakeBoldText && italicText) {
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        } else if (fakeBoldText) {
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else if (italicText) {
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        } else {
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    fun setFontSize(size: Int) {
        needUpdate()
        textSize = size
    }

    fun setItalic(italic: Boolean) {
        if (italic == italicText) {
            return
        }
        needUpdate()
        italicText = italic
        setStyleSpan(Typeface.ITALIC, italicText)
    }

    fun setShadowLayer(color: Int, dx: Float, dy: Float, radius: Float) {
        shadowColor = color
        shadowDx = dx
        shadowDy = dy
        shadowRadius = radius
        needUpdate()
        setSpan(ShadowSpan(showShadow, radius, dx, dy, color))
    }

    /**
     * Showing adds the span again by assigning backgroundColor to itself.
     */
    fun setShowBackgroundColor(isShow: Boolean) {
        needUpdate()
        showTextBgColor = isShow
        if (showTextBgColor) {
            backgroundColor = backgroundColor
        } else {
            this.removeBackgroundColorSpan()
            removeBackgroundColorSpan()
        }
    }

    /**
     * Replacing by runtime class keeps at most one span of each kind, and the range is the text
     * length at the moment of the call.
     */
    fun setSpan(what: Any) {
        needUpdate()
        removeSpan(what.javaClass)
        stringBuilder.setSpan(what, 0, length(), flag)
    }

    fun setStrikethrough(strikethrough: Boolean) {
        if (strikethrough == strikethroughText) {
            return
        }
        needUpdate()
        strikethroughText = strikethrough
        setSpan(StrikethroughSpan(), strikethroughText)
    }

    /**
     * Adding puts another StyleSpan on top of the old ones; removing drops only spans with exactly
     * this style, so removing BOLD leaves a BOLD_ITALIC span in place.
     */
    fun setStyleSpan(style: Int, isStyle: Boolean) {
        needUpdate()
        val styleSpan = StyleSpan(style)
        if (isStyle) {
            stringBuilder.setSpan(styleSpan, 0, length(), flag)
        } else {
            stringBuilder.getSpans(0, length(), StyleSpan::class.java).forEach {
                if (it.style == styleSpan.style) {
                    stringBuilder.removeSpan(it)
                }
            }
        }
    }

    /**
     * Unchanged text returns before the builder is touched. On the first real text (mText still
     * empty) the size, typeface and color setters run again, because spans set on the empty
     * builder covered no characters.
     */
    fun setText(text: String?) {
        val t = if (text.isNullOrBlank()) {
            defaultText
        } else {
            text
        }

        if (t == mText) return

        stringBuilder.replace(0, stringBuilder.length, t)

        if (TextUtils.isEmpty(mText)) {
            setFontSize(textSize)
            typefaceBean = typefaceBean
            foregroundColor = foregroundColor
        }

        mText = t
        needUpdate()
    }

    fun setUnderline(underline: Boolean) {
        if (underline == underlineText) {
            return
        }
        needUpdate()
        underlineText = underline
        setSpan(UnderlineSpan(), underlineText)
    }


    /**
     * The cached layout is reused only when the width matches the last call and nothing has marked
     * it stale; excludePad set to true turns off include-pad.
     */
    fun getStaticLayout(currentTextWidth: Int, excludePad: Boolean = true): StaticLayout {
        if (currentTextWidth != this.currentTextWidth) {
            this.currentTextWidth = currentTextWidth
            needUpdate()
        }
        val staticLayout = staticLayout
        if (!needUpdate && staticLayout != null) {
            return staticLayout
        }

        fun updateSinglePoint() {
            this.singleDesiredWidth = (
                    if (stringBuilder.isNotEmpty()) {
                        Layout.getDesiredWidth(stringBuilder, 0, 1, textPaint)
                    } else {
                        Layout.getDesiredWidth("一", textPaint)
                    }
                    ).toInt() + 1
        }

        fun getStaticLayout(textPaint: TextPaint): StaticLayout {
            textPaint.letterSpacing = letterSpacing
            // The layout covers mText.length characters, which matches the builder because setText
            // fills both with the same string.
            val mStaticLayout =
                StaticLayout.Builder.obtain(stringBuilder, 0, mText.length, textPaint, currentTextWidth)
                    .setIncludePad(!excludePad)
                    .setLineSpacing(0f, lineSpacing)
                    .setAlignment(alignment)
                    .build()
            // The cache is stored and the flag cleared only after the build has succeeded.
            return mStaticLayout.apply {
                this@TextSpan.staticLayout = this
                updateSinglePoint()
                needUpdate = false
            }
        }

        return getStaticLayout(textPaint)
    }

    /**
     * Works like the Int version but adds or matches against the StyleSpan instance the caller
     * passes.
     */
    fun setStyleSpan(what: StyleSpan, isStyle: Boolean) {
        needUpdate()
        if (isStyle) {
            stringBuilder.setSpan(what, 0, length(), flag)
        } else {
            stringBuilder.getSpans(0, length(), StyleSpan::class.java).forEach {
                if (it.style == what.style) {
                    stringBuilder.removeSpan(it)
                }
            }
        }
    }

    /**
     * Unlike setSpan(what), adding here keeps earlier spans of the same class, and removing drops
     * every span of what's class, not only what itself.
     */
    fun setSpan(what: Any, isStyle: Boolean) {
        needUpdate()
        if (!isStyle) {
            removeSpan(what.javaClass)
        } else {
            stringBuilder.setSpan(what, 0, length(), flag)
        }
    }


    /**
     * Hiding keeps the offsets and color but passes radius 0, which removes the shadow layer from
     * the paint.
     */
    fun setTextShadowLayer() {
        if (showShadow) {
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        } else {
            textPaint.setShadowLayer(0f, shadowDx, shadowDy, shadowColor)
        }
    }


}
