/*
 * Static Android helpers that pick cache and files directories, save a Bitmap as PNG or JPEG, read
 * a file into a string, delete directory trees, and write text or an okhttp ResponseBody to a file
 * or a content Uri. The directory and save helpers share a static Context that init sets. When it
 * is still null, they fill it with the current Application found by reflection through
 * ActivityThread, which throws NullPointerException when none is found. The save overloads chain
 * down to the eight-argument save, each supplying defaults for the arguments it lacks.
 */
package com.ralsato.common_utils.files;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import okhttp3.ResponseBody;

public class FileUtils2 {


    /**
     * Shared by the directory and save helpers; once set, by init or by reflection, it is reused
     * and never cleared.
     */
    private static Context context;

    /**
     * Calling this first stores both the context and the resolved cache directory, so later calls
     * skip the reflective lookup.
     */
    public static void init(Context context1) {
        context = context1;
        cacheDir = getCacheDir(context);
    }


    /**
     * cacheDir is resolved once and reused; getDiskCacheDir recomputes it only while it is null,
     * so a later change in storage state does not move it.
     */
    public static File cacheDir, fileDir;


    /**
     * 获取外部 cache 目录，外部存储不可用时返回内部 cache 目录
     */
    public static File getCacheDir(Context context) {
        // The external branch is taken when external storage is mounted or is built in (not
        // removable); otherwise only the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File cacheDir1 = null;
            try {
                // getExternalCacheDir can return null without throwing, so a null result also
                // falls back to the internal cache directory.
                cacheDir1 = context.getExternalCacheDir();
            } catch (Exception e) {
                e.printStackTrace();
                cacheDir1 = context.getCacheDir();
            }
            if (cacheDir1 == null) {
                cacheDir1 = context.getCacheDir();
            }
            return cacheDir1;
        } else {
            File cacheDir1 = context.getCacheDir();
            return cacheDir1;
        }
    }


    /**
     * Only builds a path under the cached directory; the named directory is not created here.
     */
    public static File getDiskCacheDir(String uniqueName) {
        if (context == null) {
            context = getApplicationByReflection();
        }
        return getDiskCacheDir(context, uniqueName);
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        // The passed context is used only when cacheDir is still null; otherwise it is ignored.
        if (cacheDir == null) {
            cacheDir = getCacheDir(context);
        }
        return new File(cacheDir, uniqueName);
    }


    /**
     * 获取外部 files 下指定名称的目录
     */
    public static File getExternalFileDirByName(String name) {
        if (context == null) {
            context = getApplicationByReflection();
        }
        // The local variable shadows the static cacheDir field and does not change it.
        File cacheDir = getFileDir(context, name);
        return cacheDir;
    }

    /**
     * 获取外部 files 下指定名称的目录，外部存储不可用时返回内部 cache 下的同名目录
     */
    public static File getFileDir(Context context, String name) {
        // The internal cache directory is the fallback when the external call throws or external
        // storage is unavailable. That fallback File is not created, and a null from
        // getExternalFilesDir is returned to the caller as is.
        File cacheDir1 = context.getCacheDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = null;
            try {
                file = context.getExternalFilesDir(name);
            } catch (Exception e) {
                e.printStackTrace();
                cacheDir1 = context.getCacheDir();
                file = new File(cacheDir1, name);
            }
            return file;
        } else {
            cacheDir1 = new File(cacheDir1, name);
            return cacheDir1;
        }
    }


    public static File save(Bitmap bm, File fileDir, boolean originSize, boolean isPNG) throws IOException {
        return save(bm, fileDir, originSize, isPNG, true);
    }

    public static File save(Bitmap bm, File fileDir, boolean originSize, boolean isPNG, boolean isSendBroadcast) throws IOException {
        // The name is the current time in milliseconds, for example 1234567 becomes 1234567.png
        // after the extension is added. Two saves in the same millisecond into the same directory
        // get the same name, and the second overwrites the first.
        String nameStr = System.currentTimeMillis() + "";
        return save(bm, fileDir, nameStr, originSize, isPNG, isSendBroadcast);
    }

    public static File save(Bitmap bm, File fileDir, String nameStr, boolean originSize, boolean isPNG, boolean isSendBroadcast) throws IOException {
        // Defaults: the extension is appended and the source bitmap is kept.
        return save(bm, fileDir, nameStr, true, originSize, isPNG, isSendBroadcast, false);
    }

    /**
     * 保存图片到文件
     *
     * @param bm                要保存的图片
     * @param fileDir           保存目录
     * @param nameStr           文件名，如 Pic00056
     * @param addExt            是否追加 .png/.jpg 后缀
     * @param originSize        原图保存时，压缩质量是100.不是原图时压缩质量50，显示的图片不会很大
     * @param isPNG             图片保存格式
     * @param isSendBroadcast   是否刷新媒体库图库
     * @param recycleSourceBM   保存后是否回收原始bitmap
     * @return 保存成功的文件，失败时返回 null
     * @throws IOException
     */
    public static File save(Bitmap bm, File fileDir, String nameStr, boolean addExt, boolean originSize, boolean isPNG, boolean isSendBroadcast, boolean recycleSourceBM) throws IOException {
        // A null bitmap returns null before any directory or file is touched.
        if (bm == null) return null;

        // 在 Android Q 及以上，检查不支持的 Bitmap 格式并进行转换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Bitmap.Config config = bm.getConfig();
            // The copy is a mutable ARGB_8888 bitmap. With recycleSourceBM, the original is
            // recycled here and the copy is recycled later after compression, because bm now
            // points to the copy.
            if (config == Bitmap.Config.ALPHA_8) {
                // ALPHA_8 格式不支持，转换为 ARGB_8888
                Bitmap convertedBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
                if (recycleSourceBM) {
                    bm.recycle();
                }
                bm = convertedBitmap;
            }
        }

        if (fileDir == null) return null;
        // The context is needed only for the media scan below.
        if (context == null) {
            context = getApplicationByReflection();
        }
        
        // 确保父目录存在
        if (!fileDir.exists()) {
            boolean created = fileDir.mkdirs();
            // mkdirs returns false when another caller created the directory first, so existence
            // is checked again before giving up.
            if (!created && !fileDir.exists()) {
                // 目录创建失败，可能是权限问题
                Log.e("FileUtils", "Failed to create directory: " + fileDir.getAbsolutePath());
                return null;
            }
        }
        
        // 生成文件名
        if (nameStr == null) {
            nameStr = System.currentTimeMillis() + "";
        }

        File file = null;
        if (addExt) {
            // For example, nameStr Pic00056 with isPNG gives Pic00056.png, and with isPNG false it
            // gives Pic00056.jpg.
            String fileNameStr = isPNG ? (nameStr + ".png") : (nameStr + ".jpg");
            file = new File(fileDir, fileNameStr);
        } else {
            file = new File(fileDir, nameStr);
        }
        
        // 确保文件所在的目录存在
        File parentDir = file.getParentFile();
        // nameStr may contain a path separator, such as sub/Pic1, so the file's parent can be
        // deeper than fileDir and must also exist.
        if (parentDir != null && !parentDir.exists()) {
            boolean parentCreated = parentDir.mkdirs();
            if (!parentCreated && !parentDir.exists()) {
                Log.e("FileUtils", "Failed to create parent directory");
                return null;
            }
        }

        // An existing file with the same name is truncated and overwritten.
        OutputStream os = new FileOutputStream(file);
        boolean isSaveSuccess = false;
        if (originSize) {
            // The PNG format is lossless and ignores the quality value, so the 100 or 50 choice
            // only changes JPEG output.
            isSaveSuccess = bm.compress(isPNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
        } else {
            isSaveSuccess = bm.compress(isPNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 50, os);
        }
        os.close();

        // After this, the caller must not draw or reuse the bitmap.
        if (recycleSourceBM) bm.recycle();

        // 通知媒体库扫描新文件
        if (isSendBroadcast) {
            Log.e("test_", "----MediaScannerConnection-------------- " + file.getAbsolutePath() );
            // The scan is asynchronous and runs even when compress reported failure.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }

        // On a failed compress the method returns null, but the file it opened stays on disk.
        if (isSaveSuccess) {
            return file;
        }

        return null;
    }


    public static String readFile2String(String filePath, String fileName) {
        return readFile2String(new File(filePath, fileName));
    }

    public static String readFile2String(File file) {
        // A missing file returns an empty string without opening anything.
        if (file != null && !file.exists()) return "";
        InputStream is = null;
        byte[] buffer = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            buffer = new byte[1024];
            is = new FileInputStream(file);
            while (true) {
                int len = is.read(buffer);
                if (len != -1) {
                    // Chunks of up to 1024 bytes are decoded with the platform default charset and
                    // appended in order. An IOException partway returns the text read so far.
                    stringBuilder.append(new String(buffer, 0, len));
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 删除文件或目录，目录本身也删除
     */
    public static boolean delAllFile(final File file) {
        // depth 1 makes deleteRecursive treat the argument as removable, so the top file or
        // directory is deleted too.
        return deleteRecursive(file, 1);
    }


    /**
     * 删除目录下所有文件，不删外层目录
     */
    public static boolean delFile(final File file) {
        // depth 0 keeps the top directory and clears only its contents.
        return deleteRecursive(file, 0);
    }

    //先遍历删除文件夹下的所有文件和文件夹，再删除文件夹；depth 为 0 时不删除 file 本身
    public static boolean deleteRecursive(File file, int depth) {
        // A missing path reports false, even though there is nothing left to delete.
        if (!file.exists()) {
            return false;
        }

        boolean allRight = true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and the children are then skipped rather
            // than counted as failures.
            if (files != null) {
                for (File childFile : files) {
                    boolean delSucc = deleteRecursive(childFile, depth + 1);
                    // Once any child fails, allRight stays false, but the loop still tries to
                    // delete the remaining children.
                    if (delSucc && allRight) {
                        allRight = true;
                    } else {
                        allRight = false;
                    }
                }
            }
        }
        // Example: delFile on dir containing a.txt and sub/b.txt deletes b.txt and a.txt at depth
        // 2 and 1, then sub at depth 1, keeps dir, and returns true.
        if (depth == 0) {
            return allRight;
        }
        // delete runs before the && check, so it is attempted even after a child failed. A
        // directory that still holds files will not delete.
        return file.delete() && allRight;
    }


    // context 未初始化时，通过反射获取当前的 Application
    public static Application getApplicationByReflection() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                // This exception is not caught by the catches below and propagates directly.
                throw new NullPointerException("u should initBuild first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Every reflective failure ends in this same exception, so callers see one failure type.
        throw new NullPointerException("u should initBuild first");
    }

    public static boolean saveFileByString(String fileDirPath, String fileName, String fileStr) {
        FileOutputStream output = null;
        boolean written = false;
        try {
            File fileDir = new File(fileDirPath);
            if (!fileDir.exists()) {
                // The mkdirs result is ignored, and a failure surfaces as an IOException when the
                // stream is opened.
                fileDir.mkdirs();

            }
            File f = new File(fileDirPath, fileName);

            //写入字符串内容
            output = new FileOutputStream(f);
            // The string is encoded with the platform default charset.
            output.write(fileStr.getBytes());
            output.flush();
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                    // true is returned only when the write finished and the close succeeded. When
                    // opening the stream failed, output is null and the method falls through to
                    // false.
                    return written;
                }
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
                return false;
            }
        }
        return false;
    }


    public static boolean saveFileByResponseBody(String fileDirPath, String fileName, ResponseBody responseBody) {
        InputStream inputStream = null;
        boolean success = false;
        FileOutputStream fos = null;
        byte[] buffer = new byte[2048];
        int i;
        try {
            inputStream = responseBody.byteStream();
            File fileDir = new File(fileDirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // An empty or null fileName writes nothing and reports success, and the finally block
            // still closes the response stream.
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileDir, fileName);
                fos = new FileOutputStream(file);
                // The body is copied in 2048-byte chunks until end of stream, so it is never held
                // whole in memory.
                while ((i = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, i);
                }
                fos.flush();
                success = true;
            } else {
                success = true;
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // Returning from finally replaces any unchecked exception thrown in the try with
                // the current success value.
                return success;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    public static boolean saveUriByResponseBody(ContentResolver resolver, Uri fileUri, ResponseBody responseBody) {
        InputStream inputStream = null;
        boolean success = false;
        OutputStream fos = null;
        byte[] buffer = new byte[2048];
        int i;
        try {
            inputStream = responseBody.byteStream();

            // openOutputStream throws FileNotFoundException when the Uri cannot be opened, which
            // is caught and yields false.
            fos = resolver.openOutputStream(fileUri);  //写入内容
            // If the resolver gives no stream, nothing is written and the method returns false.
            if (fos != null) {
                while ((i = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, i);
                }
                fos.flush();
                success = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // Both streams are closed before the result is returned, and a failure while
                // closing turns the result into false.
                return success;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }


}
