/*
 * Defines one Room table row per fee point, keyed by the feePoint string, holding two display
 * flags, a payment amount and integer counters grouped by route: free, payment, rewarded ads
 * video, app sharing and questionnaire, plus usedCount and preConsume.
 */
package com.ralsato.material.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is fixed here rather than taken from the class name; changing this string changes
 * the stored schema and needs a Room migration.
 */
@Entity(
    tableName = "fee_config"
)
/**
 * Keep stops code shrinking from removing or renaming the class and its fields. Because feePoint
 * is the primary key, a second row with the same feePoint conflicts on insert. Every field is
 * non-null, so each column is non-null too.
 */
@Keep
data class FeeConfig(
    @PrimaryKey
    var feePoint: String,     // 消耗的点
    @ColumnInfo
    var rightEnterVipUI: Boolean,
    @ColumnInfo
    var showUpdateVip: Boolean,
    @ColumnInfo
    var freeCount: Int,
    @ColumnInfo
    var paymentAmount: Float,

    @ColumnInfo
    var paymentUseCount: Int,
    @ColumnInfo
    var paymentUnlockCount: Int,

    @ColumnInfo
    var rightShowAdsUnlock: Boolean,

    @ColumnInfo
    var adsVideoUseCount: Int,
    @ColumnInfo
    var adsVideoUnlockCount: Int,

    @ColumnInfo
    var shareAppUseCount: Int,
    @ColumnInfo
    var shareAppUnlockCount: Int,

    @ColumnInfo
    var questionnaireUseCount: Int,
    @ColumnInfo
    var questionnaireUnlockCount: Int,

    @ColumnInfo
    var freeAvailableCount: Int,
    @ColumnInfo
    var freeUnlockedCount: Int,

    @ColumnInfo
    var usedCount: Int,
    @ColumnInfo
    var adsAvailableCount: Int,
    @ColumnInfo
    var adsVideoUnlockedCount: Int,

    @ColumnInfo
    var shareAppAvailableCount: Int,
    @ColumnInfo
    var shareAppUnlockedCount: Int,

    @ColumnInfo
    var paymentAvailableCount: Int,
    @ColumnInfo
    var paymentUnlockedCount: Int,

    @ColumnInfo
    var questionnaireAvailableCount: Int,
    @ColumnInfo
    var questionnaireUnlockedCount: Int,

    @ColumnInfo
    var preConsume: Int,
)
