/*
 * Downloads a series of JSON resources whose URLs and file names come from native functions,
 * fetching each one only when comparing update times says it is needed. downJson walks odd
 * indices, resolves each name and URL, looks up a remote, a bundled and a database update time,
 * and subscribes two DownloadConsumer instances to an asynchronous fetch. A successful fetch is
 * saved in cacheDir under the MD5 of the name without ".json", then recorded in Room. readJsonFile
 * reads that same key back, so initCacheDir must run first, since cacheDir starts empty.
 */
package com.ralsato.material.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ralsato.common_utils.DebugLog
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.JsonUpdateTimeBean
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.room.DatabaseProvider
import dao.JsonUpdateTimeDao
import digest.Md5Helper
import app.jsonupdate.JsonUpdateTime
import functions.Consumer2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

object DownJsonUtil {

    /**
     * Shared target directory for DownloadConsumer writes and readJsonFile reads; empty until
     * initCacheDir sets it.
     */
    var cacheDir = ""

    /**
     * The loop maps step i to index 2i-1, so 12 steps cover indices 1 through 23.
     */
    const val MAX_STEP = 12

    init {
        // Runs on first access of the object, so the native library is loaded before any external
        // function can be called.
        System.loadLibrary("k_m_lib")
    }

    interface  DownloadCallback{
        fun downSuccess(url:String?)
    }

    /**
     * Returns once every fetch is subscribed, not once files are saved; downloadCallback is called
     * per file only after a successful save.
     */
    suspend fun downJson(downloadCallback:DownloadCallback?){
        // A null dao still allows downloads, but no update time is recorded.
        val dao: JsonUpdateTimeDao? = try {
            DatabaseProvider.database.materialDao
        }catch (e:Exception){
            null
        }

        val sectionList: List<JsonUpdateTimeBean>? = RemoteConfigManager.getSectionList() as List<JsonUpdateTimeBean>?
        val localUpdateTimes: JSONArray? = readLocalUpdateTimes()

        for (i in 1..MAX_STEP) {
            // 只取奇数类型 1,3,5...23
            val index = i * 2 - 1
            // Indices 1 and 3 are skipped, so at most 10 fetches are started.
            if (shouldSkipStep(index)) continue
            val url = buildBaseUrl(index)
            val jsonName = buildFileName(index)

            val jsonUpdateTime: JsonUpdateTime? = dao?.findByJsonName(jsonName)

            val rBean: JsonUpdateTimeBean? =
                if (null != sectionList) {
                    findUpdateTimeInList(sectionList,jsonName)
                } else null

            val lBean = if (localUpdateTimes != null) {
                findUpdateTimeInArray(localUpdateTimes,jsonName)
            } else null

            // 默认为 0，即没有比较结果或没有数据库记录时也会下载
            var updateTime = 0L
            // updateTime stays 0, meaning download, unless both remote and bundled times exist. If
            // they are equal it becomes -1 and the fetch is skipped. If they differ and a database
            // record exists, the fetch happens only when the remote time is newer. For example,
            // remote 200, bundled 100 and database 150 downloads and stores 200, while a database
            // value of 200 skips.
            if (null != rBean && null != lBean) {
                if (rBean.updateTime == lBean.updateTime) {
                    updateTime = -1
                } else if (null != jsonUpdateTime) {
                    /**
                     * 远程时间比数据库记录新才更新
                     */
                    updateTime = if (rBean.updateTime > jsonUpdateTime.updateTime) {
                        rBean.updateTime
                    } else -1
                }
            }

            if (updateTime >= 0) {
                NetworkHelper.fetchStringAsync(url, "", jsonName, null)
                    .subscribe(DownloadConsumer<String>(jsonName, object :DownloadCallback{
                        override fun downSuccess(url: String?) {
                            // The database write runs in GlobalScope, so downloadCallback below
                            // may fire before the record is saved.
                            GlobalScope.launch {
                                try {
                                    if (null != jsonUpdateTime) {
                                        /// local
                                        jsonUpdateTime.updateTime = updateTime
                                        // Safe to assert here because jsonUpdateTime can only be
                                        // non-null if dao was non-null.
                                        dao!!.update(jsonUpdateTime)
                                    } else {
                                        /// remote
                                        dao?.insert(JsonUpdateTime(jsonName, updateTime))
                                    }
                                }catch (e:Exception){
                                    LogUtils.e("test_", e)
                                }
                            }
                            // The value passed on is the file name stripped of ".json" that
                            // DownloadConsumer supplies, not the fetched URL.
                            downloadCallback?.downSuccess(url)
                        }
                    }),DownloadConsumer<Throwable>(jsonName, downloadCallback))
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class JsonType{

        companion object{
            const val TYPE_1 = 1

            const val TYPE_3 = 3
            const val TYPE_5 = 5
            const val TYPE_7 = 7
            const val TYPE_9 = 9
            const val TYPE_11 = 11
            const val TYPE_13 = 13
            const val TYPE_15 = 15
            const val TYPE_17 = 17
            const val TYPE_19 = 19
            const val TYPE_21 = 21
            const val TYPE_23 = 23

            @Deprecated("已经被删除了", ReplaceWith("JsonType.BackGroundLib"), DeprecationLevel.WARNING)
            fun backGroundLib(){}

            @Deprecated("", ReplaceWith("JsonType.TEXT_FONTS"), DeprecationLevel.WARNING)
            fun textFonts() {
            }
        }

    }


    external fun getName1(type:Int, isChinese:Boolean):String
    external fun getName(name:String, isChinese:Boolean):String
     external fun getNames(index: Int):String
    private external fun getJniBaseUrl(index: Int):String?
     private external fun getJniName(index: Int):String

    /**
     * The locale selects which bundled asset is read. A missing asset or invalid JSON returns
     * null, which makes every resource download.
     */
    fun readLocalUpdateTimes():JSONArray?{
        var json:String? = null
        try {
            val s_name = if(DeviceBrandUtils.isChineseLocaleCached()) "updateTime" else "updateTimeEn"
            json = ResourceUtils.readAssets2String(MaterialPaths.jsAssetDir+"/"+s_name)
            return JSONArray(json)
        }catch (e:Exception){
            return null
        }

    }

    fun readJsonFile(index: Int): String {
        // Uses the same MD5-of-name-without-".json" key that DownloadConsumer writes.
        val content: String = FileUtils2.readFile2String(cacheDir, Md5Helper.md5(buildFileName(index).removeSuffix(".json")))
        return content
    }

    fun buildBaseUrl(index: Int): String? {
        // Non-Chinese locales shift to the next native index, so index 5 becomes 6.
        val i = if(!DeviceBrandUtils.isChineseLocaleCached()) index + 1 else index
        return getJniBaseUrl(i)
    }

    fun buildFileName(index: Int): String {
        val i = if(!DeviceBrandUtils.isChineseLocaleCached()) index + 1 else index
        return getJniName(i)
    }

    fun shouldSkipStep(i: Int): Boolean {
        return i == JsonType.TYPE_1 || i == JsonType.TYPE_3
    }

    /**
     * Returns the first entry with a matching name.
     */
    fun findUpdateTimeInList(list:List<JsonUpdateTimeBean>,jsonName:String):JsonUpdateTimeBean?{
        for (it in list) {
            if (it.jsonName == jsonName) {
                return it
            }
        }
        return null
    }

    /**
     * Any parse error, such as a missing key, ends the search and returns null, even if a later
     * entry would match.
     */
    fun findUpdateTimeInArray(jsonArray: JSONArray,jsonName:String):JsonUpdateTimeBean?{
        try {
            val len = jsonArray.length()
            for (j in 0 until len) {
                val jsonObject = jsonArray.getJSONObject(j)
                if (jsonObject != null) {
                    val name = jsonObject.getString("jsonName")
                    if (name == jsonName) {
                        val updateTime = jsonObject.getLong("updateTime")
                        return JsonUpdateTimeBean(jsonName, updateTime)
                    }
                }
            }
        }catch (e:Exception){}
        return null
    }

    fun initCacheDir(context: Context) {
        this.cacheDir = FileUtils2.getFileDir(context, MaterialPaths.jsDir).absolutePath
    }


    /**
     * One class serves both the success and the error subscriber. Which branch runs depends on the
     * runtime type of the value it receives.
     */
    class DownloadConsumer<T>(
        private var fileName: String,private val callback: DownloadCallback?
        ) : Consumer2<T> {

        override fun accept(t: T) {
            if (t is String) {
                val data = t
                if(fileName.endsWith(".json")){
                    fileName = fileName.substring(0, fileName.lastIndexOf(".json"))
                }
                try {
                    FileUtils2.saveFileByString(cacheDir, Md5Helper.md5(fileName), data)
                    // The callback fires only after the file is saved. If saving fails, the error
                    // is printed and the callback is not called.
                    callback?.downSuccess(fileName)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // Errors are only logged, and the callback is never invoked.
            if(t is Throwable){
                val th = t
                DebugLog.logErrorWithTag("down_","error: ${th.message}")
            }
        }
    }
}
