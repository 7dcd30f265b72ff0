package com.ralsato.knockout.newMain.ui.template

import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.MaterialFolderInfo

/** The class name of the "mine" collection folder. */
const val myImageCollectionKey = MaterialFolderInfo.COLLECTION

/** How many of the newest system-album images the "mine" list shows. */
const val myImageSizes = 100

/** The key under which the user's image tags are saved. */
const val myImageTags = "my_image_tags"

/** One entry per file: the collection, the album and the folders can list the same image. */
fun List<ImageBean>.filterApp(): List<ImageBean> =
    distinctBy { it.mediaBean?.absolutePath ?: it.materialBean?.saveFile?.path ?: it }
