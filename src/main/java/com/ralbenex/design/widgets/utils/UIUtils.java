/*
 * Static helpers that read resources, inflate views, start media scans, parse a bundled JSON asset
 * and put text or images into views. Helpers without a Context parameter read through
 * BaseApp.getContext(), so they depend on that application context being available; the rest use
 * the Context passed in. Both JSON readers follow the same read-then-parse path over json/out.json
 * and never return null, falling back to an empty KnockoutJSON. decodeResource takes a Canvas from
 * ImageUtils3 and gives it back after drawing, so those two calls stay paired.
 */
package com.ralbenex.design.widgets.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.ImageUtils3;
import com.ralsato.material.BaseApp;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class UIUtils {


    /**
     * Passes a null theme, so the color is resolved without any activity theme.
     */
    public static int getColor(@ColorRes int res) {
        return getResources(BaseApp.getContext()).getColor(res, null);
    }

    /**
     * A null context falls back to the application context instead of throwing.
     */
    public static int getColor(Context context, int colorResource) {
        if (context == null) context = BaseApp.getContext();
        return context.getResources().getColor(colorResource, null);
    }


    /**
     * Returns a whole pixel count that getDimensionPixelSize has already converted from the
     * resource's unit and rounded.
     */
    public static int getDimens(Context context, @DimenRes int resource) {
        return context.getResources().getDimensionPixelSize(resource);
    }

    /**
     * If the framework lookup throws NotFoundException, the trace is printed and
     * AppCompatResources is tried with the same id.
     */
    public static Drawable getDrawable(Context context, int resource) {
        try {
            return getResources(context).getDrawable(resource, null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return AppCompatResources.getDrawable(context, resource);
    }

    // 可以 替代上面的getDrawable
    public static Drawable getDrawable(@DrawableRes int drawable) {
        try {
            return getResources(BaseApp.getContext()).getDrawable(drawable, null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return AppCompatResources.getDrawable(BaseApp.getContext(), drawable);
    }


    // 获取颜色
    public static ColorStateList getColorStateList(Context context, @ColorRes int color) {
        // Uses the single-argument lookup, so no theme is applied to the color state list.
        return getResources(context).getColorStateList(color);
    }

    /**
     * Both array readers use the application context, so they return the app's default resource
     * values.
     */
    public static int[] getIntegergArray(int res) {
        return getResources(BaseApp.getContext()).getIntArray(res);
    }

    public static String[] getStringArray(int res) {
        return getResources(BaseApp.getContext()).getStringArray(res);
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getString(Context context, @StringRes int res) {
        return getResources(context).getString(res);
    }

    /**
     * Inflating with a null parent means the root element's layout parameters from XML are not
     * applied until the view is added to a parent.
     */
    public static View inflate(Context context, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }


    /**
     * 刷新媒体库
     *
     * @param uri     需要扫描的文件 uri
     */
    public static void mediaScanToUri(Context context, Uri uri) {
        // Sends a one-off broadcast with no callback, so the caller gets no sign of when or
        // whether the scan finishes.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * 刷新媒体库
     * @param paths 需要刷新的文件路径
     */
    public static void mediaScanToFile(Context context, @NonNull String... paths) {
        // Null MIME types let the scanner infer each file's type, and the null callback means no
        // completion notice.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /**
     * Index 0 returns the width; any other value returns the height, both in pixels from the
     * resources' display metrics.
     */
    public static int getWindowWidthAndHeight(Context context, int index) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (index == 0) {
            return dm.widthPixels;
        }
        return dm.heightPixels;
    }


    /**
     * 在判断 s 是否在下面的items中
     *
     * @param s     需要判断的文字
     * @param items 要判断的数组
     */
    public static boolean multipleOrEquals(String s, String... items) {
        // The short-circuit OR stops calling TextUtils.equals once a match is found. Two nulls
        // count as equal, so a null s matches a null item. Empty items give false, and a null
        // items array is caught and also gives false.
        boolean flag = false;
        try {
            for (String hide : items) {
                flag = flag || TextUtils.equals(s, hide);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * readLine drops line terminators, so lines are joined with nothing between them. If opening
     * or reading fails, the buffer stays empty or partial. Gson returns null for empty input,
     * which is replaced by a new KnockoutJSON. Malformed JSON makes fromJson throw, and that is
     * not caught.
     */
    public static KnockoutJSON KnockoutJsonToClass() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            AssetManager assetManager = BaseApp.getContext().getAssets();
            InputStream ins = assetManager.open("json/out.json");
            InputStreamReader inputStreamReader = new InputStreamReader(ins, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        KnockoutJSON knockoutJSON = new Gson().fromJson(stringBuffer.toString(), KnockoutJSON.class);
        if (knockoutJSON == null) {
            knockoutJSON = new KnockoutJSON();
        }
        return knockoutJSON;
    }

    /**
     * Reads the same asset into the same type as KnockoutJsonToClass, so both produce equal
     * content, but each call builds a new object.
     */
    public static KnockoutJSON JsonToStickerClass() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            AssetManager assetManager = BaseApp.getContext().getAssets();
            InputStream ins = assetManager.open("json/out.json");
            InputStreamReader inputStreamReader = new InputStreamReader(ins, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        KnockoutJSON knockoutJSON = new Gson().fromJson(stringBuffer.toString(), KnockoutJSON.class);
        if (knockoutJSON == null) {
            knockoutJSON = new KnockoutJSON();
        }
        return knockoutJSON;
    }

    /**
     * 给 Drawable 上色
     */
    public static void setDrawableTint(@NonNull Drawable drawable, @ColorInt int tint) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, tint);
    }

    public static Bitmap decodeResource(Resources resources, int id, int width, int height) {
        // A BitmapDrawable returns its existing bitmap at its own size, and width and height are
        // ignored.
        Drawable drawable = resources.getDrawable(id);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn into a new ARGB_8888 bitmap of the requested size; width or
        // height of zero or less makes createBitmap throw. setBounds changes the drawable's bounds
        // for later use too.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = ImageUtils3.obtainCanvas();
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ImageUtils3.releaseCanvas(canvas);
        return bitmap;
    }

    /**
     * 给 TextView 设置文字
     *
     * @param textView 文字控件
     * @param text     文字内容
     */
    public static void setText(TextView textView, String text) {
        // Both overloads do nothing when the TextView is null, so callers can pass views that were
        // never found.
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The int overload treats text as a string resource id, not a number to display.
     */
    public static void setText(TextView textView, @StringRes int text) {
        if (textView != null) {
            textView.setText(text);
        }
    }


    /**
     * Returns early on a null view. Glide.with(view) ties the request to that view's lifecycle,
     * and src may be any model Glide can load.
     */
    public static void glideLoadImg(ImageView view, Object src, boolean isFitCenter) {
        // isFitCenter decides whether a fit-center transform is applied. DiskCacheStrategy.ALL
        // caches both the source and the transformed result.
        if (view == null) return;
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        if (isFitCenter) options = options.fitCenter();
        Glide.with(view)
                .load(src)
                .apply(options)
                .into(view);
    }

}
