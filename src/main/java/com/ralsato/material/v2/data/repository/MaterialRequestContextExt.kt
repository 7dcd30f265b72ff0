package com.ralsato.material.v2.data.repository

import app.di.binding.MaterialRequestContext

/** The region the material lists are requested for. */
internal val MaterialRequestContext.stable: String get() = region
