package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralsato.album.R

/**
 * Shown instead of the album while no media permission is granted; the action asks for it again.
 */
@Composable
fun AlbumPermissionRequired(onRequestPermission: () -> Unit) {
    StateMessage(
        title = stringResource(R.string.album_permission_hint),
        actionLabel = stringResource(com.ralsato.material.R.string.manage),
        onAction = onRequestPermission,
        modifier = Modifier.fillMaxSize(),
    )
}
