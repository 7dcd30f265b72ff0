/*
 * Zips the draft item's file into dst and returns whether ZipUtils reported success.
 */
package com.ralsato.knockout.pager.draft

import com.blankj.utilcode.util.ZipUtils
import java.io.File

class CopyDraftZipTask(private val item:DraftAdapter.DraftItem,private val dst:File) {

    fun run():Boolean{
        return ZipUtils.zipFile(item.file, dst)
    }
}
