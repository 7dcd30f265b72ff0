/*
 * Gson deserializer for ShadowDelegate.Shadow that first maps the JSON by field name through the
 * default Gson. When the object carries the short keys a and m, it then overwrites each shadow
 * field from its one-letter key.
 */
package com.ralsato.graft.blend.draft

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.graft.blend.delegate.ShadowDelegate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ShadowDeserializer : JsonDeserializer<ShadowDelegate.Shadow> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ShadowDelegate.Shadow {
        if (json != null) {
            val jsonObject = json.asJsonObject
            val defaultShadow = GsonUtils.fromJson(json.toString(), ShadowDelegate.Shadow::class.java)
            try {
                // Only a and m are checked. If another short key is missing, get returns null and
                // the next access throws, so fields set before that point keep their short-key
                // values and the rest keep the default mapping.
                if (jsonObject.has("a") && jsonObject.has("m")) {
                    defaultShadow.ifShadowBlur = jsonObject.get("m").asBoolean
                    defaultShadow.shadowPaintColor = jsonObject.get("o").asInt
                    defaultShadow.shadowWidth = jsonObject.get("j").asInt
                    defaultShadow.shadowScale = jsonObject.get("g").asFloat
                    defaultShadow.shadowHeight = jsonObject.get("k").asInt
                    defaultShadow.shadowAlpha = jsonObject.get("h").asInt
                    defaultShadow.shadowTranslateY = jsonObject.get("e").asFloat
                    defaultShadow.shadowTranslateX = jsonObject.get("d").asFloat
                    defaultShadow.shadowRotate = jsonObject.get("f").asInt
                    defaultShadow.shadowRotateDegree = jsonObject.get("b").asFloat
                    defaultShadow.shadowDistance = jsonObject.get("c").asInt
                    defaultShadow.ifShowShadow = jsonObject.get("a").asBoolean
                    defaultShadow.shadowBlurStrength = jsonObject.get("n").asFloat
                }
            } catch (e: Exception) {
            }
            return defaultShadow
        } else {
            // A null element yields a Shadow from the no-argument constructor, so the result is
            // never null.
            return ShadowDelegate.Shadow()
        }
    }
}
