/*
 * Turns local images into JPEG files or zip archives and uploads them, or a single Bitmap, to
 * Alibaba Cloud OSS, returning an OssFile whose url is filled in after a successful put.
 * saveBitmapListToDir fills a cache directory that createZipFromDir packs for
 * uploadCompressedFile, while uploadImage compresses a Bitmap in memory. Each upload builds an
 * OssFile target (endpoint, bucket, object key), then gets a client from createOssClient, which
 * takes STS credentials from MMKV or from a Retrofit call. The shared fields ossClient, authConfig
 * and uploadCache live across calls, and an expired authConfig clears the client so the next
 * upload fetches new credentials.
 */
package com.ralsato.material.utils.ossUtils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback as UploadCallback
import com.alibaba.sdk.android.oss.OSSClient as OssClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider as OssCredentials
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import retrofit2.Retrofit
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.HashMap
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * ossAuthKey is the MMKV key under which the STS token is cached, folder begins every object key,
 * prefix begins image and zip keys, and retrofitFactory builds a Retrofit for a given base URL.
 */
class OssUtils(
    private val appId: String,        // 内部使用 appId
    private val context: Context,           // 内部使用 context
    private val isDomestic: Boolean,         // 是否国内服务器
    private val ossAuthKey: String,
    private val prefix: String,
    private val folder: String, //上传根路径
    private val retrofitFactory: (String) -> Retrofit
) {

    /**
     * Reused by uploadImage until authConfig expires, then reset to null so it is rebuilt.
     */
    private var ossClient: OssClient? = null
    /**
     * Maps a bitmap key to the OssFile of an earlier successful upload, so the same unchanged
     * Bitmap is returned from memory without a second put; it is held per instance only.
     */
    private val uploadCache = HashMap<String, OssFile>()
    /**
     * Token that built the current client; it is checked for expiry before each upload.
     */
    private var authConfig : StsToken? = null

    /**
     * Decodes the uri with decodeSquare, writes it into helpImageDir as a quality 50 JPEG and
     * returns that file, or null when decoding gives null; it uses the context parameter, not the
     * field.
     */
    suspend fun saveBitmapToDir(
        context: Context,
        uri: Uri,
        upLoadMaxLength: Int = 1080
    ): File? = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "helpImageDir")
        // mkdirs runs only when the directory is missing, and its failure throws instead of
        // returning null.
        if (!dir.exists() && !dir.mkdirs()) {
            throw RuntimeException("Failed to create temp directory")
        }

        val bitmap = ImageSource2.ImageSourceFactory.create(uri).decodeSquare(upLoadMaxLength)?:return@withContext null
        LogUtils.e("test__","saveBitmapListToDir",uri,bitmap)
        val file = File(dir, "image_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output)
            output.flush()
        }
        file

    }


    /**
     * Writes every decodable uri into helpImageDir, silently skipping those that decode to null,
     * and returns the directory itself, which can be empty or still hold files from earlier calls.
     */
    suspend fun saveBitmapListToDir(
        context: Context,
        uriList: List<Uri>,
        upLoadMaxLength: Int = 1080
    ): File  = withContext(Dispatchers.IO) {

        val dir = File(context.cacheDir, "helpImageDir")

        if (!dir.exists() && !dir.mkdirs()) {
            throw RuntimeException("Failed to create temp directory")
        }

        uriList.forEach { uri ->
            val resizedBitmap = ImageSource2.ImageSourceFactory.create(uri).decodeSquare(upLoadMaxLength) ?: return@forEach
            // The UUID suffix keeps names distinct when several images are written within the same
            // millisecond.
            val file = File(dir, "image_${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg")
            FileOutputStream(file).use { output ->
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, output)
                output.flush()
            }

        }
        dir
    }

    suspend fun uploadImage(
        image: Bitmap,
    ): OssFile = withContext(Dispatchers.IO) {
        val bitmapKey = buildBitmapKey(image, prefix)//上传保存的文件名
        // The cache is checked before any config or network work, so a hit makes no request at
        // all.
        uploadCache[bitmapKey]?.let { return@withContext it }

        // The object key is the bitmap key plus a fresh UUID, e.g. prefix "p", hashCode 123,
        // generationId 4 gives "folder/p_123_4" followed directly by the UUID.
        val ossConfig = createDomesticConfig(isDomestic, bitmapKey)

        // Clearing both fields forces the next line to build a new client with new credentials.
        authConfig?.let {
            if (it.isExpired()) {
                authConfig = null
                ossClient = null
            }
        }
        // Only the first call or a call after expiry goes through createOssClient, which also sets
        // authConfig; isDomestic is fixed per instance, so the reused client keeps the same
        // endpoint.
        val ossClient = this@OssUtils.ossClient ?: createOssClient(ossConfig).also {
            this@OssUtils.ossClient = it
        }

        // Only successful results are cached; a failed put throws before this assignment.
        uploadBitmapToOss(image, ossClient, ossConfig).also { uploadCache[bitmapKey] = it }
    }



    /**
     * Returns a cached, unexpired token stored under key, and otherwise requests one for appId and
     * caches it.
     */
    private suspend fun fetchOssAuth(
        key: String,
        retrofitFactory: (String) -> Retrofit,
    ): StsToken = withContext(Dispatchers.IO) {

        val json: StsToken

        loadCachedAuthConfig(key)?.let {
            return@withContext it
        }

        // The base URL follows the device locale, not isDomestic.
        val baseUrl = if (DeviceBrandUtils.isChineseLocaleCached()) {
            "https://cloud.space.example:8920"
        } else {
            "https://cloud.space.en.example:8920"
        }
        val retrofit = retrofitFactory(baseUrl)
        val api = retrofit.create(OssAuthApi::class.java)

        val rawResponse = api.fetchOssAuth(appId).await()
        val body = rawResponse.string()

        // A body that StsToken cannot parse becomes the exception message, so the server's error
        // text reaches the caller.
        json = try {
            StsToken(body)
        } catch (e: Exception) {
            throw RuntimeException(body)
        }

        // Only a token that parsed is written to the cache.
        cacheAuthConfig(key, json)
        json
    }


    private suspend fun uploadBitmapToOss(
        bitmap: Bitmap,
        ossClient: OssClient,
        ossConfig: OssFile
    ): OssFile {
        // Compresses at quality 100 in memory; width times height is just the buffer's starting
        // capacity.
        val imageData: ByteArray = ByteArrayOutputStream(bitmap.width * bitmap.height).use { baos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.toByteArray()
        }

        val putObjectRequest = PutObjectRequest(
            ossConfig.bucket,
            ossConfig.objectKey,
            imageData
        )

        // Bridges the SDK's callback put into a suspend call that resumes once with either the
        // result or an exception.
        return suspendCancellableCoroutine { continuation ->
            val task = ossClient.asyncPutObject(
                putObjectRequest,
                object : UploadCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                        Log.d("PutObject", "UploadSuccess")
                        Log.d("ETag", result.getETag())
                        Log.d("RequestId", result.getRequestId())

                        // 4. 获取签名 URL
                        val url = ossClient.presignPublicObjectURL(
                            ossConfig.bucket,
                            ossConfig.objectKey
                        )
                        // The same OssFile passed in is mutated and returned, so the url is on the
                        // caller's object too.
                        ossConfig.url = url
                        continuation.resume(ossConfig)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // A client exception takes precedence over a service exception; if both
                        // are null a generic RuntimeException is thrown.
                        clientException?.let { continuation.resumeWithException(it); return }
                        serviceException?.let { continuation.resumeWithException(it) }
                            ?: continuation.resumeWithException(RuntimeException("unknown error"))
                    }
                }
            )
            // Cancelling the coroutine cancels the SDK upload task.
            continuation.invokeOnCancellation { task.cancel() }
        }
    }


    /**
     * Uploads the zip to the archive bucket and deletes the local file only after success; if the
     * upload throws, the delete is not reached and the zip stays on disk.
     */
    suspend fun uploadCompressedFile(
        zipFile: File
    ): OssFile = withContext(Dispatchers.IO) {

        // 1. 构建唯一 OSS key
        val zipFileKey = "${prefix}_${zipFile.name}_${zipFile.hashCode()}"
        // Picks the archive endpoint and bucket by isDomestic; the key again gets a UUID appended.
        val ossConfig = createOverseasConfig(isDomestic, zipFileKey)

        // 检查 STS token 过期
        authConfig?.let {
            // Clearing here also drops the shared image client, so the next uploadImage rebuilds
            // it.
            if (it.isExpired()) {
                authConfig = null
                ossClient = null
            }
        }
        // The zip client is built for the archive endpoint and is not shared with image uploads.
        val ossClient = createOssClient(ossConfig)

        // 3. 上传 zip
        val ossFile = uploadFileToOss(zipFile, ossClient, ossConfig)

        // 4. 本地文件用完可删除
        zipFile.delete()

        ossFile
    }


    /**
     * Puts by file path so the SDK reads the file itself; success and failure are handled as in
     * uploadBitmapToOss.
     */
    suspend fun uploadFileToOss(file: File, ossClient: OssClient, ossConfig: OssFile): OssFile {
        val putObjectRequest = PutObjectRequest(
            ossConfig.bucket,
            ossConfig.objectKey,
            file.absolutePath
        )
        return suspendCancellableCoroutine { continuation ->
            val task = ossClient.asyncPutObject(
                putObjectRequest,
                object : UploadCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                        LogUtils.e("test_", "上传成功Zip UploadSuccess")
                        val url = ossClient.presignPublicObjectURL(
                            ossConfig.bucket,
                            ossConfig.objectKey
                        )
                        ossConfig.url = url
                        continuation.resume(ossConfig)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        clientException?.let { continuation.resumeWithException(it); return }
                        serviceException?.let { continuation.resumeWithException(it) }
                            ?: continuation.resumeWithException(RuntimeException("unknown error"))
                    }
                }
            )
            continuation.invokeOnCancellation { task.cancel() }
        }
    }


    /**
     * Fetches a token, stores it as authConfig and builds a client on ossConfig's endpoint; the
     * bucket and key are not used here.
     */
    suspend fun createOssClient(
        ossConfig: OssFile
    ): OssClient {
        val json = fetchOssAuth(ossAuthKey, retrofitFactory)
        authConfig = json

        val credentialProvider = OssCredentials(
            json.getAccessKeyId(),
            json.getAccessKeySecret(),
            json.getSecurityToken()
        )
        return OssClient(context, ossConfig.endpoint, credentialProvider)
    }



    fun buildBitmapKey(bitmap: Bitmap, prefix: String): String {
        // generationId changes whenever the bitmap is modified, so an edited Bitmap gets a new key
        // and misses the cache.
        return "${prefix}_${bitmap.hashCode()}_${bitmap.generationId}"
    }

    /**
     * Chooses the image endpoint and bucket; the UUID is appended with no separator after
     * objectKey.
     */
    fun createDomesticConfig(
        isDomestic: Boolean,
        objectKey: String
    ): OssFile {
        return if (isDomestic) {
            // 国内 OSS 配置
            OssFile(
                endpoint = "https://oss-cn-shenzhen.aliyuncs.com", // 国内区域
                bucket = "image-bucket",
                "$folder/${objectKey}${UUID.randomUUID()}",
            )
        } else {
            // 海外 OSS 配置
            OssFile(
                endpoint = "https://oss-us-east-1.aliyuncs.com", // 海外区域
                bucket = "image-bucket-en",
                "$folder/${objectKey}${UUID.randomUUID()}",
            )
        }
    }


    /**
     * Chooses the archive endpoint and bucket by isDomestic; the key is built the same way as for
     * images.
     */
    fun createOverseasConfig(
        isDomestic: Boolean,
        objectKey: String
    ): OssFile {
        return if (isDomestic) {
            // 国内 OSS 配置
            OssFile(
                endpoint = "https://oss-cn-hangzhou.aliyuncs.com", // 国内区域
                bucket = "archive-bucket",
                "$folder/${objectKey}${UUID.randomUUID()}",
            )
        } else {
            // 海外 OSS 配置
            OssFile(
                endpoint = "https://oss-us-east-1.aliyuncs.com", // 海外区域
                bucket = "archive-bucket-en",
                "$folder/${objectKey}${UUID.randomUUID()}",
            )
        }
    }


    /**
     * 创建 ZIP 文件压缩文件夹
     * @param dirFile 要压缩的目录
     * @param zipFileName 压缩包名称（可选）
     * @param isDeleteDir 是否在压缩后删除原目录，默认 true
     * @return 压缩包 File
     */
    suspend fun createZipFromDir(
        dirFile: File,
        zipFileName: String = "helpZipFile_${System.currentTimeMillis()}",
        isDeleteDir: Boolean = true
    ): File = withContext(Dispatchers.IO) {
        val zipFile = File(context.cacheDir, "$zipFileName.zip")
        // An older zip of the same name is deleted so the archive holds only this run's entries.
        if (zipFile.exists()) zipFile.delete()

        // 使用 ZipOutputStream 写入目录
        ZipOutputStream(zipFile.outputStream()).use { zos ->
            zipDirectory(dirFile, dirFile.name, zos)  // 递归压缩
            // Entries are rooted at the directory's own name, e.g. helpImageDir/image_x.jpg.
            zos.flush()
        }

        // Runs after the stream is closed; by default it removes the source images once zipped.
        if (isDeleteDir) {
            dirFile.deleteRecursively() // 删除原目录
        }

        zipFile
    }

    /**
     * 递归压缩目录和文件
     */
    private fun zipDirectory(
        file: File,
        parentPath: String,
        zos: ZipOutputStream
    ) {
        // A null listing, from a non-directory or an I/O error, writes nothing, and empty
        // subdirectories get no entry.
        val children = file.listFiles() ?: return
        for (child in children) {
            if (child.isDirectory) {
                // 递归子目录
                zipDirectory(child, "$parentPath/${child.name}", zos)
            } else {
                val zipEntry = ZipEntry("$parentPath/${child.name}")
                zos.putNextEntry(zipEntry)
                FileInputStream(child).use { fis ->
                    fis.copyTo(zos)
                }
                zos.closeEntry()
            }
        }
    }

    /** 缓存 OSS 授权信息 */
    fun cacheAuthConfig(cacheKey: String, json: StsToken) {
        // Stores StsToken.toString(), which loadCachedAuthConfig must be able to parse back
        // through StsToken(String).
        MMKV.defaultMMKV().putString(cacheKey, json.toString())
    }

    /** 从缓存加载授权信息 */
    fun loadCachedAuthConfig(cacheKey: String): StsToken? {
        // A missing value, a parse failure or an expired token all give null, which sends
        // fetchOssAuth to the network.
        return try {
            val jsonString = MMKV.defaultMMKV().getString(cacheKey, null) ?: return null
            val json = StsToken(jsonString)
            if (json.isExpired()) {
                return null
            }
            json
        } catch (e: Exception) {
            null
        }
    }

}
