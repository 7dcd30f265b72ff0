/*
 * Pairs a CN item with its pinyin and section letter so lists can be sorted and split into
 * sections; compareTo puts every '#' entry after the lettered ones and otherwise compares the
 * pinyin strings.
 */
package com.ralsato.account.activity.addressview.cn;

import java.io.Serializable;

/**
 * A CN entry with its pinyin; sorts by pinyin, entries that start with no letter ('#') last.
 */
public class CNPinyin<T extends CN> implements Serializable, Comparable<CNPinyin<T>> {
    public final T data;
    public final String pinyin;
    public final char firstChar;

    public CNPinyin(T data, String pinyin) {
        this.data = data;
        this.pinyin = pinyin;
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        // Any start outside A-Z, such as a digit or an empty pinyin, becomes '#'.
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    @Override
    public int compareTo(CNPinyin<T> other) {
        if (firstChar == '#' && other.firstChar != '#') {
            return 1;
        }
        if (firstChar != '#' && other.firstChar == '#') {
            return -1;
        }
        return pinyin.compareTo(other.pinyin);
    }
}
