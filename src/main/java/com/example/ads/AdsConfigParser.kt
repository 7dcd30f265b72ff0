/*
 * Turns a JSON text into an AdsTypeConfig, reading only the object stored under the adsConfig key.
 * Each of the six string keys and the interstitialAdsConfig object is read inside its own try
 * block. A missing or unreadable entry is logged and left at its default, while the remaining
 * entries still load. parse returns null only when the text is not valid JSON, or when adsConfig
 * is absent or not an object. Otherwise it returns a config, possibly with every field at its
 * default.
 */
package com.example.ads

import org.json.JSONObject

object AdsConfigParser {
    fun parse(json: String): AdsTypeConfig? {
        try {
            AdsUtils.logDebug("开始解析json: $json")
            val rootJson = JSONObject(json)
            // Without adsConfig the method falls through to the final return null rather than
            // returning an empty config.
            if (rootJson.has("adsConfig")) {
                // getJSONObject throws if adsConfig is not an object; the outer catch then logs
                // and the method returns null.
                val adsConfigJson = rootJson.getJSONObject("adsConfig")
                // Starts with all defaults; each block below overwrites one field only when its
                // key is present and readable.
                val adsTypeConfig = AdsTypeConfig()
                // Example: {"adsConfig":{"oppo":"a"}} yields oppo "a" and every other string field
                // at its default, with a not-found log for each missing key.
                if (adsConfigJson.has("xiaomi")) {
                    try {
                        // A read failure is caught locally, so the field keeps its default and the
                        // later keys are still processed.
                        val xiaomi = adsConfigJson.getString("xiaomi")
                        adsTypeConfig.xiaomi = xiaomi
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 xiaomi 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 xiaomi 节点")
                }

                if (adsConfigJson.has("oppo")) {
                    try {
                        val oppo = adsConfigJson.getString("oppo")
                        adsTypeConfig.oppo = oppo
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 oppo 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 oppo 节点")
                }

                if (adsConfigJson.has("hw")) {
                    try {
                        val hw = adsConfigJson.getString("hw")
                        adsTypeConfig.hw = hw
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 hw 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 hw 节点")
                }

                if (adsConfigJson.has("vivo")) {
                    try {
                        val vivo = adsConfigJson.getString("vivo")
                        adsTypeConfig.vivo = vivo
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 vivo 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 vivo 节点")
                }

                if (adsConfigJson.has("flyme")) {
                    try {
                        val flyme = adsConfigJson.getString("flyme")
                        adsTypeConfig.flyme = flyme
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 flyme 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 flyme 节点")
                }

                if (adsConfigJson.has("umeng")) {
                    try {
                        val umeng = adsConfigJson.getString("umeng")
                        adsTypeConfig.umeng = umeng
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 umeng 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 umeng 节点")
                }

                // 插屏广告配置
                if (adsConfigJson.has("interstitialAdsConfig")) {
                    try {
                        // If the key exists but is not an object, this throws and the outer catch
                        // leaves both interstitial fields null.
                        val interstitialAdsConfig = adsConfigJson.getJSONObject("interstitialAdsConfig")
                        adsTypeConfig.interstitialAdsConfigJsonStr = interstitialAdsConfig.toString()
                        val config = InterstitialAdsConfig()
                        // Attached before its fields are read, so a bad loadProgram or
                        // notLoadAfterSeveralTimesClose still leaves a config object with that
                        // field at its default.
                        adsTypeConfig.interstitialAdsConfig = config
                        try {
                            config.loadProgram = interstitialAdsConfig.getInt("loadProgram")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.logDebug("json 解析 loadProgram 出错：${e.message}")
                        }
                        // 广告关闭几次之后不再使用
                        try {
                            // Read in its own try so a failure of loadProgram does not skip this
                            // field, and the reverse.
                            config.notLoadAfterSeveralTimesClose = interstitialAdsConfig.getInt("notLoadAfterSeveralTimesClose")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.logDebug("json 解析 notLoadAfterSeveralTimesClose 出错：${e.message}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.logDebug("json 解析 interstitialAdsConfig 出错：${e.message}")
                    }
                } else {
                    AdsUtils.logDebug("json 解析未找到 interstitialAdsConfig 节点")
                }
                // Reached whenever adsConfig is an object, even if every entry inside it failed to
                // parse.
                return adsTypeConfig
            } else {
                AdsUtils.logDebug("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            // Catches text that is not valid JSON, as well as an adsConfig value that is not an
            // object.
            e.printStackTrace()
            AdsUtils.logDebug("json 解析出错：${e.message}")
        }
        return null
    }
}
