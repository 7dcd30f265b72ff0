/*
 * Merges the server's template categories into the local database. Preset categories are dropped
 * from both server lists. Each remaining category that is missing locally or has a different
 * updateTime gets an update marker. Stored categories the server no longer lists are written back.
 * Both filtered lists are then saved and returned joined, operations first.
 */
package com.ralsato.material.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.NeedUpdateEntity
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClass

internal suspend fun TemplateRepository.saveDBTemplateCategoryByNet(
    tc: TemplateClass,
    templateDBRepository: STemplateDBRepository
): MutableList<TemplateCategory> {
    // When updateLocale returns true the stored map is taken as empty, so every non-preset server
    // category is marked for update.
    val map =
        if (TemplateRepository.updateLocale(templateDBRepository)) mapOf() else templateDBRepository.getTemplateCategoryMap()
    //排除预置分组
    val preGroup = tc.templateOperations.toMutableList()
    val rarGroup = tc.templateCategory.toMutableList()

    val netCategorys= mutableListOf<String>()
    val preItr= preGroup.iterator()
    while (preItr.hasNext()){
        val pre= preItr.next()
        // Only the preset check uses the lowercased id; the map lookup and the marker use en as
        // received.
        val netCategoryID= pre.en.lowercase()
        if (netCategoryID !in TemplateRepository.presetCategoryIds) {
            netCategorys.add(pre.en)
            val local = map[pre.en]
            // Missing locally or changed on the server: mark for update
            if (local == null || local.updateTime != pre.updateTime) {
                templateDBRepository.insertNeedUpdateEntities(
                    NeedUpdateEntity.set(
                        MaterialType.TEMPLATE,
                        pre.en
                    )
                )
            }
        }else{
            // Removing presets here keeps them out of both the insert and the returned list.
            preItr.remove()
        }
    }

    val rarItr= rarGroup.iterator()
    while (rarItr.hasNext()){
        val rar= rarItr.next()
        val netCategoryID= rar.en.lowercase()
        if (netCategoryID !in TemplateRepository.presetCategoryIds) {
            netCategorys.add(rar.en)
            val local = map[rar.en]
            // Missing locally or changed on the server: mark for update
            if (local == null || local.updateTime != rar.updateTime) {
                templateDBRepository.insertNeedUpdateEntities(
                    NeedUpdateEntity.set(
                        MaterialType.TEMPLATE,
                        rar.en
                    )
                )
            }
        }else{
            rarItr.remove()
        }
    }

    // Local categories that the server no longer lists
    for (key in map.keys) {
        // Keys are compared case-sensitively against the raw en values collected from both groups.
        if (key !in netCategorys) {
            templateDBRepository.countTemplatesByCategory(key)
            map[key]?.let {
                templateDBRepository.insertTemplateCategory(it)
            }

        }
    }
    // By now both lists hold only non-preset entries.
    templateDBRepository.insertTemplateCategories(preGroup)
    templateDBRepository.insertTemplateCategories(rarGroup)

    //分类+运营
    return (preGroup + rarGroup).toMutableList()
}
