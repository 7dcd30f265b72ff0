/*
 * Cleans the draft root folder and returns the drafts that remain, newest first, running on the IO
 * dispatcher. A first pass deletes any draft folder holding a .knockout file that is blank, is not
 * valid JSON, or has no "appVersion" key. A second pass keeps only folders whose matching entries
 * number exactly two, and collects every other entry for deletion. That deletion runs after the
 * list is sorted. A missing root folder, or any exception, yields an empty list.
 */
package com.ralsato.knockout.data

import com.blankj.utilcode.util.FileUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.knockout.pager.draft.DraftAdapter.DraftItem
import app.draft.DraftStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object DraftHelper {

    suspend fun getDraftFiles(): ArrayList<DraftItem> {
        return withContext(Dispatchers.IO) {
            val rootDir = DraftStore.rootDir

            try {
                if (rootDir.exists()) {

                    //删除废弃的草稿
                    rootDir.listFiles { file ->
                        //删除损坏的草稿文件
                        file.list { dir, name ->
                            var todel = false
                            // The filter visits each name in a draft folder; if a .knockout file
                            // is judged broken, the whole folder (file), not just that file, is
                            // deleted.
                            if (name.endsWith(".knockout")) {
                                val fileStr = FileUtils2.readFile2String(File(dir, name))
                                // A null read leaves todel false, so a file that could not be read
                                // is kept.
                                if (fileStr != null) {
                                    if (fileStr.isBlank()) todel = true
                                    else {
                                        //没有记录版本的草稿，删除
                                        try {
                                            // Unparsable text throws and is caught below, which
                                            // also marks the folder for deletion.
                                            todel = !JSONObject(fileStr).has("appVersion")
                                        }catch (e: Exception){
                                            todel = true
                                        }
                                    }
                                }
                            }
                            if (todel) {
                                FileUtils.delete(file)
                            }
                            // Returning false keeps nothing; both filters in this pass are used
                            // only to visit entries.
                            false
                        }
                        false
                    }
                    //获取草稿文件
                    val deleteList = ArrayList<File>()
                    val drafts = rootDir.listFiles { file ->
                        if (file.isDirectory) {
                            val fold = file.list { dir, name ->
                                name.endsWith(".knockout") || "thumbnail" == name
                            }
                            // Counts only names ending in .knockout or equal to "thumbnail", so a
                            // folder with a.knockout and thumbnail passes, while one with only
                            // a.knockout (count 1) is deleted. A null listing is also deleted.
                            if (fold != null && fold.size == 2) {
                                return@listFiles true
                            }
                        }
                        // Plain files in the root reach here too and are removed.
                        deleteList.add(file)
                        false
                    }
                    val list = ArrayList<DraftItem>()
                    if (drafts != null) {
                        drafts.forEach { file ->
                            list.add(DraftItem(file))
                        }
                    }
                    // Descending lastModified puts the newest draft first; equal times keep their
                    // relative order.
                    list.sortWith{ a, b ->
                        when{
                            a.file.lastModified() > b.file.lastModified() -> -1
                            a.file.lastModified() < b.file.lastModified() -> 1
                            else -> 0
                        }
                    }
                    //删除无效的草稿
                    deleteList.forEach {
                        FileUtils.delete(it)
                    }
                    list
                } else ArrayList()
            } catch (e: Exception) {
                // Any failure, including one during deletion, drops the whole result to an empty
                // list.
                e.printStackTrace()
                ArrayList()
            }
        }
    }
}
