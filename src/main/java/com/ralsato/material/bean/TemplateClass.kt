/*
 * Groups category, operation and latest lists; operations reuse the TemplateCategory type.
 */
package com.ralsato.material.bean

data class TemplateClass(
    val TemplateCategory: List<TemplateCategory>,
    val TemplateOperations: List<TemplateCategory>,
    val TemplateLatest: List<TemplateLatest>
)
