/*
 * Builds tab navigation for a MagicIndicator and formats colors as hex text. bindTabs loads titles
 * from a string array and sets up a TitleNavigatorAdapter with fixed colors and sizes. It then
 * gives that adapter to a new CommonNavigatorView, installs the navigator on the indicator and
 * returns the adapter to the caller.
 */
package com.ralsato.common_ui.colorpicker

import android.graphics.Color
import androidx.annotation.ArrayRes
import androidx.compose.runtime.internal.StabilityInferred
import app.navigator.TitleNavigatorAdapter
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.magicindicator.MagicIndicator
import navigatorview.CommonNavigatorView

@StabilityInferred(parameters = 1)
object MagicIndicatorHelper {

  @JvmStatic
  fun bindTabs(magicIndicator: MagicIndicator,@ArrayRes arrayRes:Int,callBack: (TitleNavigatorAdapter.OnItemSelectedListener))
          : TitleNavigatorAdapter {
    val context = magicIndicator.context
    val titles =  context.resources.getStringArray(arrayRes)
    val navigator = CommonNavigatorView(context)
    navigator.setAdjustMode(true)
    // The adapter is attached to the indicator and given the selection callback before the
    // navigator receives it, and its sizes are converted from dp to pixels.
    val templateAdapter = TitleNavigatorAdapter(titles, com.ralsato.material.R.color.navigator_text_no_select2, com.ralsato.material.R.color.navigator_text_select2, *arrayOf(com.ralsato.material.R.color.navigator_select_bg2))
            .attachMagicIndicator(magicIndicator)
            .setOnItemSelectedListener(callBack).setNavigatorHeight(context.resources.getDimension(R.dimen.dp_26))
            .setTextSize(SizeUtils.dp2px(12f).toFloat())
            .setRoundRadius(SizeUtils.dp2px(15f).toFloat())
    navigator.setAdapter(templateAdapter)
    magicIndicator.setBackgroundResource(R.drawable.bg_magic_indicator)
    magicIndicator.setNavigator(navigator)
    return templateAdapter
  }

  // RGB part of the color as six hex digits, without alpha
  fun toHexString(value: Int) :CharSequence{
    // Black and zero both have an RGB part of 0, so both return six zeros directly.
    if (value == Color.BLACK ||value == 0) return "000000"
    // Masking drops the alpha byte, so 0xFF00FF00 gives 0xFF00 and the text "ff00", which the loop
    // below pads to "00ff00".
    val hexString = Math.abs(value and 0xFFFFFF).toString(16)
    return if (hexString.length < 6) {
      val length = 6 - hexString.length
      var temp = hexString
      for (i in 0 until length) {
        temp = "0$temp"
      }
      temp
    } else {
      hexString
    }
  }
}
