/*
 * Room row for a recently used font, with its own key and every MaterialFontBean column embedded
 * in the same table.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Keep
@Entity(tableName = "material_font_recent")
@Parcelize
data class MaterialFontRecent(
    @PrimaryKey val recentFontId: String,
    @Embedded val fontData: MaterialFontBean,
) : Parcelable
