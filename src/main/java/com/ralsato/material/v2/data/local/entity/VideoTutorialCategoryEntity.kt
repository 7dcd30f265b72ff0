package com.ralsato.material.v2.data.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room Entity representing a Video Tutorial Category.
 */
@Keep
@Entity(tableName = "video_tutorial_category")
data class VideoTutorialCategoryEntity(
    @PrimaryKey val id: Int,
    val appName: String? = null,
    val appNo: Int,
    val categoryIndex: Int,
    val categoryName: String,
    val language: String? = "zh",
    val os: String? = "android",
    val region: String? = "domestic"
)
