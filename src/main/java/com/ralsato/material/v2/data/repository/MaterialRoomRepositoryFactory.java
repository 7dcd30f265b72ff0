/*
 * Dagger factory for MaterialRoomRepositoryImpl that takes the same three provider types as the
 * category factory: material API, material DAO and request context. Each get call pulls one value
 * from every provider, in that order, and builds a fresh repository through newInstance. Any reuse
 * of the API, DAO or context instances depends on the providers themselves. create only wraps the
 * providers and resolves nothing.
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
public final class MaterialRoomRepositoryFactory implements Factory<MaterialRoomRepositoryImpl> {

    public final Provider<MaterialApi> materialApi;

    public final Provider<MaterialDao> materialDao;

    public final Provider<RequestContextProvider> requestContext;

    /**
     * Stores the providers as given; resolution is deferred to get.
     */
    public MaterialRoomRepositoryFactory(Provider<MaterialApi> materialApiProvider, Provider<MaterialDao> materialDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        this.materialApi = materialApiProvider;
        this.materialDao = materialDaoProvider;
        this.requestContext = requestContextProvider;
    }

    @Override
    public MaterialRoomRepositoryImpl get() {
        return newInstance(materialApi.get(), materialDao.get(), requestContext.get());
    }

    public static MaterialRoomRepositoryFactory create(Provider<MaterialApi> materialApiProvider, Provider<MaterialDao> materialDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        return new MaterialRoomRepositoryFactory(materialApiProvider, materialDaoProvider, requestContextProvider);
    }

    /**
     * Bypasses the providers and calls the repository constructor directly with the supplied API,
     * DAO and context.
     */
    public static MaterialRoomRepositoryImpl newInstance(MaterialApi materialApi, MaterialDao materialDao, RequestContextProvider requestContextProvider) {
        return new MaterialRoomRepositoryImpl(materialApi, materialDao, requestContextProvider);
    }
}
