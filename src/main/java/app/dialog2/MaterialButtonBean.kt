/*
 * Optional text, style and click settings for a dialog button. A null text field means unset,
 * while stroke, tint and elevation default to 0. The click callback receives the clicked view and
 * its dialog.
 */
package app.dialog2

import android.app.Dialog
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

data class MaterialButtonBean(

    @StringRes
    var textResId: Int? = null,
    var textString: CharSequence? = null,
    var textSize:Float?=null,
    @ColorInt
    var textColor: Int?=null,
    var gravity: Int?=null,

    var strokeWidth: Int? =0,
    var strokeColor: Int?=0,
    var backgroundTint: Int?=0,
    var elevation: Float? = 0f,


    var clickCallBack: ((View, Dialog) -> Unit)? = null
)
