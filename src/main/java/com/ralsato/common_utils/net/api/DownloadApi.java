package com.ralsato.common_utils.net.api;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Fetches a file body from a full url. */
public interface DownloadApi {
    @Streaming
    @GET
    io.reactivex.rxjava3.core.Observable<ResponseBody> fetchUrl(@Url String url);
}
