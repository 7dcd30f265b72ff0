/*
 * Declares a Retrofit endpoint that sends a GET to the /oss/oss_auth path with the given app id in
 * the appId header. It returns a coroutine Deferred wrapping the raw OkHttp ResponseBody, which
 * the caller awaits and then reads and closes. The two base URL strings appear both on the
 * interface and on its companion holder.
 */
package com.ralsato.material.utils.ossUtils;

import kotlinx.coroutines.Deferred;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

import org.jetbrains.annotations.NotNull;

public interface OssAuthApi {

    @NotNull
    public static final OssApiCompanion Companion = OssApiCompanion.INSTANCE;

    @NotNull
    public static final String BASE_URL = "https://files.service.example:8920";

    @NotNull
    public static final String EN_BASE_URL = "https://files.intl.service.example:8920";

    @GET("/oss/oss_auth")
    @NotNull
    Deferred<ResponseBody> fetchOssAuth(@Header("appId") @NotNull String appId);

    /**
     * Holder that repeats the interface's URL constants; the interface's Companion field points at
     * its single INSTANCE.
     */
    public static final class OssApiCompanion {

        @NotNull
        public static final String BASE_URL = "https://files.service.example:8920";

        @NotNull
        public static final String EN_BASE_URL = "https://files.intl.service.example:8920";

        public static final OssApiCompanion INSTANCE = new OssApiCompanion();
    }
}
