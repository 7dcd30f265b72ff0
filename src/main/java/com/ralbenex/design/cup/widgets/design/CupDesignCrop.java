/*
 * Runs the crop tool over the shared main image view. onShow hides the cup overlay and its scale
 * bar, fits the current bitmap to the screen and opens the crop frame over the bitmap's screen
 * rect. done hides the cup and starts CropImageTask. That task maps the screen crop frame back
 * into bitmap pixels, installs the cut with an undo record, then calls backToMain to restore the
 * overlay and reset mode to 0. setRatio and setExachange reshape the frame against the same bitmap
 * rect.
 */
package com.ralbenex.design.cup.widgets.design;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.utils.Matrix3;
import com.ralbenex.design.cup.widgets.CropImageView;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.blankj.utilcode.util.StringUtils;

public class CupDesignCrop extends BaseEditCupDesign {
    private CropImageView mCropImage;
    private CupView mCupView;
    private VerticalSeekBar mCupScaleSeekBar;
    private ImageViewTouch mMainImage;
    private CupDesign cupDesign;

    public CupDesignCrop(CropImageView cropImageView, CupView cupView, VerticalSeekBar cupScaleSeekBar, ImageViewTouch mainImage, CupDesign design) {
        mCropImage = cropImageView;
        mCupView = cupView;
        mCupScaleSeekBar = cupScaleSeekBar;
        mMainImage = mainImage;
        cupDesign = design;
    }

    @Override
    public void backToMain() {
        cupDesign.mode = 0;
        mMainImage.setScaleEnabled(false);
        mCropImage.setRatioCropRect(mMainImage.getBitmapRect(), -1.0F);
        mCropImage.setVisibility(View.GONE);
        mCupScaleSeekBar.setVisibility(View.VISIBLE);
        mCupView.setVisibility(View.VISIBLE);

    }

    @Override
    public void done() {
        mCupView.setShow(false);

        // Crops from the bitmap CupDesign holds at this moment; the task reads the crop frame and
        // the view matrix when it runs.
        new CupDesignCrop.CropImageTask().execute(cupDesign.getMainBitmap());
        // CupDesign registers CupDesignCupView as this bar's listener, so progress 0 sets the cup
        // scale to (100 - 0) / 100 = 1.0.
        mCupScaleSeekBar.setProgress(0);
    }

    @Override
    public void onShow() {
        cupDesign.mode = 2;
        mCropImage.setVisibility(View.VISIBLE);
        mCupScaleSeekBar.setVisibility(View.GONE);
        mCupView.setVisibility(View.GONE);
        // Shows the committed main bitmap, so the crop frame and the matrix used later both refer
        // to it.
        mMainImage.setImageBitmap(cupDesign.getMainBitmap());

        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setScaleEnabled(false);
        mCropImage.setCropRect(mMainImage.getBitmapRect());

    }


    public class CropImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private Dialog mDialog = null;

        // maps the on-screen crop rect back into bitmap coordinates and cuts it out
        @SuppressLint("WrongThread")
        @Override
        public Bitmap doInBackground(Bitmap... params) {
            // The image view matrix maps bitmap pixels to the screen, so its inverse turns the
            // screen frame into pixel coordinates. With scale 0.5 and translation 100, a frame
            // left of 150 maps to (150 - 100) / 0.5 = 100. The int casts truncate any fractions.
            RectF rect = mCropImage.getCropRect();

            Matrix matrix = mMainImage.getImageViewMatrix();

            float[] matrixValues = new float[9];
            matrix.getValues(matrixValues);
            Matrix3 matrix3 = new Matrix3(matrixValues);

            matrix3 = matrix3.inverseMatrix();

            Matrix inverse = new Matrix();
            inverse.setValues(matrix3.getValues());
            inverse.mapRect(rect);
            return Bitmap.createBitmap(params[0], (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks input while the crop runs; each completion
            // path dismisses it.
            ProgressDialog dialog = new ProgressDialog(getCupDesign(CupDesignCrop.this).getWindowContext());
            mDialog = dialog;
            dialog.setCancelable(false);
            dialog.setMessage(StringUtils.getString(R.string.stringSaveImageing));
            dialog.show();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            mDialog.dismiss();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            mDialog.dismiss();
            if (result == null) {
                return;
            }

            // Installs the cut with an undo record, then leaves the tool the same way back does.
            getCupDesign(CupDesignCrop.this).changeMainBitmap(result, true);
            backToMain();

        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            mDialog.dismiss();
        }
    }

    public void setExachange() {
        mCropImage.setExachange(mMainImage.getBitmapRect());
    }

    public void setRatio(float ratio) {
        mCropImage.setRatioCropRect(mMainImage.getBitmapRect(), ratio);
    }

    /**
     * These static accessors expose private fields to code holding an instance.
     */
    public static ImageViewTouch getMainImage(CupDesignCrop cupDesignCrop) {
        return cupDesignCrop.mMainImage;
    }

    public static CupDesign getCupDesign(CupDesignCrop cupDesignCrop) {
        return cupDesignCrop.cupDesign;
    }

    public static CropImageView getCropImage(CupDesignCrop cupDesignCrop) {
        return cupDesignCrop.mCropImage;
    }
}
