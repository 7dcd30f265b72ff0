package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavKey
import app.config4.ComponentNavigator

/**
 * 空布局
 */
val emptyContentLambda: @Composable () -> Unit = {
}

/**
 * 导航入口内容
 */
val navEntryLambda: (@Composable (NavKey) -> Unit) = {
    ComponentNavigator.getMinePageCompose().Content()
}
