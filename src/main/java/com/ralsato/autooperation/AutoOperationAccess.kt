package com.ralsato.autooperation

/** TagConfig's last suffix and AutoOperation's package discount and user info, as their callers name them. */
internal val TagConfig.lastSuffix: String?
    get() = getLastSuffix()

internal fun AutoOperation.getPackageDiscount(): Configs.PackageDiscount? = packageDiscount

internal fun AutoOperation.getUserInfo(): ChannelAutoOperation? = userInfo

internal val TagConfig.suffix: List<String>
    get() = suffixes

internal val Configs.LocalStr.str: String
    get() = getStr()

internal val AutoOperationConfig.tagMap: Map<String, TagConfig>
    get() = getTagMap()
