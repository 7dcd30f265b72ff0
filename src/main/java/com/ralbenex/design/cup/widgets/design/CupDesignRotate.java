/*
 * Rotates and mirrors the design's main bitmap interactively, then renders the result into a new
 * main bitmap. onShow sets mode 3, hides mMainImage and hands the main bitmap and its on-screen
 * rect to mRotateImage, then resets that view and syncs the seek bar to its angle. The seek bar,
 * rotateLeft, rotateRight and the symmetry calls all act on mRotateImage. done returns without
 * rendering when the angle is a multiple of 360; otherwise SaveRotateImageTask draws the rotated
 * bitmap on a fresh canvas, trims it and commits it through changeMainBitmap before backToMain.
 */
package com.ralbenex.design.cup.widgets.design;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.cup.utils.JniUtil;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.RotateImageView;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;

public class CupDesignRotate extends BaseEditCupDesign implements SeekBar.OnSeekBarChangeListener {
    SeekBar mRotateSeekBar;
    private ImageViewTouch mMainImage;
    private RotateImageView mRotateImage;
    private CupDesign cupDesign;
    /**
     * Main bitmap captured in onShow and cleared again by backToMain.
     */
    private Bitmap mRotateBmp = null;

    public CupDesignRotate(SeekBar rotateSeekBar, ImageViewTouch MainImage, CupDesign cupDesign,RotateImageView mRotateImage) {
        rotateSeekBar.setOnSeekBarChangeListener(this);
        this.mRotateSeekBar = rotateSeekBar;
        this.mRotateImage =  mRotateImage;
        this.mMainImage = MainImage;
        this.cupDesign = cupDesign;


    }

    @Override
    public void backToMain() {
        cupDesign.mode = 0;
        mMainImage.setVisibility(View.VISIBLE);
        mRotateImage.setVisibility(View.GONE);
        mRotateSeekBar.setVisibility(View.GONE);
        mRotateBmp = null;
    }

    @Override
    public void done() {
        // Any multiple of 360 means no rotation, so nothing is rendered.
        if (mRotateImage.getRotateAngle() % 360 == 0)
            backToMain();
        else{

            new SaveRotateImageTask().execute(mRotateImage.getBitmap());
        }
    }

    @Override
    public void onShow() {
        cupDesign.mode = 3;
        mRotateBmp = cupDesign.getMainBitmap();
        mMainImage.setImageBitmap( cupDesign.getMainBitmap());
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        mMainImage.setVisibility(View.GONE);
        // The rect is read after the bitmap is set with fit-to-screen, so the rotate view starts
        // at the same on-screen placement.
        mRotateImage.addBit(mRotateBmp,mMainImage.getBitmapRect());
        mRotateSeekBar.setVisibility(View.VISIBLE);
        // Reset comes before reading the angle so the seek bar starts from the reset angle, not
        // the previous session's.
        mRotateImage.reset();
        mRotateSeekBar.setProgress(mRotateImage.getRotateAngle());
        mRotateImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The progress value is used as an absolute angle, not a delta.
        mRotateImage.rotateImage(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void rotateLeft() {
        // Steps 90 degrees from the current angle; for example 30 becomes -60.
        mRotateImage.rotateImage(mRotateImage.getRotateAngle() - 90);

    }

    public void rotateRight() {
        mRotateImage.rotateImage(mRotateImage.getRotateAngle() + 90);
    }


    public void symmetryX() {
        mRotateImage.symmetryX();
    }

    public void symmetryY() {
        mRotateImage.symmetryY();
    }


    public class SaveRotateImageTask extends AsyncTask<Bitmap,Void,Bitmap> {

        /**
         * Lint's thread check is silenced because mRotateImage is read here on the worker thread.
         */
        @SuppressLint("WrongThread")
        @Override
        public Bitmap doInBackground(Bitmap... params) {
            Bitmap bitmap = null;
         try {
             RectF rectF = mRotateImage.getImageNewRect();
             Bitmap bm = params[0];

             // The canvas takes the size of the rect from getImageNewRect; the 4444 config keeps
             // an alpha channel, so corners not covered by the rotated image stay transparent.
             bitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height()
                     , Bitmap.Config.ARGB_4444);
             Canvas canvas = new Canvas(bitmap);
             // Halves by shift to center the bitmap: for a 200x100 rect and a 100x60 bitmap, bmw
             // is 50, bmh is 30, ox is 50 and oy is 20, giving a draw rect of (50, 20, 150, 80).
             int bmw = bm.getWidth() >> 1;
             int bmh = bm.getHeight() >> 1;
             float ox = rectF.width() / 2f - bmw;
             float oy = rectF.height() / 2f - bmh;
             // 创建目标rect
             RectF drawLimit = new RectF(ox, oy, ox + bm.getWidth(), oy + bm.getHeight());
             // save and restore keep the rotation from affecting anything drawn on the canvas
             // afterwards.
             canvas.save();

             // 旋转
             canvas.rotate(mRotateImage.getRotateAngle(), rectF.width() / 2f, rectF.height() / 2f);
             canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight())
                     , drawLimit, null);
             canvas.restore();

             // Trims the bitmap to its non-transparent bounds; a null result keeps the untrimmed
             // bitmap.
             Bitmap cutBitmap = JniUtil.calculateAlphaBoundAndCut(bitmap);
             if (cutBitmap != null) {
                 bitmap = cutBitmap;
             }

         }catch (Exception e){
             e.printStackTrace();
             // On failure onPostExecute returns early, leaving mode 3 and the rotate view on
             // screen.
             return null;
         }
            return bitmap;

        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap == null) {
                return;
            }

            try {
                cupDesign.changeMainBitmap(bitmap,true);
                backToMain();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }
}
