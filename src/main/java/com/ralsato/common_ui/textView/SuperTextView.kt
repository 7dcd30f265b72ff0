/*
 * Extends the text view with XML-driven compound drawable sizing, selected/pressed/disabled colors
 * for text and drawable tint, a state-dependent top drawable, and a dimming effect while pressed.
 * The constructor merges the XML colors into state lists and prepares a StateListDrawable for the
 * top position; onMeasure then completes that state list with the current top drawable and applies
 * the configured drawable size. drawableStateChanged chooses which tint list to apply, and the
 * setters replace the compound drawable on a single side while keeping the previous size.
 */
package com.ralsato.common_ui.textView

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import analytics2.Analytics
import com.ralsato.common_ui.R

open class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * State attributes (selected and/or pressed) for which a custom drawable tint was given; empty
     * means drawableStateChanged leaves the tint alone.
     */
    private val drawableTintState: MutableList<Int> by lazy {
        ArrayList<Int>()
    }
    private var pressedAnim = true
    var drawableWidth = 0
        private set
    var drawableHeight = 0
        private set
    private var tintList: ColorStateList? = null
    private var defaultTintList: ColorStateList? = null
    /**
     * Prefers the state list built from the XML top-drawable attributes, falling back to the
     * current compound top drawable.
     */
    val topDrawable: Drawable? get () = topStateDrawable?:compoundDrawables[1]
    private var topStateDrawable: StateListDrawable? = null

    /**
     * Alpha saved when a press starts; −1 marks that no press is pending restoration.
     */
    private var alphaBeforePress = 0f

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView)
            drawableWidth =
                array.getDimensionPixelSize(R.styleable.SuperTextView_stvDrawableWidth, 0)
            // The height defaults to the width, so setting only the width gives square drawables.
            drawableHeight = array.getDimensionPixelSize(
                R.styleable.SuperTextView_stvDrawableHeight,
                drawableWidth
            )
            val drawableSelected =
                array.getColorStateList(R.styleable.SuperTextView_stvDrawableSelectTint)
            val drawablePressed =
                array.getColorStateList(R.styleable.SuperTextView_stvDrawablePressedColor)
            defaultTintList = TextViewCompat.getCompoundDrawableTintList(this)

            val textSelected =
                array.getColorStateList(R.styleable.SuperTextView_stvTextSelectColor)
            val textPressed =
                array.getColorStateList(R.styleable.SuperTextView_stvTextPressedColor)
            val textDisableColor =
                array.getColorStateList(R.styleable.SuperTextView_stvTextDisableColor)
            val defaultTextColor = getTextColors()


            pressedAnim = array.getBoolean(R.styleable.SuperTextView_stvPressedAnim, true)
            val tempTintList =
                mergeTintLists(defaultTintList, drawableSelected, drawablePressed, null)
            // A new list is applied only when merging produced one, which happens when a selected
            // or pressed color was given.
            if (tempTintList != null && tempTintList != defaultTintList) {
                TextViewCompat.setCompoundDrawableTintList(this, tempTintList)
            }
            val tempTextList =
                mergeTintLists(defaultTextColor, textSelected, textPressed, textDisableColor)
            if (tempTextList != null && tempTextList != defaultTextColor) {
                setTextColor(tempTextList)
            }
            tintList = tempTintList

            if (drawableSelected != null) {
                drawableTintState.add(android.R.attr.state_selected)
            }
            if (drawablePressed != null) {
                drawableTintState.add(android.R.attr.state_pressed)
            }

            isSelected = array.getBoolean(R.styleable.SuperTextView_stvSelected, false)
            val stvDrawableTopSelected =
                array.getDrawable(R.styleable.SuperTextView_stvDrawableSelectTopCompat)

            // The selected-state entry is added first; onMeasure later appends a catch-all entry
            // holding the ordinary top drawable, so the selected image wins whenever the view is
            // selected.
            if (stvDrawableTopSelected != null) {
                with(StateListDrawable()) {
                    addState(intArrayOf(android.R.attr.state_selected), stvDrawableTopSelected)
                    topStateDrawable = this
                }
            }

            val stvDrawableTopDisable =
                array.getDrawable(R.styleable.SuperTextView_stvDrawableDisableTopCompat)

            if (stvDrawableTopDisable != null) {
                // Reuses the selected state list if one exists, so the disabled entry is checked
                // after the selected entry.
                with(topStateDrawable ?: StateListDrawable()) {
                    addState(intArrayOf(-android.R.attr.state_enabled), stvDrawableTopDisable)
                    topStateDrawable = this
                }
            }
            array.recycle()
        }
        alphaBeforePress = -1f
    }

    override fun drawableStateChanged() {
        if (drawableTintState.isNotEmpty()) {
            var selected = false
            // Checks whether any of the view's current states is one that has a custom tint.
            for (item in drawableState) {
                if (drawableTintState.contains(item)) {
                    selected = true
                    break
                }
            }
            if (selected) {
                TextViewCompat.setCompoundDrawableTintList(this, tintList)
            } else {
                // With no tint in XML and no current selected or pressed state, the tint is
                // cleared; otherwise the merged list is applied, whose empty-state entry carries
                // the default color.
                if (defaultTintList == null) {
                    TextViewCompat.setCompoundDrawableTintList(this, null)
                } else {
                    TextViewCompat.setCompoundDrawableTintList(this, tintList)
                }
            }
        }
        super.drawableStateChanged()
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            Analytics.reportThrowable(e)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawableWidth > 0 || drawableHeight > 0) {
            val drawables = compoundDrawables
            if (drawables.size >= 4) {
                val topSdw = topStateDrawable
                // Keep the current top drawable as the default state of the state list
                if (topSdw != null && drawables[1] != topSdw) {
                    // The empty state set matches any state, so the existing top drawable becomes
                    // the fallback after the selected and disabled entries; the drawables[1] !=
                    // topSdw check keeps the state list from being added to itself once installed.
                    topSdw.addState(intArrayOf(), drawables[1])
                    drawables[1] = topStateDrawable
                }
            }
            var changed = false

            for (drawable in drawables) {
                if (drawable != null) {
                    val originalWidth = drawable.intrinsicWidth
                    val originalHeight = drawable.intrinsicHeight
                    // Both sizes set gives exact bounds; with only one set, the other is derived
                    // from the intrinsic aspect ratio, and drawables without an intrinsic size are
                    // left as they are.
                    if (drawableWidth > 0 && drawableHeight > 0) {
                        drawable.setBounds(0, 0, drawableWidth, drawableHeight)
                        changed = true
                    } else if (originalWidth > 0 && originalHeight > 0) {
                        if (drawableWidth <= 0) {
                            // Only the height is set here. Example: height 48 with an intrinsic
                            // 24×12 drawable gives width 24 × 48 / 12 = 96.
                            drawable.setBounds(
                                0, 0, (originalWidth.toFloat() * drawableHeight / originalHeight).toInt(),
                                drawableHeight
                            )
                        } else {
                            // Only the width is positive, which needs the height set to 0
                            // explicitly. Example: width 40 with an intrinsic 20×10 drawable gives
                            // height 40 × 10 / 20 = 20.
                            drawable.setBounds(
                                0, 0, drawableWidth, (drawableWidth.toFloat() * originalHeight / originalWidth).toInt()
                            )
                        }
                        changed = true
                    }
                }
            }
            if (changed && drawables.size >= 4) {
                // Writes the local array back, which both applies the new bounds and installs the
                // top state list placed into it above.
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
            }
        } else {
            val topSdw = topStateDrawable
            val drawables = compoundDrawables
            // Without a size from XML, the state list takes the current top drawable's bounds.
            if (topSdw != null && drawables[1] != null && drawables[1] != topSdw) {
                topSdw.addState(intArrayOf(), drawables[1])
                topSdw.bounds = drawables[1].bounds
                setCompoundDrawables(drawables[0], topSdw, drawables[2], drawables[3])
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Installs the drawable at the bottom and passes null for the other three positions, removing
     * them. The new drawable inherits the old bottom's bounds so its size stays the same, or uses
     * its intrinsic size when there was none.
     */
    fun setBottomDrawable(@DrawableRes drawableRes: Int) {
        var drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
        val oldDrawable = compoundDrawables[3]
        if (oldDrawable != null && drawable != null) {
            drawable.bounds = oldDrawable.bounds
        } else if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        TextViewCompat.setCompoundDrawablesRelative(this, null, null, null, drawable)
    }

    /**
     * Same as setBottomDrawable for the start position; the old bounds come from the left slot.
     */
    fun setLeftDrawable(@DrawableRes drawableRes: Int) {
        var drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
        val oldDrawable = compoundDrawables[0]
        if (oldDrawable != null && drawable != null) {
            drawable.bounds = oldDrawable.bounds
        } else if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        TextViewCompat.setCompoundDrawablesRelative(this, drawable, null, null, null)
    }

    override fun setPressed(pressed: Boolean) {
        if (pressedAnim) {
            if (pressed) {
                alphaBeforePress = alpha
                // Dims to 80% of the current alpha while pressed; for example 1.0 becomes 0.8 and
                // returns to 1.0 on release.
                alpha = alphaBeforePress * 0.8f
            } else if (alphaBeforePress >= 0) {
                alpha = alphaBeforePress
                alphaBeforePress = -1f
            }
        }
        super.setPressed(pressed)
    }

    /**
     * Same as setBottomDrawable for the end position; the old bounds come from the right slot.
     */
    fun setRightDrawable(@DrawableRes drawableRes: Int) {
        var drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
        val oldDrawable = compoundDrawables[2]
        if (oldDrawable != null && drawable != null) {
            drawable.bounds = oldDrawable.bounds
        } else if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        TextViewCompat.setCompoundDrawablesRelative(this, null, null, drawable, null)
    }

    fun setTopDrawable(@DrawableRes drawableRes: Int) {
        // Dropping the state list stops onMeasure from wrapping the new drawable in the
        // XML-defined selected and disabled images.
        topStateDrawable = null
        var drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
        val oldDrawable = compoundDrawables[1]
        if (oldDrawable != null && drawable != null) {
            drawable.bounds = oldDrawable.bounds
        } else if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        TextViewCompat.setCompoundDrawablesRelative(this, null, drawable, null, null)
    }

    /**
     * Unlike the resource overload, a drawable with no previous top keeps whatever bounds it
     * already has.
     */
    fun setTopDrawable(drawable: Drawable?){
        topStateDrawable = null
        val oldDrawable = compoundDrawables[1]
        if (oldDrawable != null && drawable != null) {
            drawable.bounds = oldDrawable.bounds
        }
        TextViewCompat.setCompoundDrawablesRelative(this, null, drawable, null, null)
    }


    private fun mergeTintLists(
        defaultList: ColorStateList?,
        selectedColor: ColorStateList?,
        pressedColor: ColorStateList?,
        disableColor: ColorStateList?
    ): ColorStateList? {
        // With neither a selected nor a pressed color, the default list comes back unchanged and
        // any disabled color is ignored.
        if (selectedColor == null && pressedColor == null) {
            return defaultList
        } else {
            // Only each input's default color is used. Order matters because a ColorStateList
            // returns the first matching spec: selected, then pressed, then disabled, with the
            // empty spec last as the catch-all. Example: selected red and default gray give specs
            // [[selected], []] with colors [red, gray].
            val stateList = ArrayList<IntArray>()
            val colorList = ArrayList<Int>()
            if (selectedColor != null) {
                stateList.add(intArrayOf(android.R.attr.state_selected))
                colorList.add(selectedColor.defaultColor)
            }
            if (pressedColor != null) {
                stateList.add(intArrayOf(android.R.attr.state_pressed))
                colorList.add(pressedColor.defaultColor)
            }
            if (disableColor != null) {
                stateList.add(intArrayOf(-android.R.attr.state_enabled))
                colorList.add(disableColor.defaultColor)
            }
            if (defaultList != null) {
                stateList.add(IntArray(0))
                colorList.add(defaultList.defaultColor)
            }
            val temp = arrayOfNulls<IntArray>(stateList.size)
            for (i in temp.indices) {
                temp[i] = stateList[i]
            }
            val colorArray = colorList.toIntArray()
            return ColorStateList(temp, colorArray)
        }
    }

    fun toggleSelected() {
        isSelected = !isSelected
    }
}
