/*
 * Dagger factory that builds a BannerRoomRepositoryImpl from three providers: the banner API, the
 * banner DAO and the request context. get pulls one instance from each provider in that order and
 * hands them to newInstance. Because newInstance always calls the constructor, every get call
 * yields a new repository. Any sharing of the API, DAO or context objects depends on what those
 * providers return.
 */
package com.ralsato.material.v2.data.repository;

import com.ralsato.material.v2.data.local.dao.BannerDao;

import api.BannerApi;

import request.RequestContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BannerRoomRepositoryFactory implements Factory<BannerRoomRepositoryImpl> {

    public final Provider<BannerApi> bannerApi;

    public final Provider<BannerDao> bannerDao;

    public final Provider<RequestContextProvider> requestContext;

    /**
     * Only stores the providers without calling them, so no dependency is resolved until get runs.
     */
    public BannerRoomRepositoryFactory(Provider<BannerApi> bannerApiProvider, Provider<BannerDao> bannerDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        this.bannerApi = bannerApiProvider;
        this.bannerDao = bannerDaoProvider;
        this.requestContext = requestContextProvider;
    }

    @Override
    public BannerRoomRepositoryImpl get() {
        return newInstance(bannerApi.get(), bannerDao.get(), requestContext.get());
    }

    public static BannerRoomRepositoryFactory create(Provider<BannerApi> bannerApiProvider, Provider<BannerDao> bannerDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        return new BannerRoomRepositoryFactory(bannerApiProvider, bannerDaoProvider, requestContextProvider);
    }

    /**
     * Skips the providers entirely; the arguments pass straight to the constructor in API, DAO,
     * context order.
     */
    public static BannerRoomRepositoryImpl newInstance(BannerApi bannerApi, BannerDao bannerDao, RequestContextProvider requestContextProvider) {
        return new BannerRoomRepositoryImpl(bannerApi, bannerDao, requestContextProvider);
    }
}
