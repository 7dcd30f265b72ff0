/*
 * Picks the ViewModelProvider.Factory for a ViewModel lookup. It uses the lazily resolved owner's
 * default factory when the owner has one, and otherwise the given fragment's own default factory.
 */
package com.ralsato.album

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PagingAlbumFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The first read forces the lazy owner, and later calls reuse it.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        else
            thisViewModels.defaultViewModelProviderFactory
    }
}
