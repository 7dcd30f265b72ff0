/*
 * Retrofit interface for two POST endpoints that upload a request body and return a coroutine
 * Deferred of a Bitmap; one sends a string in the "param" header, the other in the "token" header.
 */
package com.ralsato.common_utils.effect.ralbenex;

import android.graphics.Bitmap;

import kotlinx.coroutines.Deferred;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;

public interface LamaApi {


    @POST("lama")
    @NotNull
    Deferred<Bitmap> postLama(@Header("param") @NotNull String json, @Body @NotNull RequestBody body);

    @POST("lamaLock")
    @NotNull
    Deferred<Bitmap> postLamaLock(@Header("token") @NotNull String token, @Body @NotNull RequestBody body);
}
