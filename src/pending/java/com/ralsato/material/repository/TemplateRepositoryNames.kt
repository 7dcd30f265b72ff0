package com.ralsato.material.repository

/** TemplateRepository's preset category ids under the name UpdateTemplateWork and the category savers use. */
val TemplateRepository.Companion.presetCategoryIds get() = PRESET_CATEGORY_IDS
