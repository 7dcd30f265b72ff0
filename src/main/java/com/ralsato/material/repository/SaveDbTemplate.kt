package com.ralsato.material.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.TemplateBean

/**
 * Saves the template list to the database and returns the number of stored templates for the category.
 * For a hot category the repository is first called with the category id.
 */
suspend fun saveDBTemplate( isHot:Boolean, templateDBRepository:TemplateDBRepository, categoryId:String ,templateList: List<TemplateBean>): Int {
    if(isHot){
        templateDBRepository.countTemplatesByCategory(categoryId)
    }
    templateDBRepository.insertTemplates(templateList);
    // Counted after the insert, so the returned total includes this list; the category id is
    // matched against the name.
    return templateDBRepository.countMaterialsByTypeAndName(MaterialType.TEMPLATE, categoryId)
}
