package com.ralsato.cutout.transitions

import android.graphics.Bitmap
import android.graphics.RectF
import java.util.Date

/**
 * Factory for transitions whose bitmaps are stored in the disk cache of the stack named by
 * transitionStackKey; the transitions hold only cache keys.
 */
class TransitionFactory {

    companion object {
        const val NONE_KEY = "NONE_KEY"

        /** The factory as Kotlin callers reach it: `TransitionFactory.factory.createMask(...)` */
        @JvmStatic
        val factory: Shared
            get() = Shared

        private var counter = 0

        /**
         * @param mask bitmap 掩模
         * @param newR 新矩形
         * @param oldR optional, 旧矩形
         * @param bitmap 新bitmap
         */
        @JvmStatic
        fun createCrop(
            mask: Bitmap, transitionStackKey: String, maskKey: String?,
            bitmap: Bitmap?, bitmapKey: String?,//同mask
            newR: RectF?, oldR: RectF?
        ): CropTransition {
            // The mask always ends with a key, but the bitmap key may be null.
            return CropTransition(
                resolveMaskKey(mask, transitionStackKey, maskKey),
                resolveBitmapKey(bitmap, transitionStackKey, bitmapKey),
                newR, oldR
            )
        }

        @JvmStatic
        fun createMask(
            mask: Bitmap, transitionStackKey: String,
            maskKey: String? = null
        ): MaskTransition {
            return MaskTransition(maskKey ?: saveBitmap(mask, transitionStackKey))
        }

        @JvmStatic
        fun createNewCrop(
            mask: Bitmap,
            transitionStackKey: String,
            maskKey: String?,
            bitmap: Bitmap?,
            bitmapKey: String?,
            newR: RectF?,
            oldR: CropOperationParcelExtendData?
        ): NewCropTransition {
            return NewCropTransition(
                resolveMaskKey(mask, transitionStackKey, maskKey),
                resolveBitmapKey(bitmap, transitionStackKey, bitmapKey),
                newR, oldR,
            )
        }

        @JvmStatic
        fun createOverlay(
            mask: Bitmap, transitionStackKey: String, maskKey: String?,
            bitmap: Bitmap?, bitmapKey: String?,
            mergeR: RectF?
        ): OverlayTransition {
            return OverlayTransition(
                resolveMaskKey(mask, transitionStackKey, maskKey),
                resolveBitmapKey(bitmap, transitionStackKey, bitmapKey),
                mergeR
            )
        }

        @JvmStatic
        fun createReset(): ResetTransition {
            return ResetTransition()
        }

        fun createMaskTransition(mask: Bitmap, stackKey: String, maskKey: String?): MaskTransition =
            createMask(mask, stackKey, maskKey)

        fun nextKey(): String {
            // The counter keeps keys unique when two are made within the same millisecond, e.g.
            // "<millis>_4" then "<millis>_5".
            counter++
            return Date().time.toString() + "_" + counter
        }

        @JvmStatic
        fun saveBitmap(bitmap: Bitmap, transitionStackKey: String): String {
            val key = nextKey()
            // Creates the stack if it does not exist yet, so saving works before any transition is
            // pushed.
            val stack = TransitionHistory.getOrCreateStack(transitionStackKey)
            stack.cacheDisk.put(key, bitmap)
            return key
        }

        /**
         * @param bitmap 用于保证生成对应的key
         * @return 如果不指定key则自动生成
         */
        @JvmStatic
        fun resolveMaskKey(
            bitmap: Bitmap,
            transitionStackKey: String,
            key: String?
        ): String {
            // A given key is returned as is and the bitmap is not written, so the caller must
            // already have stored it under that key.
            return key ?: saveBitmap(bitmap, transitionStackKey)
        }

        /**
         * @param bitmap 用于保证生成对应的key
         * @return 如果不指定key则自动生成
         */
        @JvmStatic
        fun resolveBitmapKey(
            bitmap: Bitmap?,
            transitionStackKey: String,
            key: String?
        ): String? {
            // With no key and no bitmap the result is null and nothing is written.
            return key ?: if (bitmap != null) {
                TransitionFactory.saveBitmap(bitmap, transitionStackKey)
            } else {
                null
            }
        }

    }

    /** Keeps the callers' argument names (stackKey) on the companion's builders. */
    object Shared {
        fun createMask(mask: Bitmap, stackKey: String, maskKey: String? = null): MaskTransition =
            TransitionFactory.createMask(mask, stackKey, maskKey)

        fun createMaskTransition(mask: Bitmap, stackKey: String, maskKey: String?): MaskTransition =
            TransitionFactory.createMask(mask, stackKey, maskKey)

        fun saveBitmap(bitmap: Bitmap, stackKey: String): String = TransitionFactory.saveBitmap(bitmap, stackKey)
    }
}
