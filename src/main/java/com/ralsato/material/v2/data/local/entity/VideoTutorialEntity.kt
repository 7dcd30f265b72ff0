/*
 * Describes a Room table row that caches one video tutorial. The id, category, language, OS and
 * region together form the key, so the same tutorial id can be stored once for each such
 * combination.
 */
package com.ralsato.material.v2.data.local.entity

import androidx.annotation.Keep
import androidx.room.Entity

/**
 * 视频教程缓存实体类 - 按分类、语言、操作系统、区域缓存
 */
@Keep
@Entity(
    tableName = "video_tutorial",
    primaryKeys = ["id", "categoryId", "language", "os", "region"]
)
/**
 * All key columns except id have defaults, but position and the counters must be supplied.
 */
data class VideoTutorialEntity(
    val id: Int,
    val coverUrl: String? = null,
    val createdAt: String? = null,
    val desc: String? = null,
    val isGif: Boolean,
    val levelName: String? = null,
    val likeNum: Int,
    val name: String? = null,
    val videoDuration: Int,
    val videoUrl: String? = null,
    val videoUrlDy: String? = null,
    val viewNum: Long,
    val categoryId: Int = -1,
    val language: String = "zh",  // 语言代码
    val os: String = "android",  // 操作系统
    val region: String = "domestic",  // 区域
    val position: Int // 位置
)
