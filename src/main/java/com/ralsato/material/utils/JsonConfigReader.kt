package com.ralsato.material.utils

/** A JSON config by name (see MaterialPaths.readConfig). */
object JsonConfigReader {
    fun getJsonStr(name: String): String? = MaterialPaths.readConfig(name)
}
