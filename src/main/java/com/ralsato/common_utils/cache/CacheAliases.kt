package com.ralsato.common_utils.cache

/** Named caches, under the names some callers use for BitmapCache. */
typealias DiskCacheUtils = BitmapCache
typealias DrawableCache = BitmapCache
typealias CacheHelper = BitmapCache
