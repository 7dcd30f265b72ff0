package com.ralsato.material.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.NeedUpdateEntity
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory

/** The database repositories under the names their callers give them. */
typealias MaterialDBRepository = MaterialRepository2

typealias TemplateDBRepository = TemplateRepository2

typealias STemplateDBRepository = TemplateRepository2

/** Fetches the materials of a category from the network (getNetMaterial). */
internal suspend fun MaterialRepository.updateNetMaterial(
    type: com.ralsato.knockout.MaterialType,
    categoryId: String,
    callback: (Result2<List<com.ralsato.material.api.bean.MaterialBean>>) -> Unit
) = getNetMaterial(type, categoryId, callback)

// TemplateRepository2 members under the names the template repository family calls, matched by signature.
suspend fun TemplateRepository2.getTemplateCategories() = getAllCategories()

suspend fun TemplateRepository2.getTemplateCategoryMap() = getCategoryMap()

suspend fun TemplateRepository2.insertTemplates(templates: List<TemplateBean>) = insertTemplateList(templates)

suspend fun TemplateRepository2.insertTemplateCategory(category: TemplateCategory) = insertCategoryList(listOf(category))

suspend fun TemplateRepository2.insertTemplateCategories(categories: List<TemplateCategory>) = insertCategoryList(categories)

suspend fun TemplateRepository2.insertNeedUpdateEntities(vararg entities: NeedUpdateEntity) = batchInsertNeedUpdate(arrayOf(*entities))

suspend fun <R> TemplateRepository2.runInTransaction(block: suspend () -> R): R = runDatabaseTransaction(block)

suspend fun TemplateRepository2.countMaterialsByTypeAndName(type: MaterialType, categoryId: String) = countEntriesByTypeAndCategory(type, categoryId)

suspend fun TemplateRepository2.countMaterialsByKeys(type: String, categoryId: String) = countEntriesByCategory(type, categoryId)

suspend fun TemplateRepository2.getMaterialNames(type: MaterialType) = getEntryIdsByCategory(type)

fun TemplateRepository2.pagedTemplateCategories() = getPagedCategories()

fun TemplateRepository2.observeTemplateCategories() = observeAllCategories()

suspend fun TemplateRepository2.countTemplates() = countAllTemplates()

suspend fun TemplateRepository2.countCategories() = countAllCategories()

suspend fun TemplateRepository2.deleteMaterials(type: MaterialType) = countEntriesByType(type)

/** TemplateClass's JSON-named lists under the names the category savers read. */
val com.ralsato.material.bean.TemplateClass.templateOperations get() = TemplateOperations

val com.ralsato.material.bean.TemplateClass.templateCategory get() = TemplateCategory

/** MaterialRepository's load state under the names the template repository and pager helpers call. */
fun MaterialRepository.Companion.setLoadState(type: MaterialType, state: Status) = postState(type, state)

fun MaterialRepository.Companion.getLoadState(type: MaterialType) = getState(type)

/** The material database repository under the name the album's data sources construct. */
typealias MaterialDataSource = MaterialRepository2

/** The material database repository under the name the album's fragment constructs. */
typealias MaterialDataStore = MaterialRepository2
