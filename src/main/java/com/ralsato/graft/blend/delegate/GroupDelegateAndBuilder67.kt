/*
 * Reads one JSON layout of a group, keyed by the single letters a to j, and turns it into a
 * GroupDelegate.Builder. parseBuilder checks that all ten keys are present and lets Gson fill the
 * fields by name. compatibleBuilder then passes a to d as the layer sizes, e to h as the
 * background transform, i as the cache name and j as the drafts. No version code is read, so the
 * returned Builder keeps its default of 0 until the caller sets one.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Point
import android.graphics.RectF
import androidx.annotation.Keep
import com.ralsato.graft.blend.draft.GraftDraft
import com.google.gson.Gson
import com.google.gson.JsonObject

@Keep
class GroupDelegateAndBuilder67 {

    // Property names are the JSON keys Gson reads, so they must not change.
    var a: Int
    var b: Int
    var c: Int
    var d: Int

    var e: Float
    var f: Float
    var g: RectF
    var h: Point

    var i: String
    var j: List<GraftDraft>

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
        this.a = firstLayerWidth
        this.b = firstLayerHeight
        this.c = maxSizeW
        this.d = maxSizeH
        this.e = bgRotate
        this.f = scaleBg
        this.g = bgRectF
        this.h = viewWH
        this.i = cacheName
        this.j = groupDrafts
    }

    /**
     * The RectF and Point that Gson created are handed on uncopied, while setGroupDrafts copies
     * the list into a new one.
     */
    fun compatibleBuilder(): GroupDelegate.Builder {
        return GroupDelegate.Builder()
            .setLayerSize(
                a,
                b,
                c,
                d
            ).setLayerMatrix(
                e,
                f,
                g,
                h
            ).setCacheName(
                i
            ).setGroupDrafts(
                j
            )
    }

    companion object {

        /**
         * Returns null without calling Gson when any one of the ten keys is missing; only key
         * presence is checked here, and value types are left to Gson.
         */
        fun parseBuilder(jsonObj: JsonObject): GroupDelegate.Builder? {
            if (jsonObj.has("a") && jsonObj.has("b") && jsonObj.has("c") && jsonObj.has("d") &&
                jsonObj.has("e") && jsonObj.has("f") && jsonObj.has("g") && jsonObj.has("h") &&
                jsonObj.has("i") && jsonObj.has("j")
            ) {
                return Gson().fromJson(jsonObj, GroupDelegateAndBuilder67::class.java)
                    .compatibleBuilder()
            }
            return null
        }
    }


}
