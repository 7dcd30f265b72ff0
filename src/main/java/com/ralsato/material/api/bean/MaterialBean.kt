/*
 * Describes one downloadable material as a Room row keyed by id and materialType together,
 * parcelable for passing between components. Its file location is recomputed on each access: the
 * folder comes from MaterialPaths.newStickerDir and the file name from the big value, so beans
 * with equal big share one saveFile.
 */
package com.ralsato.material.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import app.asset.AssetUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.utils.MaterialPaths
import java.io.File
import kotlinx.parcelize.Parcelize

@Keep
@Entity(tableName = "material", primaryKeys = ["id", "materialType"])
@Parcelize
data class MaterialBean(
    val id: Int,
    var materialType: String,
    var categoryId: String,
    var sequence: Int,
    val small: String = "",
    val big: String = "",
    val viewNum: Int,
    val isLock: Boolean
) : Parcelable {


    val dir: File
        get() = FileUtils2.getExternalFileDirByName(MaterialPaths.newStickerDir)

    val localName: String
        get() = AssetUtils.md52(big)

    val saveFile: File
        get() = File(dir, localName)


    companion object {

        // A shared placeholder with -1 for id, sequence and viewNum and empty strings elsewhere,
        // handed out by getEmpty.
        private val EMPTY = MaterialBean(
            -1,
            "",
            "",
            -1,
            "",
            "",
            -1,
            false
        )


        fun getEmpty(): MaterialBean {
            return EMPTY
        }

    }
}
