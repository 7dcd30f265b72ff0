/*
 * Dagger factory for TemplateRoomRepositoryImpl, the only factory here that also takes the
 * MaterialDataBase besides an API, a DAO and the request context. get resolves the four providers
 * in the order database, API, DAO, context and passes them to newInstance. newInstance forwards
 * them to the constructor in that same order, yielding a new repository on every call. The
 * template API slot is typed as MaterialApi.
 */
package com.ralsato.material.v2.data.repository;

import com.ralsato.material.room.MaterialDataBase;
import com.ralsato.material.room.TemplateDao;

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
public final class TemplateRoomRepositoryFactory implements Factory<TemplateRoomRepositoryImpl> {
    /**
     * Provider of the MaterialDataBase; it is resolved first in get and is passed as the first
     * constructor argument.
     */
    public final Provider<MaterialDataBase> dabaBase;
    public final Provider<MaterialApi> templateApi;
    public final Provider<TemplateDao> templateDao;
    public final Provider<RequestContextProvider> requestContext;

    /**
     * Only keeps the four providers; none is queried here, so building the factory has no side
     * effects.
     */
    public TemplateRoomRepositoryFactory(Provider<MaterialDataBase> dabaBaseProvider, Provider<MaterialApi> templateApiProvider, Provider<TemplateDao> templateDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        this.dabaBase = dabaBaseProvider;
        this.templateApi = templateApiProvider;
        this.templateDao = templateDaoProvider;
        this.requestContext = requestContextProvider;
    }

    @Override
    public TemplateRoomRepositoryImpl get() {
        return newInstance(this.dabaBase.get(), this.templateApi.get(), this.templateDao.get(), this.requestContext.get());
    }

    public static TemplateRoomRepositoryFactory create(Provider<MaterialDataBase> dabaBaseProvider, Provider<MaterialApi> templateApiProvider, Provider<TemplateDao> templateDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        return new TemplateRoomRepositoryFactory(dabaBaseProvider, templateApiProvider, templateDaoProvider, requestContextProvider);
    }

    /**
     * Argument order must stay database, API, DAO, context to line up with the
     * TemplateRoomRepositoryImpl constructor call below.
     */
    public static TemplateRoomRepositoryImpl newInstance(MaterialDataBase dabaBase, MaterialApi templateApi, TemplateDao templateDao, RequestContextProvider requestContextProvider) {
        return new TemplateRoomRepositoryImpl(dabaBase, templateApi, templateDao, requestContextProvider);
    }
}
