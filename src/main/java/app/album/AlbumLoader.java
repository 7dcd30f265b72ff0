/*
 * Reads images and videos from MediaStore's external tables and groups them into album folders:
 * one combined folder, marked checked and listed first, plus one folder per bucket name.
 * loadFolders wraps a fresh unfiltered loader in an RxJava Observable that queries on the io
 * scheduler and delivers on the Android main thread. Each load method creates the map and the
 * combined folder, passes both to collectImages and/or collectVideos, which fill them from a
 * cursor, then sorts every folder's files and lists the combined folder before the map's folders.
 * The context must be set before any load call.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.WorkerThread;

import com.ralsato.common_utils.R;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.album.entity.MediaFolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import annotations.NonNull;
import filter.Filter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AlbumLoader {
  // 低版本的视频表没有 orientation 列，用 0 代替
  public static final String ORIENTATION_COLUMN =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Files.FileColumns.ORIENTATION : "0 AS orientation";

  /**
   * Column order fixes the cursor indexes that collectImages reads: 0 id, 1 path, 2 bucket, 3 MIME
   * type, 4 date added, 5 date modified, 6 orientation, 7 size.
   */
  public static final String[] IMAGE_PROJECTION =
      {
          MediaStore.Files.FileColumns._ID,
          MediaStore.Files.FileColumns.DATA,
          MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
          MediaStore.Files.FileColumns.MIME_TYPE,
          MediaStore.Files.FileColumns.DATE_ADDED,
          MediaStore.Files.FileColumns.DATE_MODIFIED,
          MediaStore.Files.FileColumns.ORIENTATION,
          MediaStore.Files.FileColumns.SIZE
      };

  /**
   * The first seven columns match the image projection, with orientation at index 6 taken from
   * ORIENTATION_COLUMN; collectVideos reads duration at 7 and size at 8, so inserting a column
   * here shifts those reads.
   */
  public static final String[] VIDEO_PROJECTION =
      {
          MediaStore.Files.FileColumns._ID,
          MediaStore.Files.FileColumns.DATA,
          MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
          MediaStore.Files.FileColumns.MIME_TYPE,
          MediaStore.Files.FileColumns.DATE_ADDED,
          MediaStore.Files.FileColumns.DATE_MODIFIED,
          ORIENTATION_COLUMN,
          MediaStore.Files.FileColumns.DURATION,
          MediaStore.Files.FileColumns.SIZE
      };

  public Context context;
  /**
   * Each filter is optional and a null filter never drops a file; a file is dropped when a
   * filter's test returns true while applyFilters is false.
   */
  public Filter<Long> sizeFilter;
  public Filter<String> mimeFilter;
  public Filter<Long> durationFilter;
  // 为 true 时不过滤
  public boolean applyFilters;

  public AlbumLoader(Context context, Filter<Long> sizeFilter,
                     Filter<String> mimeFilter, Filter<Long> durationFilter,
                     boolean applyFilters) {
    this.context = context;
    this.sizeFilter = sizeFilter;
    this.mimeFilter = mimeFilter;
    this.durationFilter = durationFilter;
    this.applyFilters = applyFilters;
  }

  /**
   * 获取相册分组
   *
   * @param type 类型
   */
  @NonNull
  public static Observable<ArrayList<MediaFolder>> loadFolders(Context context,
                                                               @LoadType int type) {
    // Nothing runs until subscription; each subscriber gets a new loader with no filters, so every
    // row the cursor returns is kept, and any exception thrown here reaches the subscriber through
    // onError.
    return Observable.create(new ObservableOnSubscribe<ArrayList<MediaFolder>>() {
      @Override
      public void subscribe(@NonNull ObservableEmitter<ArrayList<MediaFolder>> emitter) throws Throwable {
        AlbumLoader loader = new AlbumLoader(context, null, null, null, false);
        ArrayList<MediaFolder> folders = null;

        // A type outside the three LoadType codes leaves folders null, so the stream completes
        // without emitting a value.
        switch (type) {
          case LoadType.CODE_1001:
            folders = loader.loadImageFolders();
            break;
          case LoadType.CODE_1002:
            folders = loader.loadVideoFolders();
            break;
          case LoadType.CODE_1003:
            folders = loader.loadImageVideoFolders();
            break;
          default:
            break;
        }

        if (folders != null) {
          emitter.onNext(folders);
        }
        emitter.onComplete();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  @WorkerThread
  public ArrayList<MediaFolder> loadImageFolders() {
    // Keyed by bucket name; HashMap accepts a null key, so files without a bucket name share one
    // folder. HashMap iteration order is unspecified, so the per-bucket folders after the combined
    // one come in no fixed order.
    Map<String, MediaFolder> mapAlbumFiles = new HashMap<>();
    MediaFolder imageAllFolder = new MediaFolder();
    // The combined folder is the only one marked checked, so it starts selected.
    imageAllFolder.setChecked(true);
    imageAllFolder.setName(context.getString(R.string.album_all_images));

    collectImages(mapAlbumFiles, imageAllFolder);
    ArrayList<MediaFolder> imageFolders = new ArrayList<>();
    // Sorting uses MediaFile's natural ordering; each file sits in two lists, the combined one and
    // its bucket's, and both lists are sorted.
    Collections.sort(imageAllFolder.getAlbumFiles());
    imageFolders.add(imageAllFolder);

    for (Map.Entry<String, MediaFolder> entry : mapAlbumFiles.entrySet()) {
      MediaFolder imageFolder = entry.getValue();
      Collections.sort(imageFolder.getAlbumFiles());
      imageFolders.add(imageFolder);
    }
    return imageFolders;
  }

  @WorkerThread
  public ArrayList<MediaFolder> loadImageVideoFolders() {
    Map<String, MediaFolder> mapAlbumFiles = new HashMap<>();
    MediaFolder imageVideoAllFolder = new MediaFolder();
    imageVideoAllFolder.setChecked(true);
    imageVideoAllFolder.setName(context.getString(R.string.album_all_images_videos));

    // Images and videos share one map, so a bucket with 3 images and 2 videos becomes a single
    // folder of 5 files, and the combined folder also holds those 5. Images are added first, but
    // the sort below decides the final order.
    collectImages(mapAlbumFiles, imageVideoAllFolder);
    collectVideos(mapAlbumFiles, imageVideoAllFolder);

    ArrayList<MediaFolder> imageVideoFolders = new ArrayList<>();
    Collections.sort(imageVideoAllFolder.getAlbumFiles());
    imageVideoFolders.add(imageVideoAllFolder);

    for (Map.Entry<String, MediaFolder> entry : mapAlbumFiles.entrySet()) {
      MediaFolder imageVideoFolder = entry.getValue();
      Collections.sort(imageVideoFolder.getAlbumFiles());
      imageVideoFolders.add(imageVideoFolder);
    }

    return imageVideoFolders;
  }

  @WorkerThread
  public ArrayList<MediaFolder> loadVideoFolders() {
    Map<String, MediaFolder> mapAlbumFiles = new HashMap<>();
    MediaFolder videoAllFolder = new MediaFolder();
    videoAllFolder.setChecked(true);
    videoAllFolder.setName(context.getString(R.string.album_all_videos));

    collectVideos(mapAlbumFiles, videoAllFolder);

    ArrayList<MediaFolder> videoFolders = new ArrayList<>();
    Collections.sort(videoAllFolder.getAlbumFiles());
    videoFolders.add(videoAllFolder);

    for (Map.Entry<String, MediaFolder> entry : mapAlbumFiles.entrySet()) {
      MediaFolder videoFolder = entry.getValue();
      Collections.sort(videoFolder.getAlbumFiles());
      videoFolders.add(videoFolder);
    }

    return videoFolders;
  }

  @WorkerThread
  public final void collectImages(Map<String, MediaFolder> mapAlbumFiles, MediaFolder allImageFolder) {
    // No selection or sort order is given, so every row of the external images table is read; row
    // order does not matter because the lists are sorted afterwards. A null cursor leaves the map
    // and folder untouched.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, null);
    if (cursor == null) {
      return;
    }

    while (cursor.moveToNext()) {
      MediaFile mediaFile = new MediaFile();
      long rowId = cursor.getLong(0);
      String absolutePath = cursor.getString(1);
      String bucketName = cursor.getString(2);
      String mimeType = cursor.getString(3);
      long addDate = cursor.getLong(4);
      long dateModified = cursor.getLong(5);
      int orientation = cursor.getInt(6);
      long size = cursor.getLong(7);

      mediaFile.setRowId(rowId);
      // Builds the row's content URI; for example row id 42 gives the images table URI followed by
      // /42.
      mediaFile.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(rowId)));
      mediaFile.setAbsolutePath(absolutePath);
      mediaFile.setBucketName(bucketName);
      mediaFile.setMimeType(mimeType);
      mediaFile.setAddDate(addDate);
      mediaFile.setDateModified(dateModified);
      mediaFile.setOrientation(orientation);
      mediaFile.setSize(size);
      // 1: 图片
      mediaFile.setMediaType(1);

      // The MediaFile is filled in before the checks, so a dropped file is simply discarded. With
      // applyFilters true neither check can drop a file.
      if (sizeFilter != null && sizeFilter.test(size) && !applyFilters) {
        continue;
      }

      if (mimeFilter != null && mimeFilter.test(mimeType) && !applyFilters) {
        continue;
      }

      // A kept file goes into the combined folder and into its bucket's folder, which is created
      // and named when the bucket's first file arrives.
      allImageFolder.addAlbumFile(mediaFile);
      MediaFolder imageFolder = mapAlbumFiles.get(bucketName);
      if (imageFolder != null) {
        imageFolder.addAlbumFile(mediaFile);
      } else {
        imageFolder = new MediaFolder();
        imageFolder.setName(bucketName);
        imageFolder.addAlbumFile(mediaFile);
        mapAlbumFiles.put(bucketName, imageFolder);
      }
    }

    cursor.close();
  }

  @WorkerThread
  public final void collectVideos(Map<String, MediaFolder> mapAlbumFiles, MediaFolder allVideoFolder) {
    // Reads the whole external video table in the same way as collectImages, adding a duration
    // check.
    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);
    if (cursor == null) {
      return;
    }

    while (cursor.moveToNext()) {
      MediaFile mediaFile = new MediaFile();
      long rowId = cursor.getLong(0);
      String absolutePath = cursor.getString(1);
      String bucketName = cursor.getString(2);
      String mimeType = cursor.getString(3);
      long addDate = cursor.getLong(4);
      long dateModified = cursor.getLong(5);
      // Below Android Q this reads the constant 0 produced by ORIENTATION_COLUMN.
      int orientation = cursor.getInt(6);
      long duration = cursor.getLong(7);
      long size = cursor.getLong(8);

      mediaFile.setRowId(rowId);
      mediaFile.setUri(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(rowId)));
      mediaFile.setAbsolutePath(absolutePath);
      mediaFile.setBucketName(bucketName);
      mediaFile.setMimeType(mimeType);
      mediaFile.setAddDate(addDate);
      mediaFile.setDateModified(dateModified);
      mediaFile.setOrientation(orientation);
      mediaFile.setSize(size);
      // 2: 视频
      mediaFile.setMediaType(2);
      mediaFile.setDuration(duration);

      if (sizeFilter != null && sizeFilter.test(size) && !applyFilters) {
        continue;
      }

      if (mimeFilter != null && mimeFilter.test(mimeType) && !applyFilters) {
        continue;
      }

      // Duration is tested only after size and MIME type have let the file through; the three
      // checks are independent, so their order only affects which tests run.
      if (durationFilter != null && durationFilter.test(duration) && !applyFilters) {
        continue;
      }

      allVideoFolder.addAlbumFile(mediaFile);
      MediaFolder videoFolder = mapAlbumFiles.get(bucketName);
      if (videoFolder != null) {
        videoFolder.addAlbumFile(mediaFile);
      } else {
        videoFolder = new MediaFolder();
        videoFolder.setName(bucketName);
        videoFolder.addAlbumFile(mediaFile);
        mapAlbumFiles.put(bucketName, videoFolder);
      }
    }

    cursor.close();
  }

  /**
   * Source-retained marker for the int type argument of loadFolders; the argument stays a plain
   * int, so any other value compiles and is handled by the default branch.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LoadType {
    // 获取图片
    int CODE_1001 = 1001;
    // 获取视频
    int CODE_1002 = 1002;
    // 获取全部(视频+图片)
    int CODE_1003 = 1003;
  }
}
