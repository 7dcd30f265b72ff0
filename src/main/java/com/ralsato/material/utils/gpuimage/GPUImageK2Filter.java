package com.ralsato.material.utils.gpuimage;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Colour look "K2": the library's lookup filter over the look-up table in assets/filters/k2.png.
 */
public class GPUImageK2Filter extends GPUImageLookupFilter {

    public void initWithContext(Context context) {
        try (InputStream in = context.getAssets().open("filters/k2.png")) {
            setBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
