/*
 * Room row keyed by font language, so each language holds a single update-time string, kept as
 * text.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Keep
@Entity(tableName = "material_font_update_time")
@Parcelize
data class MaterialFontUpdateTime(
    @PrimaryKey var fontLanguage: String,
    val updateTime: String,
) : Parcelable
