/*
 * Dagger factory for MaterialCategoryRoomRepositoryImpl, wired from providers of the material API,
 * the material DAO and the request context. get resolves each provider once per call, in that
 * order, and passes the results to newInstance, which constructs a new repository every time.
 * create wraps the three providers in a factory. newInstance lets callers that already hold the
 * dependencies build the repository without going through any provider.
 */
package com.ralsato.material.v2.data.repository;

import com.ralsato.material.room.MaterialDao;

import api.MaterialApi;

import request.RequestContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MaterialCategoryRoomRepositoryFactory implements Factory<MaterialCategoryRoomRepositoryImpl> {

    public final Provider<MaterialApi> materialApi;

    public final Provider<MaterialDao> materialDao;

    public final Provider<RequestContextProvider> requestContext;

    /**
     * Keeps the providers unresolved; nothing is fetched until get is invoked.
     */
    public MaterialCategoryRoomRepositoryFactory(Provider<MaterialApi> materialApiProvider, Provider<MaterialDao> materialDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        this.materialApi = materialApiProvider;
        this.materialDao = materialDaoProvider;
        this.requestContext = requestContextProvider;
    }

    @Override
    public MaterialCategoryRoomRepositoryImpl get() {
        return newInstance(materialApi.get(), materialDao.get(), requestContext.get());
    }

    public static MaterialCategoryRoomRepositoryFactory create(Provider<MaterialApi> materialApiProvider, Provider<MaterialDao> materialDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        return new MaterialCategoryRoomRepositoryFactory(materialApiProvider, materialDaoProvider, requestContextProvider);
    }

    /**
     * The argument order here, API then DAO then context, matches the constructor call below and
     * must stay aligned with it.
     */
    public static MaterialCategoryRoomRepositoryImpl newInstance(MaterialApi materialApi, MaterialDao materialDao, RequestContextProvider requestContextProvider) {
        return new MaterialCategoryRoomRepositoryImpl(materialApi, materialDao, requestContextProvider);
    }
}
