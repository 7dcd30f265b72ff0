/*
 * Contract for an asynchronous media store. Its suspend functions list folders for a media type,
 * load one MediaService.MediaPage at a time for a MediaAlbumState, delete media and refresh, and
 * each returns through its Continuation. getMediaCount answers synchronously. observe delivers
 * Integer updates to an Observer bound to a LifecycleOwner. cancelLoading, recycle and reset take
 * no arguments and return nothing.
 */
package com.ralsato.album.album;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ralsato.common_utils.album.entity.MediaFolder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

public interface MediaFolderSource {

    /**
     * Kotlin default-argument bridge. Bit value 4 in mask marks folderPath as omitted, so null is
     * passed: mask 4 with folderPath "x" still calls getFolderList with null. A non-null handler
     * signals a super call, which throws.
     */
    static Object getFolderList$default(MediaFolderSource mediaFolderSource, LifecycleOwner lifecycleOwner, int mediaType, String folderPath, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFolderList");
        }
        return mediaFolderSource.getFolderList(lifecycleOwner, mediaType, (mask & 4) != 0 ? null : folderPath, continuation);
    }

    void cancelLoading();

    @u5d9
    Object deleteMedia(@NotNull MediaAlbumState mediaAlbumState, @NotNull Continuation<? super Unit> continuation);

    @u5d9
    Object getFolderList(@NotNull LifecycleOwner lifecycleOwner, int mediaType, @u5d9 String folderPath, @NotNull Continuation<? super List<MediaFolder>> continuation);

    int getMediaCount();

    @u5d9
    Object loadMediaPage(@NotNull MediaAlbumState mediaAlbumState, int page, @NotNull Continuation<? super MediaService.MediaPage> continuation);

    /**
     * Annotated to be called on the main thread only.
     */
    @MainThread
    void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<? super Integer> observer);

    void recycle();

    @u5d9
    Object refresh(@NotNull Continuation<? super Unit> continuation);

    void reset();

    /**
     * Static holder that forwards to the interface's default-argument bridge, for callers that
     * look it up here.
     */
    final class DefaultImpls {
        public static Object getFolderList$default(MediaFolderSource mediaFolderSource, LifecycleOwner lifecycleOwner, int mediaType, String folderPath, Continuation continuation, int mask, Object handler) {
            return MediaFolderSource.getFolderList$default(mediaFolderSource, lifecycleOwner, mediaType, folderPath, continuation, mask, handler);
        }
    }
}
