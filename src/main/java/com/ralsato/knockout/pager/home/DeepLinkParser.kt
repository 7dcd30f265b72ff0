/*
 * Pulls a name and a category id out of a deep-link string of "_gap_"-separated segments,
 * returning the pair only when both are found and non-empty, otherwise null.
 */
package com.ralsato.knockout.pager.home

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.DeepLinkHelper

object DeepLinkParser {

    fun parseDeepLink(deepLink: String?): Pair<String, String>? {
        if (deepLink.isNullOrEmpty()) return null

        return try {
            val parts = deepLink.split("_gap_")

            var name1 = ""
            var categoryId1 = ""


            parts.forEach {
                // The name check comes first, so a segment containing both keys fills only the
                // name, and a later matching segment overwrites an earlier one.
                when {
                    it.contains(DeepLinkHelper.EXTRA_NAME) -> {
                        // Takes the text between the first and second colon, so "<key>:Intro:x"
                        // gives "Intro"; a segment without a colon yields an empty string.
                        name1 = it.split(":").getOrNull(1).orEmpty()

                    }

                    it.contains(DeepLinkHelper.EXTRA_CATEGORY) -> {
                        categoryId1 = it.split(":").getOrNull(1).orEmpty()

                    }
                }
            }

            LogUtils.e("test_deepLink", "收到深度链接2 ", "name1 = $name1", "category1 = $categoryId1")

            if (name1.isEmpty() || categoryId1.isEmpty()) {
                null
            } else {
                name1 to categoryId1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
