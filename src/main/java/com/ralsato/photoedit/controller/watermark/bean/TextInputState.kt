package com.ralsato.photoedit.controller.watermark.bean

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The watermark text fields of the render delegate: one value per text of the selected watermark.
 * onEdit runs after each field change; onChange, callback and countListener are set by the
 * panels that open the editor at a field index.
 */
class TextInputState(private val onEdit: TextInputState.() -> Unit) {

    var onChange: ((Int) -> Unit)? = null
    var callback: ((Int) -> Unit)? = null
    var countListener: ((Int) -> Unit)? = null

    private val count = mutableIntStateOf(0)
    private val fields = mutableListOf<MutableState<TextFieldValue>>()

    val textList: List<String>
        get() = (0 until fieldCount()).map { getFieldValue(it).text }

    fun fieldCount(): Int = count.intValue

    fun getFieldValue(index: Int): TextFieldValue = fields.getOrNull(index)?.value ?: TextFieldValue("")

    fun setFieldValue(index: Int, value: TextFieldValue) {
        fields.getOrNull(index)?.value = value
        onEdit()
    }

    fun resize(newSize: Int) {
        while (fields.size < newSize) fields.add(mutableStateOf(TextFieldValue("")))
        while (fields.size > newSize) fields.removeAt(fields.size - 1)
        count.intValue = newSize
    }
}
