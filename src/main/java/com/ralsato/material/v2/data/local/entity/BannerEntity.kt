/*
 * Describes a row of the banner table. The id defaults to 0 so the insert adapter's nullif lets
 * SQLite generate it. The composite index serves queries that filter on bannerCode, channel and
 * language, or on a leading prefix of those columns.
 */
package com.ralsato.material.v2.data.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "banner",
    indices = [Index("bannerCode", "channel", "language")]
)
data class BannerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val bannerCode: String,
    val channel: String,
    val language: String,
    val position: Int,
    val funcType: String,
    val imgClickUrl: String,
    val imgName: String,
    val imgUrl: String,
    val nameCH: String,
    val nameEN: String
)
