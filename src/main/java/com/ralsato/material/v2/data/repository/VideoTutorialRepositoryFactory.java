/*
 * Dagger factory for VideoTutorialRepositoryImpl, built from providers of the video-tutorial API,
 * the video-tutorial DAO and the request context. get pulls one value from each provider in that
 * order and passes them to newInstance, which always constructs a new repository. create wraps the
 * providers without resolving them. newInstance accepts ready-made dependencies for callers that
 * bypass the providers.
 */
package com.ralsato.material.v2.data.repository;

import com.ralsato.material.v2.data.local.dao.VideoTutorialDao;

import api.VideoTutorialApi;

import request.RequestContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoTutorialRepositoryFactory implements Factory<VideoTutorialRepositoryImpl> {

    /**
     * Despite its name, this holds the VideoTutorialApi provider passed as the first constructor
     * argument, and get reads it first.
     */
    public final Provider<VideoTutorialApi> communityApi;

    public final Provider<VideoTutorialDao> tutorialDao;

    public final Provider<RequestContextProvider> requestContext;

    /**
     * The provider parameters are stored as given; the first goes into communityApi and the second
     * into tutorialDao.
     */
    public VideoTutorialRepositoryFactory(Provider<VideoTutorialApi> videoTutorialApiProvider, Provider<VideoTutorialDao> videoTutorialDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        this.communityApi = videoTutorialApiProvider;
        this.tutorialDao = videoTutorialDaoProvider;
        this.requestContext = requestContextProvider;
    }

    @Override
    public VideoTutorialRepositoryImpl get() {
        return newInstance(communityApi.get(), tutorialDao.get(), requestContext.get());
    }

    public static VideoTutorialRepositoryFactory create(Provider<VideoTutorialApi> videoTutorialApiProvider, Provider<VideoTutorialDao> videoTutorialDaoProvider, Provider<RequestContextProvider> requestContextProvider) {
        return new VideoTutorialRepositoryFactory(videoTutorialApiProvider, videoTutorialDaoProvider, requestContextProvider);
    }

    /**
     * Calls the repository constructor directly, in API, DAO, context order, with no provider
     * lookups.
     */
    public static VideoTutorialRepositoryImpl newInstance(VideoTutorialApi videoTutorialApi, VideoTutorialDao videoTutorialDao, RequestContextProvider requestContextProvider) {
        return new VideoTutorialRepositoryImpl(videoTutorialApi, videoTutorialDao, requestContextProvider);
    }
}
