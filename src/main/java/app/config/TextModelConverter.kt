/*
 * Room type converter that stores a TextModel column as JSON text, using the shared Gson instance
 * both ways so saved rows decode back.
 */
package app.config

import androidx.room.TypeConverter
import com.ralsato.material.api.bean.TextModel

class TextModelConverter {

    @TypeConverter
    fun fromJson2(json: String): TextModel {
        return GsonHolder.getInstance().gson.fromJson(json, TextModel::class.java)
    }

    @TypeConverter
    fun toJson2(textModel: TextModel): String {
        return GsonHolder.getInstance().gson.toJson(textModel)
    }
}
