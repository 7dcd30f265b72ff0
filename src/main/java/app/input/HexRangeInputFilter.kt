/*
 * Gives RangeInputFilter base-16 parsing and formatting and stores the last accepted value; "ff"
 * parses to 255, and 10 formats as a lowercase, unpadded "a".
 */
package app.input

import android.util.Range
import android.widget.EditText

class HexRangeInputFilter(editText: EditText, range: Range<Int>, onInputChange: (editText: EditText, current: Int, str: String) -> Unit) :
        RangeInputFilter<Int>(editText, range, onInputChange) {
    /**
     * Begins one below range.lower, so the first accepted value always differs from it.
     */
    private var currentValue = range.lower - 1

    override fun parseValue(str: String): Int {
        if (str.isEmpty()) return 0
        return str.toInt(16)
    }

    override fun formatValue(value: Int): String {
        return value.toString(16)
    }

    override fun getValue(): Int {
        return currentValue
    }

    override fun setValue(value: Int) {
        currentValue = value
    }
}
