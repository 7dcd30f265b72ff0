package com.ralsato.account.ui.login.compose.page

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.ralsato.material.R

/**
 * Kotlin copy of the decompiled SelectAddressPageComposables.java (which calls Compose's
 * name-mangled Icon and can't compile): the one shared back-arrow lambda of SelectAddressPage.
 */
object SelectAddressPageComposables {
    // Back arrow icon
    val content: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = colorResource(R.color.text_select_color1))
    }
}
