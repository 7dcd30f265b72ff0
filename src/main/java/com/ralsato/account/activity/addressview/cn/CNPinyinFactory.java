/*
 * Turns a list of CN items into CNPinyin entries by transliterating each item's chinese() text; a
 * null list gives an empty list, and the ICU transliterator is created on first use and then
 * shared under the class lock.
 */
package com.ralsato.account.activity.addressview.cn;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/** Builds the pinyin entries of a list (ICU's Han-Latin transliteration, upper-case ASCII). */
public class CNPinyinFactory {
    private static Transliterator transliterator;

    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            result.add(new CNPinyin<>(item, toPinyin(item.chinese())));
        }
        return result;
    }

    private static synchronized String toPinyin(String chinese) {
        if (chinese == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        // Spaces between syllables are removed, so a two-character name yields one run of letters.
        return transliterator.transliterate(chinese).replace(" ", "");
    }
}
