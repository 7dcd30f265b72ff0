/*
 * Function object that resolves CreationExtras on each call. The defaults are used only when
 * extrasProvider itself is null, because the provider's result type is non-null.
 */
package com.ralsato.knockout.pager.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用传入的 extras，否则回退到 Activity 的默认 extras
 */
class SearchActivityOldExtras10(private val extrasProvider: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
