/*
 * Gson deserializer that builds a GroupDelegate.Builder from a JSON object by trying two
 * format-specific parsers in turn and, when both return null, falling back to the library's
 * default Gson mapping.
 */
package com.ralsato.graft.blend.draft

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.graft.blend.delegate.GroupDelegate
import com.ralsato.graft.blend.delegate.GroupDelegateAndBuilder67
import com.ralsato.graft.blend.delegate.GroupDelegateAndBuilder68
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class GroupDelegateBuilderDeserializer : JsonDeserializer<GroupDelegate.Builder> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GroupDelegate.Builder? {
        if (json == null) return null

        try {
            val jsonObject = json.asJsonObject

            val builder = GroupDelegateAndBuilder67.parseBuilder(jsonObject)
                ?: GroupDelegateAndBuilder68.parseBuilder(jsonObject)
                ?: // 回退到默认解析
                    GsonUtils.fromJson(json.toString(), GroupDelegate.Builder::class.java)

            return builder
        } catch (e: Exception) {
            // Any failure is printed and yields null instead of reaching the outer parse,
            // including the one thrown by asJsonObject when the element is not an object.
            e.printStackTrace()
            return null
        }
    }
}
