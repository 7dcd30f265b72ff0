package com.ralsato.common_utils.net;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import functions.Consumer2;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.Interceptor;
import retrofit2.Retrofit;

/**
 * The network helpers under the name the callers use: ImageDownloader's statics, plus the few
 * entry points that only this name has.
 */
public class NetworkHelper extends ImageDownloader {

    /** Passes each response through unchanged. */
    public static final Interceptor cacheControlInterceptor = proceedInterceptor;

    /** The Retrofit for baseUrl, with no progress interceptor. */
    @NonNull
    public static Retrofit getNewRetrofit(@NonNull String baseUrl) {
        return createRetrofit(baseUrl, null);
    }

    /** The default cut-out request. */
    public static Disposable requestCutout(Bitmap bitmap, Consumer2<Bitmap> callBack, Consumer2<Throwable> failedCallBack) {
        return cutImageDefault(bitmap, callBack, failedCallBack);
    }

    /** Downloads baseUrl + path + resource into parent/name and waits for the result (call it off the main thread). */
    public static boolean downloadImageFromUrlSuspend(String parent, String name, String baseUrl, String path,
                                                      String resource, ProgressListener progressListener) {
        try {
            return downloadImageFromUrl(parent, name, baseUrl, path, resource, progressListener).blockingFirst(false);
        } catch (Exception e) {
            return false;
        }
    }
}
