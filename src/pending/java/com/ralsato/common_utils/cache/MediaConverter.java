/*
 * Groups static methods whose parameter and return types cover byte arrays, Bitmap, Drawable,
 * JSON, Parcelable, Serializable, File, InputStream and Intent. Each method hands its arguments to
 * ImageUtils or to one of the classes imported from com.blankj.utilcode.util and returns that
 * result, with no checks of its own, so results on null, missing or bad input are whatever the
 * callee gives. Only decodeMutableBitmap and writeBytesToFile add anything: a fresh Options object
 * and a fixed true argument. No fields are kept, so calls may come in any order.
 */
package com.ralsato.common_utils.cache;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.u1d35u1d35;
import com.blankj.utilcode.util.u2071;
import com.blankj.utilcode.util.u2bbu2bb;
import com.blankj.utilcode.util.u2bbu2c8_2;
import com.blankj.utilcode.util.u2beu2be_2;
import com.blankj.utilcode.util.uff9euff9e;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaConverter {

    public static byte[] serializeToBytes(Serializable serializable) {
        return u2071.ﹳﹳ(serializable);
    }

    public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // quality goes through unchecked, so any range limit is set by ImageUtils.compressBitmap.
        return ImageUtils.compressBitmap(bitmap, format, quality);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return ImageUtils.bitmapToDrawable(bitmap);
    }

    public static byte[] compressDrawable(Drawable drawable, Bitmap.CompressFormat format, int quality) {
        return ImageUtils.compressDrawable(drawable, format, quality);
    }

    public static Object bytesToObject(byte[] bytes) {
        // The result is a plain Object, so callers cast it to the type they expect.
        return u2071.ᐧ(bytes);
    }

    public static Bitmap viewToBitmap(View view) {
        return ImageUtils.viewToBitmap(view);
    }

    public static Intent getDialIntent(String phoneNumber) {
        return u2beu2be_2.ˉ(phoneNumber);
    }

    public static List<String> readStreamLines(InputStream inputStream, String charsetName) {
        return u2071.ــ(inputStream, charsetName);
    }

    public static boolean copyFile(String srcFilePath, String destFilePath, boolean overwrite) {
        // overwrite is passed on unchanged; copyFile adds no rule of its own about existing
        // targets.
        return u1d35u1d35.ٴٴ(srcFilePath, destFilePath, overwrite);
    }

    public static boolean isPathValid(String path) {
        return u2bbu2c8_2.ˉ(path);
    }

    public static File getFileByPath(String srcFilePath) {
        return u2bbu2bb.ᐧᐧ(srcFilePath);
    }

    public static byte[] jsonArrayToBytes(JSONArray jsonArray) {
        return u2071.ˈˈ(jsonArray);
    }

    public static boolean isFileExists(File file) {
        return u2bbu2bb.ʻˉ(file);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return ImageUtils.bitmapToBytes(bitmap);
    }

    public static Drawable bytesToDrawable(byte[] bytes) {
        return ImageUtils.bytesToDrawable(bytes);
    }

    public static boolean writeStreamToFile(String filePath, InputStream inputStream) {
        return u1d35u1d35.ˑˑ(filePath, inputStream);
    }

    public static boolean isSameText(CharSequence text1, CharSequence text2) {
        // Takes CharSequence, so a String and a StringBuilder can be passed without converting
        // either.
        return u2bbu2c8_2.ʻ(text1, text2);
    }

    public static boolean isFileHidden(File file) {
        return u2bbu2bb.ـ(file);
    }

    public static byte[] readFileToBytes(String filePath) {
        // Takes a path and calls u2071, while readFileBytes takes a File and calls u1d35u1d35.
        return u2071.ʻʻ(filePath);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return ImageUtils.drawableToBitmap(drawable);
    }

    public static ByteArrayOutputStream readStreamToOutput(InputStream input) {
        // Returns the stream itself, so callers can still call toByteArray or toString on it.
        return u2071.ʼʼ(input);
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        return ImageUtils.bytesToBitmap(bytes);
    }

    public static JSONArray bytesToJsonArray(byte[] bytes) {
        return u2071.ـ(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        // Same signature as bytesToText but calls a different u2071 member, ˏ instead of ᵔ.
        return u2071.ˏ(bytes);
    }

    public static String bytesToText(byte[] bytes) {
        return u2071.ᵔ(bytes);
    }

    public static byte[] readFileBytes(File file) {
        return u1d35u1d35.ʻ(file);
    }

    public static JSONObject bytesToJsonObject(byte[] bytes) {
        return u2071.ٴ(bytes);
    }

    public static Intent getUriIntent(Uri uri) {
        return u2beu2be_2.ˊ(uri);
    }

    public static boolean isFileWritable(File file) {
        return u2bbu2bb.ˑ(file);
    }

    public static boolean writeBytesToFile(File file, byte[] bytes) {
        // The third argument is always true, and this method gives callers no way to pass false.
        return u1d35u1d35.ⁱ(file, bytes, true);
    }

    public static byte[] stringToBytes(String data) {
        return u2071.ﹶﹶ(data);
    }

    public static byte[] compressBytes(byte[] bytes) {
        return uff9euff9e.ʼ(bytes);
    }

    public static long getDirSize(String dirPath) {
        // Returns a long, matching getFileLength and the long taken by formatFileSize.
        return u2bbu2bb.ⁱⁱ(dirPath);
    }

    public static byte[] readStreamBytes(InputStream inputStream) {
        return u2071.ʿʿ(inputStream);
    }

    public static boolean canReadFile(File file) {
        return u2bbu2bb.ˊ(file);
    }

    public static Bitmap decodeBitmap(byte[] bytes, BitmapFactory.Options options) {
        // options is passed as given, so settings a caller set earlier on the same object stay in
        // effect.
        return ImageUtils.decodeBitmap(bytes, options);
    }

    /**
     * A new Options object is built on every call, so no decode settings carry over from earlier
     * calls; inMutable is set to the given flag on it.
     */
    public static Bitmap decodeMutableBitmap(byte[] bytes, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;

        // Uses the same ImageUtils call as decodeBitmap, so the two differ only in the Options
        // passed.
        return ImageUtils.decodeBitmap(bytes, options);
    }

    /**
     * The creator fixes the result type T, so unlike bytesToObject no cast is needed.
     */
    public static <T> T bytesToParcelable(byte[] bytes, Parcelable.Creator<T> creator) {
        return u2071.ᵎ(bytes, creator);
    }

    public static long getFileLength(String filePath) {
        return u2bbu2bb.ﹳﹳ(filePath);
    }

    public static Intent getFileOpenIntent(File file) {
        return u2beu2be_2.ˋ(file);
    }

    public static byte[] parcelableToBytes(Parcelable parcelable) {
        return u2071.ᵎᵎ(parcelable);
    }

    public static byte[] drawableToBytes(Drawable drawable) {
        return ImageUtils.drawableToBytes(drawable);
    }

    public static Intent getShareIntent(String subject, String text) {
        return u2beu2be_2.ٴ(subject, text);
    }

    public static boolean isFileEmpty(File file) {
        return u2bbu2bb.ˎ(file);
    }

    public static Intent getInstallAppIntent(String filePath, boolean reLaunch) {
        return u2beu2be_2.י(filePath, reLaunch);
    }

    /**
     * The annotation lets Android lint flag callers lacking CALL_PHONE; it adds no check when the
     * code runs.
     */
    @RequiresPermission("android.permission.CALL_PHONE")
    public static Intent getCallIntent(String phoneNumber) {
        return u2beu2be_2.ʻ(phoneNumber);
    }

    public static byte[] jsonObjectToBytes(JSONObject jsonObject) {
        return u2071.ˋˋ(jsonObject);
    }

    public static void clearFile(File file) {
        // Returns nothing, so this method cannot tell callers whether the call succeeded.
        u2bbu2bb.ʼˑ(file);
    }

    public static Intent getSmsIntent(String phoneNumber) {
        return u2beu2be_2.ʼʼ(phoneNumber);
    }

    public static byte[] decompressBytes(byte[] bytes) {
        return uff9euff9e.ʾ(bytes);
    }

    public static String formatFileSize(long fileSize) {
        // Takes a long, so sizes beyond the int range reach the callee without truncation.
        return u2071.ʿ(fileSize);
    }

    public static Intent getLaunchAppIntent(String packageName) {
        return u2beu2be_2.ـ(packageName);
    }

    public static boolean isIntentAvailable(Intent intent) {
        return u2beu2be_2.ʿʿ(intent);
    }
}
