/*
 * Coordinates the cup editing screen. It owns the main bitmap and builds one helper per tool
 * (filter, crop, rotate, enhance, cup view and cup choice) over shared views, then routes apply
 * and back actions to the tool selected by mode. Construction starts an asynchronous decode of the
 * source image, and the result enters through changeMainBitmap without an undo record. Tools read
 * the current bitmap with getMainBitmap and hand edited results back through changeMainBitmap,
 * which refreshes the view, the GPU filter input and the cup overlay. save composites the image
 * through the cup shape and passes the cached PNG to the activity's share step.
 */
package com.ralbenex.design.cup.widgets.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.cup.CupDesignActivity;
import com.ralbenex.design.cup.controller.RedoUndoController;
import com.ralbenex.design.cup.event.BitmapEvent;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.widgets.CropImageView;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralbenex.design.cup.widgets.ImageViewTouch;
import com.ralbenex.design.cup.widgets.RotateImageView;
import com.ralbenex.design.cup.widgets.base.ImageViewTouchBase;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.material.BaseApp;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import imagesource.ImageSource;

public class CupDesign {

    public CupDesignFilter mCupDesignFilter = null;
    public CupDesignCrop mCupDesignCrop = null;
    public CupDesignRotate mCupDesignRotate = null;
    public CupDesignEnhance mCupDesignEnhance = null;
    public CupDesignCupView mCupDesignCupView = null;
    public CupDesignCup mCupDesignCup = null;
    /**
     * Selects which tool apply and back act on. Crop sets 2 and enhance sets 4 in onShow, and both
     * reset it to 0 in backToMain; 1 and 3 route to filter and rotate.
     */
    public int mode;
    private Bitmap mainBitmap;
    private ImageViewTouch mMainImage;
    private ImageParcelable mPath;

    private CupView mCupView;
    private Context context;
    FrameLayout mContentFrameLayout;

    private RedoUndoController mRedoUndoController;

    private GPUImage mGpuImage = null;

    private Bitmap mFilterBmp = null;

    public CupDesign(int defaultType, ImageViewTouch imageViewTouch, ImageParcelable imageParcelable,
                     CupView cupView, CropImageView cropImageView,
                     VerticalSeekBar cupScaleSeekBar, SeekBar rotateSeekBar, SeekBar enhanceSeekBar, FrameLayout contentFrameLayout,
                     RotateImageView rotateImageView, RedoUndoController redoUndoController, Context context
    ) {
        mode = defaultType;
        mMainImage = imageViewTouch;
        mPath = imageParcelable;
        mCupView = cupView;
        mContentFrameLayout = contentFrameLayout;
        mRedoUndoController = redoUndoController;
        this.context = context;
        mMainImage.setScaleEnabled(false);
        // Decoding runs off the main thread, so getMainBitmap returns null until onPostExecute
        // calls changeMainBitmap.
        new LoadImageTask().execute(mPath);
        mGpuImage = new GPUImage(BaseApp.getContext());
        mCupDesignFilter = new CupDesignFilter(imageViewTouch, mFilterBmp, this, mGpuImage);
        mCupDesignCrop = new CupDesignCrop(cropImageView, cupView, cupScaleSeekBar, imageViewTouch, this);
        mCupDesignRotate = new CupDesignRotate(rotateSeekBar, imageViewTouch, this, rotateImageView);
        mCupDesignEnhance = new CupDesignEnhance(enhanceSeekBar, imageViewTouch, this);
        mCupDesignCupView = new CupDesignCupView(imageViewTouch, cupView, cupScaleSeekBar);
        mCupDesignCup = new CupDesignCup(cupView);
    }


    /**
     * Commits the active tool's edit by calling its done; with mode 0 or any unlisted value
     * nothing happens.
     */
    public void apple() {
        switch (mode) {
            case 1:
                mCupDesignFilter.done();
                break;
            case 2:
                mCupDesignCrop.done();
                break;
            case 3:
                mCupDesignRotate.done();
                break;
            case 4:
                mCupDesignEnhance.done();
                break;
        }
    }


    /**
     * Leaves the active tool without committing by calling its backToMain; mode 0 does nothing.
     */
    public void backToMain() {
        switch (mode) {
            case 1:
                mCupDesignFilter.backToMain();
                break;
            case 2:
                mCupDesignCrop.backToMain();
                break;
            case 3:
                mCupDesignRotate.backToMain();
                break;
            case 4:
                mCupDesignEnhance.backToMain();
                break;

        }
    }


    /**
     * Replaces the working image. Null input or a missing view is ignored. Passing the current
     * instance returns before any undo record, so a tool that hands back an unchanged bitmap adds
     * nothing to history. With pushStake, the old and new bitmaps go to the redo/undo controller
     * before the swap.
     */
    public void changeMainBitmap(Bitmap bitmap, boolean pushStake) {
        if (bitmap == null || mMainImage == null) {
            return;
        }
        if (mainBitmap != null && mainBitmap == bitmap) {
            return;
        }

        if (pushStake) {
            mRedoUndoController.switchMainBit(mainBitmap, bitmap);
        }

        mainBitmap = bitmap;
        mMainImage.setImageBitmap(mainBitmap);
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // Keeps the GPU filter's input in step so later filters start from the latest edit.
        if (mGpuImage != null) {
            mGpuImage.setImage(mainBitmap);
        }

        // Marks the cup overlay for redraw and posts the new bitmap on the bus.
        mCupView.setNeedUpdate(true);
        DesignLiveDataBus.manageBitmapEvent().post(new BitmapEvent(2001, mainBitmap));
    }


    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    /**
     * Decodes the first parcel in the background with decodeLimited and installs it as the
     * starting image.
     */
    public class LoadImageTask extends AsyncTask<ImageParcelable, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(ImageParcelable... data) {
            return ImageSource.Factory.create(data[0]).decodeLimited();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            changeMainBitmap(bitmap, false);
        }
    }

    public Context getWindowContext() {
        return context;
    }

    /***
     * 保存
     */
    public void save() {

        // Does nothing until the content frame has been measured and an image is loaded. The cast
        // at the end requires the context to be a CupDesignActivity.
        if (mainBitmap != null && mCupView != null && mContentFrameLayout.getMeasuredWidth() != 0 && mContentFrameLayout.getMeasuredHeight() != 0) {
            int canvasWidth = mContentFrameLayout.getMeasuredWidth();
            int canvasHeight = mContentFrameLayout.getMeasuredHeight();
            Bitmap canvasBackground = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            Canvas canvas = new Canvas(canvasBackground);
            int layerId = canvas.saveLayer(0, 0, mContentFrameLayout.getMeasuredWidth(), mContentFrameLayout.getMeasuredHeight(), null);
            // the cup shape acts as a mask for the main image (SRC_IN)
            canvas.drawBitmap(mCupView.getmCupBmp(), mCupView.getmCupMatrix(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Filling with white under SRC_IN keeps only the cup's alpha, so the cup's own colors
            // do not tint the result. The main image is then drawn SRC_IN with the same matrix the
            // view shows, so its pixels survive only inside the cup.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            canvas.drawBitmap(mainBitmap, mMainImage.getImageViewMatrix(), paint);
            canvas.restoreToCount(layerId);
            canvas.save();

            // The cup rect is used as an offset plus a size, with right and bottom read as width
            // and height. drawX and drawY shrink that size when the cut would pass the canvas
            // edge. For a 1000-wide canvas with left 100 and right 950, the sum is 1050, so drawX
            // is -50 and the cut is 900 wide, ending at 1000.
            Rect rect = mCupView.getRect();
            int drawX = rect.left + rect.right > canvasWidth ? canvasWidth - (rect.left + rect.right) : 0;
            int drawY = rect.top + rect.bottom > canvasHeight ? canvasHeight - (rect.top + rect.bottom) : 0;
            Bitmap newBmp = Bitmap.createBitmap(canvasBackground, rect.left, rect.top, rect.right + drawX, rect.bottom + drawY, null, false);
            // The cut is written as a PNG to the cache, and its path is handed to the activity to
            // share.
            String imagePath = BitmapUtils.viewForCachePNG(BaseApp.getContext(), newBmp);

            ((CupDesignActivity) context).jumpToShare(imagePath);
        }


    }




}
