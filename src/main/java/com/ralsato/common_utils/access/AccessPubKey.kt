package com.ralsato.common_utils.access

/**
 * The key that the hidden key names are decoded with. Hidden strings are not decoded here, so
 * there is no key: it is empty.
 */
fun AccessKey.Companion.getPubKey(): String = ""
