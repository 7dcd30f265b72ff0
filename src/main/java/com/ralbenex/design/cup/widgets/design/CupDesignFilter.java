/*
 * Lets the user preview a GPUImage filter on the cup design's main bitmap and then commit or
 * discard it. setFilter runs ProcessingImage off the UI thread, which applies the chosen filter to
 * whatever image mGpuImage already holds; the result lands in mFilterBmp and is shown in
 * mMainImage. done passes mFilterBmp to cupDesign.changeMainBitmap and then calls backToMain,
 * which shows the main bitmap again, resets mode to 0 and drops the preview. onShow sets mode 1
 * and shows the unfiltered main bitmap fit to screen.
 */
package com.ralbenex.design.cup.widgets.design;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralbenex.design.cup.bean.FilterBean;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CupDesignFilter extends BaseEditCupDesign {
    private GPUImage mGpuImage;
    private ImageViewTouch mMainImage;
    private CupDesign cupDesign;
    /**
     * Latest filter result; null means nothing to commit, which backToMain restores after each
     * exit.
     */
    private Bitmap mFilterBmp;




    public CupDesignFilter(ImageViewTouch mainImage, Bitmap bitmap,CupDesign cupDesign,  GPUImage mGpuImage) {
        this.mMainImage = mainImage;
        this.mFilterBmp = bitmap;
        this.cupDesign =  cupDesign;
        this.mGpuImage = mGpuImage;
    }


    @Override
    public void backToMain() {
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());
        cupDesign.mode = 0;
        mMainImage.setScaleEnabled(false);
        mFilterBmp = null;
    }

    @Override
    public void done() {
        // Without a finished filter result done does nothing and the filter screen stays open.
        if (mFilterBmp != null){
            cupDesign.changeMainBitmap(mFilterBmp,false);
            backToMain();
        }
    }

    @Override
    public void onShow() {

    cupDesign.mode = 1;
    mMainImage.setImageBitmap(cupDesign.getMainBitmap());
    mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    mMainImage.setScaleEnabled(false);
    }

    public void setFilter(FilterBean mFilterBean){

            try {
                new ProcessingImage().execute(mFilterBean);
            }catch (Exception e){
                e.printStackTrace();
            }
    }

    public class ProcessingImage extends AsyncTask<FilterBean, Void, Bitmap>{

        @Override
        public Bitmap doInBackground(FilterBean... mFilterBeans) {
            Bitmap bmp = null;
        try {
            // A bean with no filter returns the main bitmap untouched, so choosing it previews the
            // original image.
            if (mFilterBeans[0].getmGpuImageFilter() == null){
                return cupDesign.getMainBitmap();
            }
            mGpuImage.setFilter(mFilterBeans[0].getmGpuImageFilter());

        }catch (Exception e){
            e.printStackTrace();
        }
        // Also reached after a caught exception, so the output then uses whichever filter
        // mGpuImage last accepted.
        bmp = mGpuImage.getBitmapWithFilterApplied();

            return bmp;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Runs on the UI thread, so storing the result here lets done commit exactly what is
            // on screen.
            mFilterBmp = bitmap;
            if (mMainImage != null){
                mMainImage.setImageBitmap(bitmap);
            }

        }
    }
}
