package app.album

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.album.entity.MediaFolder
import java.io.File

/**
 * Maps between files and MediaStore image uris for the image sources, and names the design
 * screens' bundled pictures (puzzle types, stickers, T-shirts, the model) by position: they are
 * read from the app's assets under design/ (no remote host; the art is not in the sources).
 */
class PuzzleImageSource {
    /**
     * Scans MediaStore images (type 1) or videos (type 2) through [AlbumLoader]'s collectors into
     * [folder] and the per-bucket [folders], and, when given, into the [allFolder]/[allFolders]
     * pair too (the same file objects). The app's resolver is used; [resolver] is not read.
     */
    fun scanFolders(
        type: Int, resolver: ContentResolver?, allFolders: MutableMap<String?, MediaFolder>?, allFolder: MediaFolder?,
        folders: MutableMap<String?, MediaFolder>, folder: MediaFolder
    ) {
        val found = HashMap<String?, MediaFolder>()
        val all = MediaFolder()
        val loader = AlbumLoader(BaseApp.context, null, null, null, false)
        if (type == 1) loader.collectImages(found, all) else if (type == 2) loader.collectVideos(found, all) else return
        for (file in all.albumFiles) {
            folder.addAlbumFile(file)
            allFolder?.addAlbumFile(file)
        }
        for ((bucket, bucketFolder) in found) {
            for (target in listOfNotNull(folders, allFolders)) {
                val into = target.getOrPut(bucket) { MediaFolder().apply { name = bucket } }
                bucketFolder.albumFiles.forEach { into.addAlbumFile(it) }
            }
        }
    }

    companion object {
        private fun asset(kind: String, position: Int) = "file:///android_asset/design/$kind/$position.png"

        @JvmStatic fun getImage(position: Int): String = asset("puzzle", position)
        @JvmStatic fun getStickerUrl(position: Int): String = asset("sticker", position)
        @JvmStatic fun getStickerUri(position: Int): String = getStickerUrl(position)
        @JvmStatic fun getTshirtUrl(position: Int): String = asset("tshirt", position)
        @JvmStatic fun getSource(position: Int): String = asset("model", position)
        /** An image under the app's assets: [folder]/[name], in the same form as the design images. */
        @JvmStatic fun getPath(folder: String, name: String): String = "file:///android_asset/$folder/$name.png"

        /** The _data path that the content resolver holds for [uri], or null. */
        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri): String? = runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull()

        /** A file uri gives its path; any other uri is looked up in the content resolver. */
        @JvmStatic
        fun resolvePath(context: Context, uri: Uri): String? =
            if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path else getPathFromUri(context, uri)

        /**
         * The MediaStore image uri whose _data is the file's path; for a file MediaStore doesn't list
         * (the app's own, e.g. a crop in its cache) the file's own uri, which the resolver opens too;
         * null when there is no such file.
         */
        @JvmStatic
        fun toContentUri(file: File): Uri? {
            val base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            return BaseApp.context.contentResolver.query(
                base, arrayOf(MediaStore.Images.Media._ID), "_data=?", arrayOf(file.absolutePath), null
            )?.use { if (it.moveToFirst()) Uri.withAppendedPath(base, it.getLong(0).toString()) else null }
                ?: if (file.isFile) Uri.fromFile(file) else null
        }
    }
}
