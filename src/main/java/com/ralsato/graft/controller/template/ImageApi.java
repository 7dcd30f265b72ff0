/*
 * Retrofit endpoint that fetches the raw response body from a full URL given at each call, as a
 * coroutine Deferred.
 */
package com.ralsato.graft.controller.template;

import kotlinx.coroutines.Deferred;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import org.jetbrains.annotations.NotNull;

public interface ImageApi {
    @GET
    @NotNull
    Deferred<ResponseBody> fetchImage(@Url @NotNull String url);
}
