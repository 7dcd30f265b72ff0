/*
 * Maps banners between DTOs, local entities and model beans. Entities also carry the banner code,
 * channel, language and list position, and the bean leaves these out.
 */
package app.mapper

import app.dto.BannerBeanDto
import app.material.model.BannerBean
import com.ralsato.material.v2.data.local.entity.BannerEntity

fun BannerEntity.toBanner(): BannerBean {
    return BannerBean(
        funcType = funcType,
        imgClickUrl = imgClickUrl,
        imgName = imgName,
        imgUrl = imgUrl,
        nameCH = nameCH,
        nameEN = nameEN
    )
}

fun BannerBeanDto.toBannerEntity(
    bannerCode: String,
    channel: String,
    language: String,
    index: Int
): BannerEntity {
    // Each null DTO text field becomes an empty string, so the entity holds no nulls, and the
    // caller's index is stored as position.
    return BannerEntity(
        bannerCode = bannerCode,
        channel = channel,
        language = language,
        position = index,
        nameCH = nameCH ?: "",
        nameEN = nameEN ?: "",
        imgName = imgName ?: "",
        imgUrl = imgUrl ?: "",
        imgClickUrl = imgClickUrl ?: "",
        funcType = funcType ?: ""
    )
}
