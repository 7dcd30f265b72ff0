/*
 * Loads an image from url with Coil, showing the same placeholder while loading and after a
 * failure, and retries a failed load when the network comes back. The onError callback stores the
 * failure in loadState. When networkAvailable later becomes true and loadState holds an Error, the
 * effect increments retryKey. The new key rebuilds the remembered ImageRequest, so AsyncImage
 * starts a fresh load.
 */
package com.ralsato.knockout.components

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import com.ralsato.common_utils.R
import com.ralsato.common_utils.withIndexKey

@Composable
fun NetworkImage(
    url: String,
    networkAvailable: Boolean,
    modifier: Modifier,
    context: Context
) {
    // Only onError writes this value. It starts as Empty, so no retry happens before a load has
    // failed.
    var loadState by remember {
        mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
    }
    var retryKey by remember {
        mutableIntStateOf(0)
    }
    // Runs after every successful recomposition and only logs.
    SideEffect {
        Log.e("test__", "networkAvailable:$networkAvailable")
    }
    // Keyed on networkAvailable, this effect runs on first composition and on each change of that
    // value. A change to false does nothing.
    LaunchedEffect(networkAvailable) {
        Log.e("test__", "LaunchedEffect  $networkAvailable    ${loadState.javaClass.name}")
        // A new key rebuilds the request, retrying a failed load once the network is back.
        if (networkAvailable && loadState is AsyncImagePainter.State.Error) {
            retryKey++
        }
    }
    // Remembered per url and retryKey, so a change in either builds a new request. For example,
    // retryKey going from 0 to 1 after a reconnect gives AsyncImage a different model to load.
    val model = remember(url, retryKey) {
        ImageRequest.Builder(context)
            .data(url)
            .withIndexKey(retryKey)
            .build()
    }
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(id = R.drawable.ic_placeholder),
        error = painterResource(id = R.drawable.ic_placeholder),
        onError = {
            Log.e("test__", "==onError===")
            loadState = it
        })
}
