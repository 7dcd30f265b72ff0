package app.events

import androidx.annotation.StringRes
import events.LoadingUtils as Loading

/** The loading dialog and toast channels, as posted through events.LoadingUtils. */
object LoadingUtils {
    @JvmStatic
    fun showLoad() = Loading.showLoad()

    @JvmStatic
    fun showLoadNoMask() = Loading.showLoadNoMask()

    @JvmStatic
    fun hideLoad() = Loading.hideLoad()

    @JvmStatic
    fun showToastRes(@StringRes id: Int) = Loading.showToastRes(id)

    @JvmStatic
    fun showToastStr(str: String) = Loading.showToastStr(str)
}
