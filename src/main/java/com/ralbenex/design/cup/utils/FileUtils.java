/*
 * exists returns false for null. saveImageToGallery writes a JPEG at quality 100 under the public
 * DCIM/Camera folder, named by millisecond time, then asks the media scanner to index it. It
 * returns without notice if the folder cannot be created or the write fails.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the cup design: existence checks and saving a result to DCIM/Camera.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Stops quietly when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) return;
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The scan is requested only after a successful write, so galleries learn of the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
