/*
 * Gson deserializer for GroupDelegate that gets a builder the same way, trying the two
 * format-specific parsers and then the default mapping, and returns the delegate that builder()
 * produces.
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

class GroupDelegateDeserializer : JsonDeserializer<GroupDelegate> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GroupDelegate? {
        if (json == null) return null

        try {
            val jsonObject = json.asJsonObject

            val builder = GroupDelegateAndBuilder67.parseBuilder(jsonObject)
                ?: GroupDelegateAndBuilder68.parseBuilder(jsonObject)
                ?: GsonUtils.fromJson(
                    json.toString(),
                    GroupDelegate.Builder::class.java
                )

            // If every parser yields null, the !! throws, and the catch turns that into a printed
            // stack trace and a null result.
            return builder!!.builder()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
