/*
 * Room row marking a font as collected, keyed by fontId alone, so each font is stored at most
 * once.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Keep
@Entity(tableName = "material_font_collection")
@Parcelize
data class MaterialFontCollection(
    @PrimaryKey val fontId: String,
) : Parcelable
