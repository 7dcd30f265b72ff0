/*
 * Runs as a WorkManager coroutine job that refreshes stored templates from the server. It reads a
 * field list from the MMKV store named by the KEY_FIELDS input and fetches material details for
 * those fields through RemoteMaterialRepository. It then parses the returned JSON object as a map
 * from category id to an array of templates, and writes each non-preset category to
 * TemplateRepository2 in its own transaction. Every path ends in Result.success, so WorkManager
 * treats the work as finished even when the fetch or parsing fails.
 */
package com.ralsato.material.repository

import app.net.result.ApiResult

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.MaterialBeanJSONObject
import com.ralsato.material.bean.TemplateBean
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class UpdateTemplateWork(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val dbRepository = TemplateRepository2(applicationContext)
        // The KEY_FIELDS input is used as the MMKV instance id, so the caller must enqueue the
        // work with that id in its input data.
        val mmkvWithID = MMKV.mmkvWithID(inputData.getString(KEY_FIELDS))
        // A missing entry and a null decode both become an empty string, so the fetch always gets
        // a non-null argument.
        val fields = mmkvWithID.decodeString("NeedUpdate#fields", "") ?: ""
        val response = RemoteMaterialRepository.fetchMaterialDetailByPath(fields)

        when (response) {
            is ApiResult.Success -> {
                val bean = response.data
                // Only a MaterialBeanJSONObject carrying non-null data is processed; any other
                // success payload, or an error result, falls through to a successful finish.
                if (bean is MaterialBeanJSONObject) {
                    val data = bean.data
                    if (data != null) {
                        try {
                            val json = JSONObject(data)

                            val keys = json.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val categoryId = key as String
                                val isHot = TemplateRepository.isHotCategory(categoryId)

                                if (categoryId in TemplateRepository.presetCategoryIds) {
                                    //预置分类跳过
                                    continue
                                }

                                val templateList = ArrayList<TemplateBean>()
                                val jsonArray = json.getJSONArray(key)
                                val size = jsonArray.length()
                                for (i in 0 until size) {
                                    val templateJson = jsonArray.getJSONObject(i)
                                    val templateBean = GsonUtils.fromJson(
                                        templateJson.toString(),
                                        TemplateBean::class.java
                                    )
                                    // Templates in a hot category get a suffixed id, e.g. id 42
                                    // becomes 42-hot, so their ids differ from the same template's
                                    // id under other categories.
                                    if (isHot) {
                                        templateBean.id = templateBean.id + "-hot"
                                    }
                                    templateBean.categoryId = categoryId
                                    // The index in the server array is kept as sequence,
                                    // preserving the order the server sent.
                                    templateBean.sequence = i

                                    val materials = templateBean.materials
                                    // Nested lists are stored as JSON strings only when non-empty;
                                    // otherwise materialStr keeps whatever value Gson produced.
                                    if (materials != null && materials.isNotEmpty()) {
                                        templateBean.materialStr =
                                            GsonUtils.toJson(templateBean.materials)
                                    }

                                    val otherSizes = templateBean.othersizes
                                    if (otherSizes != null && otherSizes.isNotEmpty()) {
                                        templateBean.otherSizeStr =
                                            GsonUtils.toJson(templateBean.othersizes)
                                    }

                                    templateList.add(templateBean)
                                }
                                // Each category gets its own transaction, so an error in a later
                                // category leaves earlier categories already written.
                                dbRepository.runInTransaction {
                                    dbRepository.countTemplatesByCategory(categoryId)
                                    dbRepository.insertTemplates(templateList)
                                    dbRepository.countMaterialsByTypeAndName(
                                        MaterialType.TEMPLATE, categoryId
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // The catch wraps the whole key loop, so the first JSON or conversion
                            // error stops processing of all remaining categories.
                            e.printStackTrace()
                        }
                    }
                }
            }

            else -> {}
        }
        // Returned regardless of the fetch outcome, so this method never makes WorkManager retry
        // the work or mark it failed.
        return Result.success()
    }

    companion object {
        const val KEY_FIELDS = "fields"
    }
}
