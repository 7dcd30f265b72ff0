/*
 * Keeps the locally stored template categories in sync with the server for a Paging source, and
 * schedules a background worker when template materials need refreshing. A refresh fetches the
 * category list, flags every new or changed category for update, writes the server lists to the
 * database and sets the shared TemplateRepository2.isInitialized flag. Once that flag is set,
 * prepend and append loads skip the network and only try to schedule the worker.
 * updateTemplateWork enqueues the worker only when no earlier run with the same tag is still
 * pending or running.
 */
package com.ralsato.material.repository

import app.net.result.ApiResult
import android.util.Log
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.NeedUpdateEntity
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateClassBeans
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class TemplateCategoryRemoteMediator(
    private val dbRepository: TemplateRepository2,
) : RemoteMediator<Int, TemplateCategory>() {

    /**
     * Returning LAUNCH_INITIAL_REFRESH makes Paging call load with REFRESH each time the mediator
     * starts, so the category list is always fetched on launch.
     */
    override suspend fun initialize(): InitializeAction {

        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }


    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, TemplateCategory>
    ): MediatorResult {
        TemplateRepository.updateLocale(dbRepository)
        // The network is skipped only when both conditions hold; a prepend or append made before
        // any refresh has succeeded falls through and fetches like a refresh.
        if (TemplateRepository2.isInitialized &&
            (loadType == LoadType.PREPEND || loadType == LoadType.APPEND)
        ) {
            val materialNames = dbRepository.getMaterialNames(MaterialType.TEMPLATE)
            if (materialNames.isNotEmpty()) {
                updateTemplateWork(materialNames)
            }
            return MediatorResult.Success(
                // Always end pagination after the initial load.
                endOfPaginationReached = true
            )
        }
        when (val result = RemoteMaterialRepository.fetchTemplateClasses()) {
            is ApiResult.Success -> {
                // A success without a body ends the load as a success with more pages possible,
                // leaving the database untouched.
                val templateClass = (result.data as? TemplateClassBeans)?.data ?: return MediatorResult.Success(
                    endOfPaginationReached = false
                )
                dbRepository.runInTransaction {

                    // When updateLocale returns true, the stored map is replaced by an empty one,
                    // so every server category counts as new below and is flagged for update.
                    val isUpdateLocale = TemplateRepository.updateLocale(dbRepository)
                    val templateCategoryMap =
                        if (isUpdateLocale) mapOf<String, TemplateCategory?>() else dbRepository.getTemplateCategoryMap()
                    val fieldList = arrayListOf<String>()

                    val templateOperations = templateClass.templateOperations.toMutableList()
                    val templateCategories = templateClass.templateCategory.toMutableList()
                    templateOperations.iterator().apply {
                        while (hasNext()) {
                            val templateOperation = next()
                            // Matching is done on the lowercased English name, and matches are
                            // removed from the copied list so they are neither flagged nor
                            // inserted at the end.
                            if (templateOperation.en.lowercase() in TemplateRepository.presetCategoryIds) {
                                remove()
                                continue
                            }
                            fieldList.add(templateOperation.en)
                            val oldTemplateCategory = templateCategoryMap[templateOperation.en]
                            // A category is flagged when it is absent locally or its updateTime
                            // differs; for example, stored 5 against server 6 inserts a
                            // NeedUpdateEntity, while 6 against 6 does not.
                            if (oldTemplateCategory == null ||
                                oldTemplateCategory.updateTime != templateOperation.updateTime
                            ) {
                                dbRepository.insertNeedUpdateEntities(
                                    NeedUpdateEntity.set(
                                        MaterialType.TEMPLATE,
                                        templateOperation.en
                                    )
                                )
                            }
                        }
                    }
                    templateCategories.iterator().apply {
                        while (hasNext()) {
                            val templateCategory = next()
                            if (templateCategory.en.lowercase() in TemplateRepository.presetCategoryIds) {
                                remove()
                                continue
                            }
                            fieldList.add(templateCategory.en)
                            val oldTemplateCategory = templateCategoryMap[templateCategory.en]
                            if (oldTemplateCategory == null ||
                                oldTemplateCategory.updateTime != templateCategory.updateTime
                            ) {
                                dbRepository.insertNeedUpdateEntities(
                                    NeedUpdateEntity.set(
                                        MaterialType.TEMPLATE,
                                        templateCategory.en
                                    )
                                )
                            }
                        }
                    }
                    // This query runs after the inserts above in the same transaction, so it sees
                    // this refresh's flagged entries.
                    val materialNames =
                        dbRepository.getMaterialNames(MaterialType.TEMPLATE)
                    if (materialNames.isNotEmpty()) {
                        updateTemplateWork(materialNames)
                    }
                    // For each stored category the server no longer lists, it logs, counts its
                    // templates and writes the stored category back as it was; num is only logged.
                    templateCategoryMap.keys.forEach {
                        if (it !in fieldList) {
                            Log.e("test_", "deleteTemplateByCategory: $it")

                            val num = dbRepository.countTemplatesByCategory(it)
                            templateCategoryMap[it]?.let { templateCategory ->
                                dbRepository.insertTemplateCategory(templateCategory)
                            }
                            Log.e("test_", "deleteTemplateByCategory  delete num: $num")
                        }
                    }

                    dbRepository.insertTemplateCategories(templateOperations)
                    dbRepository.insertTemplateCategories(templateCategories)

                    // The flag is set only after all the writes above, so a failed fetch or a null
                    // body leaves later prepend and append loads fetching.
                    TemplateRepository2.isInitialized = true
                }

                // This tests the unfiltered server list, so a list holding only preset categories
                // still reports that more pages may exist.
                return MediatorResult.Success(
                    endOfPaginationReached = templateClass.templateCategory.isEmpty()
                )
            }
            is ApiResult.Failure -> {
                LogUtils.e("findTemplateCategoryJson 拉取失败", result)
                // Passing the throwable through lets Paging expose the failure in its load state.
                return MediatorResult.Error(result.throwable)
            }
            else -> return MediatorResult.Error(NullPointerException("is null"))
        }
    }

    private suspend fun updateTemplateWork(fieldList: List<String>) {
        // get() blocks until WorkManager answers, which is why the query runs on the IO
        // dispatcher. all() is true for an empty list, so the first call always proceeds.
        val cancelAndSuccessed =
            withContext(Dispatchers.IO) {
                val infos = WorkManager.getInstance(BaseApp.context)
                    .getWorkInfosByTag(UpdateTemplateWork::class.java.simpleName).get()
                infos.all { workInfo -> workInfo.state == WorkInfo.State.CANCELLED || workInfo.state == WorkInfo.State.SUCCEEDED }
            }
        if (!cancelAndSuccessed) return
        // The name list is saved as one comma-joined string, and the worker receives the store's
        // mmapID under "fields" rather than the names themselves.
        TemplateRepository.localeStore.putString(
            "NeedUpdate#fields",
            fieldList.joinToString(",")
        )

        WorkManager.getInstance(BaseApp.context)
            .enqueue(
                OneTimeWorkRequestBuilder<UpdateTemplateWork>()
                    .setInputData(
                        Data.Builder()
                            .putString(
                                "fields",
                                TemplateRepository.localeStore.mmapID()
                            )
                            .build()
                    )
                    .addTag(UpdateTemplateWork::class.java.simpleName)
                    .build()
            )
    }
}
