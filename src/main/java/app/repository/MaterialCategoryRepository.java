package app.repository;

import com.ralsato.knockout.MaterialType;
import com.ralsato.material.api.bean.MaterialCategoryBean;

import java.util.List;

import v6.u2cf;
import v6.u5d9;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface MaterialCategoryRepository {
    @u2cf
    Flow<List<MaterialCategoryBean>> observeMaterialCategories(@u2cf MaterialType type);

    /**
     * Clears categories for the given type; the outcome comes back as a Result<Unit> through the
     * continuation.
     */
    @u5d9
    Object clearMaterialCategories(@u2cf MaterialType type, @u2cf Continuation<? super Result<Unit>> continuation);
}
