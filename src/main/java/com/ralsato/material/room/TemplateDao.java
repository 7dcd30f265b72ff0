package com.ralsato.material.room;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.MapInfo;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.ralsato.material.bean.TemplateBean;
import com.ralsato.material.bean.TemplateCategory;
import com.ralsato.material.bean.TemplateHotBean;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import v6.NotNull;
import v6.Nullable;

/**
 * Room DAO whose Continuation methods are Kotlin suspend functions. REPLACE inserts overwrite rows
 * with the same primary key, and updateCategories only changes rows whose key already exists. Both
 * search queries pass keyword straight to LIKE, so callers add any % wildcards themselves. SQLite
 * LIKE ignores case only for ASCII letters. The category-name search orders by the category's
 * updateTime, newest first, and leaves templates within one category unordered. getCategoryMap is
 * keyed by the category_id column.
 */
@Dao
public interface TemplateDao {
    // 插入分类
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertCategory(@NotNull TemplateCategory category, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 插入分类列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertCategoryList(@NotNull List<TemplateCategory> categoryList, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 插入模板列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertTemplateList(@NotNull List<TemplateBean> templateList, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 插入模板列表
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertTemplates(@NotNull TemplateBean[] templateList, @NotNull Continuation<? super kotlin.Unit> continuation);

    /**
     * Unordered, like getAllCategories. Only the paging source sorts categories by sequence. The
     * Flow emits again whenever template_category changes.
     */
    @NotNull
    @Query("select * from template_category")
    Flow<List<TemplateCategory>> observeCategories();

    // 获取分类列表（一次性获取）
    @Nullable
    @Query("select * from template_category")
    Object getAllCategories(@NotNull Continuation<? super List<TemplateCategory>> continuation);


    // 获取分类列表（分页）
    @NotNull
    @Query("select * from template_category order by sequence")
    PagingSource<Integer, TemplateCategory> getCategoryPagingSource();

    // 查询所有分类的Map（key为categoryId）
    @Nullable
    @MapInfo(keyColumn = "category_id")
    @Query("select * from template_category")
    Object getCategoryMap(@NotNull Continuation<? super Map<String, TemplateCategory>> continuation);


    /**
     * Room watches the whole template table, so a change in any category re-emits this list.
     */
    @NotNull
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    Flow<List<TemplateBean>> observeTemplates(@NotNull String categoryId);

    /**
     * One-shot form of observeTemplates, with the same filter and order.
     */
    @Nullable
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    Object getTemplatesByCategory(@NotNull String categoryId, @NotNull Continuation<? super List<TemplateBean>> continuation);

    // 批量插入热门模板数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertHotTemplates(@NotNull TemplateHotBean[] hotTemplates, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 批量插入模板分类数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertCategories(@NotNull TemplateCategory[] templates, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 批量更新模板分类数据
    @Update
    @Nullable
    Object updateCategories(@NotNull TemplateCategory[] templates, @NotNull Continuation<? super kotlin.Unit> continuation);


    // 根据分类ID统计模板数量
    @Nullable
    @Query("select count() from template where categoryId= :categoryId")
    Object countTemplates(@NotNull String categoryId, @NotNull Continuation<? super Integer> continuation);

    // 删除单个分类
    @Delete
    @Nullable
    Object deleteCategory(@NotNull TemplateCategory category, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 删除所有模板数据
    @Query("delete from template")
    @Nullable
    Object deleteAllTemplates(@NotNull Continuation<? super Integer> continuation);

    // 删除所有分类数据
    @Query("delete from template_category")
    @Nullable
    Object deleteAllCategories(@NotNull Continuation<? super Integer> continuation);

    // 使用Transaction注解和SQL查询实现根据分类名称模糊搜索模板
    @Transaction
    @Query("select template.* from template,template_category where (template_category.category_id like :keyword or template_category.ch like :keyword or template_category.ja like :keyword or template_category.ru like :keyword) and template.categoryId = template_category.category_id order by template_category.updateTime desc")
    @Nullable
    Object searchTemplatesByCategoryName(@NotNull String keyword, @NotNull Continuation<? super List<TemplateBean>> continuation);

    // 根据分类id删除其下所有模板
    @Query("delete from template where categoryId=:categoryId")
    @Nullable
    Object deleteTemplatesByCategory(@NotNull String categoryId, @NotNull Continuation<? super Integer> continuation);


    // 根据keyword模糊查询模板
    @Query("select * from template where keyword like :keyword ")
    @Nullable
    Object searchTemplates(@NotNull String keyword, @NotNull Continuation<? super List<TemplateBean>> continuation);


    /**
     * LiveData form of the same query. Room runs it off the main thread and delivers results to
     * observers on the main thread.
     */
    @NotNull
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    LiveData<List<TemplateBean>> observeTemplatesLive(@NotNull String categoryId);


    /**
     * Same query and behaviour as observeTemplates.
     */
    @NotNull
    @Query("select * from template where categoryId= :categoryId order by sequence ASC")
    Flow<List<TemplateBean>> observeTemplateList(@NotNull String categoryId);
}
