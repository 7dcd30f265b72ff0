/*
 * Gson-mapped interaction settings, with a nested save-code configuration under the JSON key
 * "save_code".
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class InteractionConfig(
    @SerializedName("loadProgram")
    val loadProgram: Int,

    @SerializedName("notLoadAfterDisplaySeveralTimes")
    val notLoadAfterDisplaySeveralTimes: Int,

    @SerializedName("save_code")
    val saveCode: SaveCodeConfig,
)
