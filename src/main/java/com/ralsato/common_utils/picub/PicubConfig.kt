/*
 * Tracks a per-period free-use quota for image uploads and builds the multipart body that carries
 * a downscaled PNG of a bitmap. A single shared instance keeps its counters in the "app" MMKV
 * store: a bought count under one of two keys, picked by the individuation flag, and a free-use
 * count under COUNT_KEY. Both are checked against limits read from RemoteConfigManager. The upload
 * entry points first check the quota and fetch a secret key, then write the bitmap to a cache
 * file. Failures are kept in lastError for takeLastError, and consumeCount is never called here.
 */
package com.ralsato.common_utils.picub

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ColorUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.access.AccessCipher
import com.ralsato.common_utils.access.newAccess.AccessKey
import com.ralsato.common_utils.access.newAccess.accessKeySecret
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkUtils2
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PicubConfig private constructor() {

    private fun setLastError(e: Throwable) {
        lastError = e
    }

    private fun getMmkv(): MMKV {
        return MMKV.mmkvWithID("app")
    }

    /**
     * Holds the most recent failure until takeLastError reads and clears it.
     */
    private var lastError: Throwable? = null

    var secretKey: String? = null
        private set
    /**
     * Starts false, so isAllowed and checkAvailable return true until enableCheck is called.
     */
    private var checkEnabled = false
    var individuation: Boolean = false
    /**
     * Falls back to scheme type 1 when the remote section is missing; planActive is computed once
     * from it at construction.
     */
    private var plan = PicubMode(RemoteConfigManager.getSectionSeven()?.chargingSchemeType ?: 1)
    val planActive = plan.isDouble()

    /**
     * End of the current free-use period; set in init and moved forward once network time reaches
     * it.
     */
    private var lastDate: Date
    /**
     * Stays -1 until hasFreeQuota or getRemainingCount has read the used count, which consumeCount
     * relies on.
     */
    private var cachedCount = -1

    companion object {
        const val COUNT_KEY = "PicubConfig"
        const val AVAILABLE_COUNT_KEY = "PicutAvailableCount"
        const val INDIVIDUATION_COUNT_KEY = "IndividuationPicutAvailableCount"
        const val LAST_TIME_KEY = "PICUB_LAST_TIME"
        const val SHOW_DIALOG_KEY = "SHOW_PICUB_DIALOG"

        private var instance: PicubConfig? = null

        @JvmStatic
        fun getInstance(individuation: Boolean = false): PicubConfig {
            val config = instance ?: synchronized(this) {
                instance ?: PicubConfig().also { instance = it }
            }
            // Every call overwrites individuation on the one shared instance, so the last caller
            // decides which count key and remote section the other methods use.
            config.individuation = individuation
            return config
        }
    }

    init {
        LogUtils.e("test_fxr","PicubConfig init===当前付费方案："+RemoteConfigManager.getSectionSeven()?.chargingSchemeType.toString())
        val lastTime = getMmkv().getLong(LAST_TIME_KEY, 0L)
        val now = Date()
        // a stored period end that has already passed starts a new period
        val base = if (lastTime == 0L) {
            PicubDateUtils.nextDate(now).also {
                getMmkv().putLong(LAST_TIME_KEY, it.time)
            }
        } else {
            // The elvis binds looser than also, so resetState and the store run only when the
            // stored end has already passed and a new end is computed.
            Date(lastTime).takeIf { now.before(it) } ?: PicubDateUtils.nextDate(now)
                .also { resetState()
                    getMmkv().putLong(LAST_TIME_KEY, it.time)
                }
        }
        lastDate = base
    }

    private fun getAvailableCountKey() =
        if (individuation) INDIVIDUATION_COUNT_KEY else AVAILABLE_COUNT_KEY

    private fun getPlanCount(): Int {
        return if (individuation) {
            RemoteConfigManager.getSectionThree()?.freeNum ?: -1
        } else {
            RemoteConfigManager.getSectionSeven()?.freeNum ?: -1
        }
    }

    /**
     * With checking on, a missing remote section counts as no limit and returns true.
     */
    fun isAllowed(): Boolean {
        if (!checkEnabled) return true
        return if (individuation) {
            RemoteConfigManager.getSectionThree()?.isNoLimit ?: true
        } else {
            RemoteConfigManager.getSectionSeven()?.isNoLimit ?: true
        }
    }

    private fun isBeforeLastTime(): Boolean {
        return NetworkUtils2.getNetTime().before(lastDate)
    }

    /**
     * A bought count above zero wins before the free-use count is read. Otherwise, once network
     * time reaches lastDate, the period is rolled over and the used count restarts at 0. Example:
     * freeNum 3 and 2 used gives 2 < 3, so true; a missing section gives a limit of -1, so false.
     */
    private fun hasFreeQuota(): Boolean {
        val mmkv = getMmkv()
        val available = mmkv.getInt(getAvailableCountKey(), 0)
        if (available > 0) return true
        cachedCount = if (isBeforeLastTime()) {
            mmkv.getInt(COUNT_KEY, 0)
        } else {
            PicubDateUtils.resetDate(lastDate)
            resetState()
            mmkv.putLong(LAST_TIME_KEY, lastDate.time)
            0
        }
        return cachedCount < getPlanCount()
    }

    fun checkAvailable(): Boolean {
        if (isAllowed()) return true
        return if (!CUtils.isMmkvFlagSet()) {
            hasFreeQuota()
        } else {
            true
        }
    }

    /**
     * Uses the same rollover logic as hasFreeQuota; with freeNum 5 and 3 used it returns 2, and it
     * never returns a negative number.
     */
    fun getRemainingCount(): Int {
        val mmkv = getMmkv()
        val available = mmkv.getInt(getAvailableCountKey(), 0)
        if (available > 0) return available

        cachedCount = if (isBeforeLastTime()) {
            mmkv.getInt(COUNT_KEY, 0)
        } else {
            PicubDateUtils.resetDate(lastDate)
            resetState()
            mmkv.putLong(LAST_TIME_KEY, lastDate.time)
            0
        }
        return if (cachedCount < getPlanCount()) getPlanCount() - cachedCount else 0
    }

    /**
     * Uses up a bought count first. The free-use count is raised to cachedCount + 1 only if an
     * earlier check has loaded cachedCount and it is below the limit.
     */
    fun consumeCount() {
        val mmkv = getMmkv()
        val available = mmkv.getInt(getAvailableCountKey(), 0)
        if (available > 0) {
            mmkv.putInt(getAvailableCountKey(), available - 1)
        } else if (cachedCount != -1 && cachedCount < getPlanCount()) {
            mmkv.putInt(COUNT_KEY, cachedCount + 1)
        }
    }

    /**
     * Starting a new period clears the used count and re-arms the one-time dialog flag.
     */
    private fun resetState() {
        getMmkv().putBoolean(SHOW_DIALOG_KEY, true)
        getMmkv().putInt(COUNT_KEY, 0)
    }

    fun setAvailableCount(value: Int) {
        getMmkv().putInt(getAvailableCountKey(), value)
    }

    /**
     * On an exception the earlier secretKey value is returned unchanged.
     */
    private suspend fun fetchSecretKey(): String? {
        return try {
            val isChinese = ColorUtils.isChineseLanguage
            secretKey = AccessKey.getBackupAccessKey(isChinese)?.accessKeySecret
            secretKey
        } catch (e: Exception) {
            e.printStackTrace()
            secretKey
        }
    }

    fun disableCheck() {
        checkEnabled = false
    }

    fun enableCheck() {
        checkEnabled = true
    }

    /**
     * Returns true at most once per period; resetState sets the flag back to true.
     */
    fun shouldShowDialog(): Boolean {
        val mmkv = getMmkv()
        val flag = mmkv.getBoolean(SHOW_DIALOG_KEY, true)
        if (flag) mmkv.putBoolean(SHOW_DIALOG_KEY, false)
        return flag
    }

    fun getUserToken(): String {
        return if (ColorUtils.isChineseLanguage) {
            CUtils.OhkAbUUkYvfVQJR()
        } else {
            // Non-Chinese locales decrypt a fixed encoded constant with AccessCipher.
            AccessCipher.decryptDefault("AxobExhVWlsoFgdePEcHDhEfQB8RBEAUBDZOBkFwXxIVEAIACEw=")
        }
    }

    fun getUserKey(): String {
        return if (ColorUtils.isChineseLanguage) {
            CUtils.NE()
        } else {
            AccessCipher.decryptDefault("AxobExhVWlsoFgdePEcHDhEfQB8RBEA=")
        }
    }

    /**
     * Checks the quota before fetching the key, and only a quota refusal records
     * PicubException(0); a missing key calls back null without setting lastError.
     */
    fun getMultipartBody(bitmap: Bitmap, callback: (MultipartBody?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            if (!checkAvailable()) {
                setLastError(PicubException(0))
                callback(null)
                return@launch
            }

            val secret = fetchSecretKey() ?: run {
                callback(null)
                return@launch
            }

            val body = uploadBitmap(bitmap)
            callback(body)
        }
    }

    /**
     * Fetches the key before checking the quota; canBuyNowPayLater lets the upload go ahead even
     * when the quota check fails.
     */
    fun getMultipartBodyNew(bitmap: Bitmap,canBuyNowPayLater: Boolean=false, callback: (MultipartBody?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val secret = fetchSecretKey()
            if (secret == null) {
                callback(null)
                return@launch
            }

            if (!checkAvailable()) {
                if (canBuyNowPayLater){
                    val b =bitmap
                    val body = uploadBitmap(b)
                    callback(body)
                } else{
                    setLastError(PicubException(0))
                    callback(null)
                }
                return@launch
            }

            val body = uploadBitmap(bitmap)
            callback(body)
        }
    }

    /**
     * Skips every quota check and needs only a secret key.
     */
    suspend fun getMultipartBodyFree(bitmap: Bitmap): MultipartBody? {
        val secret = fetchSecretKey() ?: return null
        return uploadBitmap(bitmap)
    }

    private suspend fun uploadBitmap(bitmap: Bitmap): MultipartBody? {
        val file = withContext(Dispatchers.IO) {
            var out: FileOutputStream? = null
            var file: File? = null
            try {
                // Fits the image in a 1024 box and keeps its aspect ratio: 2048x1536 gives a scale
                // of min(0.5, 0.667) = 0.5, so 1024x768.
                val scaled = if (bitmap.width > 1024 || bitmap.height > 1024) {
                    val scale = (1024f / bitmap.width).coerceAtMost(1024f / bitmap.height)
                    Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * scale).toInt(),
                        (bitmap.height * scale).toInt(),
                        true
                    )!!
                } else bitmap

                val dir = FileUtils2.getDiskCacheDir("tem")
                if (!dir.exists() && !dir.mkdirs()) return@withContext null
                // The same file name is reused, so each call overwrites the previous image.
                file = File(dir, "tem_picup.png")
                out = FileOutputStream(file)
                scaled.compress(Bitmap.CompressFormat.PNG, 100, out)
                // Only the scaled copy is recycled; the caller's bitmap is left alone.
                if (scaled != bitmap) scaled.recycle()
            } catch (e: Exception) {
                setLastError(e)
                file = null
            } finally {
                out?.close()
            }
            // the file is null when writing it threw
            file
        }

        if (file == null) return null

        return try {
            // The form part is named "file" and uses the absolute path as its file name.
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.absolutePath, file.asRequestBody("image/png".toMediaTypeOrNull()))
                .build()
        } catch (e: Exception) {
            lastError = e
            null
        }
    }


    /**
     * Returning the error also clears it, so a second call gets null until a new failure occurs.
     */
    fun takeLastError(): Throwable? {
        val err = lastError
        lastError = null
        return err
    }
}
