/*
 * Checks every edit of an EditText against a numeric range before the edit is applied. Subclasses
 * supply parsing, formatting and storage of the last accepted value. The filter rebuilds the text
 * the edit would produce. It returns an empty string, which rejects the edit, when that text does
 * not parse or falls outside the range. It reports each newly accepted value through onInputChange
 * before storing it.
 */
package app.input

import android.text.InputFilter
import android.text.Spanned
import android.util.Range
import android.widget.EditText

abstract class RangeInputFilter<T>
        (var editText: EditText,
         var range: Range<T>,
         var onInputChange: (editText: EditText, current: T, str: String) -> Unit) : InputFilter
        where T : Number, T : Comparable<T> {
    var disabled: Boolean = false    //切换到不带过滤器的版本去
    var allowIncomplete = false
    var allowEmptyInput = false

    init {
        // Replaces the field's whole filter array, so any filters set before this constructor runs
        // are dropped.
        editText.filters = arrayOf(this)
    }

    abstract fun parseValue(str: String): T
    abstract fun formatValue(value: T): String
    abstract fun setValue(value: T)
    abstract fun getValue(): T
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Returning null tells InputFilter to accept the edit unchanged, so a disabled filter lets
        // any text through.
        if (disabled) {
            return null
        }
        //插入位置之前的部分
        val removed = dest.substring(0 until dstart)
        //删除后剩余部分
        val remain = dest.substring(dend until dest.length)
        //粘贴字符串
        val input = source
        // For the text "12" with the cursor at the end and "3" typed, removed is "12", remain is
        // empty and str is "123".
        val str = removed + input + remain

        // Empty text counts as range.lower rather than going through parseValue.
        val currentValue = if (str.isEmpty()) range.lower else try {
            parseValue(str)
        } catch (nfe: Exception) {
            return ""
        }

        if (!range.contains(currentValue)) {
            return ""
        }

        val oldValue = getValue()
        if (currentValue != oldValue) {
            onInputChange.invoke(editText, currentValue, str)
            setValue(currentValue)
        }

        /**
         * 只有插入且旧内容解析为0时，才应用智能检测。
         * allowIncomplete allowEmptyInput,必须要一个成立，否则拒绝输入。
         */
        if (currentValue == 0 && source.isNotEmpty() && parseValue(dest.toString()) == 0) {
            if (!allowIncomplete && !allowEmptyInput) {
                return ""
            }
            //旧内容为0时，用格式化后的值替换，光标移到末尾
            if (dest.isNotEmpty() && parseValue(dest.toString()) == 0) {
                editText.setText(formatValue(currentValue))
                editText.setSelection(editText.text.length)
            }
        }
        return source
    }
}
