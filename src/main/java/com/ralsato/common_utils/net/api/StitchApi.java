package com.ralsato.common_utils.net.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Sends an image body to the cutout service and answers its reply body. */
public interface StitchApi {
    @POST("matting")
    io.reactivex.rxjava3.core.Observable<ResponseBody> matting(@Header("token") String token, @Query("type") int type,
                                                               @Query("key") String secretKey, @Body MultipartBody body);
}
