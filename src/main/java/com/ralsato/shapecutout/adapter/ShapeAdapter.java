/*
 * Lists the shape names from R.array.shape as thumbnail rows, and loads each thumbnail from the
 * asset shape/Resources/main{n}.png. In especially mode two rows are put in front: one shows the
 * source bitmap and one shows templateResult. setTemplate builds templateResult on a 640x640
 * canvas using the shape_template drawable, then rebinds row 1 through setTemplateResult.
 * setSource only stores its bitmap and notifies nothing, so the source shows only when row 0 binds
 * after it is set.
 */
package com.ralsato.shapecutout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.common_utils.DebugLog;
import com.ralsato.cutout.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ShapeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Context context;

    /**
     * Set only by the constructor. It decides whether rows 0 and 1 are the special rows and
     * whether asset indexes are shifted by 2.
     */
    public boolean especiallyMode;

    public Bitmap source;
    public Bitmap template;
    public Bitmap templateResult;

    public boolean isEspeciallyMode() {
        return especiallyMode;
    }

    public ShapeAdapter setSource(Bitmap source) {
        this.source = source;
        return this;
    }

    public Bitmap getTemplate() {
        return template;
    }

    public ShapeAdapter setTemplate(Bitmap template) {
        DebugLog.logError("========" + template);
        this.template = template;
        // A null template is stored, but templateResult and the list stay unchanged.
        if (template != null) {
            DebugLog.logError("template---" + template);
            Bitmap shape = BitmapUtils2.loadRawBitmap(R.drawable.shape_template);
            int width = 640;
            int height = 640;
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            int count = canvas.saveLayer(0, 0, result.getWidth(), result.getHeight(), paint);
            //先绘制形状背景
            Matrix b = new Matrix();
            // The shape is scaled to the full 640 height and centered across the width. A 320x400
            // shape gets scale 1.6, becomes 512 wide and moves right by (640 - 512) / 2 = 64.
            float shapeScale = result.getHeight() * 1.0f / shape.getHeight();
            b.postScale(shapeScale, shapeScale);
            float translateWithShape = (result.getWidth() - shape.getWidth() * shapeScale) / 2;
            b.postTranslate(translateWithShape, 0);

            //再绘制涂鸦
            float scale = Math.min(result.getWidth() * 1.0f / template.getWidth(), result.getHeight() * 1.0f / template.getHeight());
            // The template is fitted inside 640x640 and centered. A 1280x960 template gets scale
            // min(0.5, 0.667) = 0.5, becomes 640x480, and shifts by 0 in x and by (640 - 480) / 2
            // = 80 in y.
            float translateWithScreenX = result.getWidth() / 2f - template.getWidth() * scale / 2;
            float translateWithScreenY = result.getHeight() / 2f - template.getHeight() * scale / 2;
            Matrix t = new Matrix();
            t.postScale(scale, scale);
            t.postTranslate(translateWithScreenX, translateWithScreenY);
            //绘制图片
            canvas.drawBitmap(template, t, paint);

            // With SRC_IN, the shape drawn next keeps its own colors only where the template
            // already left alpha, and it replaces the template pixels there. The result is the
            // shape clipped to the template's coverage.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //绘制形状
            canvas.drawBitmap(shape, b, paint);

            canvas.restoreToCount(count);

            setTemplateResult(result);
        }
        return this;
    }

    public ShapeAdapter setTemplateResult(Bitmap templateResult) {
        this.templateResult = templateResult;
        DebugLog.logObjects(new Object[]{"test_", templateResult});
        // Row 1 is the template row in especially mode.
        notifyItemChanged(1);
        return this;
    }

    public ShapeAdapter(Context context, boolean especiallyMode) {
        super(R.layout.item_shape);
        this.context = context;
        this.especiallyMode = especiallyMode;
        List<String> data = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        if (especiallyMode) {
            DebugLog.logError("---isEspeciallyMode" + especiallyMode);
            // Arrays.asList returns a fixed-size list whose add throws, so the list is copied
            // before the two leading labels are inserted.
            data = new ArrayList<>(data);
            data.add(0, context.getResources().getString(com.ralsato.common_ui.R.string.save_original));
            data.add(1, context.getResources().getString(R.string.shape_label_template));
        }
        setNewInstance(data);
    }

    public ShapeAdapter(Context context) {
        super(R.layout.item_shape);
        this.context = context;
        List<String> data = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        setNewInstance(data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        Bitmap bitmap;
        // In especially mode the first two items show the original and the template result
        if (especiallyMode) {
            if (helper.getLayoutPosition() == 0) {
                bitmap = source;
            } else if (helper.getLayoutPosition() == 1) {
                bitmap = templateResult;
            } else {
                // Rows after the two special ones map back to asset index 0, so position 2 loads
                // main0.png. Locale.ROOT keeps the digits ASCII whatever the device locale.
                String path = String.format(Locale.ROOT, "shape/Resources/main%d.png", helper.getLayoutPosition() - 2);
                bitmap = BitmapUtils2.loadAssetBitmap(context, path);
            }
        } else {
            String path = String.format(Locale.ROOT, "shape/Resources/main%d.png", helper.getLayoutPosition());
            bitmap = BitmapUtils2.loadAssetBitmap(context, path);
        }

        helper.setImageBitmap(R.id.shape_image, bitmap);
        helper.setText(R.id.title_text, item);
    }
}
