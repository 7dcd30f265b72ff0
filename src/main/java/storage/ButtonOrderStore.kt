package storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralsato.common_utils.AppSettings
import com.ralsato.knockout.pager.home.widget.adapter.CustomizeBtnBean

/** The order of the home page's customised buttons, kept as JSON in the app settings. */
object ButtonOrderStore {
    private const val KEY = "customize_btn_order"

    /** The saved order, or null when none was saved. */
    fun load(settings: AppSettings): List<CustomizeBtnBean>? {
        val json = settings.storage.decodeString(KEY, null) ?: return null
        return Gson().fromJson(json, object : TypeToken<List<CustomizeBtnBean>>() {}.type)
    }

    fun save(settings: AppSettings, beans: List<CustomizeBtnBean>) {
        settings.storage.encode(KEY, Gson().toJson(beans))
    }
}
