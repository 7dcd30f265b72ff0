/*
 * Provides static one-line helpers over BitmapCache for storing and reading bitmaps, drawables,
 * strings, JSON, byte arrays, Serializable and Parcelable values, and plain objects. Most
 * operations come in two overloads. One takes an explicit cache; the other resolves a cache
 * through getDefaultCache at every call and forwards to the explicit form. getDefaultCache prefers
 * the cache set by setDefaultCache and otherwise falls back to BitmapCache.getInstance(), so
 * changing the default affects all later calls. The WithExpiry variants pass a duration in seconds
 * straight through to BitmapCache.
 */
package com.ralsato.common_utils.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheFacade {

    /**
     * Starts as null, which makes getDefaultCache fall back to the BitmapCache singleton.
     */
    public static BitmapCache defaultCache;

    /**
     * Passing null restores the fallback to BitmapCache.getInstance(); the argument is not
     * checked.
     */
    public static void setDefaultCache(BitmapCache _defaultCache){
        defaultCache = _defaultCache;
    }

    /**
     * Only an explicit-cache form exists under this name; isDefaultReady covers the default cache.
     */
    public static boolean isReady(@NonNull BitmapCache bitmapCache){
        return bitmapCache.isReady();
    }

    /**
     * The default cache is looked up when the call runs, so it follows any later setDefaultCache.
     */
    public static int getSize(){
        return getSize(getDefaultCache());
    }

    public static int getSize(@NonNull BitmapCache bitmapCache){
        return bitmapCache.getSize();
    }

    public static long getCapacity(){
        return getCapacity(getDefaultCache());
    }

    public static long getCapacity(@NonNull BitmapCache bitmapCache){
        return bitmapCache.getCapacity();
    }

    /**
     * Returns the bitmap argument itself rather than anything the cache reports, so the call can
     * be used inline; putBitmap2 performs the same store with no return value.
     */
    public static Bitmap putBitmap(@NonNull String key, Bitmap value){
        return putBitmap(key,value,getDefaultCache());
    }

    public static void putBitmap2(@NonNull String key, Bitmap value){
        putBitmap2(key,value,getDefaultCache());
    }

    /**
     * The seconds value reaches BitmapCache.putBitmap(key, value, seconds) unchanged; how zero or
     * negative values behave is decided there.
     */
    public static void putBitmapWithExpiry(@NonNull String key,Bitmap value,int seconds){
        putBitmapWithExpiry(key, value, seconds,getDefaultCache());
    }

    public static void putDrawable(@NonNull String key, Drawable value){
        putDrawable(key,value,getDefaultCache());
    }

    public static void putDrawableWithExpiry(@NonNull String key, Drawable value,int seconds){
        putDrawableWithExpiry(key, value, seconds,getDefaultCache());
    }

    public static void putString(@NonNull String key,String value){
        putString(key, value,getDefaultCache());
    }

    public static void putStringWithExpiry(@NonNull String key,String value,int seconds){
        putStringWithExpiry(key, value, seconds, getDefaultCache());
    }

    public static void putJsonObject(@NonNull String key, JSONObject value){
        putJsonObject(key, value, getDefaultCache());
    }

    public static void putJsonObjectWithExpiry(@NonNull String key, JSONObject value, int seconds){
        putJsonObjectWithExpiry(key, value, seconds, getDefaultCache());
    }

    public static void putJsonArray(@NonNull String key, JSONArray value){
        putJsonArray(key, value, getDefaultCache());
    }

    public static void putJsonArrayWithExpiry(@NonNull String key, JSONArray value, int seconds){
        putJsonArrayWithExpiry(key, value, seconds, getDefaultCache());
    }

    public static void putBytes(@NonNull String key,byte[] value){
        putBytes(key, value, getDefaultCache());
    }

    public static void putBytesWithExpiry(@NonNull String key, byte[] value, int seconds){
        putBytesWithExpiry(key, value, seconds, getDefaultCache());
    }

    public static void putSerializable(@NonNull String key, Serializable value){
        putSerializable(key, value, getDefaultCache());
    }

    public static void putSerializableWithExpiry(@NonNull String key, Serializable value, int seconds){
        putSerializableWithExpiry(key, value, seconds, getDefaultCache());
    }

    public static void putParcelable(@NonNull String key, Parcelable value){
        putParcelable(key, value, getDefaultCache());
    }

    public static void putParcelableWithExpiry(@NonNull String key, Parcelable value, int seconds){
        putParcelableWithExpiry(key, value, seconds, getDefaultCache());
    }

    /**
     * Returns whatever the cache's getBitmap gives for the key; the facade adds no handling of
     * misses.
     */
    public static Bitmap getBitmap(@NonNull String key){
        return getBitmap(key, getDefaultCache());
    }

    public static Drawable getDrawable(@NonNull String key){
        return getDrawable(key, getDefaultCache());
    }

    /**
     * The second argument is the fallback handed to the cache's two-argument getDrawable.
     */
    public static Drawable getDrawableOrDefault(@NonNull String key, Drawable bitmap){
        return getDrawableOrDefault(key, bitmap, getDefaultCache());
    }

    public static String getString(@NonNull String key){
        return getString(key, getDefaultCache());
    }

    public static String getStringOrDefault(@NonNull String key, String bitmap){
        return getStringOrDefault(key, bitmap, getDefaultCache());
    }

    /**
     * Forwards to the cache's two-argument getBytes with the given fallback, while getByteArray
     * uses the one-argument form for the same key.
     */
    public static byte[] getBytesOrDefault(@NonNull String key, byte[] bitmap, @NonNull BitmapCache cache){
        return cache.getBytes(key, bitmap);
    }

    public static byte[] getBytesOrDefault(@NonNull String key, byte[] bitmap){
        return getBytesOrDefault(key, bitmap, getDefaultCache());
    }

    public static JSONObject getJsonObject(@NonNull String key){
        return getJsonObject(key, getDefaultCache());
    }

    public static JSONObject getJsonObjectOrDefault(@NonNull String key, JSONObject drawable){
        return getJsonObjectOrDefault(key, drawable, getDefaultCache());
    }

    public static JSONArray getJsonArray(@NonNull String key){
        return getJsonArray(key, getDefaultCache());
    }

    public static JSONArray getJsonArrayOrDefault(@NonNull String key, JSONArray array){
        return getJsonArrayOrDefault(key, array, getDefaultCache());
    }

    public static byte[] getByteArray(@NonNull String key){
        return getByteArray(key, getDefaultCache());
    }

    /**
     * Reads an untyped value by key; the caller casts the result.
     */
    public static Object getObjectOrDefault(@NonNull String key, Object object){
        return getObjectOrDefault(key, object, getDefaultCache());
    }

    public static Object getObject(@NonNull String key){
        return getObject(key, getDefaultCache());
    }

    /**
     * The caller supplies the Parcelable.Creator for T, and the facade forwards it with the key to
     * the cache.
     */
    public static <T> T getParcelable(@NonNull String key, @NonNull Parcelable.Creator<T> creator){
        return getParcelable(key, creator, getDefaultCache());
    }

    public static <T> T getParcelableOrDefault(@NonNull String key, @NonNull Parcelable.Creator<T> creator, T bitmap){
        return getParcelableOrDefault(key, creator, bitmap,getDefaultCache());
    }

    /**
     * No-argument counterpart of isReady, checked on whichever cache getDefaultCache resolves at
     * that moment.
     */
    public static boolean isDefaultReady(){
        return isReady(getDefaultCache());
    }

    public static Bitmap putBitmap(@NonNull String key, Bitmap value, @NonNull BitmapCache cache){
        cache.putBitmap(key, value);
        return value;
    }

    public static void putBitmap2(@NonNull String key, Bitmap value, @NonNull BitmapCache cache){
        cache.putBitmap(key, value);
    }

    /**
     * Each explicit-cache put below forwards to the same-named BitmapCache method, and the
     * WithExpiry forms pick its overload that takes seconds.
     */
    public static void putBitmapWithExpiry(@NonNull String key, Bitmap value, int seconds, @NonNull BitmapCache cache){
        cache.putBitmap(key, value, seconds);
    }

    public static void putDrawable(@NonNull String key, Drawable value, @NonNull BitmapCache cache){
        cache.putDrawable(key, value);
    }

    public static void putDrawableWithExpiry(@NonNull String key, Drawable value, int seconds, @NonNull BitmapCache cache){
        cache.putDrawable(key, value, seconds);
    }

    public static void putString(@NonNull String key, String value, @NonNull BitmapCache cache){
        cache.putString(key, value);
    }

    public static void putStringWithExpiry(@NonNull String key, String value, int seconds, @NonNull BitmapCache cache){
        cache.putString(key, value, seconds);
    }

    public static void putJsonObject(@NonNull String key, JSONObject value, @NonNull BitmapCache cache){
        cache.putJsonObject(key, value);
    }

    public static void putJsonObjectWithExpiry(@NonNull String key, JSONObject value, int seconds, @NonNull BitmapCache cache){
        cache.putJsonObject(key, value, seconds);
    }

    public static void putJsonArray(@NonNull String key, JSONArray value, @NonNull BitmapCache cache){
        cache.putJsonArray(key, value);
    }

    public static void putJsonArrayWithExpiry(@NonNull String key, JSONArray value, int seconds, @NonNull BitmapCache cache){
        cache.putJsonArray(key, value, seconds);
    }

    public static void putBytes(@NonNull String key, byte[] value, @NonNull BitmapCache cache){
        cache.putBytes(key, value);
    }

    public static void putBytesWithExpiry(@NonNull String key, byte[] value, int seconds, @NonNull BitmapCache cache){
        cache.putBytes(key, value, seconds);
    }

    public static void putSerializable(@NonNull String key, Serializable value, @NonNull BitmapCache cache){
        cache.putSerializable(key, value);
    }

    public static void putSerializableWithExpiry(@NonNull String key, Serializable value, int seconds, @NonNull BitmapCache cache){
        cache.putSerializable(key, value, seconds);
    }

    public static void putParcelable(@NonNull String key, Parcelable value, @NonNull BitmapCache cache){
        cache.putParcelable(key, value);
    }

    public static void putParcelableWithExpiry(@NonNull String key, Parcelable value, int seconds, @NonNull BitmapCache cache){
        cache.putParcelable(key, value, seconds);
    }

    /**
     * The fallback is looked up on each call and never stored in defaultCache, so a later
     * setDefaultCache still takes effect.
     */
    public static BitmapCache getDefaultCache() {
        if(defaultCache != null){
            return defaultCache;
        }
        return BitmapCache.getInstance();
    }

    /**
     * Explicit-cache getters forward the key, and any fallback value, to the matching BitmapCache
     * method.
     */
    public static Bitmap getBitmap(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getBitmap(key);
    }

    public static Drawable getDrawable(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getDrawable(key);
    }

    public static Drawable getDrawableOrDefault(@NonNull String key, Drawable bitmap, @NonNull BitmapCache cache){
        return cache.getDrawable(key, bitmap);
    }

    public static String getString(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getString(key);
    }

    public static String getStringOrDefault(@NonNull String key, String bitmap, @NonNull BitmapCache cache){
        return cache.getString(key, bitmap);
    }

    public static JSONObject getJsonObject(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getJsonObject(key);
    }

    public static JSONObject getJsonObjectOrDefault(@NonNull String key, JSONObject drawable, @NonNull BitmapCache cache){
        return cache.getJsonObject(key, drawable);
    }

    public static JSONArray getJsonArray(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getJsonArray(key);
    }

    public static JSONArray getJsonArrayOrDefault(@NonNull String key, JSONArray array, @NonNull BitmapCache cache){
        return cache.getJsonArray(key, array);
    }

    public static byte[] getByteArray(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getBytes(key);
    }

    public static Object getObjectOrDefault(@NonNull String key, Object object, @NonNull BitmapCache cache){
        return cache.getObject(key, object);
    }

    public static Object getObject(@NonNull String key, @NonNull BitmapCache cache){
        return cache.getObject(key);
    }

    public static <T> T getParcelable(@NonNull String key, @NonNull Parcelable.Creator<T> creator, @NonNull BitmapCache cache){
        return cache.getParcelable(key, creator);
    }

    public static <T> T getParcelableOrDefault(@NonNull String key, @NonNull Parcelable.Creator<T> creator, T bitmap, @NonNull BitmapCache cache){
        return cache.getParcelable(key, creator, bitmap);
    }

    /**
     * Asks the resolved cache's contains for the key; whether expired entries count is decided
     * there.
     */
    public static boolean contains(@NonNull String key){
        return contains(key, getDefaultCache());
    }

    public static boolean contains(@NonNull String key, @NonNull BitmapCache cache){
        return cache.contains(key);
    }

}
