package entity

import com.ralsato.common_utils.BaseApp

/** One beautify filter: the renderer's filter name, its preview image and its title. */
class BeautyFilter(val name: String, val imageResId: Int, private val titleResId: Int) {
    val title: String get() = BaseApp.getContext().getString(titleResId)
}
