package com.ralsato.material.bean

import com.ralsato.material.api.bean.MaterialCategoryBean

/** The self ("mine") category and its folders. */
class SelfCategory(val category: MaterialCategoryBean, val folderInfoList: MutableList<MaterialFolderInfo>)

/** One folder of the self ("mine") category: the folder as a category and the images it holds. */
class MaterialFolderInfo(val folder: MaterialCategoryBean, val materialImageList: MutableList<ImageBean>) {
    companion object {
        /** The class name of the collection folder (the saved stickers). */
        const val COLLECTION = "MyCollection"
    }
}
