package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 字体模板更新时间
 */
@Keep
@Entity(tableName = "material_text_template_text_update_time")
@Parcelize
data class MaterialTextTemplateTextUpdateTime(
    @PrimaryKey var templateType: String,
    val updateTime: String
) : Parcelable
