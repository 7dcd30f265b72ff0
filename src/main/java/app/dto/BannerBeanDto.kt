/*
 * Holds one banner entry as Gson reads it from JSON. Each SerializedName key matches its property
 * name, and every field is a nullable String that defaults to null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class BannerBeanDto(
    @SerializedName("funcType")
    val funcType: String? = null,
    @SerializedName("imgClickUrl")
    val imgClickUrl: String? = null,
    @SerializedName("imgName")
    val imgName: String? = null,
    @SerializedName("imgUrl")
    val imgUrl: String? = null,
    @SerializedName("nameCH")
    val nameCH: String? = null,
    @SerializedName("nameEN")
    val nameEN: String? = null
)
