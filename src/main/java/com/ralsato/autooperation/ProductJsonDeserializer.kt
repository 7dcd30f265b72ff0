/*
 * Builds a ProductList from a root object with a configUrl object of nine named ProductIDs entries
 * and a top-level open string. Each entry goes through parseProductIDs, so an entry that is
 * missing, null or malformed becomes null without failing the whole list. An entry given as JSON
 * text inside a string is parsed from that text. A non-object root or a missing or null configUrl
 * returns null.
 */
package com.ralsato.autooperation

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Type

class ProductJsonDeserializer : JsonDeserializer<ProductList?> {
    companion object {

        /** 读取 key 对应的对象；值也可以是内容为 JSON 对象的字符串。解析失败时返回 null */
        @JvmStatic
        fun parseProductIDs(context: JsonDeserializationContext, obj: JsonObject, key: String): ProductIDs? {
            // Any exception from lookup, string parsing or Gson mapping is turned into null for
            // this one key.
            return try {
                val jsonElement: JsonElement? = obj.get(key)
                val fixedElement: JsonElement = jsonElement ?: return null
                val validElement: JsonElement = fixedElement.takeIf { !it.isJsonNull } ?: return null
                var targetElement: JsonElement = when {
                    validElement.isJsonObject -> {
                        validElement
                    }

                    validElement.isJsonPrimitive -> {
                        // A string value is parsed as JSON and kept only if it is an object, e.g.
                        // "{\"memberIDs\":[\"a\"]}"; blank text, "[1]" or "5" gives null.
                        validElement.asString?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).takeIf { parsed -> parsed.isJsonObject } }
                            ?: return null
                    }

                    else -> return null
                }
                // The context does the mapping, so any adapter it holds for ProductIDs applies
                // here.
                context.deserialize(targetElement, ProductIDs::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ProductList? {
        if (!json.isJsonObject) return null
        val root = json.asJsonObject
        if (!root.has("configUrl") || root.get("configUrl").isJsonNull) return null
        val configObj = root.getAsJsonObject("configUrl")

        // 使用安全解析
        val original = parseProductIDs(context, configObj, "original")
        val discoun9 = parseProductIDs(context, configObj, "discoun9")
        val discoun8 = parseProductIDs(context, configObj, "discoun8")
        val discoun7 = parseProductIDs(context, configObj, "discoun7")
        val discoun6 = parseProductIDs(context, configObj, "discoun6")
        val discoun5 = parseProductIDs(context, configObj, "discoun5")
        val once = parseProductIDs(context, configObj, "once")
        val once2 = parseProductIDs(context, configObj, "once2")
        val trialCancel = parseProductIDs(context, configObj, "trialCancel")

        // Arguments are positional, so this order must match the ProductListContent constructor.
        val content = ProductListContent(
            original,
            discoun9,
            discoun8,
            discoun7,
            discoun6,
            discoun5,
            once,
            once2,
            trialCancel
        )
        // asString also accepts a number, so open given as 1 becomes the text "1".
        val open = root["open"].asString
        return ProductList(content, open)
    }
}
