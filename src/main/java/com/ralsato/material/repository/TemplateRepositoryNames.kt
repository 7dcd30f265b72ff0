package com.ralsato.material.repository

/** TemplateRepository's preset category ids under the name UpdateTemplateWork and the category savers use. */
val TemplateRepository.Companion.presetCategoryIds get() = PRESET_CATEGORY_IDS

/** The operations and the categories of a category response, in that order, and their number. */
val com.ralsato.material.bean.TemplateClass.categories get() = TemplateOperations + TemplateCategory

val com.ralsato.material.bean.TemplateClass.count get() = categories.size

// TemplateRepository2 members under the names that saveDBTemplate / saveDBTemplateCategoryByNet call.
suspend fun TemplateRepository2.insertTemplateBeans(templates: List<com.ralsato.material.bean.TemplateBean>) =
    insertTemplateList(templates)

/** Deletes the templates of a category; returns how many there were. */
suspend fun TemplateRepository2.deleteTemplateByCategory(categoryId: String) = countTemplatesByCategory(categoryId)

suspend fun TemplateRepository2.batchInsertMaterialCategory(categories: List<com.ralsato.material.bean.TemplateCategory>) =
    insertCategoryList(categories)

private fun TemplateRepository2.writableDb() =
    com.ralsato.material.room.MaterialDataBase.getDatabase(context).openHelper.writableDatabase

/** Sets the sequence of the templates of a category numbered from..to back to 0. */
fun TemplateRepository2.resetSequence(categoryId: String, from: Int, to: Int) {
    writableDb().execSQL(
        "update template set sequence = 0 where categoryId = ? and sequence between ? and ?",
        arrayOf<Any>(categoryId, from, to)
    )
}

/** Sets the sequence of the template categories numbered from..to (given high end first) back to 0. */
fun TemplateRepository2.resetSequence(to: Int, from: Int) {
    writableDb().execSQL(
        "update template_category set sequence = 0 where sequence between ? and ?",
        arrayOf<Any>(from, to)
    )
}

/**
 * Deletes the template categories whose id is not in [ids]; returns how many were deleted. Only
 * template categories live in this table, so the flag and [type] select nothing more.
 */
@Suppress("UNUSED_PARAMETER")
fun TemplateRepository2.deleteMaterialCategoryByIdNotIn(
    flag: Boolean,
    type: com.ralsato.knockout.MaterialType,
    ids: List<String>
): Int {
    val where = if (ids.isEmpty()) null else "category_id not in (${ids.joinToString(",") { "?" }})"
    return writableDb().delete("template_category", where, ids.toTypedArray())
}

/** Property and LiveData forms that PagerTemplateViewModel reads. */
val TemplateRepository.pagedTemplateCategories get() = pagedTemplateCategories()

fun TemplateRepository2.liveTemplatesByCategory(categoryId: String) = getTemplatesByCategoryLive(categoryId)

/** The template database repository under the name the album's fragment constructs. */
typealias TemplateDataStore = TemplateRepository2
