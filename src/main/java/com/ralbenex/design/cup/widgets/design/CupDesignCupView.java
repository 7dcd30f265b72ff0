/*
 * Wires the cup overlay to the main image. It listens to the scale seek bar to size the cup, and
 * to layout changes of the image view to keep the cup bounded by the displayed bitmap. The first
 * settled layout also loads the default cup drawable and makes the overlay visible.
 */
package com.ralbenex.design.cup.widgets.design;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralsato.common_utils.BaseApp;

public class CupDesignCupView implements CupView.CupViewListener, SeekBar.OnSeekBarChangeListener {
    private CupView mCupView;
    /**
     * Counts layout passes. Each pass posts a check that captures the count, and the check returns
     * if a later pass has raised it in the meantime.
     */
    private volatile int count = 0;
    private int mCupScaleSeekBarMax = 100;

    private boolean isFirstTime = true;

    public CupDesignCupView(ImageViewTouch imageViewTouch, CupView cupView, VerticalSeekBar cupScaleSeekBar) {

        cupView.setmCupViewListener(this);
        this.mCupView = cupView;

        cupScaleSeekBar.setMax(mCupScaleSeekBarMax);
        cupScaleSeekBar.setOnSeekBarChangeListener(this);

        imageViewTouch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                count++;

                // only the latest layout pass updates the cup bounds
                final int flag = count;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flag != count) {
                            return;
                        }

                        if (imageViewTouch != null && cupView != null) {
                            cupView.setmBoundRect(imageViewTouch.getBitmapRect());
                            cupView.updateUi();

                            // Runs once. After the bounds are known, it loads the default cup,
                            // reapplies the bounds and shows the overlay; isFirstTime then stays
                            // false.
                            if (isFirstTime) {
                                cupView.setmCupBmp(BitmapUtils.bitmapByDrawableResId(BaseApp.getContext(), R.drawable.model_cup0));
                                cupView.setmBoundRect(imageViewTouch.getBitmapRect());
                                cupView.setShow(true);
                                isFirstTime = !isFirstTime;
                            }
                        }

                    }
                }, 0);


            }
        });

    }

    @Override
    public void onClickItemMaxValue(float max) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Maps progress inversely onto a 0..1 scale with max 100: progress 0 gives 1.0, 40 gives
        // 0.6 and 100 gives 0.0.
        mCupView.setmScale((mCupScaleSeekBarMax - progress) * 1.0f / mCupScaleSeekBarMax * 1.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



}
