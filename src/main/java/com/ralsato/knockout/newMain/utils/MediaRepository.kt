package com.ralsato.knockout.newMain.utils

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import java.io.File

/** A tag that the user gives to the images of the "mine" folders. */
class MediaTag(private val id: String, private val label: String, private val color: String) {
    fun getTagId(): String = id
    fun getName(): String = label
    fun getColorStr(): String = color
}

/** The system album and the user's image tags, for the "mine" material list. */
object MediaRepository {

    /** The newest [count] images of the system album, as files. */
    fun getSystemAlbumFlow(count: Int, resolver: ContentResolver): Flow<List<File>> = flow {
        val files = ArrayList<File>()
        @Suppress("DEPRECATION")
        resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (files.size < count && cursor.moveToNext()) {
                cursor.getString(0)?.let { files.add(File(it)) }
            }
        }
        emit(files)
    }.flowOn(Dispatchers.IO)

    /** The tags saved under [key] (a JSON array of {tagId, name, color}); none when nothing is saved. */
    fun getPredicateList(key: String, context: Context): List<MediaTag> {
        val json = context.getSharedPreferences("media_tags", Context.MODE_PRIVATE).getString(key, null) ?: return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            array.getJSONObject(i).let { MediaTag(it.optString("tagId"), it.optString("name"), it.optString("color")) }
        }
    }
}
