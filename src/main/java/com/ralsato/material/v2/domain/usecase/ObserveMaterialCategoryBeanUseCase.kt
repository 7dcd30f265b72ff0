/*
 * Streams the locally stored categories for one material type as a flow of lists and, during each
 * collection, may start one background call to clearMaterialCategories for that type. Failures of
 * that call, other than cancellation, go to the handler set through setErrorHandler; the field is
 * read only when a failure occurs, so a handler set after invoke still applies.
 */
package com.ralsato.material.v2.domain.usecase

import app.repository.MaterialCategoryRepository
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialCategoryBean
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

class ObserveMaterialCategoryBeanUseCase @Inject constructor(
    private val repository: MaterialCategoryRepository,
) {

    // Refresh failures are ignored until a handler is set.
    private var errorHandler : (MaterialType , Throwable) -> Unit = { _, _ -> }


    fun setErrorHandler(handle : (MaterialType , Throwable) -> Unit) {
        errorHandler = handle
    }

    operator fun invoke(
        materialType: MaterialType,
        refreshOnStart : Boolean = true
    ): Flow<List<MaterialCategoryBean>> {
        val localMaterials = repository.observeMaterialCategories(materialType)
        // channelFlow makes the launched call a child of the collector's scope, so it is cancelled
        // when collection stops.
        return channelFlow {
            var refreshStarted = false
            localMaterials.collectLatest { materials ->
                send(materials)
                // At most one refresh per collection, started when asked for or when nothing is stored locally.
                val shouldRefresh = refreshOnStart || materials.isEmpty()
                if (!refreshStarted && shouldRefresh) {
                    refreshStarted = true
                    launch {
                        repository.clearMaterialCategories(materialType).onFailure { throwable ->
                            if (throwable is CancellationException) {
                                // Rethrown so cancellation ends the launched coroutine normally
                                // instead of reaching the error handler.
                                throw throwable
                            }
                            errorHandler(materialType , throwable)
                        }
                    }
                }
            }
        }
    }
}
