/*
 * Lets the user pick a colour by touching a bitmap. The bitmap is shown in a
 * ScreenChooseColorView, which reports each touch inside the image as bitmap pixel coordinates.
 * The dialog reads that pixel, shows its red, green and blue values and a swatch, and keeps the
 * result until confirm passes it to the callback. setBitmap must be called before the user
 * touches, because the touch handler reads the bitmap field directly.
 */
package com.ralbenex.editvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.editvideo.R;

public class ScreenChooseColorDialog extends Dialog {

    //用于取色
    Bitmap bitmap;
    private ScreenChooseColorView chooseColorView;
    private ImageView zoomView;
    private TextView tvR;
    private TextView tvG;
    private TextView tvB;

    private ScreenColorCallback colorCallback;
    /**
     * Stays 0, and rgbs stays all zeros, until the first touch; confirming before any touch
     * reports those values.
     */
    private int color;
    private float[] rgbs = new float[3];


    public ScreenChooseColorDialog(@NonNull Context context) {
        super(context);
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_screen_choose_color);

        chooseColorView = findViewById(R.id.screen_choose_color_view);
        zoomView = findViewById(R.id.zoomView);
        tvR = findViewById(R.id.tv_color_r);
        tvG = findViewById(R.id.tv_color_g);
        tvB = findViewById(R.id.tv_color_b);

        findViewById(R.id.confirm_use_color).setOnClickListener(v -> {
            // When no callback is set, confirm does nothing and the dialog stays open.
            if (colorCallback != null) {
                // The dialog's own rgbs array is passed, not a copy, so later touches change what
                // a callback that keeps it sees.
                colorCallback.getColor(color, rgbs);
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });

        chooseColorView.setTouchCallback((x, y) -> {
            color = bitmap.getPixel(x, y);
            rgbs[0] = Color.red(color);
            rgbs[1] = Color.green(color);
            rgbs[2] = Color.blue(color);

            // The channels are floats, so the text reads like "R: 255.0".
            tvR.setText(String.format("R: %s", rgbs[0] + ""));
            tvG.setText(String.format("G: %s", rgbs[1] + ""));
            tvB.setText(String.format("B: %s", rgbs[2] + ""));

            zoomView.setBackgroundColor(color);
        });
    }


    /**
     * Returns this so it can be chained with setColorCallback.
     */
    public ScreenChooseColorDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (chooseColorView != null) {
            chooseColorView.setBitmap(bitmap);
        }
        return this;
    }

    public ScreenChooseColorDialog setColorCallback(ScreenColorCallback colorCallback) {
        this.colorCallback = colorCallback;
        return this;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }

    public interface ScreenColorCallback {
        void getColor(int color,float[] rgbs);
    }
}
