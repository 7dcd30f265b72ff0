/*
 * Supplies the CreationExtras for a ViewModel lookup. A non-null result from the explicit producer
 * wins. Otherwise the lazily resolved owner's default extras are used, or empty extras if the
 * owner has no defaults.
 */
package com.ralsato.album

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PagingAlbumExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)? = null,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // Falls through to the owner's defaults when the producer yields null
        extrasProducer?.invoke()?.let {
            return it
        }

        // The lazy owner is only touched here, once the producer has declined.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
