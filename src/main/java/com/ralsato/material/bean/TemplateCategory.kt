/*
 * Stores a template category as both a Room row and a Parcelable. The row is keyed by the en
 * string, which is saved in the category_id column. getName and getName1 each pick the display
 * name from ch, ja, ru or en. getName reads the locale through DeviceBrandUtils cached checks,
 * while getName1 reads it from the Compose configuration. Both fall back to en when ja or ru is
 * blank, but return ch unchanged even if it is empty.
 */
package com.ralsato.material.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.ralsato.common_utils.DeviceBrandUtils
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "template_category")
@Keep // 额外加防混淆
data class TemplateCategory(
    @PrimaryKey
    @ColumnInfo(name = "category_id")
    val en: String = "default",
    val ch: String = "default",
    @ColumnInfo(name = "sequence")
    val index: Int = 0,
    val isPortrait: Int = 0,
    val updateTime:String = "null",
    @ColumnInfo(defaultValue = "''")
    val ja:String = "",
    @ColumnInfo(defaultValue = "''")
    val ru:String = "",
):Parcelable{
    companion object{
        /**
         * EMPTY differs from a default instance only by index -1, so it still carries the
         * "default" key.
         */
        @Ignore
        val EMPTY = TemplateCategory(index = -1)
    }
    /**
     * Checks run Chinese, Japanese, then Russian; a Japanese locale with ja = "" yields en.
     */
    fun getName():String{
        return if(DeviceBrandUtils.isChineseLocaleCached()) ch else if(DeviceBrandUtils.isJapaneseLocaleCached()) ja.ifBlank { en } else if(DeviceBrandUtils.isRussianLocaleCached()) ru.ifBlank { en } else en
    }
    // Picks the localized name from the current composition's configuration locale
    @Composable
    fun getName1() = when(LocalConfiguration.current.locales[0]?.language){
        // Every listed Chinese locale reduces to language code "zh", so Taiwan and mainland users
        // both get ch.
        Locale.TAIWAN.language,Locale.CHINA.language,Locale.CHINESE.language,"zh" -> ch
        Locale.JAPANESE.language -> ja.ifBlank { en }
        "ru" -> ru.ifBlank { en }
        else -> en
    }
}
