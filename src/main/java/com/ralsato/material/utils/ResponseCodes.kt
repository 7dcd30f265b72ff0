package com.ralsato.material.utils

/** A JSON config by name (see MaterialPaths.readConfig). */
object ResponseCodes {
    fun getJsonStr(name: String): String? = MaterialPaths.readConfig(name)
}
