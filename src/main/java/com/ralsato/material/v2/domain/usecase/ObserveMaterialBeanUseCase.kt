/*
 * Streams the stored material list for one type and category, and once per collection launches
 * repository.deleteMaterial in the background, either right away or, when refreshOnStart is false,
 * on the first empty list. Failures other than cancellation from that call and from refresh go to
 * one shared, replaceable error handler.
 */
package com.ralsato.material.v2.domain.usecase

import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.repository.MaterialRepository2

class ObserveMaterialBeanUseCase @Inject constructor(
    private val repository: MaterialRepository2,
) {
    /**
     * The default handler drops every error until setErrorHandler replaces it.
     */
    private var errorHandler: (MaterialType, String, Throwable) -> Unit = { _, _, _ -> }

    operator fun invoke(
        materialType: MaterialType,
        categoryId: String,
        refreshOnStart: Boolean = true,
    ): Flow<List<MaterialBean>> {
        val localMaterials = repository.observeMaterials(materialType, categoryId)

        return channelFlow {
            // This flag is declared inside the channelFlow block, so each new collector gets its
            // own once-only trigger.
            var refreshStarted = false
            localMaterials.collectLatest { beans ->
                send(beans)
                // Refresh from the repository at most once per collection.
                if (!refreshStarted && (refreshOnStart || beans.isEmpty())) {
                    refreshStarted = true
                    // This launch runs in the channelFlow scope, so a newer emission cancelling
                    // the collectLatest block does not cancel it.
                    launch {
                        repository.deleteMaterial(materialType, categoryId).onFailure { error ->
                            if (error is CancellationException) throw error
                            errorHandler(materialType, categoryId, error)
                        }
                    }
                }
            }
        }
    }

    /** Fetches [categoryId] again into local storage; a failure goes to the handler. */
    suspend fun refresh(materialType: MaterialType, categoryId: String) {
        repository.deleteMaterial(materialType, categoryId).onFailure { error ->
            if (error is CancellationException) throw error
            errorHandler(materialType, categoryId, error)
        }
    }

    fun setErrorHandler(handle: (MaterialType, String, Throwable) -> Unit) {
        // The handler is read when a failure happens, so flows that are already being collected
        // also use the new handler.
        errorHandler = handle
    }
}
