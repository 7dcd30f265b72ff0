/*
 * Room table that stores one update time per JSON name, the primary key.
 */
package app.jsonupdate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "jsonUpdateTime")
data class JsonUpdateTime(
    @PrimaryKey
    var jsonName: String,
    @ColumnInfo
    var updateTime: Long
)
