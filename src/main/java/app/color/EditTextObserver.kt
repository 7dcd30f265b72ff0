/*
 * Writes a reported color into the numeric and hex EditTexts, choosing each field's channel by its
 * view id. Every field except the one in observable.value gets a new value only when its channel
 * is flagged as changed. Alpha is shown on a 0 to 100 scale and the RGB field as a hex string. All
 * writes happen between two calls of noFilterCallback: the first passes true, and the second
 * passes back what the first returned.
 */
package app.color

import android.widget.EditText
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.MagicIndicatorHelper
import java.util.Observable

class EditTextObserver(vararg editTexts: EditText,
                       val noFilterCallback:(Boolean)->Boolean
) :ColorChangeListener{
    private val editTexts=editTexts


    override fun update(observable: Observable?, o: Any?) {
        super.update(observable, o)
    }
    /**
     * Leaves the field alone when its text already equals the number, so unchanged values do not
     * call setText and fire its text listeners.
     */
    fun setTextIfChanged(text:EditText,value:Int){
        val oldText=text.text.toString()
        val newText=value.toString()
        if(newText==oldText){
            return
        }
        text.setText(newText)

    }
    override fun onColorChanged(observable:app.color.ColorObservable, rgbaColor: RgbaColor) {

        if(!rgbaColor.hasChange)return
        val pre=noFilterCallback(true)
        for (editText in editTexts) {
            if(editText==observable.value)continue
            when (editText.id) {
                R.id.ed_red -> {
                    if (!rgbaColor.hasRedChange) continue
                    setTextIfChanged(editText,rgbaColor.red)
                }
                R.id.ed_green -> {
                    if (!rgbaColor.hasGreenChange) continue
                    setTextIfChanged(editText,rgbaColor.green)
                }
                R.id.ed_blue -> {
                    if (!rgbaColor.hasBlueChange) continue
                    setTextIfChanged(editText,rgbaColor.blue)
                }
                R.id.alpha_ed -> {
                    if (!rgbaColor.hasAlphaChange) continue
                    setTextIfChanged(editText,rgbaColor.alpha*100/255)
                }
                R.id.ed_rgb-> {
                    if (!rgbaColor.hasRgbChange) continue
                    // Unlike the numeric fields, the hex field is rewritten without comparing
                    // against its current text.
                    editText.setText(MagicIndicatorHelper.toHexString(rgbaColor.rgbColor))
                }
            }
        }
        noFilterCallback(pre)
    }

}
