/*
 * Keeps a size-bounded pool of mutable bitmaps, filed by allocation byte count, so callers can
 * reuse pixel memory instead of allocating. Released or added bitmaps are erased and placed in a
 * TreeMap bucket. getBitmap asks findReusable for the smallest bucket between the requested byte
 * count and twice that, reconfigures the hit if needed, and otherwise allocates a new bitmap.
 * currentSize tracks pooled bytes, and trimToFit recycles bitmaps from the largest buckets when an
 * addition would exceed maxSize. Every public instance method is synchronized on the pool, so the
 * map and counter change only under that lock.
 */
package app.cache

import android.graphics.Bitmap
import android.graphics.Color
import java.util.TreeMap
import kotlin.collections.ArrayDeque

/**
 * maxSize bounds the total pooled bytes, and maxBitmapBytes caps a single pooled bitmap; by
 * default that cap is half of maxSize, at most 16 MiB.
 */
class BitmapPool2(
    private val maxSize: Long = defaultMaxSize(),
    private val maxBitmapBytes: Long = maxSizeFor(maxSize)
) {
    data class Stats(
        val maxBytes: Long,
        val pooledBytes: Long,
        val pooledCount: Int
    )

    /**
     * Keys are allocationByteCount values, so the sorted order lets lookups start at the smallest
     * fitting size and lets trimming take from the largest.
     */
    private val bitmapsBySize = TreeMap<Int, ArrayDeque<Bitmap>>()
    /**
     * Sum of allocationByteCount over pooled bitmaps, kept in step by addToPool, findReusable,
     * trimToFit and clear.
     */
    private var currentSize = 0L

    @Synchronized
    fun getBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888,
        clearPixels: Boolean = true
    ): Bitmap {
        require(width > 0 && height > 0) { "Bitmap size must be positive: $width x $height" }

        // A hit can be larger than requested; reconfigure reshapes it inside its existing
        // allocation when width, height or config differ.
        findReusable(getByteCount(width, height, config), config)?.let { bitmap ->
            if (bitmap.width != width || bitmap.height != height || bitmap.config != config) {
                bitmap.reconfigure(width, height, config)
            }
            if (clearPixels) bitmap.eraseColor(Color.TRANSPARENT)
            return bitmap
        }

        // On a miss a new bitmap is returned that did not come from the pool; handing it to
        // release later lets it join the pool.
        return Bitmap.createBitmap(width, height, config)
    }

    @Synchronized
    fun getBitmapOrNull(
        width: Int,
        height: Int,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap? {
        // Unlike getBitmap, a bad size gives null rather than an exception, and a hit is returned
        // without reconfigure or erase, so its width and height can differ from the request.
        if (width <= 0 || height <= 0) return null
        return findReusable(getByteCount(width, height, config), config)
    }

    @Synchronized
    fun clear() {
        // Every pooled bitmap is recycled before the buckets are dropped, so native pixel memory
        // is released at once.
        bitmapsBySize.values.forEach { bucket ->
            bucket.forEach { bitmap ->
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }
        bitmapsBySize.clear()
        currentSize = 0L
    }

    @Synchronized
    fun release(bitmap: Bitmap?) {
        // Immutable bitmaps cannot be erased or reconfigured for reuse, so they are recycled
        // instead of pooled.
        if (bitmap == null || bitmap.isRecycled) return
        if (bitmap.isMutable) {
            addToPool(bitmap)
        } else {
            bitmap.recycle()
        }
    }

    @Synchronized
    fun addToPool(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled || !bitmap.isMutable) return

        // A bitmap reporting zero bytes or more than maxBitmapBytes falls to the trailing elvis
        // branch and is recycled.
        bitmap.allocationByteCount
            .takeIf { it > 0 && it.toLong() <= maxBitmapBytes }
            ?.let { byteCount ->
                if (byteCount.toLong() > maxSize - currentSize) {
                    trimToFit(byteCount)
                }
                // Reached only when trimming could not free enough room; the bitmap is recycled
                // and the pool stays as trimmed.
                if (byteCount.toLong() > maxSize - currentSize) {
                    bitmap.recycle()
                    return
                }
                // Erased on entry so a later hit does not carry a previous user's pixels.
                bitmap.eraseColor(Color.TRANSPARENT)
                bitmapsBySize.getOrPut(byteCount) { ArrayDeque() }.addLast(bitmap)
                currentSize += byteCount.toLong()
            } ?: bitmap.recycle()
    }

    @Synchronized
    fun getStats(): Stats {
        return Stats(
            maxBytes = maxSize,
            pooledBytes = currentSize,
            pooledCount = bitmapsBySize.values.sumOf { it.size }
        )
    }

    /**
     * Accepts keys from byteCount up to LOOKUP_RANGE_FACTOR times it; e.g. a 100 x 50 ARGB_8888
     * request (20000 bytes) scans keys 20000 to 40000 and takes the first mutable, unrecycled
     * bitmap with the same config.
     */
    private fun findReusable(byteCount: Int, config: Bitmap.Config): Bitmap? {
        val iterator = bitmapsBySize.tailMap(byteCount).entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Keys above twice byteCount are never considered, because the scan stops at the first
            // one.
            if (entry.key > byteCount * LOOKUP_RANGE_FACTOR) break

            val bucket = entry.value
            val bucketIterator = bucket.iterator()
            while (bucketIterator.hasNext()) {
                val bitmap = bucketIterator.next()
                // Skipped bitmaps stay in their bucket.
                if (bitmap.isRecycled || !bitmap.isMutable || bitmap.config != config) continue
                bucketIterator.remove()
                // An emptied bucket is removed through the map iterator before returning, so no
                // empty deque stays behind.
                if (bucket.isEmpty()) iterator.remove()
                currentSize -= bitmap.allocationByteCount
                return bitmap
            }

            // Every bitmap here was skipped, so this removes the bucket only if it was empty on
            // entry.
            if (bucket.isEmpty()) iterator.remove()
        }
        return null
    }

    /**
     * Evicts from the largest key, newest bitmap first, recycling each one, until byteCount fits
     * or the pool is empty.
     */
    private fun trimToFit(byteCount: Int) {
        while (currentSize + byteCount > maxSize && bitmapsBySize.isNotEmpty()) {
            val entry = bitmapsBySize.lastEntry()
            val bitmap = entry.value.removeLastOrNull()
            if (entry.value.isEmpty()) {
                bitmapsBySize.remove(entry.key)
            }
            if (bitmap != null) {
                currentSize -= bitmap.allocationByteCount
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }
    }

    companion object {
        private const val LOOKUP_RANGE_FACTOR = 2

        fun getByteCount(
            width: Int,
            height: Int,
            config: Bitmap.Config = Bitmap.Config.ARGB_8888
        ): Int = width * height * bytesPerPixel(config)

        /**
         * Configs not listed, ARGB_8888 included, count as 4 bytes per pixel.
         */
        private fun bytesPerPixel(config: Bitmap.Config): Int = when (config) {
            Bitmap.Config.RGBA_F16 -> 8
            Bitmap.Config.RGB_565,
            Bitmap.Config.ARGB_4444 -> 2

            Bitmap.Config.ALPHA_8 -> 1
            else -> 4
        }

        /**
         * One sixteenth of the heap limit, clamped to 16 to 64 MiB; e.g. a 512 MiB heap gives 32
         * MiB.
         */
        fun defaultMaxSize(): Long {
            val maxMemory = Runtime.getRuntime().maxMemory()
            return (maxMemory / 16L).coerceIn(
                16L * 1024L * 1024L,
                64L * 1024L * 1024L
            )
        }

        /**
         * E.g. maxSize 20 MiB gives 10 MiB, and any maxSize of 32 MiB or more caps at 16 MiB.
         */
        private fun maxSizeFor(maxSize: Long): Long = minOf(maxSize / 2L, 16L * 1024L * 1024L)

        fun create(
            width: Int,
            height: Int,
            config: Bitmap.Config = Bitmap.Config.ARGB_8888
        ): BitmapPool2 {
            // Reserves twice one bitmap's bytes from the heap limit and pools at most a quarter of
            // the rest, never more than defaultMaxSize; e.g. 1000 x 1000 ARGB_8888 on a 256 MiB
            // heap leaves about 62 MiB for the quarter, so the default of 16 MiB wins.
            val runtime = Runtime.getRuntime()
            val used = getByteCount(width, height, config).toLong()
            val available = (runtime.maxMemory() - used * 2L).coerceAtLeast(0L)
            val maxSize = minOf(defaultMaxSize(), available / 4L)
            return BitmapPool2(
                maxSize = maxSize,
                maxBitmapBytes = maxSizeFor(maxSize)
            )
        }
    }
}
