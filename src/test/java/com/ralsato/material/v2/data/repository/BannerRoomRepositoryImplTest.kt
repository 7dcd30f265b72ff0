/*
 * Checks that deleting the home main banner asks the banner API once, with the build config's
 * versionName as the version. The fake API records each version and always answers a 500 failure.
 * The DAO is a proxy whose every call returns null.
 */
package com.ralsato.material.v2.data.repository

import api.BannerApi
import app.di.binding.MaterialRequestContext
import app.net.result.ApiResult
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.v2.data.local.dao.BannerDao
import com.ralsato.material.v2.data.remote.dto.BannerResponse
import com.ralsato.material.v2.domain.repository.BannerPlacement
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import request.RequestContextProvider

class BannerRoomRepositoryImplTest {

    @Test
    fun refreshSendsTheAppVersion() = runBlocking {
        // Set before the repository runs, so it reads versionName 7.13 when it builds the request.
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "7.13", payChan = "google", languageChan = "en", mktChan = "google"
        ))
        val versions = mutableListOf<String>()
        val api = object : BannerApi {
            override suspend fun fetchBanners(appPackageName: String, platform: String, version: String, channel: String, language: String): ApiResult<BannerResponse> {
                versions += version
                return ApiResult.Failure(500, "offline", IllegalStateException("offline"))
            }
        }
        // Every DAO method answers null, so stored banners play no part in the check.
        val dao = Proxy.newProxyInstance(BannerDao::class.java.classLoader, arrayOf(BannerDao::class.java)) { _, _, _ -> null } as BannerDao
        val repository = BannerRoomRepositoryImpl(api, dao, RequestContextProvider { MaterialRequestContext("knockout", 1, "android", "google", "en", "foreign") })

        repository.deleteBanner(BannerPlacement.HOME_MAIN)

        // One entry means exactly one fetch. The value matches the build config, not any field of
        // the request context.
        assertEquals(listOf("7.13"), versions)
    }
}
