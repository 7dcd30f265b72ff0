/*
 * Converts video tutorials and their categories between DTOs, local entities and beans. Category
 * conversions copy the same eight fields at each step. A tutorial DTO needs the caller to supply
 * the OS, language, region and category id, which the entity keeps and later passes on to the
 * bean.
 */
package app.mapper

import app.dto.VideoTutorialCategoryDto
import app.dto.VideoTutorialDto
import app.material.model.VideoTutorialCategoryBean
import com.ralsato.material.v2.data.local.entity.VideoTutorialCategoryEntity
import com.ralsato.material.v2.data.local.entity.VideoTutorialEntity
import com.ralsato.material.v2.domain.bean.VideoTutorialBean

/**
 * 视频教程实体转 Bean
 */
fun VideoTutorialEntity.toVideoTutorialBean(): VideoTutorialBean {
    // The entity's position is not copied, so the bean carries no stored ordering.
    return VideoTutorialBean(
        id = id,
        coverUrl = coverUrl,
        createdAt = createdAt,
        desc = desc,
        isGif = isGif,
        levelName = levelName,
        likeNum = likeNum,
        name = name,
        videoDuration = videoDuration,
        videoUrl = videoUrl,
        videoUrlDy = videoUrlDy,
        viewNum = viewNum,
        categoryId = categoryId,
        language = language,
        os = os,
        region = region
    )
}

/**
 * 视频教程分类实体转 Bean
 */
fun VideoTutorialCategoryEntity.toVideoTutorialCategoryBean(): VideoTutorialCategoryBean {
    return VideoTutorialCategoryBean(
        id = id,
        appName = appName,
        appNo = appNo,
        categoryIndex = categoryIndex,
        categoryName = categoryName,
        language = language,
        os = os,
        region = region
    )
}

/**
 * 视频教程分类 DTO 转 Entity
 */
fun VideoTutorialCategoryDto.toVideoTutorialCategoryEntity(): VideoTutorialCategoryEntity {
    // OS, language and region come from the DTO itself here, unlike the tutorial conversion below,
    // which takes them as arguments.
    return VideoTutorialCategoryEntity(
        id = id,
        appName = appName,
        appNo = appNo,
        categoryIndex = categoryIndex,
        categoryName = categoryName,
        language = language,
        os = os,
        region = region
    )
}

/**
 * 视频教程 DTO 转 Entity
 */
fun VideoTutorialDto.toVideoTutorialEntity(
    os: String,
    language: String,
    region: String,
    categoryId: Int,
    categoryIndex: Int = 0
): VideoTutorialEntity {
    // categoryIndex is stored as position, and callers that omit it get 0, so tutorials saved
    // without an index all share position 0.
    return VideoTutorialEntity(
        id = id,
        coverUrl = coverUrl,
        createdAt = createdAt,
        desc = desc,
        isGif = isGif,
        levelName = levelName,
        likeNum = likeNum,
        name = name,
        videoDuration = videoDuration,
        videoUrl = videoUrl,
        videoUrlDy = videoUrlDy,
        viewNum = viewNum,
        categoryId = categoryId,
        os = os,
        language = language,
        region = region,
        position = categoryIndex
    )
}
