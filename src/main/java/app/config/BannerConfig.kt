/*
 * Gson model for banner configuration, holding two lists mapped from the "main1" and "main2" JSON
 * keys and exposed read-only as primary and secondary banners.
 */
package app.config

import com.google.gson.annotations.SerializedName

class BannerConfig {
    data class BannerBean(
        @SerializedName("funcType")
        val funcType: String,
        @SerializedName("imgClickUrl")
        val imgClickUrl: String,
        @SerializedName("imgName")
        val imgName: String,
        @SerializedName("imgUrl")
        val imgUrl: String,
        @SerializedName("nameCH")
        val nameCH: String,
        @SerializedName("nameEN")
        val nameEN: String
    )
    /**
     * Stays null when the JSON lacks the key, and entries may also be null, so callers check both
     * levels.
     */
    @SerializedName("main1")
    private var main1: List<BannerBean?>? = null

    val primaryBanners: List<BannerBean?>?
        get () = main1

    @SerializedName("main2")
    private var main2: List<BannerBean?>? = null

    val secondaryBanners: List<BannerBean?>?
        get () = main2
}
