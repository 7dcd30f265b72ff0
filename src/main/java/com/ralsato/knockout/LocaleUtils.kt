/*
 * Checks whether a locale, the default one unless given, has a Chinese language code; region and
 * script are not compared.
 */
package com.ralsato.knockout

import java.util.Locale

fun isChineseLocale(locale: Locale=Locale.getDefault()): Boolean {
    return locale.language == Locale.SIMPLIFIED_CHINESE.language ||
            locale.language == Locale.CHINA.language ||
            locale.language == Locale.CHINESE.language ||
            locale.language == Locale.TRADITIONAL_CHINESE.language
}
