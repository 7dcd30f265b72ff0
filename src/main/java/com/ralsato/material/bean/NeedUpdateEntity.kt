/*
 * Room row in need_update_data pairing a material type name with a category id; both set helpers
 * leave id null so Room generates it on insert.
 */
package com.ralsato.material.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ralsato.knockout.MaterialType

@Keep
@Entity(tableName = "need_update_data")
data class NeedUpdateEntity(
    /** 自增id作为主键 */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,

    /**
     * 素材类型
     * @see MaterialType.name
     */
    val materialType: String,

    /**
     * 分类ID
     */
    val categoryId: String,
) {
    companion object {
        /**
         * The category id is lowercased, so "ABC" and "abc" produce equal rows.
         */
        fun set(type: String, field: String) = NeedUpdateEntity(null, type, field.lowercase())
        fun set(type: MaterialType, field: String) = NeedUpdateEntity(null, type.name, field.lowercase())
    }
}
