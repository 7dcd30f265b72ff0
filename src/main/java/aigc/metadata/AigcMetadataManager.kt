/*
 * Stores and checks signed provenance data for AIGC images inside their EXIF block.
 * ImageDescription holds a fixed marker string and UserComment holds the serialized ImageMetadata.
 * writeMetadata sets the marker, takes the image content through computeImageHash with both fields
 * cleared, derives producer and propagator HMACs from the metadata fields plus that content, and
 * saves the signed copy. verifyMetadata repeats the same path on the current file and compares the
 * recomputed values with the stored ones, so both sides must be given the same HMAC key. The class
 * holds no instance state, and methods that touch an image reopen it from its path on each call.
 */
package aigc.metadata

import androidx.exifinterface.media.ExifInterface
import com.ralsato.common_ui.utils.aiTool.MetadataVerificationResult
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.sink
import okio.source

/**
 * 元数据管理工具类，提供图片元数据的读写、哈希计算、随机数生成
 * 及HMAC签名（使用传入的密钥或默认密钥）功能。
 * <p>
 * 元数据嵌入至图片的 EXIF 信息中，
 * 其中 UserComment 字段存放元数据，ImageDescription 字段存放AIGC标识。
 */
class AigcMetadataManager {

    /**
     * These constants are shared by the writing, reading and verifying paths; the marker literal
     * "AIGC_GENERATED_CONTENT" is written inline rather than kept here, so changing it means
     * changing every method that writes or compares it.
     */
    companion object {
        const val USER_COMMENT_KEY = "UserComment"       // EXIF字段，用于存储元数据
        const val IMAGE_DESCRIPTION_KEY = "ImageDescription"  // EXIF字段，用于标识AIGC内容

        const val HASH_ALGORITHM = "SHA-1"               // 哈希算法
        const val DEFAULT_HMAC_KEY = "YOUR_DEFAULT_HMAC_KEY"        // 默认HMAC密钥
        const val NONCE_LENGTH = 32                    // 随机数长度（字节）
    }

    /**
     * 从图片读取元数据
     * @param imagePath 图片文件路径
     * @return 如果找到元数据则返回ImageMetadata对象，否则（或出错时）返回null
     */
    fun readMetadata(imagePath: String): ImageMetadata? {
        // Every failure is caught and turned into null, including the missing-file exception
        // thrown just below and any error from ImageMetadata.parse, so callers cannot tell a
        // broken file from an unmarked one.
        return try {
            if (!File(imagePath).exists()) {
                throw IllegalArgumentException("图片文件不存在: $imagePath")
            }

            val exif = ExifInterface(imagePath)
            // Only an exact match of the marker counts; a missing ImageDescription or any other
            // text means the file is treated as having no metadata, even if UserComment is set.
            val isAigc = exif.getAttribute(IMAGE_DESCRIPTION_KEY) == "AIGC_GENERATED_CONTENT"
            if (!isAigc) return null

            val metadataString = exif.getAttribute(USER_COMMENT_KEY)
            // An absent or empty UserComment on a marked image also yields null, which
            // verifyMetadata reports as NO_METADATA.
            if (metadataString.isNullOrEmpty()) null
            else ImageMetadata.parse(metadataString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 生成指定业务字段的元数据对象（不产生哈希签名）
     * @param label 元数据标签
     * @param producer 生成者标识
     * @param produceId 生成者ID
     * @param propagator 传播者标识（可选，默认与生成者相同）
     * @param propagateId 传播者ID（可选，默认与生成者ID相同）
     * @return 构造的ImageMetadata对象（签名字段暂为空字符串）
     */
    fun createMetadata(
        label: String,
        producer: String,
        produceId: String,
        propagator: String = producer,
        propagateId: String = produceId
    ): ImageMetadata {
        // Both hashes start empty; writeMetadata fills them in, while embedMetadata stores them
        // exactly as given.
        return ImageMetadata(
            label = label,
            producer = producer,
            produceId = produceId,
            produceHash = "",
            propagator = propagator,
            propagateId = propagateId,
            propagateHash = ""
        )
    }

    /**
     * 使用提供的或默认的key对data进行HMAC-SHA1计算，并返回十六进制字符串
     * @param data 待签名的数据（UTF-8字符串）
     * @param key  密钥字符串（按UTF-8编码），为空则使用默认密钥DEFAULT_HMAC_KEY
     * @return 签名后的小写十六进制字符串，失败时返回空字符串
     */
    fun hmacHex(data: String, key: String? = null): String {
        return try {
            // Only null selects the default key; an empty string is passed on as the key itself.
            val actualKey = key ?: DEFAULT_HMAC_KEY
            // okio computes HMAC-SHA1 over the UTF-8 bytes, and hex() turns the 20-byte result
            // into 40 lowercase hex characters.
            data.encodeUtf8().hmacSha1(actualKey.encodeUtf8()).hex()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * 计算签名后将元数据写入图片 EXIF 字段中。
     *
     * @param imagePath 图片文件的路径
     * @param metadata 需要写入的元数据对象
     * @param hmacKey 用于计算签名哈希的 HMAC 密钥（可选）
     * @return 写入成功返回 true，失败返回 false
     */
    fun writeMetadata(imagePath: String, metadata: ImageMetadata, hmacKey: String? = null): Boolean {
        return try {
            if (!File(imagePath).exists()) {
                throw IllegalArgumentException("图片文件不存在: $imagePath")
            }

            // Each identifying field must pass the printable-ASCII check; a single space in
            // producer, for example, aborts the write before the file is touched.
            if (!isGb18030Compliant(metadata.label) ||
                !isGb18030Compliant(metadata.producer) ||
                !isGb18030Compliant(metadata.produceId) ||
                !isGb18030Compliant(metadata.propagator) ||
                !isGb18030Compliant(metadata.propagateId)) {
                throw IllegalArgumentException("元数据字段包含不符合GB18030-2022规范的字符")
            }

            // The marker goes in first, so the image hash is taken as verifyMetadata takes it:
            // from a copy with the metadata fields cleared, not from the unmarked original.
            ExifInterface(imagePath).apply {
                setAttribute(IMAGE_DESCRIPTION_KEY, "AIGC_GENERATED_CONTENT")
                saveAttributes()
            }
            // The marker is now present, so computeImageHash takes its copy-and-clear branch, the
            // same branch verifyMetadata reaches later.
            val imgHash = computeImageHash(imagePath)
            val pHash = computeProduceHash(metadata, imgHash, hmacKey)
            // 传播者信息与生成者相同时，两个哈希相同
            val prHash = if (metadata.propagator == metadata.producer &&
                metadata.propagateId == metadata.produceId
            ) {
                // Reusing pHash mirrors verifyMetadata, which makes the same identity test before
                // deciding whether to compute a separate propagator hash.
                pHash
            } else {
                computePropagateHash(metadata, imgHash, hmacKey)
            }
            val signedMetadata = metadata.copy(produceHash = pHash, propagateHash = prHash)
            // A fresh ExifInterface is opened because the earlier save rewrote the file; the
            // marker is set again so the final save carries both fields together.
            val exifInterface = ExifInterface(imagePath)
            exifInterface.setAttribute(USER_COMMENT_KEY, signedMetadata.toUserComment())
            exifInterface.setAttribute(IMAGE_DESCRIPTION_KEY, "AIGC_GENERATED_CONTENT")
            exifInterface.saveAttributes()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception after the first save leaves the marker written but UserComment
            // unchanged, and the caller only sees false.
            false
        }
    }

    /**
     * 计算图片内容的哈希值（不包含EXIF中的元数据字段）
     * @param imagePath 图片文件路径
     * @return 读取所得内容的十六进制字符串
     */
    @Throws(IOException::class)
    fun computeImageHash(imagePath: String): String {
        // Declared outside the try so that the finally block can delete the copy even when copying
        // or rewriting the EXIF throws.
        var tempFile: File? = null
        try {
            val hashFile: File =
                if (!hasAigcMarker(imagePath)) {
                    // An unmarked image is read as it stands; a missing file surfaces here as an
                    // IOException from the read, because hasAigcMarker returns false rather than
                    // throwing.
                    File(imagePath) // 图片无标记，直接使用原图
                } else {
                    val originalFile = File(imagePath)
                    if (!originalFile.exists()) {
                        throw IllegalArgumentException("图片文件不存在: $imagePath")
                    }

                    // 清除元数据字段创建临时副本用于计算
                    File.createTempFile("temp_image", null).apply {
                        // Assigned before any data is written, so a partly written copy is still
                        // removed.
                        tempFile = this
                        // 复制原图到临时文件
                        originalFile.source().buffer().use { source ->
                            this.sink().buffer().use { sink ->
                                sink.writeAll(source)
                                sink.flush()
                            }
                        }
                        val exif = ExifInterface(this.absolutePath)
                        // Setting both attributes to null removes them, so the bytes read next do
                        // not depend on the stored signature or on the marker.
                        exif.setAttribute(USER_COMMENT_KEY, null)
                        exif.setAttribute(IMAGE_DESCRIPTION_KEY, null)
                        exif.saveAttributes()
                    }
                }

            // The whole file is read into memory and returned as its hex encoding, twice as many
            // characters as the file has bytes; a 1 MB image gives about 2 million characters, and
            // that full string is what goes into the HMAC.
            return hashFile.source().buffer().use { it.readByteString().hex() }
        } finally {
            // 只删除临时副本，不删除原图
            tempFile?.delete()
        }
    }

    /**
     * 计算生产者哈希值：label + producer + produceId + imageHash的HMAC哈希
     * @param metadata 元数据对象
     * @param imageHash 图片内容哈希
     * @param key HMAC密钥（为null时使用默认密钥）
     * @return 哈希十六进制字符串，失败时返回空字符串
     */
    fun computeProduceHash(
        metadata: ImageMetadata, imageHash: String, key: String? = null
    ): String {
        return try {
            // The fields are joined with no separator, in the order label, producer, produceId,
            // image hex; label "L", producer "P", produceId "7" and image hex "ab" give the signed
            // text "LP7ab".
            val data = StringBuilder()
                .append(metadata.label)
                .append(metadata.producer)
                .append(metadata.produceId)
                .append(imageHash)
                .toString()
            hmacHex(data, key)
        } catch (ex: Exception) {
            // hmacHex already catches its own errors, so an empty result can come from either
            // layer.
            ex.printStackTrace()
            ""
        }
    }

    /**
     * 计算传播者哈希值：label + propagator + propagateId + imageHash的HMAC哈希
     * @param metadata 元数据对象
     * @param imageHash 图片内容哈希
     * @param key HMAC密钥（为null时使用默认密钥）
     * @return 哈希十六进制字符串，失败时返回空字符串
     */
    fun computePropagateHash(
        metadata: ImageMetadata, imageHash: String, key: String? = null
    ): String {
        return try {
            // The layout matches computeProduceHash with the propagator pair in place of the
            // producer pair, so equal pairs give identical results; writeMetadata and
            // verifyMetadata rely on this when they reuse one value.
            val data = StringBuilder()
                .append(metadata.label)
                .append(metadata.propagator)
                .append(metadata.propagateId)
                .append(imageHash)
                .toString()
            hmacHex(data, key)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * 生成一个随机数（十六进制字符串）
     * @return 随机数的十六进制表示
     */
    @Throws(IOException::class)
    fun generateNonce(): String {
        val random = SecureRandom()
        // The 32 random bytes of NONCE_LENGTH become a 64-character string, because %02x pads each
        // byte to two hex digits and prints a negative byte as its unsigned value.
        val byteArray = ByteArray(NONCE_LENGTH).apply { random.nextBytes(this) }
        return byteArray.joinToString(separator = "") { String.format("%02x", it) }
    }

    /**
     * 检查图片是否包含AIGC标记
     * @param imagePath 图片文件路径
     * @return 如果包含AIGC标记则返回true，否则（或出错时）返回false
     */
    fun hasAigcMarker(imagePath: String): Boolean {
        return try {
            // The thrown exception is caught below, so a missing file reads as having no marker,
            // which sends computeImageHash down its raw-file branch.
            if (!File(imagePath).exists()) {
                throw IllegalArgumentException("图片文件不存在: $imagePath")
            }
            val exif = ExifInterface(imagePath)
            exif.getAttribute(IMAGE_DESCRIPTION_KEY) != null &&
                    exif.getAttribute(IMAGE_DESCRIPTION_KEY) == "AIGC_GENERATED_CONTENT"
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 将元数据原样嵌入到图片
     * @param imagePath 图片文件路径
     * @param metadata 要嵌入的元数据对象
     * @return 如果成功嵌入则返回true，否则返回false
     */
    fun embedMetadata(imagePath: String, metadata: ImageMetadata): Boolean {
        // Unlike writeMetadata, this method hashes nothing: the produceHash and propagateHash
        // already in metadata are written as they are, so verifyMetadata reports VERIFIED only if
        // they equal what computeImageHash and the same key yield for this file.
        return try {
            if (!File(imagePath).exists()) {
                throw IllegalArgumentException("图片文件不存在: $imagePath")
            }

            if (!isGb18030Compliant(metadata.label) ||
                !isGb18030Compliant(metadata.producer) ||
                !isGb18030Compliant(metadata.produceId) ||
                !isGb18030Compliant(metadata.propagator) ||
                !isGb18030Compliant(metadata.propagateId)) {
                throw IllegalArgumentException("元数据字段包含不符合GB18030-2022规范的字符")
            }

            val exifInterface = ExifInterface(imagePath)
            exifInterface.setAttribute(USER_COMMENT_KEY, metadata.toUserComment())
            exifInterface.setAttribute(IMAGE_DESCRIPTION_KEY, "AIGC_GENERATED_CONTENT")
            exifInterface.saveAttributes()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断字符串是否符合元数据字段的字符要求
     * @param text 待检测的字符串
     * @return 只包含可见ASCII字符（不含空格和反斜杠）时返回true，否则返回false
     */
    fun isGb18030Compliant(text: String): Boolean {
        return try {
            for (char in text) {
                // Accepts characters from '!' (0x21) to '~' (0x7E) except the backslash (0x5C)
                // between '[' and ']'; "ab c" fails at the space, and an empty string returns
                // true.
                if (char !in '!'..'[' && char !in ']'..'~') {
                    return false
                }
            }
            true
        } catch (e: Exception) {
            // 任何异常都认为不符合规范
            false
        }
    }

    /**
     * 验证图片元数据
     * @param imagePath 图片文件路径
     * @param hmacKey 用于验证的HMAC密钥（可选）
     * @return 验证结果
     */
    fun verifyMetadata(imagePath: String, hmacKey: String? = null): MetadataVerificationResult {
        return try {
            // Every path to NO_METADATA goes through readMetadata, so a missing file, an unmarked
            // image, an empty UserComment and a parse failure all end here.
            val metadata = readMetadata(imagePath)
                ?: return MetadataVerificationResult.NO_METADATA

            // 计算当前图片的哈希值
            val imageHash = computeImageHash(imagePath)
            val expectedProduceHash = computeProduceHash(metadata, imageHash, hmacKey)
            val expectedPropagateHash = if (metadata.propagator == metadata.producer &&
                metadata.propagateId == metadata.produceId
            ) {
                expectedProduceHash
            } else {
                computePropagateHash(metadata, imageHash, hmacKey)
            }
            // 检查是否有存储的哈希值
            val hasProduceHash = metadata.produceHash.isNotEmpty()
            val hasPropagateHash = metadata.propagateHash.isNotEmpty()

            // 检查哈希值是否匹配
            val produceMatch = hasProduceHash && expectedProduceHash == metadata.produceHash
            val propagateMatch = hasPropagateHash && expectedPropagateHash == metadata.propagateHash

            // The branches are checked in order; for example, a matching produceHash with a
            // non-matching propagateHash gives PROPAGATOR_MODIFIED, while an empty stored
            // produceHash next to a matching propagateHash counts as a produce mismatch and gives
            // METADATA_MODIFIED.
            when {
                !hasProduceHash && !hasPropagateHash -> MetadataVerificationResult.NO_HASH_DATA
                produceMatch && propagateMatch -> MetadataVerificationResult.VERIFIED
                !produceMatch && !propagateMatch -> MetadataVerificationResult.BOTH_MODIFIED
                !produceMatch -> MetadataVerificationResult.METADATA_MODIFIED
                else -> MetadataVerificationResult.PROPAGATOR_MODIFIED
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions from computeImageHash, such as I/O failures on the temporary copy, are
            // reported here as ERROR.
            MetadataVerificationResult.ERROR
        }
    }
}
