/*
 * Scans the device's images and videos through a PuzzleImageSource scanner and groups them into
 * MediaFolder lists. The lists are emitted as RxJava Observables that do the work on the io
 * scheduler and deliver on the Android main thread. One shared instance, from getInstance, caches
 * three lists: all media, images only and videos only. init or loadFolderData must run first,
 * because they set the ContentResolver and the display names used for the leading combined
 * folders. Each load method emits a copy of its cached list when present; otherwise it scans,
 * stores and emits. updateFolders replaces all three caches at once.
 */
package com.ralsato.common_utils.album;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.R;
import com.ralsato.common_utils.album.entity.MediaFolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.album.PuzzleImageSource;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import nullness.NonNull2;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class AlbumLoader {

    /**
     * Shared by every load method; each scan is handed the resolver together with the maps and
     * combined folders it should fill.
     */
    public PuzzleImageSource scanner = new PuzzleImageSource();

    /**
     * Null until init or loadFolderData runs; init treats a non-null value as already initialized
     * and returns early.
     */
    public ContentResolver contentResolver;

    /**
     * Label for the combined folder that leads the all-media list; only loadFolderData assigns it,
     * so it is null before that runs, as are the two labels below.
     */
    public String allImagesVideosName;

    public String allImagesName;

    public String allVideosName;

    /**
     * Cached all-media result with the combined folder first; loadAllFolders emits a copy of it
     * instead of scanning whenever it is non-empty.
     */
    public List<MediaFolder> allFolders;

    /**
     * Cached image-only result; loadImageFolders also requires its first folder to hold files
     * before using it.
     */
    public List<MediaFolder> imageFolders;

    /**
     * Cached video-only result, reused by loadVideoFolders whenever it is non-empty.
     */
    public List<MediaFolder> videoFolders;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built loader to
     * other threads.
     */
    public static volatile AlbumLoader instance;

    /**
     * Source-only marker for the int given to loadFolders; it enforces nothing at run time, so any
     * int still compiles and reaches the dispatch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FolderType {
        int TYPE_ALL = 0;
        int TYPE_IMAGES = 1;
        int TYPE_VIDEOS = 2;
    }

    /**
     * The first null check avoids locking once the instance exists; the second, under the class
     * lock, stops two threads that both saw null from each creating a loader.
     */
    public static AlbumLoader getInstance() {
        if (instance == null) {
            synchronized (AlbumLoader.class) {
                if (instance == null) {
                    instance = new AlbumLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the combined folder followed by the per-folder entries from both media types. The scan
     * runs anew on each subscription unless the cache is non-empty. In that case a shallow copy is
     * emitted at once without the scheduler operators, so it arrives on the subscribing thread and
     * shares its MediaFolder objects with the cache.
     */
    public Observable<ArrayList<MediaFolder>> loadAllFolders() {
        // Every scan adds the combined folder, so after any completed scan the list has at least
        // one entry and later calls never rescan.
        if(allFolders != null && allFolders.size() > 0){
            return Observable.just(new ArrayList<MediaFolder>(allFolders));
        }
        return Observable.create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
            @Override
            public void subscribe(@NonNull2 ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                final Map<String, MediaFolder> allMediaFolders = new HashMap<>();
                MediaFolder allMediaFolder = new MediaFolder();
                allMediaFolder.setChecked(true);
                // Reads the label that loadFolderData sets; without that call the combined
                // folder's name is null.
                allMediaFolder.setName(getAllImagesVideosName(AlbumLoader.this));
                // media type 1: images, 2: videos
                scanner.scanFolders(1, contentResolver, null, null, allMediaFolders, allMediaFolder);
                // Both scans receive the same map and combined folder, which is how image and
                // video results end up in one list.
                scanner.scanFolders(2, contentResolver, null, null, allMediaFolders, allMediaFolder);

                ArrayList<MediaFolder> allList = new ArrayList<>();
                // Sorting uses the files' natural ordering, so the elements must be Comparable.
                // The per-folder entries after the first follow HashMap iteration order, which is
                // unspecified, so their order is not fixed.
                Collections.sort(allMediaFolder.getAlbumFiles());
                allList.add(allMediaFolder);
                for (Map.Entry<String, MediaFolder> stringMediaFolderEntry : allMediaFolders.entrySet()) {
                    MediaFolder value = stringMediaFolderEntry.getValue();
                    Collections.sort(value.getAlbumFiles());
                    allList.add(value);
                }
                // The cache keeps its own list, so callers that change the emitted list do not
                // change the cache; the MediaFolder elements are still shared.
                allFolders = new ArrayList<>(allList);
                emitter.onNext(allList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Dispatches on the FolderType value: 0 goes to all media, 1 to images and 2 to videos. Any
     * other value returns null instead of an Observable, so callers must check before subscribing.
     */
    public Observable<ArrayList<MediaFolder>> loadFolders(@FolderType int type) {
        if (type == FolderType.TYPE_ALL) {
            return loadAllFolders();
        } else if (type == FolderType.TYPE_IMAGES) {
            return loadImageFolders();
        } else if (type == FolderType.TYPE_VIDEOS) {
            return loadVideoFolders();
        }
        return null;
    }

    /**
     * Same flow as loadAllFolders, but with only the image scan and the allImagesName label.
     */
    public Observable<ArrayList<MediaFolder>> loadImageFolders() {
        // Unlike the other two caches, this one is used only when the combined image folder at
        // index 0 also holds at least one file. A scan that found no images is therefore repeated
        // on the next call.
        if(imageFolders != null && imageFolders.size() > 0
                && imageFolders.get(0).getAlbumFiles() != null
                && imageFolders.get(0).getAlbumFiles().size() > 0){
            return Observable.just(new ArrayList<MediaFolder>(imageFolders));
        }
        return Observable.create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
            @Override
            public void subscribe(@NonNull2 ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                final Map<String, MediaFolder> imageMediaFolders = new HashMap<>();
                MediaFolder imageMediaFolder = new MediaFolder();
                imageMediaFolder.setChecked(true);
                imageMediaFolder.setName(getAllImagesName(AlbumLoader.this));
                scanner.scanFolders(1, contentResolver, null, null, imageMediaFolders, imageMediaFolder);

                ArrayList<MediaFolder> imageList = new ArrayList<>();
                Collections.sort(imageMediaFolder.getAlbumFiles());
                imageList.add(imageMediaFolder);
                for (Map.Entry<String, MediaFolder> stringMediaFolderEntry : imageMediaFolders.entrySet()) {
                    MediaFolder value = stringMediaFolderEntry.getValue();
                    Collections.sort(value.getAlbumFiles());
                    imageList.add(value);
                }
                imageFolders = new ArrayList<>(imageList);
                emitter.onNext(imageList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Video-only counterpart that fills and reuses videoFolders.
     */
    public Observable<ArrayList<MediaFolder>> loadVideoFolders() {
        if(videoFolders != null && videoFolders.size() > 0){
            return Observable.just(new ArrayList<MediaFolder>(videoFolders));
        }
        return Observable.create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
            @Override
            public void subscribe(@NonNull2 ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
                final Map<String, MediaFolder> videoMediaFolders = new HashMap<>();
                MediaFolder videoMediaFolder = new MediaFolder();
                videoMediaFolder.setChecked(true);
                videoMediaFolder.setName(getAllVideosName(AlbumLoader.this));
                scanner.scanFolders(2, contentResolver, null, null, videoMediaFolders, videoMediaFolder);

                ArrayList<MediaFolder> videoList = new ArrayList<>();
                Collections.sort(videoMediaFolder.getAlbumFiles());
                videoList.add(videoMediaFolder);
                for (Map.Entry<String, MediaFolder> stringMediaFolderEntry : videoMediaFolders.entrySet()) {
                    MediaFolder value = stringMediaFolderEntry.getValue();
                    Collections.sort(value.getAlbumFiles());
                    videoList.add(value);
                }
                videoFolders = new ArrayList<>(videoList);
                emitter.onNext(videoList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets the resolver before scanning, so any later call, even one made while the scan is still
     * running, returns at once. When the loadFolderData result arrives on the main thread it
     * replaces all three caches; on error they keep their old values.
     */
    public void init(Context context) {
        if (contentResolver != null) {
            return;
        }
        contentResolver = context.getContentResolver();
        loadFolderData(context)
                .subscribe(folderResult -> {
                    allFolders = folderResult.getAllFolders();
                    imageFolders = folderResult.getImageFolders();
                    videoFolders = folderResult.getVideoFolders();
        }, throwable -> {
        });
    }

    /**
     * Stores the resolver and the three labels from resources before returning, so they are set
     * even if the Observable is never subscribed. Each scan gets the all-media map and folder as
     * well as its own type's map and folder, and all three groups are read back afterwards. The
     * returned Observable does not write the caches itself; init and updateFolders do that.
     */
    public Observable<FolderResult> loadFolderData(Context context) {
        contentResolver = context.getContentResolver();
        allImagesName = context.getString(R.string.album_all_images);
        allVideosName = context.getString(R.string.album_all_videos);
        allImagesVideosName = context.getString(R.string.album_all_images_videos);
        // The scan body runs on the io scheduler once per subscription and emits a single
        // FolderResult.
        return Observable
                .<FolderResult>create(emitter ->{
                    final Map<String, MediaFolder> allMediaFolders = new HashMap<>();
                    MediaFolder allMediaFolder = new MediaFolder();
                    allMediaFolder.setChecked(true);
                    allMediaFolder.setName(allImagesVideosName);

                    final Map<String, MediaFolder> imageMediaFolders = new HashMap<>();
                    MediaFolder imageMediaFolder = new MediaFolder();
                    imageMediaFolder.setChecked(true);
                    imageMediaFolder.setName(allImagesName);

                    final Map<String, MediaFolder> videoMediaFolders = new HashMap<>();
                    MediaFolder videoMediaFolder = new MediaFolder();
                    videoMediaFolder.setChecked(true);
                    videoMediaFolder.setName(allVideosName);

                    scanner.scanFolders(1, contentResolver, allMediaFolders, allMediaFolder, imageMediaFolders, imageMediaFolder);
                    scanner.scanFolders(2, contentResolver, allMediaFolders, allMediaFolder, videoMediaFolders, videoMediaFolder);

                    // Each list starts with its combined folder, followed by that group's
                    // per-folder entries in HashMap order.
                    ArrayList<MediaFolder> allList = new ArrayList<>();
                    ArrayList<MediaFolder> imageList = new ArrayList<>();
                    ArrayList<MediaFolder> videoList = new ArrayList<>();

                    Collections.sort(allMediaFolder.getAlbumFiles());
                    Collections.sort(imageMediaFolder.getAlbumFiles());
                    Collections.sort(videoMediaFolder.getAlbumFiles());
                    allList.add(allMediaFolder);
                    imageList.add(imageMediaFolder);
                    videoList.add(videoMediaFolder);
                    for (Map.Entry<String, MediaFolder> stringMediaFolderEntry : allMediaFolders.entrySet()) {
                        MediaFolder value = stringMediaFolderEntry.getValue();
                        Collections.sort(value.getAlbumFiles());
                        allList.add(value);
                    }
                    for (Map.Entry<String, MediaFolder> stringMediaFolderEntry : imageMediaFolders.entrySet()) {
                        MediaFolder value = stringMediaFolderEntry.getValue();
                        Collections.sort(value.getAlbumFiles());
                        imageList.add(value);
                    }
                    for (Map.Entry<String, MediaFolder> stringMediaFolderEntry : videoMediaFolders.entrySet()) {
                        MediaFolder value = stringMediaFolderEntry.getValue();
                        Collections.sort(value.getAlbumFiles());
                        videoList.add(value);
                    }
                    // These copies go into FolderResult, whose constructor keeps the references it
                    // is given.
                    ArrayList<MediaFolder> _allList = new ArrayList<>(allList);
                    ArrayList<MediaFolder> _imageList = new ArrayList<>(imageList);
                    ArrayList<MediaFolder> _videoList = new ArrayList<>(videoList);
                    emitter.onNext(new FolderResult(_allList, _imageList, _videoList));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Refills the three caches from one result under this object's lock; a null result leaves them
     * unchanged. Existing lists are cleared and refilled in place, so any reference to them held
     * elsewhere sees the new contents, while a null cache gets a fresh copy.
     */
    public synchronized void updateFolders(@Nullable FolderResult folderResult){
        if (folderResult == null) {
            return;
        }
        if(allFolders == null){
            allFolders = new ArrayList<>(FolderResult.extractAllFolders(folderResult));
        } else {
            allFolders.clear();
            allFolders.addAll(FolderResult.extractAllFolders(folderResult));
        }
        if(imageFolders == null){
            imageFolders = new ArrayList<>(FolderResult.extractImageFolders(folderResult));
        } else {
            imageFolders.clear();
            imageFolders.addAll(FolderResult.extractImageFolders(folderResult));
        }
        if(videoFolders == null){
            videoFolders = new ArrayList<>(FolderResult.extractVideoFolders(folderResult));
        } else {
            videoFolders.clear();
            videoFolders.addAll(FolderResult.extractVideoFolders(folderResult));
        }
    }

    /**
     * Holder for the three lists from one combined scan; the fields are final but the lists are
     * stored uncopied and can still be modified.
     */
    public static class FolderResult {
        public final @NonNull2 List<MediaFolder> allFolders;
        public final @NonNull2 List<MediaFolder> imageFolders;
        public final @NonNull2 List<MediaFolder> videoFolders;

        public FolderResult(@NotNull List<MediaFolder> allFolders,
                            @NotNull List<MediaFolder> imageFolders,
                            @NotNull List<MediaFolder> videoFolders){
            this.allFolders = allFolders;
            this.imageFolders = imageFolders;
            this.videoFolders = videoFolders;
        }

        /**
         * These static accessors return the same fields as the instance getters below;
         * updateFolders reads through them.
         */
        public static List<MediaFolder> extractAllFolders(FolderResult folderResult) {
            return folderResult.allFolders;
        }

        public static List<MediaFolder> extractImageFolders(FolderResult folderResult) {
            return folderResult.imageFolders;
        }

        public static List<MediaFolder> extractVideoFolders(FolderResult folderResult) {
            return folderResult.videoFolders;
        }

        @NotNull
        public List<MediaFolder> getVideoFolders() {
            return videoFolders;
        }

        @NotNull
        public List<MediaFolder> getImageFolders() {
            return imageFolders;
        }

        @NotNull
        public List<MediaFolder> getAllFolders(){
            return allFolders;
        }

    }

    /**
     * Static reads of a loader's label fields; each returns null until loadFolderData has run on
     * that loader.
     */
    public static String getAllImagesVideosName(AlbumLoader loader) {
        return loader.allImagesVideosName;
    }

    public static String getAllImagesName(AlbumLoader loader) {
        return loader.allImagesName;
    }

    public static String getAllVideosName(AlbumLoader loader){
        return loader.allVideosName;
    }
}
