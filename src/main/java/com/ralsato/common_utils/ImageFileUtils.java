package com.ralsato.common_utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.files.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import config.FolderNames;
import com.ralsato.common_utils.DeviceBrandUtils;

public class ImageFileUtils {
  /**
   * Resolved once, when the class loads; saveToPictures and its quality variant write into
   * cameraDir when they take the file path.
   */
  public static File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
  public static File cameraDir = new File(dcimDir, "Camera");

  /**
   * Creates the destination folder if needed and copies in 1 KB chunks until read returns -1; any
   * exception yields false.
   */
  public static boolean copyFile(String fromPath, String toPath, String name) {
    File dirs = new File(toPath);
    if (!dirs.exists()) {
      dirs.mkdirs();
    }
    toPath = toPath + File.separator + name;
    InputStream is;
    OutputStream os;
    byte[] buffer;
    int bytesRead;
    try {
      is = new FileInputStream(fromPath);
      os = new FileOutputStream(toPath);
      buffer = new byte[1024];
      while ((bytesRead = is.read(buffer)) > 0) {
        os.write(buffer, 0, bytesRead);
      }
      is.close();
      os.close();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    ApplicationInfo applicationInfo = null;
    try {
      // getApplicationInfo throws NameNotFoundException for an absent package, so that catch is
      // the "not installed" result.
      applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
      LogUtils.e("test_", applicationInfo);
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.e("test_", e);
      e.printStackTrace();
      return false;
    }
    return applicationInfo != null;
  }

  public static SavedImage saveBitmap(
      Bitmap bitmap,
      File dir,
      String name,
      boolean appendExt,
      boolean hqEncode,
      boolean png,
      boolean scanning,
      boolean recycle,
      boolean useMediaStore)
      throws IOException {
    // A quality of 0 always takes the direct-compress branch, so no header bytes are patched.
    return saveBitmapWithQuality(
        bitmap, dir, name, appendExt, hqEncode, png, scanning, recycle, useMediaStore, 0);
  }

  public static SavedImage saveBitmapWithQuality(
      Bitmap bitmap,
      File dir,
      String name,
      boolean appendExt,
      boolean hqEncode,
      boolean png,
      boolean scanning,
      boolean recycle,
      boolean useMediaStore,
      int quality)
      throws IOException {
    if (bitmap == null) return null;
    Context context = BaseApp.getContext();
    // Every saved name gets the knockout- prefix; a null name becomes the current time in
    // milliseconds, e.g. knockout-1700000000000.
    name = "knockout-" + ((name == null) ? "" + System.currentTimeMillis() : name);
    Uri savedUri = null;
    File savedFile = null;
    OutputStream os = null;
    boolean ok = false;

    // On Android Q and later, a false useMediaStore means the image goes through MediaStore into
    // DCIM/Camera, and dir and appendExt are ignored. Otherwise it is written as a plain file
    // under dir.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !useMediaStore) {
      String mime = png ? "image/png" : "image/jpeg";
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
      values.put(MediaStore.Images.Media.MIME_TYPE, mime);
      values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");

      ContentResolver resolver = context.getContentResolver();
      savedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      // The MediaStore insert can return null, for example when the volume is not available; the
      // method then gives up with null rather than throwing.
      if (savedUri == null) return null;

      os = resolver.openOutputStream(savedUri);
      if (os == null) return null;
    } else {
      if (dir == null) return null;
      if (!dir.exists() && !dir.mkdirs()) return null;
      if (appendExt) {
        name = png ? name + ".png" : name + ".jpg";
        savedFile = new File(dir, name);
      } else {
        savedFile = new File(dir, name);
      }

      File parent = savedFile.getParentFile();
      // Checking exists again after a failed mkdirs treats a folder created by another thread in
      // the meantime as success.
      if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
        Log.e("FileUtils", "Failed to create parent directory");
        return null;
      }

      os = new FileOutputStream(savedFile);
    }

    // PNG output and a non-positive quality are written straight to the stream. The hqEncode flag
    // chooses compression quality 100 or 50, and it is ignored by the PNG encoder.
    if (quality <= 0 || png) {
      try {
        ok =
            hqEncode
                ? bitmap.compress(
                    png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os)
                : bitmap.compress(
                    png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 50, os);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        os.close();
      }
    } else {
      // The JPEG is built in memory first so that its header bytes can be rewritten before
      // anything reaches the destination.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        ok =
            hqEncode
                ? bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                : bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        // Patch the JFIF header: density unit and both density values
        byte[] bytes = out.toByteArray();
        bytes[13] = 1;
        // quality is split into a high and a low byte, written twice: 300 gives 1 and 44. Values
        // above 65535 lose their upper bits.
        bytes[14] = (byte) (quality >> 8);
        bytes[15] = (byte) (quality & 0xFF);
        bytes[16] = (byte) (quality >> 8);
        bytes[17] = (byte) (quality & 0xFF);
        os.write(bytes);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        out.close();
        os.close();
        os.flush();
      }
    }

    // Recycling happens after encoding, so the caller must not use the bitmap afterwards when
    // recycle is true.
    if (recycle) bitmap.recycle();
    // savedFile is null in the MediaStore branch, so only plain-file saves are handed to the media
    // scanner.
    if (scanning && savedFile != null) {
      MediaScannerConnection.scanFile(
          context, new String[] {savedFile.getAbsolutePath()}, null, null);
    }
    // When encoding fails, null is returned even though the Uri row or the file was already
    // created.
    return ok ? new SavedImage(savedUri, savedFile) : null;
  }

  public static SavedImage saveToPictures(
      Bitmap bitmap,
      String name,
      boolean highQuality,
      boolean saveAsPng,
      boolean recycle)
      throws IOException {
    // Uses cameraDir with the extension appended and scanning on; useMediaStore is false, so
    // Android Q and later route through MediaStore instead.
    return saveBitmap(bitmap, cameraDir, name, true, highQuality, saveAsPng, true, recycle, false);
  }

  public static SavedImage saveToPicturesWithQuality(
      Bitmap bitmap,
      String name,
      boolean highQuality,
      boolean saveAsPng,
      boolean recycle,
      int quality)
      throws IOException {
    return saveBitmapWithQuality(
        bitmap,
        cameraDir,
        name,
        true,
        highQuality,
        saveAsPng,
        true,
        recycle,
        false,
        quality);
  }

  public static SavedImage saveToCache(
      Bitmap bitmap,
      String subDir,
      String name,
      boolean appendExt,
      boolean highQuality,
      boolean saveAsPng,
      boolean recycle)
      throws IOException {
    // useMediaStore is true here, so cache saves always become plain files, and scanning is off to
    // keep them out of the gallery.
    File cacheDir = FileUtils2.getDiskCacheDir(subDir);
    return saveBitmap(
        bitmap, cacheDir, name, appendExt, highQuality, saveAsPng, false, recycle, true);
  }

  /**
   * Source-only int constants: the 1000s are passed as share's shareAction, the 2000s as its
   * shareType.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ShareAction2 {
    int CHOOSER = 1000;
    int EMAIL = 1001;
    int SEND_TO_1002 = 1002;
    int SEND_TO_1003 = 1003;
    int SEND_TO_1004 = 1004;
    int SEND_TO_1005 = 1005;
    int SEND_TO_1006 = 1006;
    int SEND_TO_1007 = 1007;
    int SEND_TO_1008 = 1008;
    int SEND_TO_1009 = 1009;
    int TEXT = 2001;
    int IMAGE = 2002;
    int WECHAT_SEND = 2003;
    int PLAIN_TEXT = 2004;
  }

  /**
   * Package names for share's packageName argument; WECHAT also serves as the component package
   * for WECHAT_SEND.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SharePackage {
    String WEIBO = "com.sina.weibo";
    String QQ = "com.tencent.mobileqq";
    String WECHAT = "com.tencent.mm";
    String WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    String QZONE = "com.qzone";
    String FACEBOOK = "com.facebook.katana";
    String FACEBOOK_MANAGER = "com.facebook.appmanager";
    String TWITTER = "com.twitter.android";
    String INSTAGRAM = "com.instagram.android";
    String TUMBLR = "com.tumblr";
    String TIM = "com.tencent.tim";
  }

  /**
   * Mutable holder for a save result; the setters return this so they can be chained.
   */
  public static class SavedImage {
    @Nullable public Uri uri;
    @Nullable public File file;

    public SavedImage() {}

    public SavedImage(@Nullable Uri uri, @Nullable File file) {
      this.uri = uri;
      this.file = file;
    }

    public boolean isEmpty() {
      // Empty only when there is no Uri and the file is either absent or no longer on disk.
      return uri == null && (file == null || !file.exists());
    }

    public boolean isNotEmpty() {
      return !isEmpty();
    }

    @Nullable
    public File getFile() {
      return file;
    }

    @Nullable
    public Uri getUri() {
      return uri;
    }

    public SavedImage setFile(@Nullable File file) {
      this.file = file;
      return this;
    }

    public SavedImage setUri(@Nullable Uri uri) {
      this.uri = uri;
      return this;
    }
  }

  public static boolean share(
      Activity activity,
      @ShareAction2 int shareAction,
      int shareType,
      String packageName,
      Object shareData) {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    // Stream shares need a Uri: a File or path is converted through the app's FileProvider, and a
    // Uri given directly is used as is. For a SavedImage with a File, the FileProvider Uri
    // replaces its stored Uri.
    if (shareType == ShareAction2.IMAGE || shareType == ShareAction2.PLAIN_TEXT) {
      File file = null;
      Uri uri = null;
      if (shareData instanceof File) {
        file = (File) shareData;
      } else if (shareData instanceof String) {
        file = new File(((String) shareData));
      } else if (shareData instanceof Uri) {
        uri = (Uri) shareData;
      } else if (shareData instanceof SavedImage) {
        SavedImage image = ((SavedImage) shareData);
        file = image.getFile();
        uri = image.getUri();
      }

      ContentValues values = new ContentValues(1);
      if (file != null) {
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        uri =
            FileProvider.getUriForFile(
                activity,
                DeviceBrandUtils.getAppId() + ".fileprovider",
                file);
      }
      if (uri == null) {
        // Unsupported shareData types leave both file and uri null, so the share fails before any
        // activity is started.
        return false;
      }
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      if (shareType == ShareAction2.IMAGE) {
        shareIntent.setType("image/*");
      } else if (shareType == ShareAction2.PLAIN_TEXT) {
        shareIntent.setType("text/plain");
      }
    } else if (shareType == ShareAction2.TEXT) {
      // The TEXT path casts shareData to String, so any other type throws ClassCastException.
      shareIntent.putExtra(
          Intent.EXTRA_TEXT,
          "#Pro Knockout android\t" + (String) shareData);
    }
    switch (shareAction) {
      case ShareAction2.CHOOSER:
        Intent.createChooser(shareIntent, "Choose Client");
        break;
      case ShareAction2.SEND_TO_1002:
      case ShareAction2.SEND_TO_1003:
      case ShareAction2.SEND_TO_1004:
      case ShareAction2.SEND_TO_1005:
      case ShareAction2.SEND_TO_1006:
      case ShareAction2.SEND_TO_1007:
      case ShareAction2.SEND_TO_1008:
      case ShareAction2.SEND_TO_1009:
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        break;
      case ShareAction2.WECHAT_SEND:
        // For WECHAT_SEND, packageName carries the activity class name. Clearing it afterwards
        // skips the install check below and starts the intent directly.
        shareIntent.setComponent(new ComponentName(SharePackage.WECHAT, packageName));
        packageName = null;
        break;
      case ShareAction2.EMAIL:
        shareIntent.setType("image/*");
        shareIntent.setType("message/rfc882");
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT, "#Pro Knockout android\t");
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, "#Pro Knockout android\t");
        Intent.createChooser(shareIntent, "Choose Email Client");
        break;
    }
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // With a target package, the result is whether that package is installed, not whether the
    // launch worked. If launching fails and the target matches the SharePackage constant paired
    // with FACEBOOK_MANAGER, it retries once with that package.
    if (packageName != null) {
      boolean installed = isAppInstalled(activity, packageName);
      if (installed) {
        try {
          activity.startActivity(shareIntent);
        } catch (Exception e) {
          if (SharePackage.FACEBOOK.equals(shareIntent.getPackage())) {
            shareIntent.setPackage(SharePackage.FACEBOOK_MANAGER);
            activity.startActivity(shareIntent);
          }
          // 防止Activity找不到异常
          e.printStackTrace();
        }
      }
      return installed;
    }else{
      try {
        activity.startActivity(shareIntent);
      } catch (Exception e) {
        // 防止Activity找不到异常
        e.printStackTrace();
      }
    }
    // Without a package, true is returned even if startActivity threw.
    return true;

  }

  public static String saveLauncherIcon(Bitmap bitmap) {
    File path = FileUtils2.getDiskCacheDir(BaseApp.getContext(), FolderNames.cacheFolder);
    File file = new File(path, "ic_launcher" + ".png");

    // A cached icon is reused without re-encoding the bitmap.
    if (file.exists()) {
      return file.getAbsolutePath();
    }
    try {
      // saveToCache adds the knockout- prefix, so the saved name is knockout-ic_launcher.png. If
      // the save returns null, the resulting exception is caught and the unsaved path is returned.
      SavedImage savedImage =
          saveToCache(
              bitmap, FolderNames.cacheFolder, "ic_launcher", true, true, true, true);
      File savedFile = savedImage.file;
      if (savedFile != null) {
        return savedFile.getAbsolutePath();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file.getAbsolutePath();
  }
}
