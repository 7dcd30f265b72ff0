/*
 * The string comes from a new context whose configuration copies the current one with only the
 * locale replaced. The companion keeps one shared instance, and all five of its functions forward
 * to it with the same arguments.
 */
package com.ralsato.material.utils

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

/**
 * Reads a string resource in a fixed locale (statistics labels stay in one language whatever the
 * UI language is). A 0 id gives "".
 */
class LabelFormatter {
    fun format(context: Context, @StringRes resId: Int, locale: Locale): String {
        if (resId == 0) return ""
        // Copying keeps density, orientation and the other settings, and changing the locale on
        // the copy leaves the app's own configuration untouched.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // A new configuration context is built on every call; a nonzero id that names no string
        // makes `getString` throw `Resources.NotFoundException`.
        return context.createConfigurationContext(config).resources.getString(resId)
    }

    companion object {
        val formatter = LabelFormatter()

        fun format(context: Context, @StringRes resId: Int, locale: Locale): String = formatter.format(context, resId, locale)

        fun getLabel(context: Context, @StringRes resId: Int, locale: Locale): String = formatter.format(context, resId, locale)

        fun getLocaleString(context: Context, @StringRes resId: Int, locale: Locale): String = formatter.format(context, resId, locale)

        fun getLocalizedString(context: Context, @StringRes resId: Int, locale: Locale): String = formatter.format(context, resId, locale)

        fun getName(context: Context, @StringRes resId: Int, locale: Locale): String = formatter.format(context, resId, locale)
    }
}
