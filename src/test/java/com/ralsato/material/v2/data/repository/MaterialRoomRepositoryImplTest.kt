/*
 * Refreshes the cute sticker category twice against a real Room database. It checks that a sticker
 * missing from the second server answer is gone from the observed list. StickerApi answers
 * getStickers with its current json, and every other API call reaches the proxy and throws.
 */
package com.ralsato.material.v2.data.repository

import androidx.test.core.app.ApplicationProvider
import api.MaterialApi
import app.di.binding.MaterialRequestContext
import app.di.binding.Provider2
import app.net.result.ApiResult
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.room.MaterialDataBase
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaterialRoomRepositoryImplTest {

    /**
     * Any MaterialApi method not overridden in StickerApi fails the test through error.
     */
    private val unused = Proxy.newProxyInstance(MaterialApi::class.java.classLoader, arrayOf(MaterialApi::class.java)) { _, _, _ ->
        error("unused")
    } as MaterialApi

    /**
     * json is mutable, so the same instance can hand the second refresh a shorter list.
     */
    private inner class StickerApi(var json: String) : MaterialApi by unused {
        override suspend fun getStickers(appName: String, os: String, region: String, categoryId: String) =
            ApiResult.Success(MaterialBeanJSONObject().also { it.data = json })
    }

    /**
     * For id 2 this gives {"id":2,"small":"s2","big":"b2","viewNum":0,"isLock":false}.
     */
    private fun sticker(id: Int) = "{\"id\":$id,\"small\":\"s$id\",\"big\":\"b$id\",\"viewNum\":0,\"isLock\":false}"

    @Test
    fun refreshDropsMaterialsTheServerNoLongerLists() = runBlocking {
        val dao = MaterialDataBase.getDataBase(ApplicationProvider.getApplicationContext()).getMaterialDao()
        val api = StickerApi("{\"cute\":[${sticker(1)},${sticker(2)}]}")
        val repository = MaterialRoomRepositoryImpl(api, dao, Provider2 { MaterialRequestContext("knockout", 1, "android", "google", "en", "foreign") })

        // getOrThrow makes a failed refresh throw, so both refreshes must succeed.
        repository.refreshMaterialBeans(MaterialType.STICKER, "cute").getOrThrow()
        api.json = "{\"cute\":[${sticker(2)}]}"
        repository.refreshMaterialBeans(MaterialType.STICKER, "cute").getOrThrow()

        // first() takes Room's current emission. A result of [2] means id 1 was removed rather
        // than kept.
        assertEquals(listOf(2), repository.observeMaterials(MaterialType.STICKER, "cute").first().map { it.id })
    }
}
