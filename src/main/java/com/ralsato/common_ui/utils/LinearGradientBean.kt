package com.ralsato.common_ui.utils

import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt

/**
 * Holds gradient endpoints and one colour source (stop arrays, a colour pair, or two
 * ColorStateLists), and builds a LinearGradient lazily for a Paint; most setters mark it changed
 * and notify a listener, and createGradient rebuilds only while isChange is set.
 */
class LinearGradientBean(
    var x0: Float,
    var y0: Float,
    var x1: Float,
    var y1: Float,
) {
    private var colors:IntArray? = null
    private var positions:FloatArray? = null
    @ColorInt private var color0:Int? = null
    @ColorInt private var color1:Int? = null
    private var colorStateList0:ColorStateList? = null
    private var colorStateList1:ColorStateList? = null
    /**
     * Last state array passed to applyStateColors, reused when new ColorStateLists arrive so they
     * resolve against the current state instead of their default colours.
     */
    private var lastStateSet:IntArray? = null
    /**
     * Cached shader returned by createGradient until isChange is set again; null when neither stop
     * arrays nor both colours are set.
     */
    var gradient:LinearGradient? = null
    /**
     * Gates the listener: it fires only when isChange becomes true while this is set, and is
     * cleared at that moment so one edit notifies once.
     */
    private var shaderDirty = true
    var tileMode: Shader.TileMode = Shader.TileMode.CLAMP
        set(value) {
            if (field != value) {
                field = value
                //更改了平铺模式，就需要更新着色器，同时也需要标记改变
                shaderDirty = true
                isChange = true
            }
        }

    /**
     * Means the cached gradient is stale; createGradient and the solid-colour path of applyToPaint
     * reset it to false, and setting false never notifies.
     */
    var isChange = false
        set(value) {
            field = value
            if(field && shaderDirty){
                shaderDirty = false
                //已经更新了，不管怎么更新都需要通知，因为外部不知道内部什么时候更改的数据
                onLinearGradientChangeListener?.onLinearGradientChanged(this)
            }
        }

     var onLinearGradientChangeListener:OnLinearGradientChangeListener? = null



    fun interface OnLinearGradientChangeListener{
        fun onLinearGradientChanged(gradient: LinearGradientBean)
    }

    override fun toString(): String {
        return "LinearGradientBean(" +
                "mX0=$x0, mY0=$y0, mX1=$x1, mY1=$y1, " +
                " mTileMode=$tileMode, " +
                "mColor0=$color0, mColor1=$color1, " +
                "isChange=$isChange, " +
                "onLinearGradientChangeListener=$onLinearGradientChangeListener" +
                ")"
    }
    constructor() : this(0f, 0f, 0f, 0f)

    /**
     * Copies only the endpoints; colours, tile mode and listener start at their defaults in the
     * new instance.
     */
    fun copy(
        x0: Float = this.x0,
        y0: Float = this.y0,
        x1: Float = this.x1,
        y1: Float = this.y1,
    ) = LinearGradientBean(x0, y0, x1, y1)

    /**
     * Passing shaderDirty = false still sets isChange, so the next createGradient rebuilds, but
     * the listener is not called.
     */
    fun setValues(x0: Float, y0: Float, x1: Float, y1: Float, shaderDirty: Boolean = true){
        this.x0 = x0
        this.y0 = y0
        this.x1 = x1
        this.y1 = y1
        this.shaderDirty = shaderDirty
        isChange = true
    }


    /**
     * Stop arrays win over a colour pair in createGradient; clearing color0 and color1 also keeps
     * applyToPaint off its solid-colour path.
     */
    fun setColorStops(colors:IntArray,positions:FloatArray?){
        this.colors = colors
        this.positions = positions
        this.colorStateList0 = null
        this.colorStateList1 = null
        this.color0 = null
        this.color1 = null
        shaderDirty = true
        isChange = true
    }


    fun setColorValues(@ColorInt color0: Int, @ColorInt color1: Int) {
        this.color0 = color0
        this.color1 = color1
        colors = null
        positions = null
        shaderDirty = true
        isChange = true
    }

    /**
     * 设置两个颜色的值。设置之前会清空之前的colorList
     */
    fun setColors(@ColorInt color0: Int, @ColorInt color1: Int) {
        colorStateList0 = null
        colorStateList1 = null
        setColorValues(color0, color1)

    }

    /**
     * 设置单个样式颜色
     */
    fun setColor(@ColorInt color: Int) {
        setColorValues(color, color)
    }


    /**
     * 应用于画笔
     */
    fun applyToPaint(paint: Paint) {
        // Equal non-null colours skip the shader: setColor(red) gives color0 = color1 = red, so
        // the paint is set to red with no shader.
        val solidColor = color0
        if (solidColor == color1 && solidColor != null) {
            paint.shader = null
            paint.color = solidColor
            isChange = false
        } else {
            paint.shader = createGradient()
        }
    }

    /**
     * 更新状态
     */
    fun applyStateColors(state: IntArray): Boolean {
        // Saved even when no state lists exist, so lists set later can resolve against it.
        lastStateSet = state
        val stateList0 = colorStateList0
        val stateList1 = colorStateList1
        if (stateList0 == null && stateList1 == null) {
            return false
        }
        val prevColor0 = color0
        // A missing first list yields 0, and the previous colour, or 0 if none, is the fallback
        // when the state has no match.
        val nextColor0 = stateList0?.getColorForState(state, prevColor0 ?: 0) ?: 0
        color0 = nextColor0
        var changed = prevColor0 != nextColor0

        // Identity check: one list passed to both slots via setColorStateList is resolved once and
        // copied to color1.
        if (stateList1 !== stateList0) {
            val prevColor1 = color1
            val nextColor1 = stateList1?.getColorForState(state, prevColor1 ?: 0) ?: 0
            color1 = nextColor1
            if (!changed) {
                changed = prevColor1 != nextColor1
            }
        } else {
            color1 = color0
        }

        val resolvedColor0 = color0
        val resolvedColor1 = color1
        // Going through setColorValues drops any stop arrays, marks the shader dirty and notifies
        // the listener with the new pair.
        if (changed && resolvedColor0 != null && resolvedColor1 != null) {
            setColorValues(resolvedColor0, resolvedColor1)
        }
        return changed
    }
    /**
     * 获取渐变着色器
     */
    fun createGradient(): LinearGradient? {
        // Rebuilds only when flagged; otherwise the previously built shader, possibly null, is
        // returned unchanged.
        if (isChange) {
            isChange = false
            val mode = tileMode

            // 创建渐变
           gradient = colors?.let { LinearGradient(x0,y0,x1,y1,it,positions,mode)}
                ?:run {
                    // Without stop arrays both colours must be set, otherwise the cached gradient
                    // becomes null.
                    color0?.let { c0->
                        color1?.let { c1->
                            LinearGradient(x0, y0, x1, y1,c0,c1, mode)
                        }
                    }
                }
        }
        return gradient
    }

    fun setSolidColor(@ColorInt color:Int){
        colorStateList0 = null
        colorStateList1 = null
        setColor(color)
    }

    fun setColorStateList(value: ColorStateList?) {
        setColorStateLists(value, value)
    }

    fun setColorStateLists(list0: ColorStateList?, list1: ColorStateList?) {
        colorStateList0 = list0
        colorStateList1 = list1
        // Before any state has been applied, each list's default colour is used, and a null list
        // gives 0.
        val savedState = lastStateSet
        if (savedState == null) {
            setColorValues(
                color0 = list0?.defaultColor ?: 0,
                color1 = list1?.defaultColor ?: 0
            )
        } else {
            applyStateColors(savedState)
        }
    }

    /**
     * True if either list reacts to state, so callers know applyStateColors may change the
     * colours.
     */
    fun isStateful() =
        (colorStateList0?.isStateful == true) || (colorStateList1?.isStateful == true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientBean) return false

        // Equality and hashCode use only the endpoints; compareTo treats NaN as equal to itself,
        // matching Float.hashCode.
        if (x0.compareTo(other.x0) != 0) return false
        if (y0.compareTo(other.y0) != 0) return false
        if (x1.compareTo(other.x1) != 0) return false
        if (y1.compareTo(other.y1) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x0.hashCode()
        result = 31 * result + y0.hashCode()
        result = 31 * result + x1.hashCode()
        result = 31 * result + y1.hashCode()
        return result
    }
}
