package com.ralsato.material.api.bean

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

/**
 * 文字模板
 */
@Entity(tableName = "material_text_template_update_time")
@Keep
@Parcelize
data class MaterialTextTemplateBubbleUpdateTime(
    @PrimaryKey
    var templateType: String,

    val updateTime: String,
) : Parcelable
