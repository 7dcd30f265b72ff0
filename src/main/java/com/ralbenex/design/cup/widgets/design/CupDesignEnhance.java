/*
 * Runs the brightness, saturation and contrast tool on one shared seek bar. light, saturation and
 * contrastRatio pick which value the bar drives and restore that value's last position. Each
 * progress change stores the value, pushes it to PhotoEnhance and starts an EnhanceTask, whose
 * result is shown as a preview and kept in mEnhanceBmp. onShow must run first, since it sets mode
 * 4 and gives PhotoEnhance the current main bitmap. done commits the preview with an undo record,
 * and backToMain shows the main bitmap again.
 */
package com.ralbenex.design.cup.widgets.design;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;
import com.ralbenex.design.phone.utils.PhotoEnhance;

public class CupDesignEnhance extends BaseEditCupDesign implements SeekBar.OnSeekBarChangeListener {
    private static final int LIGHT = 1;
    private static final int SATURATION = 2;
    private static final int CONTRAST_RATIO = 3;
    /**
     * Which adjustment the bar drives. It stays 0 until light, saturation or contrastRatio is
     * called, and onShow calls light the first time.
     */
    private int mMode = 0;
    /**
     * Last bar position for each adjustment, starting at 128. The positions are kept across tool
     * visits, so switching adjustments restores each one.
     */
    private int mLight = 128;
    private int mSaturation = 128;
    private int mContrastRatio = 128;
    private Bitmap mEnhanceBmp = null;
    private PhotoEnhance mEnhance = null;
    SeekBar mEnhanceSeekBar;
    ImageViewTouch mMainImage;
    CupDesign cupDesign;

    private boolean isFirstTime = true;

    public CupDesignEnhance(SeekBar enhanceSeekBar, ImageViewTouch imageViewTouch, CupDesign cupDesign) {
        mEnhance = new PhotoEnhance();

        mEnhanceSeekBar = enhanceSeekBar;
        mMainImage = imageViewTouch;
        this.cupDesign = cupDesign;
        enhanceSeekBar.setOnSeekBarChangeListener(this);


    }

    @Override
    public void backToMain() {
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        cupDesign.mode = 0;
        mMainImage.setScaleEnabled(false);
        mEnhanceSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void done() {
        // onShow sets mEnhanceBmp to the main bitmap itself. So done without any change reaches
        // changeMainBitmap with the same instance and records no undo step.
        if (mEnhanceBmp != null) {
            cupDesign.changeMainBitmap(mEnhanceBmp, true);
            mEnhanceBmp = null;
        }
        backToMain();
    }

    public void light() {
        mMode = LIGHT;
        mEnhanceSeekBar.setProgress(mLight);
    }

    public void saturation() {
        mMode = SATURATION;
        mEnhanceSeekBar.setProgress(mSaturation);
    }

    public void contrastRatio() {
        mMode = CONTRAST_RATIO;
        mEnhanceSeekBar.setProgress(mContrastRatio);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int ange, boolean b) {
        switch (mMode) {
            case LIGHT:
                mLight = ange;
                mEnhance.setBrightness(ange);
                break;
            case SATURATION:
                mSaturation = ange;
                mEnhance.setSaturation(ange);
                break;
            case CONTRAST_RATIO:
                mContrastRatio = ange;
                mEnhance.setContrast(ange);
                break;
        }
        // execute uses AsyncTask's serial executor, so tasks from rapid bar moves run one after
        // another in order.
        new CupDesignEnhance.EnhanceTask().execute(mMode);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public class EnhanceTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Integer... params) {
            try {
                // The result is stored into mEnhanceBmp on the main thread in onPostExecute.
                return mEnhance.handleImage(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);
            // Results that finish after leaving the tool are dropped.
            if (cupDesign.mode != 4) {
                return;
            }
            if (result != null) {
                mEnhanceBmp = result;
            }
            if (mMainImage != null) {
                mMainImage.setImageBitmap(result);
            }
        }
    }

    @Override
    public void onShow() {
        cupDesign.mode = 4;
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setScaleEnabled(false);
        mEnhanceBmp = cupDesign.getMainBitmap();
        // PhotoEnhance works from this bitmap for every later adjustment until onShow runs again.
        mEnhance.setmBitmap(mEnhanceBmp);
        if (isFirstTime) {
            light();
            isFirstTime = !isFirstTime;
        }
        mEnhanceSeekBar.setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors expose private state to code holding an instance.
     */
    public static PhotoEnhance getEnhance(CupDesignEnhance cupDesignEnhance) {
        return cupDesignEnhance.mEnhance;
    }

    public static Bitmap getEnhanceBmp(CupDesignEnhance cupDesignEnhance) {
        return cupDesignEnhance.mEnhanceBmp;
    }

    public static void setEnhanceBmp(CupDesignEnhance cupDesignEnhance, Bitmap bitmap) {
        cupDesignEnhance.mEnhanceBmp = bitmap;
    }
}
