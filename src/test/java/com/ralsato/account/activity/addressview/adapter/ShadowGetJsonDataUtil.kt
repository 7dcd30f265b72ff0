// Stand-in for the area-code asset countryCodeAndPhoneCode.json, which this build doesn't hold (read as missing, the
// pickers stay empty): GetJsonDataUtil.getJson answers a few countries in the asset's form, once gate is open.
package com.ralsato.account.activity.addressview.adapter

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GetJsonDataUtil::class)
class ShadowGetJsonDataUtil {
    companion object {
        val countries = listOf(
            "阿富汗" to "93", "阿根廷" to "54", "澳大利亚" to "61", "巴西" to "55", "比利时" to "32", "冰岛" to "354",
            "德国" to "49", "丹麦" to "45", "俄罗斯" to "7", "法国" to "33", "芬兰" to "358", "韩国" to "82",
            "荷兰" to "31", "加拿大" to "1", "肯尼亚" to "254", "美国" to "1", "墨西哥" to "52", "挪威" to "47",
            "南非" to "27", "葡萄牙" to "351", "日本" to "81", "瑞典" to "46", "沙特阿拉伯" to "966", "泰国" to "66",
            "土耳其" to "90", "新加坡" to "65", "西班牙" to "34", "英国" to "44", "意大利" to "39", "印度" to "91",
            "中国" to "86", "赞比亚" to "260", "智利" to "56"
        )

        /** Opened by the test when the read may end. */
        @JvmStatic
        var gate = CountDownLatch(0)

        @JvmStatic
        @Implementation
        fun getJson(context: Context, fileName: String): String {
            gate.await(10, TimeUnit.SECONDS)
            if (fileName != "countryCodeAndPhoneCode.json") return ""
            return countries.joinToString(",", "[", "]") { (name, code) -> """{"chinese_name":"$name","phone_code":"$code"}""" }
        }
    }
}
