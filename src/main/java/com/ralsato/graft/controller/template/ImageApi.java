package com.ralsato.graft.controller.template;

import kotlinx.coroutines.Deferred;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import v6.u2cf;

public interface ImageApi {
    @GET
    @u2cf
    Deferred<ResponseBody> fetchImage(@Url @u2cf String url);
}
