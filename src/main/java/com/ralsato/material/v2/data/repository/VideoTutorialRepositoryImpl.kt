/*
 * Keeps a local store of video tutorials and their categories in step with a remote API, and
 * exposes the stored rows as flows of beans. The suspend methods call the API, unwrap the
 * ApiResult and then the response envelope, map DTOs to entities tagged with the current request
 * context, and write them through the DAO. Any exception is returned as Result.failure instead of
 * being thrown. The observe methods never call the API, so callers see fresh data only after a
 * suspend method has written it to the DAO.
 */
package com.ralsato.material.v2.data.repository

import android.util.Log
import api.VideoTutorialApi
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao
import com.ralsato.material.v2.data.remote.dto.MaterialCategoryListResponse
import com.ralsato.material.v2.data.remote.dto.MaterialListResponse
import com.ralsato.material.v2.domain.bean.VideoTutorialBean
import app.di.binding.Provider2
import app.dto.VideoTutorialCategoryDto
import app.dto.VideoTutorialDto
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.mapper.toVideoTutorialBean
import app.mapper.toVideoTutorialCategoryBean
import app.mapper.toVideoTutorialCategoryEntity
import app.mapper.toVideoTutorialEntity
import app.material.model.VideoTutorialCategoryBean
import app.net.result.ApiResult
import app.repository.VideoTutorialRepository

/**
 * requestContextProvider.get() is called for each context field (appName, appNo, language, os,
 * region) rather than once per method.
 */
class VideoTutorialRepositoryImpl @Inject constructor(
     val videoTutorialApi: VideoTutorialApi,
     val videoTutorialDao: VideoTutorialDao,
     val requestContextProvider: Provider2

) : VideoTutorialRepository {

    override fun observeVideoTutorial(id: Int): Flow<VideoTutorialBean?> {
        // A null entity (no stored row for this id) stays null in the emitted value.
        return videoTutorialDao.observeById(id).map { entity -> entity?.toVideoTutorialBean() }
    }

    /**
     * Fetches the full tutorial list with no category filter and writes it with categoryId -1;
     * each row's categoryIndex is its position in the response, so three DTOs get 0, 1 and 2.
     */
    override suspend fun clearVideoTutorials(): Result<Unit> {
        return try {
            val appName = requestContextProvider.get().appName
            val appNo = requestContextProvider.get().appNo
            val language = requestContextProvider.get().language
            val category = requestContextProvider.get().os
            val response = videoTutorialApi.getVideoTutorials(
                appName = appName, appNo = appNo, lang = language
            )
            // A Failure rethrows its throwable so the catch below turns it into Result.failure. A
            // Success can still throw from unwrapVideoTutorials when the envelope reports failure
            // or has null data.
            val dtos = when (response) {
                is ApiResult.Success -> unwrapVideoTutorials(response.data)
                is ApiResult.Failure -> throw response.throwable
            }
            videoTutorialDao.replaceVideoTutorials(
                entities = dtos.mapIndexed { index, dto ->
                    dto.toVideoTutorialEntity(
                        os = category, language = language, region = requestContextProvider.get().region, categoryId = -1, categoryIndex = index
                    )
                }

            )
            Result.success(Unit)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The os, appNo and language filters are read once, when the flow is built. A later change in
     * the provider does not affect a flow that already exists.
     */
    override fun observeTutorialCategories(): Flow<List<VideoTutorialCategoryBean>> {
        return videoTutorialDao.observeCategories(
            os = requestContextProvider.get().os,
            appNo = requestContextProvider.get().appNo,
            language = requestContextProvider.get().language
        ).map { tutorialCategory ->
            tutorialCategory.sortedBy { category -> category.categoryIndex }.map { it.toVideoTutorialCategoryBean() }
        }
    }

    override fun observeVideoTutorials(): Flow<List<VideoTutorialBean>> {
        return videoTutorialDao.observeAll(
            os = requestContextProvider.get().os,
            appNo = requestContextProvider.get().appNo,
            language = requestContextProvider.get().language
        ).map { listVideoTutorial -> listVideoTutorial.map { it.toVideoTutorialBean() } }
    }

    /**
     * Loads categories, passing the current os as the request's type, and hands them to
     * replaceCategories. Unlike the tutorial writers, it adds no context fields to the category
     * entities.
     */
    override suspend fun refreshVideoTutorials(): Result<Unit> {
        return try {
            val appName = requestContextProvider.get().appName
            val appNo = requestContextProvider.get().appNo
            val language = requestContextProvider.get().language
            val category = requestContextProvider.get().os

            val result = videoTutorialApi.getVideoCategories(
                appName = appName, appNo = appNo, lang = language, type = category
            )

            val  dtos=when (result) {
                is ApiResult.Success -> {
                        // An empty data list is accepted and reaches replaceCategories as an empty
                        // list.
                        unwrapCategories(result.data)
                }
                is ApiResult.Failure -> throw result.throwable
            }

            videoTutorialDao.replaceCategories(entities = dtos.map { it.toVideoTutorialCategoryEntity() })
            Result.success(Unit)
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * The categoryIndex argument becomes each row's categoryId, and the row's own categoryIndex is
     * its position in the response. For example, updateVideoTutorial(4) with two DTOs stores
     * (categoryId 4, index 0) and (categoryId 4, index 1).
     */
    override suspend fun updateVideoTutorial(categoryIndex: Int): Result<Unit> {
        return try {
            val appName = requestContextProvider.get().appName
            val appNo = requestContextProvider.get().appNo
            val language = requestContextProvider.get().language
            val category = requestContextProvider.get().os
            val response = videoTutorialApi.getVideoTutorialsByCategory(
                appName = appName, appNo = appNo, lang = language, categoryIndex = categoryIndex
            )
            val dtos = when (response) {
                is ApiResult.Success -> unwrapVideoTutorials(response.data)
                is ApiResult.Failure -> throw response.throwable
            }
            videoTutorialDao.replaceVideoTutorials(
                entities = dtos.mapIndexed { index, dto ->
                    dto.toVideoTutorialEntity(os = category, language = language, region = requestContextProvider.get().region, categoryId = categoryIndex, categoryIndex = index)
                })
            Result.success(Unit)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    override fun observeVideoTutorialsByCategory(categoryIndex: Int): Flow<List<VideoTutorialBean>> {
        // Rows are matched by the category argument plus the context filters, which are read once
        // when the flow is built.
        return videoTutorialDao.observeByCategory(
            categoryIndex = categoryIndex,
            os = requestContextProvider.get().os,
            appNo = requestContextProvider.get().appNo,
            language = requestContextProvider.get().language
        )
            .map { list -> list.sortedBy { item -> item.position }.map { it.toVideoTutorialBean() } }
    }

    override suspend fun deleteVideoTutorial(id: Int): Result<Unit> {
        return try {
            val appName = requestContextProvider.get().appName
            val appNo = requestContextProvider.get().appNo
            val language = requestContextProvider.get().language
            val category = requestContextProvider.get().os

            // The id is sent as a string, and the response is unwrapped as a tutorial list that
            // may hold zero or more items.
            val resultApi = videoTutorialApi.getVideoTutorialById(id.toString(),)

            val dtos=when (resultApi) {
                is ApiResult.Success -> unwrapVideoTutorials(resultApi.data)
                is ApiResult.Failure -> throw resultApi.throwable
            }
            Log.e("TAG", "refreshVideoTutorialById: ${dtos}", )
            // The positional arguments are os, language, region, categoryId -1 and categoryIndex
            // -1. The rows go through insertVideoTutorials, not the replace call the other methods
            // use.
            val result = dtos.map { it.toVideoTutorialEntity(category,language,requestContextProvider.get().region,-1,-1) }

            videoTutorialDao.insertVideoTutorials(result)
            Result.success(Unit)
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }



    // Throws when the response reports a failure or carries no data.
    fun unwrapCategories(response: MaterialCategoryListResponse): List<VideoTutorialCategoryDto> {
        if (!response.isSuccess) {
            // When the envelope carries no msg, the error text falls back to one that includes the
            // response code.
            throw IllegalStateException(response.msg ?: "Video tutorial Category request failed: ${response.code}")
        }
        // Only null data is an error. An empty list is returned as a valid result.
        return response.data ?: throw IllegalStateException("Video tutorial Category response data is null")
    }

    // Throws when the response reports a failure or carries no data.
    fun unwrapVideoTutorials(response: MaterialListResponse): List<VideoTutorialDto> {
        if (!response.isSuccess) {
            // This has the same rules as unwrapCategories: a null msg falls back to a text with
            // the code, and an empty data list passes through.
            throw IllegalStateException(response.msg ?: "Video tutorial request failed: ${response.code}")
        }
        return response.data ?: throw IllegalStateException("Video tutorial response data is null")
    }

}
