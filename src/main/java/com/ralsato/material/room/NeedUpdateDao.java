/*
 * Keeps rows in need_update_data that mark a materialType and categoryId pair. Callers insert
 * markers, count or list them, and delete them by entity, by pair or by whole type. Every method
 * is a suspend function in Java form and returns its result through the continuation.
 */
package com.ralsato.material.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ralsato.material.bean.NeedUpdateEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

@Dao
public interface NeedUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertEntities(@NotNull NeedUpdateEntity[] needUpdateEntity, @NotNull Continuation<? super Unit> continuation);

    @Delete
    @Nullable
    Object deleteEntities(@NotNull NeedUpdateEntity[] needUpdateEntity, @NotNull Continuation<? super Unit> continuation);

    @Query("select * from need_update_data")
    @Nullable
    Object getAll(@NotNull Continuation<? super List<NeedUpdateEntity>> continuation);

    /**
     * count() counts matching rows. 0 means no marker exists for the pair, and any positive value
     * means at least one does.
     */
    @Query("select count() from need_update_data where materialType=:materialType and categoryId=:categoryId ")
    @Nullable
    Object countEntries(@NotNull String materialType, @NotNull String categoryId, @NotNull Continuation<? super Integer> continuation);

    @Query("select need_update_data.categoryId from need_update_data where materialType=:materialType")
    @Nullable Object getCategoryIds(@NotNull String materialType, @NotNull Continuation<? super List<String>> continuation);

    @Query("delete from need_update_data where materialType=:materialType and categoryId=:categoryId")
    @Nullable Object deleteByTypeAndCategory(@NotNull String materialType, @NotNull String categoryId, @NotNull Continuation<? super Integer> continuation);

    /**
     * Clears every marker for the type regardless of category and yields the number of rows
     * removed.
     */
    @Query("delete from need_update_data where materialType=:materialType")
    @Nullable Object deleteByType(@NotNull String materialType, @NotNull Continuation<? super Integer> continuation);
}
