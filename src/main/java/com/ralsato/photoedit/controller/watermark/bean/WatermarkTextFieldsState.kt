/*
 * Keeps a resizable list of Compose text field states for watermark text inputs. The field count
 * sits in a snapshot Int state, so Compose readers of it recompose when it changes. resize sets
 * the count and trims or extends the state list, clearing every kept value, without calling
 * onChange. setFieldValue writes one field and then passes the whole object to onChange. getTexts
 * reads indices below the count.
 */
package com.ralsato.photoedit.controller.watermark.bean

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

class WatermarkTextFieldsState(
    /**
     * 字段内容有变化时会触发此回调
     */
    val onChange: (WatermarkTextFieldsState) -> Unit,
) {
    companion object {
        private fun createFocusRequester() = FocusRequester()
    }

    var countListener: ((Int) -> Unit)? = null
    private val count = mutableIntStateOf(0)

    val focusRequester by lazy {
        createFocusRequester()
    }

    private val fieldStates = mutableListOf<MutableState<TextFieldValue>>()

    /**
     * An index with no stored state yields an empty value instead of throwing.
     */
    fun getFieldValue(index: Int) = fieldStates.getOrNull(index)?.value ?: TextFieldValue("")

    fun getCount(): Int {
        return count.intValue
    }

    fun getTexts(): List<String> {
        val count = getCount()
        if (count == 0) return emptyList()
        return (0 until count).map { index ->
            getFieldValue(index).text
        }
    }

    fun setFieldValue(index: Int, value: TextFieldValue) {
        // An index past the list writes nothing, yet onChange still fires.
        fieldStates.getOrNull(index)?.value = value
        onChange(this)
    }

    fun resize(newSize: Int) {
        count.intValue = newSize
        // Fields past newSize are dropped and the kept ones emptied, then empty fields are added up
        // to newSize. Kept fields stay the same state objects, which the text fields read.
        while (fieldStates.size > newSize) fieldStates.removeAt(fieldStates.size - 1)
        fieldStates.forEach { it.value = TextFieldValue("") }
        repeat(newSize - fieldStates.size) {
            val newState = mutableStateOf(TextFieldValue(""))
            fieldStates.add(newState)
        }
    }
}
