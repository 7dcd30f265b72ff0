package com.ralsato.common_utils

/** Channel questions, answered from DeviceBrandUtils' build config. */
object ChannelUtils {
    @JvmStatic fun isHuaweiSdk() = DeviceBrandUtils.isHuaweiSdk()
    @JvmStatic fun isGoogleSdk() = DeviceBrandUtils.isGoogleSdk()
    @JvmStatic fun isChineseLocaleCached() = DeviceBrandUtils.isChineseLocaleCached()

    /** The market channel (not the payment one) is Huawei's. */
    @JvmStatic fun isHuaweiChannel() = DeviceBrandUtils.buildConfig.channel.equals("huawei", true)

    /** A build for no domestic vendor's store. */
    @JvmStatic fun isUniversalChannel() = !DeviceBrandUtils.isDomesticVendorSdk()
}
