/*
 * Supplies the fixed list of selectable launcher icons, each pairing a mipmap resource with the
 * fully qualified name of an activity class in the knockout package.
 */
package com.ralsato.common_ui.utils

import androidx.annotation.Keep
import com.ralsato.common_ui.R

object LauncherUtils {
    @Keep
    data class LogoItem(
        val logoRes: Int,
        val cls: String,
    )

    /**
     * Builds a fresh list on each call, so a caller may change it without affecting others;
     * entries keep insertion order, with the WelcomeActivity entry first.
     */
    fun getLogoItems(): MutableList<LogoItem> {
        val iconList: MutableList<LogoItem> = mutableListOf()

        iconList.add(LogoItem(R.mipmap.ic_launcher_new, "com.ralsato.knockout.WelcomeActivity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_new_new_year1, "com.ralsato.knockout.NewIcon4Activity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_new_new_year2, "com.ralsato.knockout.NewIcon5Activity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_new_new_year3, "com.ralsato.knockout.NewIcon6Activity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_new1,"com.ralsato.knockout.NewIcon1Activity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_global,"com.ralsato.knockout.OldIconActivity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_new2,"com.ralsato.knockout.NewIcon2Activity"))
        iconList.add(LogoItem(R.mipmap.ic_launcher_new3,"com.ralsato.knockout.NewIcon3Activity"))
        return iconList
    }
}
