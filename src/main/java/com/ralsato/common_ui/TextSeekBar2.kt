/*
 * Compound row that inflates a title text view and an IndicatorSeekBar into this LinearLayout
 * through view binding, then styles them from the TextSeekBar styleable during construction. XML
 * supplies the title's layout weight, line count, text size, drawables, tints and selected state,
 * and the raw attribute set is then handed to the seek bar. At runtime the title and listener
 * properties push their values straight into the bound views, and isbSeekBar gives callers direct
 * access to the seek bar.
 */
package com.ralsato.common_ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ralsato.common_ui.databinding.ViewLayoutTextSeekbar2Binding
import com.ralsato.common_ui.seekbar.IndicatorSeekBar

class TextSeekBar2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with attachToRoot set to true, so its views become children of this
     * LinearLayout, and every property below reads or writes through this binding.
     */
    val binding =
        ViewLayoutTextSeekbar2Binding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The listener is stored here and also forwarded to the seek bar on every assignment;
     * assigning null passes null on to setOnSeekBarChangeListener.
     */
    var onSeekBarChangeListener: IndicatorSeekBar.OnSeekBarChangeListener? = null
        set(value) {
            field = value
            binding.indicatorSeekBar.setOnSeekBarChangeListener(value)
        }

    /**
     * This value starts empty and reaches the title view only when assigned. The tsb_title text
     * applied in init writes the view directly and does not update this field.
     */
    var title: String = ""
        set(value) {
            field = value
            binding.seekBarTitle.text = value
        }

    /**
     * Exposes the inner seek bar directly, so callers can use IndicatorSeekBar methods that this
     * class does not wrap.
     */
    val isbSeekBar: IndicatorSeekBar
        get() = binding.indicatorSeekBar

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, com.ralsato.common_ui.R.styleable.TextSeekBar)
        // The tag holds this view's id at construction time; an id assigned later is not reflected
        // in it.
        binding.indicatorSeekBar.tag = this.id


        val title =
            typedArray.getString(com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title)
        typedArray.recycle()
        // Any exception while reading attributes is printed and swallowed, leaving the view with
        // whatever settings were applied before the failure.
        try {
            val typedArray =
                context.obtainStyledAttributes(attrs, com.ralsato.common_ui.R.styleable.TextSeekBar)
            binding.indicatorSeekBar.tag = this.id


            val title =
                typedArray.getString(com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title)
            // A size of 0 means the attribute is unset, and the title then keeps the text size
            // from its layout.
            val textSize = typedArray.getDimensionPixelSize(
                com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_textSize, 0
            )
            val isSelect = typedArray.getBoolean(
                com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_dSelected, false
            )
            val weight = typedArray.getFloat(
                com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_weight, 0.25f
            )
            // The title shows two lines when tsb_title_lines is absent.
            val lines = typedArray.getInteger(
                com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_lines, 2
            )
            binding.seekBarTitle.run {
                // The value 0.25f is both the default and a sentinel. Weight 0 makes the title
                // wrap its content, and exactly 0.25 leaves the inflated layout params untouched.
                // Any other value gives the title width 0 and that weight; for example, weight 0.5
                // yields LayoutParams(0, WRAP_CONTENT, 0.5f).
                if (weight == 0f) {
                    this.layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                    )
                } else if (weight != 0.25f) {
                    this.layoutParams =
                        LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
                }
                setLines(lines)
                this.text = title
                if (textSize != 0) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
                // Builds the title's bean by chaining each drawable, size, background, tint and
                // enableFit attribute onto it, then assigns the result back. Missing drawable ids
                // and sizes are passed as -1, and missing backgrounds and colors as 0.
                bean = bean.srcDrawTop(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_srcDrawTop,
                        -1
                    )
                ).selectDrawTop(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectDrawTop,
                        -1
                    )
                ).srcDrawRight(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_srcDrawRight,
                        -1
                    )
                ).selectDrawRight(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectDrawRight,
                        -1
                    )
                ).srcDrawBottom(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_srcDrawBottom,
                        -1
                    )
                ).selectDrawBottom(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectDrawBottom,
                        -1
                    )
                ).srcDrawLeft(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_srcDrawLeft,
                        -1
                    )
                ).selectDrawLeft(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectDrawLeft,
                        -1
                    )
                ).drawableWidth(
                    typedArray.getDimensionPixelSize(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_stv_drawable_Width,
                        -1
                    )
                ).drawableHeight(
                    typedArray.getDimensionPixelSize(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_stv_drawable_Height,
                        -1
                    )
                ).backgroundResId(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_backgroundResId,
                        0
                    )
                ).selectBackgroundResId(
                    typedArray.getResourceId(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectBackgroundResId,
                        0
                    )
                ).srcDTint(
                    typedArray.getColor(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_srcDTint,
                        0
                    )
                ).selectDTint(
                    typedArray.getColor(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectDTint,
                        0
                    )
                ).srcTTint(
                    typedArray.getColor(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_srcTTint,
                        0
                    )
                ).selectTTint(
                    typedArray.getColor(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_selectTTint,
                        0
                    )
                ).enableFit(
                    typedArray.getBoolean(
                        com.ralsato.common_ui.R.styleable.TextSeekBar_tsb_title_enableFit,
                        false
                    )
                )
                // isSelect is false unless tsb_title_dSelected is set in XML.
                this.isSelected = isSelect

            }
            typedArray.recycle()
            // The seek bar receives the raw attrs rather than the recycled array, so it reads from
            // the same XML element on its own.
            binding.indicatorSeekBar.setAttr(attrs)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
