/*
 * Deserializes JSON strings into typed Java collections through one shared Gson instance. Each
 * method builds a parameterized type with TypeToken.getParameterized from a raw collection class
 * and the element classes, then passes it to Gson as a typed TypeToken. The inline reified
 * variants take element types from type arguments, while the others take Class objects for Java
 * callers.
 */
package com.ralsato.material.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {

    /**
     * Read from GsonUtils on every access instead of being cached here; every parser below and the
     * gson alias go through it.
     */
    val gson2: Gson
        get() = GsonUtils.getGson()

    /** The same shared Gson (gson2). */
    val gson: Gson
        get() = gson2

    @JvmStatic
    fun <K, V> fromHashMapJson(json: String?, kClass: Class<K>, vClass: Class<V>): HashMap<K, V>? {
        // Building the full HashMap<K, V> type keeps Gson from falling back to its default element
        // types; the cast selects the fromJson overload that returns a typed HashMap.
        val type = TypeToken.getParameterized(java.util.HashMap::class.java, kClass, vClass)
        return gson2.fromJson(json, type as TypeToken<HashMap<K, V>>)
    }

    inline fun <reified T> fromArrayListJson(json: String?): ArrayList<T>? {
        val type = TypeToken.getParameterized(java.util.ArrayList::class.java, T::class.java)
        return gson2.fromJson(json, type as TypeToken<ArrayList<T>>)
    }

    fun <T> fromArrayListJsonJava(json: String?, tClass: Class<T>): ArrayList<T>? {
        val type = TypeToken.getParameterized(java.util.ArrayList::class.java, tClass)
        return gson2.fromJson(json, type as TypeToken<ArrayList<T>>)
    }

    inline fun <reified T> fromListJson(json: String?): List<T>? {
        val type = TypeToken.getParameterized(List::class.java, T::class.java)
        return gson2.fromJson(json, type as TypeToken<List<T>>)
    }

    inline fun <reified K, reified V> fromMapJson(json: String?): Map<K, V>? {
        val type = TypeToken.getParameterized(Map::class.java, K::class.java, V::class.java)
        return gson2.fromJson(json, type as TypeToken<Map<K, V>>)
    }

    inline fun <reified T> fromMutableListJson(json: String?): MutableList<T>? {
        // MutableList::class.java is the same java.util.List class used by fromListJson, so both
        // methods request the same type from Gson.
        val type = TypeToken.getParameterized(MutableList::class.java, T::class.java)
        return gson2.fromJson(json, type as TypeToken<MutableList<T>>)
    }


}
