/*
 * Builds Retrofit clients and uses them to download files, text and images, to save images into
 * the shared media store, and to send a bitmap to a matting service that returns a cut-out bitmap.
 * Every download method follows one pattern: create a DownloadApi from a Retrofit, fetch a full
 * URL, map the response body to a result on the IO scheduler, and deliver it on the Android main
 * thread. Two client caches are shared by all callers. defaultRetrofit is built once by
 * getRetrofit and then reused. cachedRetrofit is rebuilt by createRetrofit whenever the base URL
 * changes. The two cut methods build a multipart body asynchronously, then race a response, an
 * error and a two-minute timer, and an AtomicBoolean lets only the first of these report to the
 * caller.
 */
package com.ralsato.common_utils.net;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.DebugLog;
import com.ralsato.common_utils.R;
import com.ralsato.common_utils.ToastHelper;
import com.ralsato.common_utils.album.Timer;
import com.ralsato.common_utils.files.FileUtils2;
import com.ralsato.common_utils.net.api.DownloadApi;
import com.ralsato.common_utils.net.api.StitchApi;
import com.ralsato.common_utils.picub.NetworkCallDisposable;
import com.ralsato.common_utils.picub.PicubConfig;
import com.ralsato.common_utils.picub.PicubException;

import analytics.Analytics;
import app.network2.BitmapConverterFactory;
import calladapter.CallAdapterFactory;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import functions.Consumer2;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds only static members. The lint suppression covers subscribe calls in this class whose
 * returned Disposable is not kept.
 */
@SuppressLint("CheckResult")
public class ImageDownloader {
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    /**
     * Set by the first getRetrofit call and returned by every later one. It is volatile so other
     * threads see the built instance.
     */
    public static volatile Retrofit defaultRetrofit;
    public static volatile Retrofit secondaryRetrofit;
    /**
     * Single-entry cache used by createRetrofit together with cachedBaseUrl. It is replaced
     * whenever a different base URL is requested.
     */
    public static Retrofit cachedRetrofit;
    public static String cachedBaseUrl;
    public static final Object LOCK = new Object();

    /**
     * Fetches url and writes the body to parent/name through FileUtils2. It emits that save result
     * once, on the main thread.
     */
    public static Observable<Boolean> downloadToFile(String parent, String name, String url, ProgressListener progressListener) {
        LogUtils.e("下载地址: " + url, "保存地址：" + parent + File.separator + name);
        // getRetrofit returns the already built client when one exists. The base URL and
        // interceptor given here therefore take effect only if this is the first getRetrofit call
        // in the process.
        return getRetrofit("https://downloads.example", new TaggedResponseProgressInterceptor())
                .create(DownloadApi.class)
                .fetchUrl(url)
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) throws Exception {
                        // The Boolean from saveFileByResponseBody becomes the emitted value. This
                        // runs on the IO thread chosen by subscribeOn below.
                        return FileUtils2.saveFileByResponseBody(parent, name, responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param parent           文件保存的目录地址
     * @param baseUrl          服务器地址
     * @param path             资源路径
     * @param name             文件名
     * @param progressListener 下载进度回调函数
     */
    public static Observable<Boolean> downloadImage(String parent, String baseUrl, String path, String name, ProgressListener progressListener) {
        // name fills both the local file name and the remote resource, so the saved file has the
        // same name as the fetched one. For example, base "B", path "p/" and name "a.png" fetch
        // "Bp/a.png" and save to parent/a.png.
        return downloadImageFromUrl(parent, name, baseUrl, path, name, progressListener);
    }

    /**
     * @param parent           文件保存的目录地址
     * @param name             文件名
     * @param baseUrl          服务器地址
     * @param path             资源路径
     * @param resource         资源名
     * @param progressListener 下载进度回调函数
     */
    public static Observable<Boolean> downloadImageFromUrl(String parent, String name, String baseUrl, String path, String resource, ProgressListener progressListener) {
        // The URL is plain concatenation with no separator added. Callers must supply the slashes
        // themselves, in baseUrl, in path, or in both.
        DebugLog.logErrorWithTag("down_", "----下载图片： " + TextUtils.concat(baseUrl, path, resource));
        // The progress interceptor wrapping progressListener is only installed if this call is the
        // one that first builds defaultRetrofit.
        return getRetrofit(baseUrl, new ResponseProgressInterceptor(progressListener)).create(DownloadApi.class)
                .fetchUrl(TextUtils.concat(baseUrl, path, resource).toString())
                .map(responseBody -> FileUtils2.saveFileByResponseBody(parent, name, responseBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Uploads imageBitmap to the matting service and reports the decoded PNG through callBack, or
     * a failure through failedCallBack. The method returns at once. The request starts only when
     * PicubConfig hands over the multipart body. Disposing the returned object before then stops
     * the upload from starting. Disposing it afterwards cancels the subscription attached at
     * setUpstream. failedCallBack receives takeLastError() when no body could be built, null on
     * the two-minute timeout, and a PicubException for other failures. isNeedSurface only selects
     * the PicubConfig instance.
     */
    public static Disposable cutImageWithFlag(Bitmap imageBitmap, Consumer2<Bitmap> callBack, Consumer2<Throwable> failedCallBack, Boolean isNeedSurface) {
        // Returned to the caller before any request exists. The real subscription is attached
        // later, inside the body callback.
        final NetworkCallDisposable networkCallDisposable = new NetworkCallDisposable();
        final PicubConfig picubConfig = PicubConfig.getInstance(isNeedSurface);
        //具体网络调用
        picubConfig.getMultipartBody(imageBitmap, body -> {
            // A null body means the body could not be built. The stored error is reported, and no
            // timer or request is created.
            if (body == null) {
                try {
                    // Exceptions thrown by the caller's failure callback are printed and swallowed
                    // so they do not escape into PicubConfig.
                    failedCallBack.accept(picubConfig.takeLastError());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return null;
            }

            //如果请求已经取消过或者超时
            if (networkCallDisposable.isDisposed()) {
                return null;
            }

            final Timer timer = new Timer();
            // Success, error and timer all compareAndSet this flag. Only the first one to flip it
            // from false to true calls back, so the caller hears from these three paths at most
            // once.
            final AtomicBoolean done = new AtomicBoolean();
            //两分钟超时
            Timer.Task cancelTask = timer.createTask(120 * 1000 /* 2minute */, true, () -> {
                // A null failure signals a timeout to the caller. The second isDisposed check
                // covers a callback that disposed the container itself. In that case the early
                // return also skips the toast.
                if (!networkCallDisposable.isDisposed() && done.compareAndSet(false, true)) {
                    try {
                        failedCallBack.accept(null);

                        if (networkCallDisposable.isDisposed())
                            return;
                        networkCallDisposable.timeoutAndDispose();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    // Runs after the try, so the toast still appears if the failure callback
                    // threw.
                    ToastHelper.showToastRes(BaseApp.getContext(), R.string.network_connection_timed_out, Toast.LENGTH_SHORT);
                }
            });

            // The base URL for the matting client comes from getUserKey(). createRetrofit caches
            // by that string, so repeated cuts reuse one client while it stays the same, with its
            // 120-second socket timeouts.
            Retrofit stitchRetrofit = getRetrofitForUrl(picubConfig.getUserKey());
            Observable<Bitmap> observable = stitchRetrofit.create(StitchApi.class)
                    .matting(picubConfig.getUserToken(), 6, picubConfig.getSecretKey(), body)
                    .map(responseBody -> {
                        // Any response stops the two-minute timer. Decoding and parsing below are
                        // therefore not covered by it.
                        timer.cancel();

                        // A missing content type becomes placeholder text, so the contains check
                        // and the analytics strings never see null. Note that contentLengthStr
                        // holds this content-type text, not a length.
                        String contentType = responseBody.contentType() != null ? responseBody.contentType().toString() : null;
                        if (contentType == null)
                            contentType = "contentType is null";
                        String contentLengthStr = contentType;
                        long contentLength = responseBody.contentLength();
                        // Only a PNG response counts as a cut result. Any other body is read as
                        // text and treated as an error report.
                        if (contentType.contains("image/png")) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Asks BitmapFactory for a mutable bitmap, so the result can be drawn
                            // on or changed by the receiver.
                            options.inMutable = true;

                            // decodeStream returns null for undecodable data. RxJava 3 does not
                            // emit a null from map. It raises a NullPointerException instead,
                            // which ends in the error handler's last branch as code 5.
                            Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream(), null, options);

                            if (bitmap == null) {
                                Analytics.trackMessages("NetworkApiCallStatistics",
                                        "piCut", "失败",
                                        "responseBody 为空");
                                Analytics.trackMessages("PicupFail",
                                        "piCut", "失败",
                                        "responseBody 为空",
                                        "masknull " + contentLength);
                            } else {
                                Analytics.trackMessages("NetworkApiCallStatistics",
                                        "piCut", "成功",
                                        "mask make success " + contentLength);
                            }

                            return bitmap;
                        }

                        // Reads the whole remaining body as text. It is kept for the analytics
                        // messages and the final exception.
                        String body_string = responseBody.string();
                        // A JSON object with "code" ends in a PicubException carrying that code,
                        // and with "msg" when present. For example, {"code":401,"msg":"x"} becomes
                        // PicubException(401, "x"). JSON without "code", or text that is not JSON,
                        // falls through to the code-5 failure below.
                        try {
                            JSONObject responseJson = new JSONObject(body_string);
                            if (responseJson.has("code")) {
                                int code = responseJson.getInt("code");

                                if (!responseJson.has("msg")) {
                                    Analytics.trackMessages("PicupFail",
                                            "piCut", "失败",
                                            contentLengthStr,
                                            "" + code,
                                            "msg is null" + contentLength);
                                    // With no "msg" field, the literal text "null" is used as the
                                    // message.
                                    throw new PicubException(responseJson.getInt("code"), "null");
                                } else {
                                    String message = responseJson.getString("msg");
                                    Analytics.trackMessages("PicupFail",
                                            "piCut", "失败",
                                            contentLengthStr,
                                            "" + code,
                                            message,
                                            "" + contentLength);
                                    throw new PicubException(code, message);
                                }
                            }
                        } catch (JSONException e) {
                            // A non-JSON body such as an HTML error page lands here. It is
                            // recorded with its raw text and then falls through to the generic
                            // failure.
                            e.printStackTrace();
                            Analytics.trackMessages("PicupFail",
                                    "piCut", "失败",
                                    "JSONException",
                                    contentLengthStr,
                                    "" + contentLength,
                                    body_string);
                        }

                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                contentLengthStr,
                                "code msg is null" + contentLength,
                                body_string
                        );
                        // For example, a "text/html" body "<h1>err</h1>" ends as PicubException(5,
                        // 5, "text/html <h1>err</h1>"), which the error handler passes on
                        // unchanged.
                        throw new PicubException(5, 5, contentLengthStr + " " + body_string);
                    })
                    .timeout(30L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());

            // Subscribing here starts the HTTP call. The map above runs on the IO scheduler, and
            // both handlers run on the main thread.
            Disposable disposable = observable.subscribe(bitmap -> {
                // Losing the race means the timeout already reported. The late bitmap is then
                // dropped.
                if (!done.compareAndSet(false, true)) {
                    return;
                }

                // If the service result is the very object that was uploaded, it is not delivered.
                // done is already set and the timer was cancelled in map, so neither callback
                // runs.
                if (bitmap == imageBitmap) {
                    return;
                }
                Analytics.trackMessages("NetworkApiCallStatistics", "piCut", "成功");
                // The count is consumed only for a delivered result, and before callBack runs.
                picubConfig.consumeCount();
                callBack.accept(bitmap);

            }, throwable -> {

                // Logged before the done check, so errors that lose the race still appear in the
                // log.
                Log.e("picubfailed", "throwable: " + throwable + "  " + (throwable instanceof PicubException) + "  " + (throwable instanceof HttpException));
                if (!done.compareAndSet(false, true)) {
                    return;
                }
                Analytics.trackMessages("NetworkApiCallStatistics",
                        "piCut", "失败");
                Analytics.trackMessages("NetworkApiCallStatistics",
                        "piCut", "失败",
                        "异常");

                // Errors become PicubException codes for the caller. A PicubException passes
                // through as is, ConnectException becomes 3, HttpException becomes 2, and anything
                // else becomes 5, including the Rx 30-second TimeoutException. A null message is
                // replaced by " error msg is null".
                try {
                    if (throwable instanceof PicubException) {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "PicubException",
                                throwable.getMessage());
                        failedCallBack.accept(throwable);
                    } else if (throwable instanceof ConnectException) {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "ConnectException",
                                throwable.getMessage());
                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                "异常",
                                "ConnectException",
                                throwable.getMessage());
                        failedCallBack.accept(new PicubException(3,
                                3,
                                throwable.getMessage() != null ? throwable.getMessage() : " error msg is null"));
                    } else if (throwable instanceof HttpException) {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "HttpException",
                                throwable.getMessage()
                        );

                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                "异常",
                                "HttpException",
                                throwable.getMessage()
                        );

                        failedCallBack.accept(new PicubException(2,
                                2,
                                throwable.getMessage() != null ? throwable.getMessage() : " error msg is null"));
                    } else {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "未知",
                                throwable.toString());
                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                "异常",
                                "未知",
                                throwable.toString());
                        failedCallBack.accept(new PicubException(5,
                                5, throwable.toString()));
                    }
                } catch (Exception e) {
                    // An exception from failedCallBack is printed and recorded, and goes no
                    // further. The caller gets no second report.
                    e.printStackTrace();
                    Analytics.trackMessages("NetworkApiCallStatistics",
                            "piCut", "失败",
                            "异常",
                            "error 未知",
                            throwable.getMessage()
                    );

                    Analytics.trackMessages("PicupFail",
                            "piCut", "失败",
                            "异常",
                            "error 未知",
                            throwable.getMessage()
                    );
                }
                // Cancels the timer on every error path that claimed done. An error that loses the
                // race has already returned, because the timer or the success path had finished
                // first.
                timer.cancel();
            });

            // From here on, disposing the returned container cancels the in-flight request.
            networkCallDisposable.setUpstream(disposable);
            // The timer starts only after subscribe, so the two minutes are counted from the
            // moment the request was issued.
            timer.startTask(cancelTask);
            return null;
        });

        return networkCallDisposable;
    }

    /**
     * Requires Android 10 (Q) because it files the image through MediaStore RELATIVE_PATH. parent
     * is both the client base URL and the first URL part. The downloaded bytes go into a new media
     * row, not into a file path.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Observable<Boolean> saveImageToGallery(ContentResolver contentResolver, final String fileName, final boolean isPNG, final String parent, final String resource, final String name, ProgressListener progressListener) {
        return getRetrofit(parent, new ResponseProgressInterceptor(progressListener)).create(DownloadApi.class)
                .fetchUrl(TextUtils.concat(parent, resource, name).toString())
                .map(responseBody -> {
                    // isPNG only chooses the declared MIME type. The response bytes are written as
                    // received.
                    String mimeType = isPNG ? "image/png" : "image/jpeg";
                    ContentValues contentValues = new ContentValues();
                    // The display name is always prefixed. For example, fileName "a.jpg" is listed
                    // as "knockout-a.jpg" under DCIM/Camera.
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "knockout-" + fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
                    // The row is inserted only after the response has arrived, on the IO thread,
                    // so a failed request never creates an entry.
                    Uri externalContentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // When the resolver refuses the insert, the stream emits false rather than an
                    // error.
                    if (externalContentUri == null) {
                        return false;
                    }
                    return FileUtils2.saveUriByResponseBody(contentResolver, externalContentUri, responseBody);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回一个byte[] 数组
     */
    public static byte[] readFileBytes(String filePath) throws Exception {
        FileInputStream fin = null;
        fin = new FileInputStream(filePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buf = new byte[1024];
        // read returns -1 at end of file, and only len bytes of each chunk are copied. A 2500-byte
        // file is copied as 1024, 1024 and then 452 bytes.
        while ((len = fin.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected bytes.
        bos.close();
        fin.close();
        return bos.toByteArray();
    }

    /**
     * 下载一个字符串文件
     *
     * @param parent   文件的父目录地址
     * @param resource 文件的资源标识
     * @param name     文件名
     */
    public static Observable<String> fetchStringAsync(String parent, String resource, String name, ProgressListener progressListener) {
        return getRetrofit(parent, new ResponseProgressInterceptor(progressListener))
                .create(DownloadApi.class)
                .fetchUrl(TextUtils.concat(parent, resource, name).toString())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Throwable {
                        // OkHttp decodes the text with the charset from Content-Type, defaulting
                        // to UTF-8.
                        return responseBody.string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the single-entry createRetrofit cache keyed by baseUrl, with no progress interceptor.
     * The 30-second Rx timeout sits inside the client's 120-second socket timeouts, so the stream
     * fails first on a slow server.
     */
    public static Observable<String> fetchString(String baseUrl, String url) {
        return getRetrofitForUrl(baseUrl).create(DownloadApi.class)
                .fetchUrl(TextUtils.concat(baseUrl, url).toString())
                .map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lazily builds the shared client and returns it for every later call. Once it is built, both
     * Url and progressInterceptor are ignored. OkHttp runs application interceptors in the order
     * added: proceedInterceptor, then the optional one, then a TaggedResponseProgressInterceptor.
     * A call from downloadToFile that builds the client therefore installs two tagged
     * interceptors.
     */
    @NonNull
    public static Retrofit getRetrofit(@NonNull String Url, @Nullable Interceptor progressInterceptor) {
        if (defaultRetrofit != null)
            return defaultRetrofit;

        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(proceedInterceptor);
        if (progressInterceptor != null)
            builder.addInterceptor(progressInterceptor);

        // timeouts in seconds
        builder.addInterceptor(new TaggedResponseProgressInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // Retrofit tries call adapter factories in the order added, so the RxJava 3 factory claims
        // Observable return types before CallAdapterFactory is consulted.
        defaultRetrofit = new Retrofit.Builder()
                .baseUrl(Url)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(CallAdapterFactory.create())
                .build();

        return defaultRetrofit;
    }

    /**
     * Builds a logger that writes every request and response, headers and bodies, to Log.e under
     * the tag "OkHttp".
     */
    public static Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor((log) -> Log.e("OkHttp", "log = " + log));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * createRetrofit with no progress interceptor, so it shares the same single-entry cache.
     */
    @NonNull
    public static Retrofit getRetrofitForUrl(@NonNull String url) {
        return createRetrofit(url, null);
    }

    /**
     * Returns the cached client only when baseUrl matches the last one built. Any other URL
     * rebuilds the client and replaces the cache, so alternating URLs A, B, A build three clients.
     * On a cache hit the progressInterceptor argument is ignored.
     */
    public static Retrofit createRetrofit(@NonNull String baseUrl, @Nullable Interceptor progressInterceptor) {
        if (TextUtils.equals(baseUrl, cachedBaseUrl) && cachedRetrofit != null) {
            return cachedRetrofit;
        }

        cachedBaseUrl = baseUrl;

        // timeouts in seconds
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(proceedInterceptor)
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        if (progressInterceptor != null)
            builder.addInterceptor(progressInterceptor);

        // The bitmap converter is registered before Gson because Retrofit uses the first converter
        // that accepts a type, and Gson accepts every type.
        cachedRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(BitmapConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addCallAdapterFactory(CallAdapterFactory.create())
                .build();

        return cachedRetrofit;
    }

    /**
     * Passes each request on unchanged and returns a rebuilt copy of the response. It is installed
     * first in both client builders.
     */
    public static final Interceptor proceedInterceptor = chain -> {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();

        return response.newBuilder().build();
    };

    /**
     * Takes the WebView default user agent, and uses the JVM "http.agent" property if that call
     * throws.
     */
    public static String getUserAgent() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(BaseApp.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Runs the same cut flow as cutImageWithFlag, with the config fixed to getInstance(false).
     * Edits to either method's pipeline need to be made in both.
     */
    public static Disposable cutImageDefault(Bitmap imageBitmap, Consumer2<Bitmap> callBack, Consumer2<Throwable> failedCallBack) {
        final NetworkCallDisposable networkCallDisposable = new NetworkCallDisposable();
        final PicubConfig picubConfig = PicubConfig.getInstance(false);
        //具体网络调用
        picubConfig.getMultipartBody(imageBitmap, body -> {
            // Same early exit as the flag variant. A failed body build reports the stored error
            // and starts nothing.
            if (body == null) {
                try {
                    failedCallBack.accept(picubConfig.takeLastError());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return null;
            }

            //如果请求已经取消过或者超时
            if (networkCallDisposable.isDisposed()) {
                return null;
            }

            final Timer timer = new Timer();
            // Shared by the success path, the error path and the timer task below. The first
            // compareAndSet winner is the only one that calls back.
            final AtomicBoolean done = new AtomicBoolean();
            //两分钟超时
            Timer.Task cancelTask = timer.createTask(120 * 1000 /* 2minute */, true, () -> {
                if (!networkCallDisposable.isDisposed() && done.compareAndSet(false, true)) {
                    try {
                        failedCallBack.accept(null);

                        if (networkCallDisposable.isDisposed())
                            return;
                        networkCallDisposable.timeoutAndDispose();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    ToastHelper.showToastRes(BaseApp.getContext(), R.string.network_connection_timed_out, Toast.LENGTH_SHORT);
                }
            });

            // Reuses the createRetrofit cache keyed by the user key string, so this method and
            // cutImageWithFlag share one matting client while the key is the same.
            Retrofit stitchRetrofit = getRetrofitForUrl(picubConfig.getUserKey());
            Observable<Bitmap> observable = stitchRetrofit.create(StitchApi.class)
                    .matting(picubConfig.getUserToken(), 6, picubConfig.getSecretKey(), body)
                    .map(responseBody -> {
                        // Cancelled as soon as any body arrives, whether PNG or error text.
                        timer.cancel();

                        String contentType = responseBody.contentType() != null ? responseBody.contentType().toString() : null;
                        if (contentType == null)
                            contentType = "contentType is null";
                        String contentLengthStr = contentType;
                        long contentLength = responseBody.contentLength();
                        // Substring match, so "image/png; charset=..." also counts as an image
                        // response.
                        if (contentType.contains("image/png")) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = true;

                            Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream(), null, options);

                            if (bitmap == null) {
                                Analytics.trackMessages("NetworkApiCallStatistics",
                                        "piCut", "失败",
                                        "responseBody 为空");
                                Analytics.trackMessages("PicupFail",
                                        "piCut", "失败",
                                        "responseBody 为空",
                                        "masknull " + contentLength);
                            } else {
                                Analytics.trackMessages("NetworkApiCallStatistics",
                                        "piCut", "成功",
                                        "mask make success " + contentLength);
                            }

                            return bitmap;
                        }

                        // Reached for every non-PNG response. The text is parsed below and then
                        // always ends in a PicubException.
                        String body_string = responseBody.string();
                        try {
                            JSONObject responseJson = new JSONObject(body_string);
                            if (responseJson.has("code")) {
                                int code = responseJson.getInt("code");

                                if (!responseJson.has("msg")) {
                                    Analytics.trackMessages("PicupFail",
                                            "piCut", "失败",
                                            contentLengthStr,
                                            "" + code,
                                            "msg is null" + contentLength);
                                    throw new PicubException(responseJson.getInt("code"), "null");
                                } else {
                                    String message = responseJson.getString("msg");
                                    Analytics.trackMessages("PicupFail",
                                            "piCut", "失败",
                                            contentLengthStr,
                                            "" + code,
                                            message,
                                            "" + contentLength);
                                    throw new PicubException(code, message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Analytics.trackMessages("PicupFail",
                                    "piCut", "失败",
                                    "JSONException",
                                    contentLengthStr,
                                    "" + contentLength,
                                    body_string);
                        }

                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                contentLengthStr,
                                "code msg is null" + contentLength,
                                body_string
                        );
                        // Catch-all failure with code 5, carrying the content type and the raw
                        // body text for diagnosis.
                        throw new PicubException(5, 5, contentLengthStr + " " + body_string);
                    })
                    .timeout(30L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());

            Disposable disposable = observable.subscribe(bitmap -> {
                if (!done.compareAndSet(false, true)) {
                    return;
                }

                // Identity check against the input bitmap. A match is dropped without a callback,
                // after done was already claimed.
                if (bitmap == imageBitmap) {
                    return;
                }
                Analytics.trackMessages("NetworkApiCallStatistics", "piCut", "成功");
                // The config count is consumed only here, on a delivered success.
                picubConfig.consumeCount();
                callBack.accept(bitmap);

            }, throwable -> {

                Log.e("picubfailed", "throwable: " + throwable + "  " + (throwable instanceof PicubException) + "  " + (throwable instanceof HttpException));
                // An error arriving after the timeout or a success is only logged.
                if (!done.compareAndSet(false, true)) {
                    return;
                }
                Analytics.trackMessages("NetworkApiCallStatistics",
                        "piCut", "失败");
                Analytics.trackMessages("NetworkApiCallStatistics",
                        "piCut", "失败",
                        "异常");

                try {
                    // PicubException passes through as is, ConnectException maps to 3,
                    // HttpException to 2, and anything else to 5.
                    if (throwable instanceof PicubException) {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "PicubException",
                                throwable.getMessage());
                        failedCallBack.accept(throwable);
                    } else if (throwable instanceof ConnectException) {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "ConnectException",
                                throwable.getMessage());
                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                "异常",
                                "ConnectException",
                                throwable.getMessage());
                        failedCallBack.accept(new PicubException(3,
                                3,
                                throwable.getMessage() != null ? throwable.getMessage() : " error msg is null"));
                    } else if (throwable instanceof HttpException) {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "HttpException",
                                throwable.getMessage()
                        );

                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                "异常",
                                "HttpException",
                                throwable.getMessage()
                        );

                        failedCallBack.accept(new PicubException(2,
                                2,
                                throwable.getMessage() != null ? throwable.getMessage() : " error msg is null"));
                    } else {
                        Analytics.trackMessages("NetworkApiCallStatistics",
                                "piCut", "失败",
                                "异常",
                                "未知",
                                throwable.toString());
                        Analytics.trackMessages("PicupFail",
                                "piCut", "失败",
                                "异常",
                                "未知",
                                throwable.toString());
                        failedCallBack.accept(new PicubException(5,
                                5, throwable.toString()));
                    }
                } catch (Exception e) {
                    // Failures inside failedCallBack stop here after being recorded.
                    e.printStackTrace();
                    Analytics.trackMessages("NetworkApiCallStatistics",
                            "piCut", "失败",
                            "异常",
                            "error 未知",
                            throwable.getMessage()
                    );

                    Analytics.trackMessages("PicupFail",
                            "piCut", "失败",
                            "异常",
                            "error 未知",
                            throwable.getMessage()
                    );
                }
                // Stops the two-minute timer once the error has been reported.
                timer.cancel();
            });

            // Links the returned container to the live request, so a later dispose cancels it.
            networkCallDisposable.setUpstream(disposable);
            timer.startTask(cancelTask);
            return null;
        });

        // Returned before the body exists. The caller may dispose it at any point in the flow.
        return networkCallDisposable;
    }
}
