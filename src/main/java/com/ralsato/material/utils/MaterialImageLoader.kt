/*
 * Turns repository category data and two app-private folders into ImageBean lists for the picker.
 * Network items wrap a NetImageBean that holds small and big paths under a category folder prefix
 * plus the external sticker directory path. Local items wrap a MediaFile for each file found. The
 * isFree flag is passed to every ImageBean as 1 or 0.
 */
package com.ralsato.material.utils

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean

import org.json.JSONException

/**
 * Loads the lists of material images that back the picker -- background
 * templates, stickers and the user's "mine" sticker and watermark folders.
 * Background and sticker lists come from [MaterialRepository2] and are null
 * when it has no data for the request.
 */
@StabilityInferred(parameters = 1)
object MaterialImageLoader {
    @JvmStatic
    fun getMineStickers(context: Context): MutableList<Any> = loadMineStickers(context, false)

    fun getBackgroundItems(type: Int): List<Any>? = loadBackgroundItems(type, false)

    fun loadBackgroundItems(type: Int, isFree: Boolean): List<Any>? {
        val result = ArrayList<Any>()
        val bgList = MaterialRepository2.getInstance().getBackgrounds(type) ?: return null
        // If the repository has no background titles, the loop is skipped and an empty list is
        // returned, unlike the null returned when the background list itself is missing.
        MaterialRepository2.getInstance().backgroundTitles?.let { titles ->
            val nameClass = titles[type].en.replace(" ", "").replace("'", "")
            for (item in bgList) {
                // Each background has a single image name, used for both the small and the big
                // file; entries with a blank name are dropped.
                val key = item.imageName
                if (key.isNullOrBlank()) continue
                val bg =
                    NetImageBean(
                        MaterialRepository2.getInstance().backgroundCategoryUrl,
                        nameClass + "/" + MaterialRepository2.getInstance().smallDir,
                        key,
                        nameClass + "/" + MaterialRepository2.getInstance().bigDir,
                        key,
                        FileUtils2.getExternalFileDirByName(MaterialPaths.newStickerDir).absolutePath,
                        item.isLock == "1",
                    )
                bg.nameClass = nameClass
                // A lock value of exactly "1" marks the item as locked, in both the NetImageBean
                // and the ImageBean.
                result.add(ImageBean(ImageType.NET, null, bg, if (isFree) 1 else 0, item.isLock == "1", false, 0))
            }
        }
        return result
    }

    fun loadMineStickers(context: Context, isFree: Boolean): MutableList<Any> {
        val mineDir = FileUtils2.getFileDir(context, "mine_sticker")
        // The folder is created if it is absent; if listFiles still returns null, the result stays
        // empty.
        if (!mineDir.exists()) mineDir.mkdirs()
        val result = ArrayList<Any>()
        mineDir.listFiles()
            ?.sortedByDescending { it.lastModified() }
            ?.forEach { file ->
                result.add(ImageBean(ImageType.SD, MediaFile(file.toString()), null, if (isFree) 1 else 0, false, false, 0))
            }
        return result
    }

    fun loadWatermarks(context: Context, isFree: Boolean): List<ImageBean> {
        val mineDir = FileUtils2.getFileDir(context, "mine_watermark")
        if (!mineDir.exists()) mineDir.mkdirs()
        val result = ArrayList<ImageBean>()
        // Unlike the stickers, watermarks keep whatever order listFiles returns.
        mineDir.listFiles()?.forEach { file ->
            result.add(ImageBean(ImageType.SD, MediaFile(file.toString()), null, if (isFree) 1 else 0, false, false, 0))
        }
        return result
    }

    @Deprecated("废弃了，现在无法获取数据", replaceWith = ReplaceWith("getStickerItems(nameClass, false)", "com.ralsato.material.utils.GetStickerImageSourceUtil.getStickerItems"))
    @Throws(JSONException::class)
    fun getStickerItemsByClass(nameClass: String): List<Any>? = getStickerItems2(nameClass, false)

    @Deprecated("废弃了，现在无法获取数据")
    @Throws(JSONException::class)
    fun getStickerItems2(nameClass: String, isFree: Boolean): List<Any>? {
        val result = ArrayList<Any>()
        val stickers = MaterialRepository2.getInstance().getStickersByName(nameClass) ?: return null
        // Items are skipped when the small name, the class or the big name is blank; the item's
        // own class, not the requested name, becomes the folder prefix.
        for (item in stickers) {
            val small = item.small
            if (small.isNullOrBlank()) continue
            val cls = item.nClass
            if (cls.isNullOrBlank()) continue
            if (cls.isNullOrBlank()) continue
            val big = item.big
            if (big.isNullOrBlank()) continue
            val bg =
                NetImageBean(
                    MaterialRepository2.getInstance().stickerCategoryUrl,
                    cls + "/" + MaterialRepository2.getInstance().smallDir,
                    small,
                    cls + "/" + MaterialRepository2.getInstance().bigDir,
                    big,
                    FileUtils2.getExternalFileDirByName(MaterialPaths.newStickerDir).absolutePath,
                    item.pay == "1",
                )
            bg.nameClass = cls
            // A pay value of "1" marks the sticker as paid, on both the NetImageBean and the
            // ImageBean.
            result.add(ImageBean(ImageType.NET, null, bg, if (isFree) 1 else 0, item.pay == "1", false, 0))
        }
        return result
    }
}
