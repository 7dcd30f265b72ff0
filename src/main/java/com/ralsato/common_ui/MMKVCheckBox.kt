/*
 * A checkbox whose checked state persists in the default MMKV store under the key given by the
 * mmkvKey attribute. The saved value is read during inflation, falling back to the current state,
 * and written back when the view detaches.
 */
package com.ralsato.common_ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.tencent.mmkv.MMKV

class MMKVCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle,
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private val key: String?

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.MMKVCheckBox)
            // In the layout editor key stays null, so MMKV is neither read nor written.
            if (!this.isInEditMode) {
                key = ta.getString(R.styleable.MMKVCheckBox_mmkvKey)
                if (key != null) {
                    isChecked = MMKV.defaultMMKV().decodeBool(key, isChecked)
                }
            } else {
                key = null
            }

            isFocusable = true
            isClickable = true
            ta.recycle()
        } else {
            key = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Changes are saved only on detach, and only when a key was set.
        if (key != null) {
            MMKV.defaultMMKV().encode(key, isChecked)
        }
    }
}
