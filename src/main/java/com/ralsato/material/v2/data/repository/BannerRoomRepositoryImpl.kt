/*
 * Keeps a DAO-backed cache of banners, split by placement, channel and language, and exposes it as
 * a flow. observeBanners only reads from the DAO. deleteBanner fetches every placement's banners
 * from the API, picks one placement's list and replaces that slice of the cache, so open observer
 * flows see the new rows. Both read the request context from the provider at call time.
 */
package com.ralsato.material.v2.data.repository

import api.BannerApi
import app.di.binding.MaterialRequestContext
import app.di.binding.MaterialRequestContextSource
import app.dto.BannerBeanDto
import app.dto.BannerBeansDto
import app.mapper.toBanner
import app.mapper.toBannerEntity
import app.material.model.BannerBean
import app.net.result.ApiResult
import app.repository.BannerRepository
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.v2.data.local.dao.BannerDao
import com.ralsato.material.v2.data.remote.dto.BannerResponse
import com.ralsato.material.v2.domain.repository.BannerPlacement
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BannerRoomRepositoryImpl @Inject constructor(
    private val bannerApi: BannerApi,
    private val bannerDao: BannerDao,
    private val requestContextProvider: MaterialRequestContextSource
) : BannerRepository {

    override fun observeBanners(placement: BannerPlacement): Flow<List<BannerBean>> {
        // The context is read once, when the flow is built, so a later channel or language change
        // does not re-target a flow that is already returned.
        val context = requestContextProvider.get()
        return bannerDao.observeBanners(
            placementKey = placementKey(placement),
            channel = context.channel,
            language = context.language
        ).map { entities ->
            entities.map { entity -> entity.toBanner() }
        }
    }

    override suspend fun deleteBanner(placement: BannerPlacement): Result<Unit> {
        // Any exception thrown here, including an API failure or a rejected response envelope, is
        // returned as a failed Result instead of propagating.
        return runCatching {
            val context = requestContextProvider.get()
            val response = bannerApi.fetchBanners(
                appPackageName =context.appName,
                platform = context.os,
                version = DeviceBrandUtils.buildConfig.versionName,
                channel = context.channel,
                language = context.language
            )
            when (response) {
                is ApiResult.Success -> {
                    // One response carries lists for both placements, and only the list for the
                    // requested placement is stored.
                    val banners = unwrapResponse(response.data).selectBanners(placement)
                    saveBanners(placement, context, banners)
                }
                is ApiResult.Failure -> throw response.throwable
            }
        }
    }

    fun BannerBeansDto.selectBanners(placement: BannerPlacement): List<BannerBeanDto> {
        return when (placement) {
            // A null list becomes empty, and saving an empty list clears the cached banners for
            // that placement.
            BannerPlacement.HOME_MAIN -> main1.orEmpty()
            BannerPlacement.HOME_LANDSCAPE -> main2.orEmpty()
        }
    }

    // Replaces the cached banners for this placement, channel and language; list order becomes the sort index.
    suspend fun saveBanners(
        placement: BannerPlacement,
        context: MaterialRequestContext,
        banners: List<BannerBeanDto>
    ) {
        // Three banners get indices 0, 1 and 2, in response order.
        val entities = banners.mapIndexed { index, banner ->
            banner.toBannerEntity(
                bannerCode = placementKey(placement),
                channel = context.channel,
                language = context.language,
                index = index
            )
        }
        bannerDao.replaceBanners(
            placementKey = placementKey(placement),
            channel = context.channel,
            language = context.language,
            banners = entities
        )
    }

    /**
     * The same key filters DAO reads and writes and is stored as each entity's banner code, so
     * saved rows match later queries.
     */
    fun placementKey(placement: BannerPlacement): String {
        return when (placement) {
            BannerPlacement.HOME_MAIN -> "main1"
            BannerPlacement.HOME_LANDSCAPE -> "main2"
        }
    }

    fun unwrapResponse(response: BannerResponse): BannerBeansDto {
        if (!response.isSuccess) {
            // When msg is null, the message falls back to the response code.
            throw IllegalStateException(response.msg ?: "Banner request failed: ${response.code}")
        }
        return response.data ?: throw IllegalStateException("Banner response data is null")
    }
}
