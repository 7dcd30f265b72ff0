/*
 * Wraps the shared Room material database, sending each call to one of two DAOs taken from it at
 * construction: one for materials and categories, one for NeedUpdateEntity rows. Most methods are
 * one-line suspend forwards. The observe methods return the DAO's Flow directly and do not
 * suspend. withTransaction lets callers group several of these calls so they commit or roll back
 * together.
 */
package com.ralsato.material.repository

import android.content.Context
import androidx.room.withTransaction
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.bean.NeedUpdateEntity
import com.ralsato.material.room.MaterialDataBase
import kotlinx.coroutines.flow.Flow

class MaterialRepository2(var context: Context) {

    /**
     * Both DAOs below come from this one database instance, so a transaction opened here covers
     * writes through either of them.
     */
    private val database = MaterialDataBase.getInstance(context)
    private val materialDao = database.getMaterialDao()
    private val needUpdateDao = database.getTextTemplateBubbleDao()

    suspend fun saveMaterials(materials: Array<MaterialBean>) {
        materialDao.insertMaterials(materials)
    }

    suspend fun saveCategories(categorys: List<MaterialCategoryBean>) {
        materialDao.insertCategories(categorys)
    }

    suspend fun saveNeedUpdates(materials: Array<NeedUpdateEntity>) {
        needUpdateDao.insertEntities(materials)
    }

    /**
     * Unlike saveMaterials, this returns a count taken from the array size, so 3 beans give 3
     * whatever the DAO does.
     */
    suspend fun insertMaterials(materials: Array<MaterialBean>): Int {
        materialDao.insertMaterials(materials)
        return materials.size
    }

    /**
     * The array is converted because the DAO's insertCategories takes a List, as saveCategories
     * shows.
     */
    suspend fun insertCategories(categorys: Array<MaterialCategoryBean>): Int {
        materialDao.insertCategories(categorys.toList())
        return categorys.size
    }

    suspend fun deleteMaterials(type: String, categoryId: String): Int {
        return materialDao.deleteCategoryByClassName(type, categoryId)
    }

    /**
     * Passes the enum's name string, so matching rows must be stored under MaterialType names.
     */
    suspend fun deleteNeedUpdateByType(type: MaterialType, category: String): Int {
        return needUpdateDao.deleteByTypeAndCategory(type.name, category)
    }

    suspend fun deleteNeedUpdates(materials: Array<NeedUpdateEntity>) {
        needUpdateDao.deleteEntities(materials)
    }

    suspend fun deleteNeedUpdate(type: String, category: String): Int {
        return needUpdateDao.countEntries(type, category)
    }

    suspend fun getMaterials(type: String, categoryId: String): List<MaterialBean> {
        return materialDao.getMaterials(type, categoryId)
    }

    fun observeMaterials(type: String, categoryId: String): Flow<List<MaterialBean>> {
        return materialDao.observeMaterials(type, categoryId)
    }

    suspend fun getCategories(type: String): List<MaterialCategoryBean> {
        return materialDao.getCategories(type)
    }

    fun observeCategories(type: String): Flow<List<MaterialCategoryBean>> {
        return materialDao.observeCategoryList(type)
    }

    suspend fun getCategoryMap(type: String): Map<String, MaterialCategoryBean> {
        return materialDao.getCategoryMap(type)
    }

    suspend fun getMaterialIds(type: MaterialType): List<String> {
        return needUpdateDao.getCategoryIds(type.name)
    }

    /**
     * Runs block inside Room's withTransaction on this database; if block throws, every write made
     * through the DAOs inside it is rolled back and the exception is rethrown.
     */
    suspend fun <R> withTransaction(block: suspend () -> R): R {
        return database.withTransaction {
            block.invoke()
        }
    }
}
