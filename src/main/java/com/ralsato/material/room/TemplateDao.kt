/*
 * Room access for the template_category and template tables and for hot-template rows. Categories
 * can be watched as a Flow, fetched once, paged in sequence order, or fetched as a map keyed by
 * category_id. Templates belong to a category through their categoryId column and are read in
 * sequence order. Suspend functions run once, while Flow and LiveData results emit again after
 * later table changes.
 */
package com.ralsato.material.room

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateHotBean

import kotlinx.coroutines.flow.Flow


/**
 * REPLACE inserts overwrite rows with a clashing primary key, while updateCategories changes only
 * rows that already exist. The search methods pass keyword straight to LIKE, so callers supply the
 * wildcards: "%cat%" matches any category_id, ch, ja or ru value containing cat, with results
 * listed newest category updateTime first. Delete queries return the number of rows removed.
 */
@Dao
interface TemplateDao {
    // 插入分类
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: TemplateCategory)

    // 插入分类列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategoryList(categoryList: List<TemplateCategory>)

    // 插入模板列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplateList(templateList: List<TemplateBean>)

    // 插入模板列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplates(templateList: Array<TemplateBean>)

    /**
     * There is no order by clause, so row order is unspecified. getCategoryPagingSource is the
     * read ordered by sequence.
     */
    @Query("select * from template_category")
    fun observeCategories(): Flow<List<TemplateCategory>>

    // 获取分类列表（一次性获取）
    @Query("select * from template_category")
    suspend fun getAllCategories(): List<TemplateCategory>


    // 获取分类列表（分页）
    @Query("select * from template_category order by sequence")
    fun getCategoryPagingSource(): PagingSource<Int, TemplateCategory>

    // 查询所有分类的Map（key为categoryId）
    @MapInfo(keyColumn = "category_id")
    @Query("select * from template_category")
    suspend fun getCategoryMap(): Map<String, TemplateCategory>


    /**
     * Emits the category's templates in sequence order, and emits again when the template table
     * changes.
     */
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    fun observeTemplates(categoryId: String): Flow<List<TemplateBean>>

    /**
     * A one-shot read with the same query, returning an empty list for an unknown categoryId.
     */
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    suspend fun getTemplatesByCategory(categoryId: String): List<TemplateBean>

    // 批量插入热门模板数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHotTemplates(hotTemplates: Array<TemplateHotBean>)

    // 批量插入模板分类数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(templates: Array<TemplateCategory>)

    // 批量更新模板分类数据
    @Update
    suspend fun updateCategories(templates: Array<TemplateCategory>)


    // 根据分类ID统计模板数量
    @Query("select count() from template where categoryId= :categoryId")
    suspend fun countTemplates(categoryId: String): Int

    // 删除单个分类
    @Delete
    suspend fun deleteCategory(category: TemplateCategory)

    // 删除所有模板数据
    @Query("delete from template")
    suspend fun deleteAllTemplates(): Int

    // 删除所有分类数据
    @Query("delete from template_category")
    suspend fun deleteAllCategories(): Int

    // 使用Transaction注解和SQL查询实现根据分类名称模糊搜索模板
    @Transaction
    @Query("select template.* from template,template_category where (template_category.category_id like :keyword or template_category.ch like :keyword or template_category.ja like :keyword or template_category.ru like :keyword) and template.categoryId = template_category.category_id order by template_category.updateTime desc")
    suspend fun searchTemplatesByCategoryName(keyword: String): List<TemplateBean>

    // 根据分类id删除其下所有模板
    @Query("delete from template where categoryId=:categoryId")
    suspend fun deleteTemplatesByCategory(categoryId: String): Int


    // 根据keyword模糊查询模板
    @Query("select * from template where keyword like :keyword ")
    suspend fun searchTemplates(keyword: String): List<TemplateBean>


    /**
     * Runs the same query as observeTemplates but delivers it as LiveData for lifecycle-bound
     * observers.
     */
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    fun observeTemplatesLive(categoryId: String): LiveData<List<TemplateBean>>


    /**
     * Identical to observeTemplates, so both flows emit the same lists.
     */
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    fun observeTemplateList(categoryId: String): Flow<List<TemplateBean>>
}
