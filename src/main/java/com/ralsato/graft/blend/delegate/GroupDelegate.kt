/*
 * Holds one group's layer sizes, background transform and list of drafts, and is built through its
 * nested Builder. The versioned parsers in this package read their JSON layouts into that same
 * Builder. Each Builder setter writes its own fields and returns the Builder, so calls can be
 * chained in any order before builder() creates the GroupDelegate. The GroupDelegate(builder)
 * constructor takes the Builder's RectF, Point and list by reference, so changing those objects
 * through the Builder's getters afterwards also changes the delegate.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Point
import android.graphics.RectF
import androidx.annotation.Keep
import com.ralsato.graft.blend.draft.GraftDraft

@Keep
class GroupDelegate {
    var versionCode: Int = 0
    var firstLayerWidth: Int = 0
    var firstLayerHeight: Int = 0
    var maxSizeW: Int = 0
    var maxSizeH: Int = 0

    var bgRotate = 0f
    var scaleBg = 0f
    /**
     * Has no initializer; both constructors assign it, as they do viewWH, cacheName and
     * groupDrafts.
     */
    var bgRectF: RectF
    var viewWH: Point


    var cacheName: String
    var groupDrafts: List<GraftDraft>


    private constructor(
        versionCode: Int,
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
        this.versionCode = versionCode
        this.firstLayerWidth = firstLayerWidth
        this.firstLayerHeight = firstLayerHeight
        this.maxSizeW = maxSizeW
        this.maxSizeH = maxSizeH
        this.bgRotate = bgRotate
        this.scaleBg = scaleBg
        this.bgRectF = bgRectF
        this.viewWH = viewWH
        this.cacheName = cacheName
        this.groupDrafts = groupDrafts
    }


    /**
     * Copies each value from the Builder's getters; the RectF, Point and drafts list are shared
     * with the Builder rather than copied.
     */
    constructor(builder: Builder) {
        this.versionCode = builder.getVersionCode()
        this.firstLayerWidth = builder.getFirstLayerWidth()
        this.firstLayerHeight = builder.getFirstLayerHeight()
        this.maxSizeW = builder.getMaxSizeW()
        this.maxSizeH = builder.getMaxSizeH()
        this.bgRotate = builder.getBgRotate()
        this.scaleBg = builder.getScaleBg()
        this.bgRectF = builder.getBgRectF()
        this.viewWH = builder.getViewWH()
        this.cacheName = builder.getCacheName()
        this.groupDrafts = builder.getGroupDrafts()
    }

    /**
     * Makes a new RectF and Point from the current ones, and gets a new list through
     * setGroupDrafts, so editing the copy's rectangle, point or list leaves this delegate
     * untouched. The GraftDraft elements themselves are the same objects in both. The setters
     * write disjoint fields, so their order here does not matter.
     */
    fun copy(): GroupDelegate {
        return GroupDelegate.Builder().setLayerMatrix(
            this.bgRotate,
            this.scaleBg,
            RectF(this.bgRectF),
            Point(this.viewWH)
        )
            .setCacheName(this.cacheName)
            .setLayerSize(
                firstLayerWidth,
                firstLayerHeight,
                maxSizeW,
                maxSizeH
            )
            .setGroupDrafts(this.groupDrafts)
            .setVersionCode(this.versionCode)
            .builder()
    }

    /**
     * Any value that is never set reaches the built GroupDelegate as its default here: zero
     * numbers, an empty RectF and Point, and an empty list.
     */
    @Keep
    class Builder {

        private var versionCode: Int = 0
        private var firstLayerWidth: Int = 0
        private var firstLayerHeight: Int = 0

        private var maxSizeW: Int = 0
        private var maxSizeH: Int = 0

        private var bgRotate = 0f
        private var scaleBg = 0f
        private var bgRectF: RectF = RectF()
        private var viewWH: Point = Point()

        private var cacheName: String = ""
        private var groupDrafts: List<GraftDraft> = mutableListOf()


        fun builder(): GroupDelegate {
            return GroupDelegate(this)
        }

        /**
         * Follows the same copying rules as GroupDelegate.copy: it makes a new RectF, Point and
         * list, while the GraftDraft elements are shared.
         */
        fun copy(): Builder {
            return Builder().setCacheName(
                this.cacheName
            ).setLayerMatrix(
                this.bgRotate,
                this.scaleBg,
                RectF(this.bgRectF),
                Point(this.viewWH)
            )
                .setLayerSize(
                    firstLayerWidth,
                    firstLayerHeight,
                    maxSizeW,
                    maxSizeH
                )
                .setGroupDrafts(this.groupDrafts)
                .setVersionCode(this.versionCode)
        }


        fun getVersionCode(): Int {
            return versionCode
        }

        fun setVersionCode(versionCode: Int): Builder {
            this.versionCode = versionCode
            return this
        }

        fun getFirstLayerWidth(): Int {
            return firstLayerWidth
        }

        fun getFirstLayerHeight(): Int {
            return firstLayerHeight
        }

        fun getMaxSizeW(): Int {
            return maxSizeW
        }

        fun getMaxSizeH(): Int {
            return maxSizeH
        }

        fun getBgRotate(): Float {
            return bgRotate
        }

        fun getScaleBg(): Float {
            return scaleBg
        }

        fun getBgRectF(): RectF {
            return bgRectF
        }

        fun getViewWH(): Point {
            return viewWH
        }

        fun getGroupDrafts(): List<GraftDraft> {
            return groupDrafts
        }

        fun getCacheName(): String {
            return cacheName
        }

        fun setCacheName(cacheName: String): Builder {
            this.cacheName = cacheName
            return this
        }


        /**
         * Stores the given RectF and Point as they are, without copying; both copy() methods pass
         * new instances so the copy does not share them.
         */
        fun setLayerMatrix(bgRotate: Float, scaleBg: Float, bgRectF: RectF, viewWH: Point): Builder {
            this.bgRotate = bgRotate
            this.scaleBg = scaleBg
            this.bgRectF = bgRectF
            this.viewWH = viewWH
            return this
        }

        fun setLayerSize(
            firstLayerWidth: Int,
            firstLayerHeight: Int,
            maxSizeW: Int,
            maxSizeH: Int,
        ): Builder {
            this.firstLayerWidth = firstLayerWidth
            this.firstLayerHeight = firstLayerHeight
            this.maxSizeW = maxSizeW
            this.maxSizeH = maxSizeH
            return this
        }

        fun setGroupDrafts(list: List<GraftDraft>): Builder {
            // Copies into a new list, so later changes to the caller's list do not reach this
            // Builder or the delegates it builds.
            this.groupDrafts = list.toMutableList()
            return this
        }


    }

}
