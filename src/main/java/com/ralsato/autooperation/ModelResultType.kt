/*
 * Turns a JSON envelope of code, msg and data into a Model, and hands data to the Gson context as
 * a RemoteBean. When data carries an "other" object, its raw JSON text is stored on the bean. That
 * object's productList is used only when data itself gave none. A non-object input yields code
 * "-1", msg "null" and no data.
 */
package com.ralsato.autooperation

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ModelResultType : JsonDeserializer<Model> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Model {
        if (!json.isJsonObject) return Model("-1", "null", null)
        val jsonObject: JsonObject = json.asJsonObject
        val code: String = jsonObject.get("code").asString
        val msg: String = jsonObject.get("msg").asString
        val dataElement: JsonElement? = jsonObject.get("data")
        // A missing or JSON null data keeps code and msg but leaves data null.
        if (dataElement == null || dataElement.isJsonNull) return Model(code, msg, null)
        val dataJson: JsonObject = dataElement.asJsonObject
        var resultObj = context.deserialize<RemoteBean?>(dataJson, RemoteBean::class.java)
        if (dataJson.has("other")) {
            val otherJson: JsonObject = dataJson.getAsJsonObject("other")
            resultObj?.others = otherJson.toString()
            // 仅在 data 中没有 productList 时，才从 other 中补充
            if (resultObj?.productList == null && otherJson.has("productList")) {
                val other: ProductList? = context.deserialize(
                    (otherJson.get("productList")),
                    ProductList::class.java
                )
                // copy gives a new bean with the list filled in, and that bean is the one
                // returned.
                resultObj = resultObj?.copy(productList = other)
            }
        }
        return Model(code, msg, resultObj)
    }
}
