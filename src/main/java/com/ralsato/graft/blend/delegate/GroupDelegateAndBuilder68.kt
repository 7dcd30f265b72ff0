/*
 * Reads another JSON layout of a group into a GroupDelegate.Builder, keyed by the ten
 * one-character property names declared below. parseBuilder requires every key before Gson fills
 * the fields by name. compatibleBuilder then hands the first four fields to setLayerSize, the next
 * four to setLayerMatrix, and the last two to setCacheName and setGroupDrafts, in declaration
 * order. No version code is read, so the Builder's stays 0.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Point
import android.graphics.RectF
import androidx.annotation.Keep
import com.ralsato.graft.blend.draft.GraftDraft
import com.google.gson.Gson
import com.google.gson.JsonObject

@Keep
class GroupDelegateAndBuilder68 {

    // Property names are the JSON keys Gson reads, so they must not change.
    var `ʻ`: Int
    var `ʼ`: Int

    var `ʽ`: Int
    var `ʾ`: Int

    var `ʿ`: Float
    var `ˆ`: Float
    var `ˈ`: RectF
    var `ˉ`: Point

    var `ˊ`: String
    var `ˋ`: List<GraftDraft>

    private constructor(
        firstLayerWidth: Int,
        firstLayerHeight: Int,
        maxSizeW: Int,
        maxSizeH: Int,
        bgRotate: Float,
        scaleBg: Float,
        bgRectF: RectF,
        viewWH: Point,
        cacheName: String,
        groupDrafts: List<GraftDraft>
    ) {
        this.`ʻ` = firstLayerWidth
        this.`ʼ` = firstLayerHeight
        this.`ʽ` = maxSizeW
        this.`ʾ` = maxSizeH
        this.`ʿ` = bgRotate
        this.`ˆ` = scaleBg
        this.`ˈ` = bgRectF
        this.`ˉ` = viewWH
        this.`ˊ` = cacheName
        this.`ˋ` = groupDrafts
    }

    /**
     * The RectF and Point that Gson created are passed on uncopied, while setGroupDrafts copies
     * the list into a new one.
     */
    fun compatibleBuilder(): GroupDelegate.Builder {
        return GroupDelegate.Builder()
            .setLayerSize(
                `ʻ`,
                `ʼ`,
                `ʽ`, `ʾ`
            )
            .setLayerMatrix(`ʿ`, `ˆ`, `ˈ`, `ˉ`)
            .setCacheName(`ˊ`)
            .setGroupDrafts(`ˋ`)
    }

    companion object {

        /**
         * Any missing key yields null and Gson is not called; a present key whose value has the
         * wrong type is not caught here and is left to Gson.
         */
        fun parseBuilder(jsonObj: JsonObject): GroupDelegate.Builder? {
            if (jsonObj.has("ʻ") && jsonObj.has("ʼ") && jsonObj.has("ʽ") && jsonObj.has("ʾ") &&
                jsonObj.has("ʿ") && jsonObj.has("ˆ") && jsonObj.has("ˈ") && jsonObj.has("ˉ") &&
                jsonObj.has("ˊ") && jsonObj.has("ˋ")
            ) {
                return Gson().fromJson(jsonObj, GroupDelegateAndBuilder68::class.java)
                    .compatibleBuilder()
            }
            return null
        }
    }


}
