/*
 * Turns an input code (the HuaweiCode constants list 5–10, 51–53, 80, 100, 101 and 500) into a
 * channel-specific product code. The lookup table is chosen by the UMENG_CHANNEL manifest
 * meta-data value, which is read once when the object initializes. getCodeForChannel dispatches on
 * that channel string, whether named or numeric, to one of the per-channel when tables.
 * Unrecognized channels fall back to DeviceBrandUtils brand checks and end at the qq table. Every
 * table sends 500 to getDefaultCodeForChannel, which picks a fixed default by the same channel
 * string and brand order and never calls back into a table, so a lookup takes at most two steps.
 */
package com.ralsato.account.autooperation

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.ralsato.common_utils.DeviceBrandUtils

/**
 * 渠道码映射器
 * 根据友盟渠道号获取对应的商品码
 */
object ChannelCodeMapper {

    /**
     * 友盟渠道号，初始化时读取一次
     */
    @JvmField
    val umengChannel: String = readUmengChannel()

    /**
     * 读取友盟渠道号，读取失败时返回空字符串
     */
    fun readUmengChannel(): String = try {
        // The try turns any exception from the meta-data lookup into an empty string, and the
        // elvis does the same for a missing key, so object initialization does not fail on a bad
        // manifest. No named channel case matches that result, so dispatch then goes to the brand
        // checks.
        MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL") ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * 根据渠道号获取对应的商品码
     * @param code 原始code值
     * @return 对应的商品码
     */
    fun getCodeForChannel(code: Int): Int {
        // This reads the cached field, so a channel change after the object is first touched is
        // not seen.
        val channel = umengChannel

        // Named and numeric channels share tables: "4" and "xiaomi" both use getCodeXiaomi,
        // "flyme" and "5" reuse the meizu table, "10" and "91" use getCodeDefault, and "11" and
        // "android" use getCodeFallback. Example: channel "huawei" with code 6 gives 53246.
        val resultCode = when (channel) {
            // 小米渠道
            "xiaomi" -> getCodeXiaomi(code)
            // 华为渠道
            "huawei" -> getCodeHuawei(code)
            // vivo渠道
            "vivo" -> getCodeVivo(code)
            // 360渠道
            "360" -> getCode360(code)
            // 百度渠道
            "baidu" -> getCodeBaidu(code)
            // qq渠道
            "qq" -> getCodeQq(code)
            // 魅族渠道
            "meizu" -> getCodeMeizu(code)
            // 三星渠道
            "samsung" -> getCodeSamsung(code)
            // 联想渠道
            "lenovo" -> getCodeLenovo(code)
            // 抖音渠道
            "douyin" -> getCodeDouyin(code)
            // pp渠道
            "pp" -> getCodePp(code)
            // 酷安渠道
            "coolapk" -> getCodeCoolapk(code)
            // 荣耀渠道
            "honor" -> getCodeHonor(code)
            // Flyme渠道
            "flyme" -> getCodeMeizu(code)
            // android渠道
            "android" -> getCodeFallback(code)
            // 91渠道
            "91" -> getCodeDefault(code)

            // 数字渠道号
            "1" -> getCode360(code)
            "2" -> getCodeQq(code)
            "3" -> getCodePp(code)
            "4" -> getCodeXiaomi(code)
            "5" -> getCodeMeizu(code)
            "7" -> getCodeLenovo(code)
            "8" -> getCodeHuawei(code)
            "9" -> getCodeBaidu(code)
            "13" -> getCodeVivo(code)
            "14" -> getCodeSamsung(code)
            "15" -> getCodeCoolapk(code)
            "16" -> getCodeHonor(code)
            "10" -> getCodeDefault(code)
            "11" -> getCodeFallback(code)
            else -> {
                // 未知渠道：依次按设备品牌判断，其余走qq渠道
                when {
                    // The brand checks run top to bottom and the first true one wins, so a device
                    // matching several checks gets the earliest table in this list.
                    DeviceBrandUtils.isXiaomiSdk() -> getCodeXiaomi(code)
                    DeviceBrandUtils.isHuaweiSdk() -> getCodeHuawei(code)
                    DeviceBrandUtils.isVivoSdk() -> getCodeVivo(code)
                    DeviceBrandUtils.isFlymeSdk() -> getCodeMeizu(code)
                    DeviceBrandUtils.isUmengSdk() -> getCodeQq(code)
                    else -> getCodeQq(code)
                }
            }
        }

        // debug输出
        if (com.ralsato.common_utils.DeviceBrandUtils.isBuildFlag()) {
            // The resolved code is logged only when DeviceBrandUtils.isBuildFlag() is true; the
            // returned value is the same either way.
            LogUtils.e("test__", "当前商品组:" + resultCode)
        }
        return resultCode
    }

    /**
     * 根据当前渠道获取默认商品码（code=500 时使用）
     * @return 对应的商品码
     */
    fun getDefaultCodeForChannel(): Int {
        val channel = umengChannel
        // This mirrors the channel keys of getCodeForChannel one for one but returns fixed
        // defaults instead of consulting a table, so a 500 from any table ends here. Example:
        // channel "9" returns 53285, the same as "baidu".
        return when (channel) {
            // 小米渠道
            "xiaomi" -> 53522
            // 华为渠道
            "huawei" -> 53278
            // vivo渠道
            "vivo" -> 53281
            // 360渠道
            "360" -> 53280
            // 百度渠道
            "baidu" -> 53285
            // qq渠道
            "qq" -> 53282
            // 魅族渠道
            "meizu" -> 53290
            // 三星渠道
            "samsung" -> 53286
            // 联想渠道
            "lenovo" -> 53284
            // 抖音渠道
            "douyin" -> 53293
            // pp渠道
            "pp" -> 53289
            // 酷安渠道
            "coolapk" -> 53287
            // 荣耀渠道
            "honor" -> 53288
            // Flyme渠道
            "flyme" -> 53290
            // android渠道
            "android" -> 53292
            // 91渠道
            "91" -> 53291

            // 数字渠道号
            "1" -> 53280 // 360
            "2" -> 53282 // QQ
            "3" -> 53289 // PP
            "4" -> 53522 // 小米
            "5" -> 53290 // Meizu
            "7" -> 53284 // 联想
            "8" -> 53278 // 华为
            "9" -> 53285 // 百度
            "13" -> 53281 // vivo
            "14" -> 53286 // 三星
            "15" -> 53287 // Coolapk
            "16" -> 53288 // 荣耀
            "10" -> 53291 // 91
            "11" -> 53292 // android
            else -> {
                // 未知渠道：依次按设备品牌判断，其余走qq渠道
                when {
                    // This uses the same brand order as the fallback in getCodeForChannel, and the
                    // first matching check decides. Anything unmatched gets 53282, the same
                    // default as the qq channel.
                    DeviceBrandUtils.isXiaomiSdk() -> 53279
                    DeviceBrandUtils.isHuaweiSdk() -> 53278
                    DeviceBrandUtils.isVivoSdk() -> 53281
                    DeviceBrandUtils.isFlymeSdk() -> 53290
                    DeviceBrandUtils.isUmengSdk() -> 53282
                    else -> 53282
                }
            }
        }
    }

    /**
     * 判断是否为特殊商品码
     */
    fun isSpecialCode(code: Int): Boolean {
        // Returns true for exactly 9, 80 and 100. These three inputs have their own entries only
        // in the qq, baidu, 360, meizu, lenovo, pp, coolapk, douyin and honor tables and in
        // getCodeGeneric; other tables give them their else value.
        return code == 9 || code == 80 || code == 100
    }

    /**
     * 商品code取值注解
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HuaweiCode {
        /**
         * The companion constants are compile-time Ints, so the branches in getCodeHuawei and
         * getCodeGeneric compare against the same values the other tables write inline. SOURCE
         * retention means the annotation leaves nothing at run time.
         */
        companion object {
            const val CODE_5 = 5
            const val CODE_6 = 6
            const val CODE_7 = 7
            const val CODE_8 = 8
            const val CODE_9 = 9
            const val CODE_10 = 10
            const val CODE_51 = 51
            const val CODE_52 = 52
            const val CODE_53 = 53
            const val CODE_80 = 80
            const val CODE_100 = 100
            const val CODE_101 = 101
            const val CODE_500 = 500
        }
    }

    /**
     * 华为渠道商品码
     */
    fun getCodeHuawei(code: Int): Int {

        // Any input without a branch here, including 9, 80 and 100, returns 53240, the same value
        // as CODE_8.
        return when (code) {
            HuaweiCode.CODE_5 -> 53247
            HuaweiCode.CODE_6 -> 53246
            HuaweiCode.CODE_7 -> 53245
            HuaweiCode.CODE_8 -> 53240
            HuaweiCode.CODE_10 -> 53251
            HuaweiCode.CODE_51 -> 53248
            HuaweiCode.CODE_52 -> 53249
            HuaweiCode.CODE_53 -> 53252
            HuaweiCode.CODE_101 -> 53250
            // The default re-reads umengChannel instead of assuming huawei. A device that reached
            // this table through brand fallback therefore gets the unknown-channel brand default,
            // which is 53278 when isHuaweiSdk() is true.
            HuaweiCode.CODE_500 -> getDefaultCodeForChannel()
            else -> 53240
        }
    }

    /**
     * qq渠道商品码
     */
    fun getCodeQq(code: Int): Int {
        // Unlisted inputs, including 53 and negative numbers, return 53048, the value for code 8.
        return when (code) {
            5 -> 53051
            6 -> 53050
            7 -> 53049
            8 -> 53048
            10 -> 53054
            101 -> 53055
            51 -> 53052
            52 -> 53053
            100 -> 53555
            9 -> 53556
            500 -> getDefaultCodeForChannel()
            80 -> 53557
            else -> 53048 // 默认代码
        }
    }

    /**
     * 91渠道商品码
     */
    fun getCodeDefault(code: Int): Int {
        // Reached by channels "91" and "10". Codes 9, 80 and 100 have no entry here, so they
        // return the else value 53187.
        return when (code) {
            5 -> 53184
            6 -> 53185
            7 -> 53186
            8 -> 53187
            10 -> 53181
            101 -> 53180
            51 -> 53183
            52 -> 53182
            500 -> getDefaultCodeForChannel()
            else -> 53187 // 默认代码
        }
    }

    /**
     * android渠道商品码
     */
    fun getCodeFallback(code: Int): Int {
        // Reached by channels "android" and "11". Unlisted codes return 53195, the value for code
        // 8.
        return when (code) {
            5 -> 53192
            6 -> 53193
            7 -> 53194
            8 -> 53195
            10 -> 53189
            101 -> 53188
            51 -> 53191
            52 -> 53190
            500 -> getDefaultCodeForChannel()
            else -> 53195 // 默认code
        }
    }

    /**
     * 百度渠道商品码
     */
    fun getCodeBaidu(code: Int): Int {
        // Every branch is a distinct constant, so the order does not matter; the 500 entry between
        // 80 and 52 behaves as it would anywhere in the list.
        return when (code) {
            5 -> 53176
            6 -> 53177
            7 -> 53178
            8 -> 53179
            10 -> 53173
            101 -> 53172
            100 -> 53571
            9 -> 53581
            80 -> 53591
            500 -> getDefaultCodeForChannel()
            52 -> 53174
            51 -> 53175
            else -> 53179 // 默认code
        }
    }

    /**
     * 360渠道商品码
     */
    fun getCode360(code: Int): Int {
        // Reached by channels "360" and "1". Example: code 100 gives 53566.
        return when (code) {
            5 -> 53144
            6 -> 53145
            7 -> 53146
            8 -> 53147
            10 -> 53141
            101 -> 53140
            100 -> 53566
            9 -> 53576
            80 -> 53586
            500 -> getDefaultCodeForChannel()
            52 -> 53142
            51 -> 53143
            else -> 53147 // 默认code
        }
    }

    /**
     * 小米渠道商品码
     */
    fun getCodeXiaomi(code: Int): Int {
        // Reached by "xiaomi", by "4", or by an unknown channel where isXiaomiSdk() is true.
        // Unlisted inputs return 52887.
        return when (code) {
            5 -> 52891
            6 -> 52889
            7 -> 52888
            8 -> 52887
            10 -> 52899
            101 -> 52987
            52 -> 52898
            51 -> 52893
            500 -> getDefaultCodeForChannel()
            else -> 52887 // 默认code
        }
    }

    /**
     * vivo渠道商品码
     */
    fun getCodeVivo(code: Int): Int {
        return when (code) {
            5 -> 53136
            6 -> 53137
            7 -> 53138
            8 -> 53139
            10 -> 53134
            101 -> 53133
            // Codes 51 and 52 share one product code here, unlike most tables, where they differ.
            51, 52 -> 53135
            500 -> getDefaultCodeForChannel()
            else -> 53139 // 默认code
        }
    }

    /**
     * 魅族 / Flyme 渠道商品码
     */
    fun getCodeMeizu(code: Int): Int {
        // Shared by "meizu", "flyme" and "5", and by unknown channels on a device where
        // isFlymeSdk() is the first true check.
        return when (code) {
            5 -> 53160
            6 -> 53161
            7 -> 53162
            8 -> 53163
            10 -> 53157
            101 -> 53156
            100 -> 53568
            9 -> 53578
            80 -> 53588
            52 -> 53158
            51 -> 53159
            500 -> getDefaultCodeForChannel()
            else -> 53163 // 默认code
        }
    }

    /**
     * 三星渠道商品码
     */
    fun getCodeSamsung(code: Int): Int {
        // Reached by "samsung" and "14". Codes 9, 80 and 100 fall to 53203.
        return when (code) {
            5 -> 53200
            6 -> 53201
            7 -> 53202
            8 -> 53203
            10 -> 53197
            101 -> 53196
            52 -> 53198
            51 -> 53199
            500 -> getDefaultCodeForChannel()
            else -> 53203 // 默认code
        }
    }

    /**
     * 联想渠道商品码
     */
    fun getCodeLenovo(code: Int): Int {
        // Reached by "lenovo" and "7". Example: code 80 gives 53590.
        return when (code) {
            5 -> 53168
            6 -> 53169
            7 -> 53170
            8 -> 53171
            10 -> 53165
            101 -> 53164
            100 -> 53570
            9 -> 53580
            80 -> 53590
            52 -> 53166
            51 -> 53167
            500 -> getDefaultCodeForChannel()
            else -> 53171 // 默认code
        }
    }

    /**
     * pp渠道商品码
     */
    fun getCodePp(code: Int): Int {
        // Reached by "pp" and "3". Unlisted inputs return 53155.
        return when (code) {
            5 -> 53152
            6 -> 53153
            7 -> 53154
            8 -> 53155
            10 -> 53149
            101 -> 53148
            100 -> 53567
            9 -> 53577
            80 -> 53587
            52 -> 53150
            51 -> 53151
            500 -> getDefaultCodeForChannel()
            else -> 53155 // 默认
        }
    }

    /**
     * 酷安渠道商品码
     */
    fun getCodeCoolapk(code: Int): Int {
        // Reached by "coolapk" and "15". Example: code 9 gives 53583.
        return when (code) {
            5 -> 53208
            6 -> 53209
            7 -> 53210
            8 -> 53211
            10 -> 53205
            101 -> 53204
            100 -> 53573
            9 -> 53583
            80 -> 53593
            52 -> 53206
            51 -> 53207
            500 -> getDefaultCodeForChannel()
            else -> 53211 // 默认
        }
    }

    /**
     * 抖音渠道商品码
     */
    fun getCodeDouyin(code: Int): Int {
        // Only the named "douyin" channel reaches this table, because no numeric alias maps here.
        return when (code) {
            5 -> 53224
            6 -> 53225
            7 -> 53226
            8 -> 53227
            10 -> 53221
            101 -> 53220
            100 -> 53575
            9 -> 53585
            80 -> 53595
            52 -> 53222
            51 -> 53223
            500 -> getDefaultCodeForChannel()
            else -> 53227 // 默认
        }
    }

    /**
     * 荣耀渠道商品码
     */
    fun getCodeHonor(code: Int): Int {
        // Reached by "honor" and "16". Unlisted inputs return 53219.
        return when (code) {
            5 -> 53216
            6 -> 53217
            7 -> 53218
            8 -> 53219
            10 -> 53213
            101 -> 53212
            100 -> 53574
            9 -> 53584
            80 -> 53594
            51 -> 53215
            52 -> 53214
            500 -> getDefaultCodeForChannel()
            else -> 53219 // 默认code
        }
    }

    /**
     * 通用商品码映射
     */
    fun getCodeGeneric(code: Int): Int {

        // No channel case in getCodeForChannel selects this table, so it runs only when called by
        // name. Its 500 entry still goes through getDefaultCodeForChannel, so that result depends
        // on the channel.
        return when (code) {
            HuaweiCode.CODE_51, HuaweiCode.CODE_52 -> 53120
            HuaweiCode.CODE_80 -> 53589
            HuaweiCode.CODE_500 -> getDefaultCodeForChannel()
            HuaweiCode.CODE_100 -> 53569
            HuaweiCode.CODE_101 -> 53122
            HuaweiCode.CODE_5 -> 53119
            HuaweiCode.CODE_6 -> 53118
            HuaweiCode.CODE_7 -> 53117
            HuaweiCode.CODE_8 -> 53116
            HuaweiCode.CODE_9 -> 53579
            HuaweiCode.CODE_10 -> 53121
            else -> 53116
        }
    }
}
