/*
 * Gson-mapped questionnaire settings where language has no default and must be given, while
 * isShow, version and questionnaireString default to false, 0 and null.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class QuestionnaireConfigBean(
    @SerializedName("language")
    var language: String,
    @SerializedName("isShow")
    var isShow: Boolean = false,
    @SerializedName("version")
    var version: Int = 0,
    @SerializedName("questionnaireString")
    var questionnaireString: String? = null

    ) {
    override fun toString(): String {
        return "QuestionnaireConfigBean(language=$language, isShow=$isShow, version=$version, questionnaireString=$questionnaireString)"
    }
}
