/*
 * Describes how a banner ad is placed and drawn. The constructor fixes the code id and size, and
 * gravity, close button size and color, padding, margins, refresh and display settings are mutable
 * fields with defaults. Identity depends only on codeId and bannerSize, so configs that differ
 * only in layout fields compare equal and hash alike. A source-only IntDef annotation lists the
 * position values that lint accepts.
 */
package com.example.ads

import android.graphics.Color
import android.util.Size
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class AdsBannerConfigBean(var codeId :String, var bannerSize:Int) {
    @BannerPosition
    var gravity= Gravity.END
    var closeSize =  Size(25,25)
    var paddingStart   = 5f
    var paddingTop = 5f
    var paddingEnd = 5f
    var paddingBottom = 5f
    var marginX  = 0f
    var marginY  = 0f
    var refreshSeconds :Int = 0
    var displayLimit = -1
    var closeVisible =true
    var shadowEnabled =true
    var showClose =true
    @ColorInt
    var closeColor = Color.parseColor("#D0D0D0")
    /**
     * Replaces the data-class equals so that only codeId and bannerSize count. For example, two
     * beans with codeId "a" and size 1 but different gravity are equal, which matters when they
     * are used as map keys or in sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsBannerConfigBean) return false
        if (this.codeId != other.codeId ||    this.bannerSize != other.bannerSize   )return false
        return true
    }
    override fun hashCode(): Int {
        // Matches equals: for codeId "a" (hashCode 97) and bannerSize 1, the result is 97*31+1 =
        // 3008.
        return codeId.hashCode() *31 +bannerSize.hashCode()
    }
    override fun toString(): String {
        return "ADSBannerConfigBean(codeId=$codeId, bannerSize=$bannerSize)"
    }

    /**
     * SOURCE retention means lint checks the annotation at compile time, and the annotation is
     * absent at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(BannerPosition.POSITION_0, BannerPosition.POSITION_1, BannerPosition.POSITION_2, BannerPosition.POSITION_3, BannerPosition.POSITION_4, BannerPosition.POSITION_5, BannerPosition.POSITION_6, BannerPosition.POSITION_7, BannerPosition.POSITION_8, BannerPosition.POSITION_9, BannerPosition.POSITION_10, BannerPosition.POSITION_11, BannerPosition.POSITION_12, BannerPosition.POSITION_13
            , BannerPosition.POSITION_14, BannerPosition.POSITION_15, BannerPosition.POSITION_16, BannerPosition.POSITION_17, BannerPosition.POSITION_18, BannerPosition.POSITION_19, BannerPosition.POSITION_20, BannerPosition.POSITION_21, BannerPosition.POSITION_22, BannerPosition.POSITION_23, BannerPosition.POSITION_24)
    annotation class BannerPosition {
        companion object {
            const val POSITION_0 = 0
            const val POSITION_1 = 1
            const val POSITION_2= 2
            const val POSITION_3= 3
            const val POSITION_4= 4
            const val POSITION_5= 5
            const val POSITION_6 = 6
            const val POSITION_7= 7
            const val POSITION_8 = 8
            const val POSITION_9= 9
            const val POSITION_10 = 10
            const val POSITION_11 = 11
            const val POSITION_12 = 12
            const val POSITION_13 = 13
            const val POSITION_14 = 14
            const val POSITION_15 = 15

            const val POSITION_25 = 25

            const val POSITION_16 = 16
            const val POSITION_17 = 17
            const val POSITION_18 = 18
            const val POSITION_19 = 19
            const val POSITION_20 = 20
            const val POSITION_21 = 21
            const val POSITION_22 = 22
            const val POSITION_23 = 23
            const val POSITION_24 = 24
        }
    }
}
