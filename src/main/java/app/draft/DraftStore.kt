/*
 * Keeps the files of one drawing draft on disk: a named draft folder under cacheDir and a
 * temporary folder under externalDir. Naming the store or handing it a folder loads a DBox through
 * Gson from the folder's knockoutName json. The save methods write thumbnails and that json into
 * whichever folder toDraft selects. Subclasses supply boxClass, tempFilePrefix, fillDraft and
 * loadBox, while the companion gives every store one shared root folder under the app files
 * directory.
 */
package app.draft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.draft.Draft
import com.ralsato.common_utils.draft.DraftBox
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.knockout.pager.draft.CleanInvalidDraftsTask
import com.google.gson.Gson
import java.io.File
import java.io.IOException

/**
 * 绘制保存的管理：保存草稿箱，临时箱
 */
abstract class DraftStore<DBox : DraftBox>() {
    /**
     * Set only by loadDraft after a successful parse, and cleared when setTempFile gets null.
     */
    var draftBox: DBox? = null// 草稿箱具体内容

    val thumbnailName: String = "thumbnail"             //当前绘制图片截图的imgae
    val knockoutName: String = "draft.knockout"         //当前绘制内容的json文件

    open val blendPrefix: String = "blend-"
    val draftLazy: Lazy<Draft> = lazy { createDraft() }
    /**
     * Built on first read; saveThumbnail records the written thumbnail path in it.
     */
    val draft: Draft by draftLazy

    //草稿名字
    open var blendName: String = "blend"

    //草稿箱目录（cache）
    private var draftFile: File? = null

    //临时箱目录
    private var tempFile: File? = null

    companion object {
        private const val DRAFT_DIR_NAME = "draft"

        /**
         * Resolved once for all stores on first read of rootDir, so BaseApp's context must already
         * be available then.
         */
        private val appFilesDraftDir: Lazy<File> = lazy { buildAppFilesDir() }

        @JvmStatic
        val rootDir: File
            get() {
                return appFilesDraftDir.value
            }

        // 外部存储目录
        fun buildExternalDir(): File {
            return FileUtils2.getExternalFileDirByName(DRAFT_DIR_NAME);
        }

        // 系统缓存目录
        fun buildCacheDir(): File {
            return FileUtils2.getDiskCacheDir(DRAFT_DIR_NAME);
        }

        fun createDraft(): Draft {
            return Draft()
        }

        // 应用内部文件目录
        fun buildAppFilesDir(): File {
            return FileUtils2.getFileDir(BaseApp.getContext(), DRAFT_DIR_NAME)
        }

        /** Makes the drafts folder, before a drafts page reads [rootDir]. */
        @JvmStatic
        fun prepare() {
            // If the folder already exists this does nothing.
            rootDir.mkdirs()
        }

        /** Drops the broken drafts of the drafts folder before a drafts page lists them. */
        @JvmStatic
        fun loadDrafts() = CleanInvalidDraftsTask().run()

        @JvmStatic
        fun createGson(): Gson {
            return Gson()
        }
    }

    /**
     * Built on first use, which is normally the first loadDraft.
     */
    val gsonLazy: Lazy<Gson> = lazy { createGson() }
    val gson: Gson by gsonLazy

    abstract val boxClass: Class<DBox>
    /**
     * Milliseconds at construction, as text.
     */
    var uuid = "" + System.currentTimeMillis();
    /**
     * Each folder is resolved once per store, on first use.
     */
    private val cacheDirLazy: Lazy<File> = lazy { buildCacheDir() }
    private val externalDirLazy: Lazy<File> = lazy { buildExternalDir() }

    val cacheDir: File by cacheDirLazy
    val externalDir: File by externalDirLazy

    protected abstract val tempFilePrefix: String

    /** A store named [draftName] or reading the temp folder [draftFile], either of which may be absent. */
    constructor(draftName: String?, draftFile: File?) : this() {
        // The name is handled first, so with both arguments the temp folder's json is read last
        // and its box replaces the one from the named draft.
        draftName?.let { setDraftName(it) }
        draftFile?.let { setTempFile(it) }
    }

     constructor(draftName: String) : this() {
        setDraftName(draftName)
    }

     constructor(draftFile: File) : this() {
        setTempFile(draftFile)
    }

    fun setDraftFile(file: File?) {
        draftFile = file

        // With null only the path is dropped, and getDraftFile will rebuild it from blendName.
        if (file != null) {
            loadDraft(file)
        }
    }

    open fun setDraftName(value: String) {
        blendName = value
        // For example, the name "b1" gives cacheDir/b1, which is loaded at once.
        val file = File(cacheDir, blendName)
        setDraftFile(file)
    }

    fun getDraftFile(): File? {
        if (null == draftFile) {
            // Until a name is set, this uses the default blendName "blend".
            draftFile = File(cacheDir, blendName)
        }
        return draftFile
    }

    fun getTempFile(): File? {
        if (null == tempFile) {

            // With prefix p and time 42 this gives externalDir/p42; the path is then kept until
            // setTempFile replaces it.
            tempFile = File(externalDir, tempFilePrefix + currentTimestamp())
        }
        return tempFile
    }

    fun setTempFile(file: File?) {
        tempFile = file

        file?.let {
            loadDraft(it)
        } ?: run { draftBox = null }
    }

    // 从目录下的json文件恢复草稿箱内容
    protected fun loadDraft(dir: File): Boolean {
        // A missing folder or json file leaves draftBox as it was.
        if (dir.exists()) {
            //当前绘制内容的json文件
            val knockoutFile = File(dir, knockoutName)
            if (knockoutFile.exists()) {

                try {
                    val readFile2String = FileUtils2.readFile2String(knockoutFile)
                    if (null != readFile2String) {
                        LogUtils.e("-从草稿箱目录恢复草稿箱设置:--- + " + readFile2String)
                        // A json that does not parse throws into the catch below, so the method
                        // returns false and draftBox keeps its previous value.
                        val fromJson = gson.fromJson(readFile2String, boxClass)
                        LogUtils.e("-sssssssss:--- + " + fromJson)
                        draftBox = fromJson
                    }


                } catch (e: Exception) {
                    return false
                }
            }
        }
        // True whenever a box is held after the attempt.
        return draftBox != null
    }


    /**
     * 1.必须
     */
    protected abstract fun fillDraft(toDraft: Boolean = true, listener: DraftListener)

    /**
     * 2. 必须
     */
    abstract suspend fun loadBox(context: Context): Result<DBox>

    /********** 3. 截图保存位图文件 *************/
    open fun saveBitmap(dir: File, key: String, bm: Bitmap): File? {
        return FileUtils2.save(bm, dir, key, false, false, true, false, false)
    }

    open fun saveBitmapToChosenDir(toDraft: Boolean, key: String, bm: Bitmap): File? {
        // The inner return leaves with the saved file, so the trailing branch runs only when
        // getFileFor gives null.
        return getFileFor(toDraft)?.let { return saveBitmap(it, key, bm) }.also { return null }
    }


    /*********** 4. 保存 DrawableBitmap bitmap文件************/
    @Throws(IOException::class)
    open fun saveDrawable(dir: File, key: String, thumbnail: Drawable?): File? {

        thumbnail?.let {

            // Only a BitmapDrawable is written; null or any other drawable gives null.
            if (thumbnail is BitmapDrawable) {
                return FileUtils2.save(thumbnail.bitmap, dir, key, false, false, true, false, false)
            }
        }
        return null


    }

    /*********** 5. 保存 缩略图文件 *************/
    @JvmOverloads
    fun saveThumbnail(bm: Bitmap, toDraft: Boolean = true) {
        try {
            (if (toDraft) getDraftFile() else getTempFile())?.let {
                val saveBitmap = saveBitmap(it, thumbnailName, bm)
                // This becomes null when the save returns no file.
                draft.srcPath = saveBitmap?.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*********** 6.json 文件 *************/
    fun saveJson(json: String, toDraft: Boolean = true) {
        (if (toDraft) getDraftFile() else getTempFile())?.let {
            // Written under knockoutName, the same file that loadDraft reads back.
            FileUtils2.saveFileByString(it.absolutePath, knockoutName, json)
        }
    }

    /********** 杂项 **********/
    fun getFileFor(toDraft: Boolean): File? {
        // The same folder choice that saveThumbnail and saveJson make.
        return if (toDraft) getDraftFile() else getTempFile()
    }

    fun currentTimestamp(): String {
        return "" + System.currentTimeMillis()
    }

}
