// Stand-in for com.huawei.hms.videoeditor.sdk.util.MediaUtils2 of the Huawei video editor SDK,
// which no registry serves: decodes an image file.
package com.huawei.hms.videoeditor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class MediaUtils2 {
    private MediaUtils2() {
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
