package app.repository;

import com.ralsato.knockout.MaterialType;
import com.ralsato.material.api.bean.MaterialBean;

import java.util.List;

import v6.u2cf;
import v6.u5d9;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface MaterialRepository2 {
    @u2cf
    Flow<List<MaterialBean>> observeMaterials(@u2cf MaterialType type, @u2cf String category);

    /**
     * The type and the id together identify the material to delete; the outcome comes back as a
     * Result<Unit>.
     */
    @u5d9
    Object deleteMaterial(@u2cf MaterialType type, @u2cf String id, @u2cf Continuation<? super Result<Unit>> continuation);
}
