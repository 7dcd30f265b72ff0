package pinyin

import android.icu.text.Transliterator

/**
 * Chinese text to pinyin, through the platform's ICU transliterator (Han to Latin, tone marks
 * dropped): each Chinese character becomes its syllable in upper case, [separator] between the
 * converted characters; other characters stay as they are.
 */
object PinyinConverter {
    private val hanToLatin by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    @JvmStatic
    fun toPinyin(text: String, separator: String): String = buildString {
        text.forEachIndexed { i, c ->
            val han = Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN
            if (i > 0 && han && Character.UnicodeScript.of(text[i - 1].code) == Character.UnicodeScript.HAN) append(separator)
            append(if (han) hanToLatin.transliterate(c.toString()).uppercase() else c)
        }
    }
}
