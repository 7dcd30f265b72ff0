/*
 * An adapter for shape presets named by the R.array.shape string array, with each row showing the
 * asset shape/Resources/main<n>.png. In especially mode two rows are placed first: the source
 * bitmap and a composited template, which shifts the asset index down by two. setTemplate builds
 * that composite, and setSrc stores the source. Neither setter notifies the adapter, so new
 * bitmaps appear only on the next bind.
 */
package com.ralbenex.editvideo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.core.content.res.ResourcesCompat;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.utils.BitmapUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_ui.home.BaseQuickAdapterDark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ShapeAdapter extends BaseQuickAdapterDark<String, BaseViewHolder> {

    private Context context;
    private boolean isEspeciallyMode;
    /**
     * src is shown in row 0, and templateResult, the composite built from template, is shown in
     * row 1. Both are used only in especially mode.
     */
    private Bitmap src;
    private Bitmap template;
    private Bitmap templateResult;

    public ShapeAdapter(Context context) {
        super(R.layout.item_shape);
        this.context = context;
        List<String> surfaceList = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        setNewData(surfaceList);
    }

    public Bitmap getTemplate() {
        return template;
    }

    public boolean isEspeciallyMode() {
        return isEspeciallyMode;
    }

    public ShapeAdapter setSrc(Bitmap src) {
        this.src = src;
        return this;
    }

    public ShapeAdapter setTemplate(Bitmap template) {
        this.template = template;

        // A null template is stored, but the previous templateResult is kept and still shown in
        // row 1.
        if (null == template) {
            return this;
        }

        Bitmap tb = BitmapUtils.bitmapByDrawableResId(R.drawable.shape_template);
        Bitmap newMask = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newMask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // The offscreen layer limits the SRC_IN blend to the template drawn into it.
        // restoreToCount then merges the layer back into newMask.
        int saved = newCanvas.saveLayer(0, 0, newMask.getWidth(), newMask.getHeight(), paint);
        Matrix m = new Matrix();
        // Scales shape_template to the full 640 height and centres it horizontally. For a 320x480
        // drawable, s is 1.333, the width becomes 426.7, and dx is 106.7.
        float s = 1.f * newMask.getHeight() / tb.getHeight();
        m.postScale(s, s);
        float dx = (-1.f * s * tb.getWidth() + newMask.getWidth()) / 2.f;
        m.postTranslate(dx, 0);
        float wsr = 1.f * newMask.getWidth() / template.getWidth();
        float hsr = 1.f * newMask.getHeight() / template.getHeight();
        // Fits the whole template inside 640x640 and centres it. For 1280x720, sr is min(0.5,
        // 0.889), which is 0.5, giving 640x360 with bdx 0 and bdy 140.
        float sr = Math.min(wsr, hsr);
        float bdx = 1.f * newMask.getWidth() / 2 - 1.f * sr * template.getWidth() / 2;
        float bdy = 1.f * newMask.getHeight() / 2 - 1.f * sr * template.getHeight() / 2;
        Matrix bm = new Matrix();
        bm.postScale(sr, sr);
        bm.postTranslate(bdx, bdy);
        newCanvas.drawBitmap(template, bm, paint);
        // SRC_IN keeps shape_template's pixels only where the template is opaque, so the result is
        // the drawable clipped to the template's outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        newCanvas.drawBitmap(tb, m, paint);

        newCanvas.restoreToCount(saved);
        setTemplateResult(newMask);
        return this;
    }

    public ShapeAdapter setTemplateResult(Bitmap templateResult) {
        this.templateResult = templateResult;
        return this;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        Bitmap img = null;
        if (isEspeciallyMode) {
            if (helper.getLayoutPosition() == 0) {
                img = src;
            } else if (helper.getLayoutPosition() == 1) {
                img = templateResult;
            } else {
                // The two extra rows shift the asset index, so position 4 loads main2.png.
                String path = String.format(Locale.ROOT, "shape/Resources/main%d.png", helper.getLayoutPosition() - 2);
                img = BitmapUtils.getAssetsBitmap(context, path);
            }
        } else {
            String path = String.format(Locale.ROOT, "shape/Resources/main%d.png", helper.getLayoutPosition());
            img = BitmapUtils.getAssetsBitmap(context, path);
        }
        helper.setImageBitmap(R.id.shape_image, img);
        helper.setText(R.id.title_text, item);
        helper.setTextColor(R.id.title_text,
                ResourcesCompat.getColor(context.getResources(), com.ralsato.material.R.color.text_select_color1, null));
    }

    public ShapeAdapter(Context context, boolean isEspeciallyMode) {
        super(R.layout.item_shape);
        this.context = context;
        this.isEspeciallyMode = isEspeciallyMode;
        List<String> surfaceList = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        if (isEspeciallyMode) {
            // Arrays.asList returns a fixed-size list that throws on add, so it is copied before
            // the two leading titles are inserted.
            surfaceList = new ArrayList<>(surfaceList);
            surfaceList.add(0, context.getResources().getString(com.ralsato.common_ui.R.string.save_original));
            surfaceList.add(1, context.getResources().getString(R.string.label_template));
        }
        setNewData(surfaceList);
    }
}
