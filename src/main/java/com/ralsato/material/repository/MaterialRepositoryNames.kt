package com.ralsato.material.repository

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
