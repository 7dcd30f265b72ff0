/*
 * Glide wrappers that load a drawable resource or a file path into an ImageView, plain or cropped
 * to a circle. Glide binds each request to the lifecycle of the given context.
 */
package com.ralbenex.design.cup.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the design screens' pictures into image views.
 */
public class ImageUtils {

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadRoundImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadRoundImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
