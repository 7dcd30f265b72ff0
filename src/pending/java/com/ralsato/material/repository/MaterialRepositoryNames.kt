package com.ralsato.material.repository

/** The database repositories under the names their callers give them. */
typealias MaterialDBRepository = MaterialRepository2

typealias TemplateDBRepository = TemplateRepository2

typealias STemplateDBRepository = TemplateRepository2
