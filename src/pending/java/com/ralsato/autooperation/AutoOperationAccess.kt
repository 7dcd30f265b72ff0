package com.ralsato.autooperation

/** TagConfig's last suffix and AutoOperation's package discount, as their callers name them. */
internal val TagConfig.lastSuffix: String?
    get() = getLastSuffix()

internal fun AutoOperation.getPackageDiscount(): Configs.PackageDiscount? = packageDiscount
