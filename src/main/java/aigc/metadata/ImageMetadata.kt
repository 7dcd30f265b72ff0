package aigc.metadata

import org.json.JSONObject

/**
 * The AIGC marking that AigcMetadataManager keeps in an image's EXIF UserComment: who produced the
 * image and who passed it on, each with its signature hash. Stored as JSON under the field names.
 */
data class ImageMetadata(
    val label: String,
    val producer: String,
    val produceId: String,
    val produceHash: String,
    val propagator: String,
    val propagateId: String,
    val propagateHash: String
) {
    fun toUserComment(): String = JSONObject()
        .put("label", label).put("producer", producer).put("produceId", produceId)
        .put("produceHash", produceHash).put("propagator", propagator)
        .put("propagateId", propagateId).put("propagateHash", propagateHash).toString()

    companion object {
        fun parse(text: String): ImageMetadata? = try {
            val o = JSONObject(text)
            ImageMetadata(
                o.getString("label"), o.getString("producer"), o.getString("produceId"),
                o.optString("produceHash"), o.getString("propagator"), o.getString("propagateId"),
                o.optString("propagateHash")
            )
        } catch (e: Exception) {
            null
        }
    }
}
