package com.ralsato.graft.blend.span

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads a draft's text span: a JSON object becomes a TextDraftBean, anything else none. */
class TextSpanDeserializer : JsonDeserializer<TextDraftBean?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextDraftBean? {
        if (json == null || !json.isJsonObject) return null
        return Gson().fromJson(json, TextDraftBean::class.java)
    }
}
