/*
 * Deletes every draft folder under the draft root whose .knockout file is blank, is not a JSON
 * object, or lacks an "appVersion" key. It runs synchronously on the calling thread, and any
 * exception during the walk is printed and ends the walk.
 */
package com.ralsato.knockout.pager.draft

import app.draft.DraftStore
import com.blankj.utilcode.util.FileUtils
import com.ralsato.common_utils.files.FileUtils2
import org.json.JSONObject
import java.io.File

class CleanInvalidDraftsTask {

    fun run(){
        val file = DraftStore.rootDir
        try {
            // A missing root means there is nothing to clean.
            if(file.exists()){
                file.listFiles { pathname ->
                    cleanDir( pathname)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // The filters only walk the entries; nothing is collected.
    private fun cleanDir(file:File):Boolean{
        file.list { dir, name ->
            checkDraft(file,dir,name)
        }
        return false
    }

    // Deletes the draft folder when its .knockout file is blank, not JSON or has no "appVersion".
    private fun checkDraft(file:File,dir:File,name:String):Boolean{
        if(name.endsWith(".knockout")){
            val content = FileUtils2.readFile2String(File(dir,name))
            // A null read leaves the folder in place, so only a file that can be read can trigger
            // deletion.
            if(content != null){
                try {
                    if(content.isBlank())
                        // Here file is the draft folder passed in from cleanDir, not the .knockout
                        // file, so the whole draft is removed.
                        FileUtils.delete(file)
                    else{
                        // JSONObject throws on text that is not an object, such as an array, which
                        // lands in the catch below.
                        val obj = JSONObject(content)
                        if(!obj.has("appVersion"))
                            FileUtils.delete(file)
                    }
                }catch (e:Exception){
                    FileUtils.delete(file)
                }
            }

        }
        return false
    }
}
