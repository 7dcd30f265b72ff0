/*
 * Copies finished videos into the device gallery and picks cache and output locations for
 * intermediate results. saveToGallery splits on API level. On Android Q and above it inserts a
 * MediaStore video row and streams the file into it through copyToUri and copyFile. Below Q it
 * copies into a fresh mp4 under the DCIM "Knockout" folder, made by createUniqueFile, and then
 * asks the media scanner to index it. Both branches do the work on the RxJava io scheduler and
 * report a SaveResult to SaveCallback on the main thread, where an empty result counts as failure.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.FileUtils;
import com.ralsato.common_utils.BaseApp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaFiles {
    /**
     * Resolved once when the class loads; knockoutDir below is the gallery folder used by the
     * pre-Q branch of saveToGallery.
     */
    public static File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    public static File knockoutDir = new File(dcimDir, "Knockout");

    /**
     * Subdirectory names under the app cache directory that getResultDir chooses between for its
     * first and second result.
     */
    public static final String DIR_RESULT_ONE = "dirVideoResultOne";
    public static final String DIR_RESULT_TWO = "dirVideoResultTWo";

    /**
     * Reads in BUFFER_SIZE chunks until read returns zero or less; for a 2500-byte file it writes
     * 1024, 1024, then 452 bytes. Only the input stream is closed here; the caller keeps ownership
     * of outputStream.
     */
    public static void copyFile(@NonNull File input, @NonNull OutputStream outputStream) throws IOException {
        try (InputStream inputStream = new FileInputStream(input)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        }
    }

    /**
     * Returns false when the resolver hands back no stream, and true only after the whole file has
     * been copied; an IOException from the copy propagates to the caller, and the stream is closed
     * either way.
     */
    public static boolean copyToUri(@NonNull ContentResolver contentResolver, @NonNull File file, @NonNull Uri dstUri) throws IOException {
        try (OutputStream stream = contentResolver.openOutputStream(dstUri)) {
            if (stream == null) {
                return false;
            } else {
                MediaFiles.copyFile(file, stream);
                return true;
            }
        }
    }

    /**
     * Prefers the external cache directory and falls back to internal cache; returns null when
     * there is no application context or the directory cannot be created.
     */
    public static File getCacheDir4() {
        if (BaseApp.getContext() != null) {
            File file = BaseApp.getContext().getExternalCacheDir();
            if (file == null) {
                file = BaseApp.getContext().getCacheDir();
            }
            if (!file.exists()) {
                if (!file.mkdirs()) return null;
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Only picks a path that does not exist at check time; the file itself is not created. Returns
     * null when the parent is null or cannot be created, and a null extension gives a name with no
     * dot.
     */
    public static File createUniqueFile(File parentFile, String extension) {
        if (null == parentFile) return null;
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return null;
            }
        }

        File tempFile;
        String name = String.valueOf(System.currentTimeMillis());
        int i = 0;
        do {
            if (extension == null) {
                tempFile = new File(parentFile, name);
            } else {
                tempFile = new File(parentFile, name + "." + extension);
            }
            // The counter is appended after the candidate is built, so the first try is the bare
            // timestamp and suffixes pile up: 1000.mp4, then 10000.mp4, then 100001.mp4.
            name = name + i;
            i++;
        } while (tempFile.exists());
        return tempFile;
    }

    /**
     * 创建 mp4
     */
    public static File createMp4File() {
        // Yields only a path in knockoutDir, or null if that folder cannot be made; in
        // saveToGallery the copy step writes the actual file.
        return createUniqueFile(knockoutDir, "mp4");
    }

    /**
     * The returned directory is not created here; a null cache directory becomes a
     * RuntimeException instead of a null return.
     */
    public static File getResultDir(boolean first) {
        File cacheDir = MediaFiles.getCacheDir4();
        if (cacheDir == null) throw new RuntimeException("Cache in Null");
        if (first) {
            return new File(cacheDir, DIR_RESULT_ONE);
        } else {
            return new File(cacheDir, DIR_RESULT_TWO);
        }
    }

    /**
     * @param context       上下文
     * @param resolver      ContentResolver
     * @param inputFile     输入文件
     * @param saveCallback  保存回调
     */
    public static void saveToGallery(@NonNull Context context, @NonNull ContentResolver resolver,
                                     @Nullable File inputFile, @Nullable SaveCallback saveCallback) {
        //判断 文件是否为空
        if (null == inputFile) {
            // A null input fails at once, on the caller's thread, before any background work
            // starts.
            if (null != saveCallback)
                saveCallback.onFail();
            return;
        }
        //Android Q 及以上通过 MediaStore 写入相册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Runs on the io thread and emits one SaveResult whose uri is set only if both the
            // insert and the copy succeeded.
            Observable.create((ObservableEmitter<SaveResult> emitter) -> {
                        ContentValues values = new ContentValues();
                        // The display name comes from the input file, and the MIME type is always
                        // video/mp4, whatever the input is.
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, inputFile.getName());
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");
                        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        SaveResult saveResult = new SaveResult();
                        if (uri != null) {
                            try {
                                if (copyToUri(resolver, inputFile, uri)) {
                                    saveResult.setUri(uri);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // When the copy returned false or threw, the newly inserted row is
                            // deleted so the gallery keeps no empty entry.
                            if (saveResult.getUri() == null) {
                                resolver.delete(uri, null, null);
                            }
                        }
                        emitter.onNext(saveResult);
                    })
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(saveResult -> {
                        if (saveCallback != null) {
                            // An empty result here means the insert returned null or the copy
                            // failed.
                            if (saveResult.isEmpty()) {
                                LogUtils.e("test_", "====1");
                                saveCallback.onFail();
                            } else {
                                saveCallback.onSuccess(saveResult);
                            }
                        }
                    }, e -> {
                        // Exceptions thrown inside the create block, for example by insert, arrive
                        // here and are reported as a plain failure.
                        if (saveCallback != null) {
                            LogUtils.e("test_", "====1");
                            saveCallback.onFail();
                        }
                    });
        } else {
            //创建文件位置
            File targetFile = createMp4File();
            // The target path is chosen on the caller's thread; if knockoutDir cannot be created
            // the callback fails right away.
            if (targetFile != null) {
                Observable.create((ObservableEmitter<SaveResult> emitter) -> {
                            // On a successful copy the scan makes the new file visible to the
                            // gallery, and the result carries the file with a null uri.
                            if (FileUtils.copy(inputFile, targetFile, null)) {
                                scanMedia(context, targetFile.getAbsolutePath());
                                emitter.onNext(new SaveResult(null, targetFile));
                            } else {
                                emitter.onNext(new SaveResult());
                            }
                        }
                )
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(saveResult -> {
                            if (saveCallback != null) {
                                if (saveResult.isEmpty()) {
                                    saveCallback.onFail();
                                } else {
                                    saveCallback.onSuccess(saveResult);
                                }
                            }
                        }, e -> {
                            if (saveCallback != null) {
                                saveCallback.onFail();
                            }
                        });
            } else {
                if (saveCallback != null) {
                    saveCallback.onFail();
                }
            }
        }
    }

    /**
     * Passes no MIME types and no completion callback, so indexing finishes in the background
     * without any notice.
     */
    public static void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Holds whichever output was produced: a content uri on Q and above, or a file below Q.
     */
    public static class SaveResult {
        @Nullable
        public Uri uri;
        @Nullable
        public File file;

        public SaveResult() {
        }

        public SaveResult(@Nullable Uri uri, @Nullable File file) {
            this.uri = uri;
            this.file = file;
        }

        @Nullable
        public File getFile() {
            return file;
        }

        @Nullable
        public Uri getUri() {
            return uri;
        }

        public boolean isEmpty() {
            return uri == null && file == null;
        }

        /**
         * Setters return this so a result can be built in one chained expression.
         */
        public SaveResult setFile(@Nullable File file) {
            this.file = file;
            return this;
        }

        public SaveResult setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }
    }

    /**
     * Chunk size in bytes used by copyFile.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * For both background branches of saveToGallery, these are invoked on the main thread;
     * onSuccess only ever receives a non-empty result.
     */
    public interface SaveCallback {
        void onSuccess(@NonNull SaveResult saveResult);

        void onFail();
    }
}
