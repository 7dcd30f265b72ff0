/*
 * Helpers for the auto-operation config: they parse JSON into a Model, map a scheme or package
 * name to a value, and check "open" flags that are stored as strings.
 */
package com.ralsato.autooperation

import com.google.gson.GsonBuilder

/**
 * Uses custom deserializers for ProductList and Model; malformed JSON or any other parse exception
 * is printed and returns null.
 */
fun parseModel(json: String): Model? {
    return try {
        GsonBuilder()
            .registerTypeAdapter(ProductList::class.java, ProductJsonDeserializer())
            .registerTypeAdapter(Model::class.java, ModelResultType())
            .create().fromJson(json, Model::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * A null scheme or an unknown pageUIScheme gives 100; for example, "discount7" gives 70.
 */
fun getSchemePercent(scheme: SwitchingScheme?): Int {
    if (scheme == null) return 100
    return when (scheme.pageUIScheme) {
        "discount5" -> 50
        "discount6" -> 60
        "discount7" -> 70
        "discount8" -> 80
        "discount9" -> 90
        else -> 100
    }
}

/**
 * Returns null for a null list, a null configUrl or an unmatched package key.
 */
fun getProductIdByPackage(list: ProductList?, productPackage: String): ProductIDs? {
    if (list == null) return null
    return when (productPackage) {
        "ORIGINAL" -> list.configUrl?.original
        "TRIALCANCEL" -> list.configUrl?.trialCancel
        "ONCE" -> list.configUrl?.once
        "ONCE2" -> list.configUrl?.once2
        "DISCOUN5" -> list.configUrl?.discoun5
        "DISCOUN6" -> list.configUrl?.discoun6
        "DISCOUN7" -> list.configUrl?.discoun7
        "DISCOUN8" -> list.configUrl?.discoun8
        "DISCOUN9" -> list.configUrl?.discoun9
        else -> null
    }
}

/**
 * Only the exact string "true" counts as open; "TRUE", a null flag or a null config gives false.
 */
fun isConfigOpen(config: Config?): Boolean {
    if (config == null) return false
    return config.open == "true"
}

fun isProductListOpen(list: ProductList?): Boolean {
    if (list == null) return false
    return list.open == "true"
}
