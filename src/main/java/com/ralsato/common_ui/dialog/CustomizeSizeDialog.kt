/*
 * Dialog with width and height fields that can keep the pair at the ratio of the default size
 * while clamping both to side-length and pixel-count limits. adjustSize picks a direction,
 * adjustHeightFromWidth or adjustWidthFromHeight computes and bounds the pair, and showSize writes
 * it back without moving the cursor; keepRatio changes and width focus changes trigger this. With
 * keepRatio off, confirm parses both fields, falling back to the defaults, clamps them and calls
 * confirmListener after dismissing.
 */
package com.ralsato.common_ui.dialog

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSizeRatioBinding
import com.ralsato.common_ui.dialog.base.BaseDialog
import kotlin.math.roundToInt
import kotlin.math.sqrt

class CustomizeSizeDialog(
  context: Context,
  val defaultWidth: Int,
  val defaultHeight: Int,
  private val cancelListener: () -> Unit,
  private val confirmListener: (width: Int, height: Int) -> Unit
) : BaseDialog<DialogSizeRatioBinding>(context) {

  override fun getLayoutId(): Int =
    R.layout.dialog_size_ratio

  /**
   * Only a real change re-runs adjustSize, so the fields snap to the ratio when it is switched on
   * or off.
   */
  var keepRatio: Boolean = false
    set(value) {
      if (value != field) {
        field = value
        adjustSize()
      }
    }

  /**
   * The adjust methods use all of these bounds; onConfirmClick applies only the side bounds and
   * the pixel maximum.
   */
  private var maxWidth = 15000
  private var maxHeight = 15000
  private val maxPixels = 64000000
  private var minWidth = 3
  private var minHeight = 3
  private val minPixels = 9

  /**
   * For example, 1920x1080 gives about 1.778; a height is derived as width / aspectRatio and a
   * width as height * aspectRatio.
   */
  var aspectRatio: Float = defaultWidth.toFloat() / defaultHeight

  /**
   * Reached only for touches no view consumed; a press outside the decor view's hit rect hides the
   * keyboard and is consumed.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      val hitRect = Rect()
      window?.decorView?.getHitRect(hitRect)
      if (!hitRect.contains(event.x.toInt(), event.y.toInt())) {
        LogUtils.d("Clicked outside dialog")
        hideKeyboard()
        return true
      }
    }
    return super.onTouchEvent(event)
  }

  /**
   * The width field gets focus and SOFT_INPUT_STATE_VISIBLE shows the keyboard on opening.
   */
  override fun initViews() {
    binding.customizeSizeDialog = this
    binding.tvCancel.setOnClickListener {
      this.onResetClick(it)
    }
    binding.root.setOnClickListener {
      this.onRootClick(it)
    }
    binding.edWidth.setText(defaultWidth.toString())
    binding.edHeight.setText(defaultHeight.toString())
    binding.edWidth.requestFocus()
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    binding.tvConfirm.setOnClickListener {
      this.onConfirmClick(it)
    }
    binding.edWidth.setOnFocusChangeListener { f, b ->
      this.onWidthFocusChange(f, b)
    }
    setCanceledOnTouchOutside(false)
  }

  fun adjustSize(fromWidthToHeight: Boolean? = null) {
    // With no argument the focused field drives: if width has focus, height is recomputed from it.
    val adjustSizeFromWidth = fromWidthToHeight ?: binding.edWidth.isFocused
    if (adjustSizeFromWidth) {
      adjustHeightFromWidth()
    } else {
      adjustWidthFromHeight()
    }
  }

  /**
   * setText would move the cursor, so the old position is restored, capped at the new length:
   * cursor 4 in "1500" replaced by "150" ends at 3.
   */
  fun setTextKeepingCursor(editText: EditText, text: String) {
    if (editText.isFocused) {
      val cursorPosition = editText.selectionStart
      editText.setText(text)
      editText.setSelection(cursorPosition.coerceAtMost(text.length))
    } else {
      editText.setText(text)
    }
  }

  fun showSize(width: Int, height: Int) {
    setTextKeepingCursor(binding.edWidth, width.toString())
    setTextKeepingCursor(binding.edHeight, height.toString())
  }

  fun adjustWidthFromHeight() {
    var tmpHeight: Int = binding.edHeight.text.toString().toIntOrNull() ?: defaultHeight
    tmpHeight = tmpHeight.coerceIn(minHeight, maxHeight)
    // A height such as 2 with ratio 2 gives width 4.
    var tmpWidth = (tmpHeight * aspectRatio).roundToInt()
    // Long multiplication keeps the product from overflowing Int when the derived side is large.
    if (tmpWidth.toLong() * tmpHeight > maxPixels) {
      tmpHeight = (tmpHeight * sqrt(maxPixels.toDouble() / (tmpWidth.toLong() * tmpHeight)).toFloat())
        .roundToInt()
        .coerceIn(minHeight, maxHeight)
      tmpWidth = (tmpHeight * aspectRatio)
        .roundToInt()
        .coerceIn(minWidth, maxWidth)
      showSize(tmpWidth, tmpHeight)
    } else if (tmpWidth * tmpHeight < minPixels) {
      // Scales the driving side by the square root of the pixel shortfall so the area reaches
      // about minPixels.
      tmpHeight = (tmpHeight * sqrt(minPixels.toDouble() / (tmpWidth * tmpHeight)).toFloat())
        .roundToInt()
        .coerceIn(minHeight, maxHeight)
      tmpWidth = (tmpHeight * aspectRatio)
        .roundToInt()
        .coerceIn(minWidth, maxWidth)
      showSize(tmpWidth, tmpHeight)
    } else {
      showSize(tmpWidth, tmpHeight)
    }
  }

  fun adjustHeightFromWidth() {
    var tmpWidth: Int = binding.edWidth.text.toString().toIntOrNull() ?: defaultWidth
    tmpWidth = tmpWidth.coerceIn(minWidth, maxWidth)
    var tmpHeight = (tmpWidth / aspectRatio).roundToInt()
    // Example with ratio 1: width 20000 is clamped to 15000, height 15000, product 225,000,000;
    // scale sqrt(64e6/225e6) = 0.533 gives 8000x8000.
    if (tmpWidth.toLong() * tmpHeight > maxPixels) {
      tmpWidth = (tmpWidth * sqrt(maxPixels.toDouble() / (tmpWidth.toLong() * tmpHeight)).toFloat())
        .roundToInt()
        .coerceIn(minWidth, maxWidth)
      tmpHeight = (tmpWidth / aspectRatio)
        .roundToInt()
        .coerceIn(minWidth, maxWidth)
      showSize(tmpWidth, tmpHeight)
    } else if (tmpWidth * tmpHeight < minPixels) {
      // Ratio 2, width 3: height rounds to 2, product 6 < 9; scale 1.2247 gives width 4, height 2
      // clamped to 3, so 4x3.
      tmpWidth = (tmpWidth * sqrt(minPixels.toDouble() / (tmpWidth * tmpHeight)).toFloat())
        .roundToInt()
        .coerceIn(minWidth, maxWidth)
      tmpHeight = (tmpWidth / aspectRatio)
        .roundToInt()
        .coerceIn(minWidth, maxWidth)
      showSize(tmpWidth, tmpHeight)
    } else {
      showSize(tmpWidth, tmpHeight)
    }
  }

  fun setSizeText(w: String, h: String) {
    binding.edWidth.setText(w)
    binding.edHeight.setText(h)
    binding.edWidth.setSelection(binding.edWidth.text.length)
    binding.edHeight.setSelection(binding.edHeight.text.length)
  }

  private fun hideKeyboard() {
    // Falls back to the height field when width lacks focus, even if neither field has it.
    val currentFocusView = if (binding.edWidth.isFocused) {
      binding.edWidth
    } else {
      binding.edHeight
    }
    hideSoftInput(context, currentFocusView)
  }

  private fun onResetClick(view: View) {
    cancelListener()
    setSizeText(defaultWidth.toString(), defaultHeight.toString())
    dismiss()
  }

  private fun onRootClick(view: View) {
    hideKeyboard()
  }

  private fun onConfirmClick(view: View) {
    if (keepRatio) {
      hideKeyboard()
      return
    }
    // Unparsable or empty text falls back to the default; the scale is truncated, so 10000x10000
    // becomes 8000x8000.
    var width = (binding.edWidth.text.toString().toIntOrNull() ?: defaultWidth)
      .coerceIn(minWidth, maxWidth)
    var height = (binding.edHeight.text.toString().toIntOrNull() ?: defaultHeight)
      .coerceIn(minHeight, maxHeight)
    if (width.toLong() * height > maxPixels) {
      val scale = sqrt(maxPixels.toDouble() / (width.toLong() * height))
      width = (width * scale).toInt().coerceIn(minWidth, maxWidth)
      height = (height * scale).toInt().coerceIn(minHeight, maxHeight)
    }
    // Dismissing before the listener lets the listener act without the dialog still showing.
    dismiss()
    confirmListener(width, height)
  }

  fun hideSoftInput(context: Context, view: View?) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    view?.let {
      imm.hideSoftInputFromWindow(it.windowToken, 0)
    }
  }

  /**
   * b is true when width gains focus; the height was being edited, so width is recomputed from it,
   * and losing focus recomputes height from width.
   */
  private fun onWidthFocusChange(f: View, b: Boolean) {
    if (keepRatio) {
      adjustSize(!b)
    }
  }
}
