/*
 * Room queries over the material_category and material tables, filtered by a materialType string.
 * Categories come back ordered by the index column, and materials by sequence within one
 * categoryId. Results arrive either as a Flow that emits again whenever its table changes, or once
 * through a coroutine continuation. Inserts replace rows whose keys already exist, so loading the
 * same data again overwrites rows rather than duplicating them.
 */
package com.ralsato.material.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.MapInfo;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralsato.material.api.bean.MaterialBean;
import com.ralsato.material.api.bean.MaterialCategoryBean;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

/**
 * Methods that take a Continuation are Kotlin suspend functions written in their Java form, so
 * call them from a coroutine, which receives the result. Delete methods yield the number of rows
 * removed. deleteCategoryByClassName matches its categoryId argument against the className column.
 */
@Dao
public interface MaterialDao {
    /**
     * index is backquoted because it is an SQL keyword.
     */
    @Query("select * from material_category where materialType=:type order by `index` ASC")
    @NotNull Flow<List<MaterialCategoryBean>> observeCategories(@NotNull String type);

    /**
     * Returns the same rows as getCategories, keyed by className. Rows that share a className
     * collapse to one map entry.
     */
    @MapInfo(keyColumn = "className")
    @Query("select * from material_category where materialType=:type order by `index` ASC")
    @Nullable Object getCategoryMap(@NotNull String type, @NotNull Continuation<? super Map<String, MaterialCategoryBean>> continuation);

    // 根据MaterialType和categoryId查询实时数据
    @Query("select * from material where materialType=:type and categoryId=:categoryId order by sequence ASC")
    @NotNull Flow<List<MaterialBean>> observeMaterials(@NotNull String type, @NotNull String categoryId);


    // 一次性获取所有分类
    @Query("select * from material_category where materialType=:type order by `index` ASC")
    @Nullable Object getCategories(@NotNull String type, @NotNull Continuation<? super List<MaterialCategoryBean>> continuation);
    
    // 根据MaterialType和categoryId查询list
    @Query("select * from material where materialType=:type and categoryId=:categoryId order by sequence ASC")
    @Nullable Object getMaterials(@NotNull String type, @NotNull String categoryId, @NotNull Continuation<? super List<MaterialBean>> continuation);

    // 批量插入分类数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable Object insertCategories(@NotNull List<MaterialCategoryBean> categories, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 批量插入素材数据
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable Object insertMaterials(@NotNull MaterialBean[] materials, @NotNull Continuation<? super kotlin.Unit> continuation);

    // 删除分类
    @Delete
    @Nullable Object deleteCategories(@NotNull MaterialCategoryBean[] categories, @NotNull Continuation<? super Integer> continuation);

    // 删除素材
    @Delete
    @Nullable Object deleteMaterials(@NotNull MaterialBean[] materials, @NotNull Continuation<? super Integer> continuation);

    // 根据类型和className删除分类
    @Query("delete from material_category where materialType=:type and className=:categoryId")
    @Nullable Object deleteCategoryByClassName(@NotNull String type, @NotNull String categoryId, @NotNull Continuation<? super Integer> continuation);


    /**
     * Runs the same query as observeCategories, so both flows emit identical lists.
     */
    @NotNull
    @Query("select * from material_category where materialType=:type order by `index` ASC")
    Flow<List<MaterialCategoryBean>> observeCategoryList(@NotNull String type);

    //根据类型和分类ID返回素材列表
    @NotNull
    @Query("select * from material where materialType=:type and categoryId=:categoryId order by sequence ASC")
    Flow<List<MaterialBean>> observeMaterialList(@NotNull String type, @NotNull String categoryId);
}
