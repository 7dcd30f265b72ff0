/*
 * Lets the user lay a photo onto a chosen cup, decorate it with stickers and text, and save the
 * result to the gallery. initUi binds the views in initView, then waits for the first layout pass
 * before lazyLoad decodes the photo and builds the bottom bar, sticker icons and horizontal lists,
 * whose item sizes come from measured heights. Picking a cup type stores mType and runs CupLoad in
 * the background. CupLoad masks the photo with the cup image through compose, then sizes and
 * places mShareShowCupView over the cup's print rectangle. The save tab runs SaveBitmap, which
 * draws the view's content back into that rectangle on the full-size cup image. mBmp, mType and
 * mCupText are the state these steps share.
 */
package com.ralbenex.design.cup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.adapter.StickerAdapter;
import com.ralbenex.design.cup.adapter.TextColorAdapter;
import com.ralbenex.design.cup.adapter.TextFontStyleAdapter;
import com.ralbenex.design.cup.adapter.TypeAdapter;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.listener.CupListener;
import com.ralbenex.design.cup.listener.CupStickerListener;
import com.ralbenex.design.cup.listener.TextColorListener;
import com.ralbenex.design.cup.listener.TextFontStyleListener;
import com.ralbenex.design.cup.sticker.BitmapStickerIcon;
import com.ralbenex.design.cup.sticker.DeleteIconEvent;
import com.ralbenex.design.cup.sticker.DrawableSticker;
import com.ralbenex.design.cup.sticker.Sticker;
import com.ralbenex.design.cup.sticker.StickerView;
import com.ralbenex.design.cup.sticker.ZoomIconEvent;
import com.ralbenex.design.cup.utils.AnimationUtils;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.utils.FileUtils;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.ralbenex.design.cup.widgets.ShareShowCupView;
import com.ralbenex.design.cup.widgets.share.CupText;
import com.ralbenex.design.cup.widgets.share.CupTypeInfo2;
import com.ralbenex.design.cup.widgets.share.TextColorInfo;

import java.io.File;
import java.util.Arrays;

/**
 * Registers itself as the listener for the toolbar, the bottom bar, the sticker, color, font and
 * cup-type adapters and the sticker view, so every user action comes back into this instance.
 */
public class CupDesignShareFragment extends BaseDesignFragment implements Toolbar.OnMenuItemClickListener, BottomNavigationBar.OnTabSelectedListener, CupStickerListener, TextColorListener, TextFontStyleListener, CupListener, StickerView.OnStickerOperationListener {

    /**
     * Argument key written by newInstance.
     */
    private static final String PATH = "CupDesignShareFragment_path";
    private String mPath = "";
    /**
     * Photo decoded in lazyLoad; it stays null when mPath names no existing file, and CupLoad's
     * fallback then returns that null.
     */
    private Bitmap mBmp = null;
    /**
     * Position of the tab selected first; switchSelect also treats this position as the action
     * that leaves the screen.
     */
    private static final int DEFAULT_SELECT = 0;

    private static final String TAG = "CupDesignShareFragment";

    RecyclerView mRecyclerSticker;
    ImageView mTextSizeReduce;
    ImageView mTextSizePlus;
    ImageView mTextAdd;
    RecyclerView mRecyclerTextColor;
    RecyclerView mRecyclerTextFontStyle;
    RecyclerView mRecyclerCupType;
    Toolbar toolbar;
    FrameLayout mRecyclerTextParent;
    BottomNavigationBar mBottomNavigationBar;
    ShareShowCupView mShareShowCupView;
    ImageView mShow;

    /**
     * Created by initText during lazyLoad; the color and font callbacks and the text-size, add and
     * complete handlers all go through it, so they depend on lazyLoad having run.
     */
    private CupText mCupText = null;


    /**
     * Adds five tabs whose icons are, in order, cup_home, cup_sticker, cup_text, cup_save and
     * cup_share. Positions 0 to 3 match cases in switchSelect, and position 4 has no case there,
     * so selecting it does nothing.
     */
    private void initBottomNavigationBar() {
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.cup_home, getString(R.string.app_name))
                .setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_sticker, getString(R.string.app_name))
                        .setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_text, getString(R.string.app_name))
                        .setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_save, getString(R.string.app_name))
                        .setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.cup_share, getString(R.string.app_name))
                        .setActiveColorResource(R.color.colorRed))
                .setMode(4)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setFirstSelectedPosition(DEFAULT_SELECT)
                .initialise();
        mBottomNavigationBar.setTabSelectedListener(this);

    }

    /**
     * Lists cup types horizontally. The adapter is given the recycler's measured height, which is
     * zero before layout, so this must run from lazyLoad.
     */
    private void initCupType() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        TypeAdapter typeAdapter = new TypeAdapter(new CupTypeInfo2().getmList(),
                mRecyclerCupType.getMeasuredHeight(), this);
        mRecyclerCupType.setLayoutManager(linearLayoutManager);
        mRecyclerCupType.setAdapter(typeAdapter);
    }

    /**
     * Same pattern as initCupType: the sticker adapter sizes its items from the measured height
     * and reports picks to onClickItemInteger.
     */
    private void initRecyclerSticker() {
        int measuredHeight = mRecyclerSticker.getMeasuredHeight();
        StickerAdapter stickerAdapter = new StickerAdapter(measuredHeight, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerSticker.setLayoutManager(linearLayoutManager);
        mRecyclerSticker.setAdapter(stickerAdapter);
    }

    /**
     * Returns baseBitmap cut to the shape of insertBitmap. The insert is scaled to fit inside the
     * base and centred. Base pixels are kept only where the insert has alpha, and the result is
     * cropped to the insert's scaled box.
     */
    public Bitmap compose(Bitmap baseBitmap, Bitmap insertBitmap) {
        //创建一个和baseBitmap相同宽高的空Bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        // 抗锯齿
        paint.setAntiAlias(true);
        // 防抖动
        paint.setDither(true);
        //baseBitmap的宽高
        int baseWidth = baseBitmap.getWidth();
        int baseHeight = baseBitmap.getHeight();
        //insertBitmap的宽高
        int insertWidth = insertBitmap.getWidth();
        int insertHeight = insertBitmap.getHeight();

        // Fit scale, as in centre-inside. Example: base 1000x800, insert 500x500, so scale is
        // min(2.0, 1.6) = 1.6. The scaled insert is 800x800, x = round(0.5 * 200) = 100, and y =
        // 0.
        float scale =  Math.min(baseWidth / (insertWidth * 1.0f),baseHeight / (insertHeight * 1.0f));
        int x = Math.round(0.5f * (baseWidth - insertWidth * scale));//计算insertBitmap所要放置的横坐标
        int y = Math.round(0.5f * (baseHeight - insertHeight * scale));//计算insertBitmap所要放置的纵坐标

        //处理方案：绘制一次之后使用setXfermode然后再绘制一次
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);

        // Drawing into a separate layer makes SRC_IN mix only with the insert drawn just before,
        // not with anything else on the canvas.
        int id = canvas.saveLayer(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), null);
        canvas.drawBitmap(insertBitmap, matrix, paint);
        // SRC_IN keeps the base image only where the already drawn insert is opaque, and scales
        // base alpha by insert alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        canvas.restoreToCount(id);
        // Crops the masked area out of the full-size result. With the example above this is (100,
        // 0) with size 800x800. The int casts truncate, so the crop can be a pixel smaller than
        // the rounded offsets suggest.
        return Bitmap.createBitmap(resultBitmap, x, y, (int) (insertWidth* 1.0f * scale), (int) (insertHeight * 1.0f * scale));
    }

    /**
     * Cup type last picked in the type list; SaveBitmap reads it, and switchSelect skips saving
     * while it is null.
     */
    private CupBean mType = null ;

    /**
     * Prepares the cup preview off the main thread. doInBackground works out the scale and
     * offsets, and onPostExecute applies them to the views on the main thread. One instance is
     * made per type pick in onClickItemTypp.
     */
    public class CupLoad extends AsyncTask<CupBean, Void, Bitmap> {

        private Rect rect = null;
        private CupBean type;
        private ViewGroup.LayoutParams layoutParams;
        private float bmpScaleX;
        private float bmpScaleY;
        private float mScale;
        private float mFocusX;
        private float mFocusY;

        @Override
        public Bitmap doInBackground(CupBean... types) {

            // mShow is needed for the measured size; a null result makes onPostExecute do nothing.
            if (mShow == null) { return null; }

            type = types[0];
            rect = type.getmRect();
            float width = mShow.getMeasuredWidth();
            float height = mShow.getMeasuredHeight();
            // The cup-share image is decoded only to read its size, then recycled straight away.
            Bitmap bitmap = BitmapUtils.bitmapDrawable(getContext(), type.getmCupShare());
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            bitmap.recycle();
            // Centre-inside fit of the cup-share image in mShow. Example: mShow 1080x1080, image
            // 540x720, so mScale is min(2.0, 1.5) = 1.5, mFocusX = round(0.5 * (1080 - 810)) =
            // 135, and mFocusY = 0.
            mScale = Math.min(width / (bmpWidth * 1.0f), height / (bmpHeight * 1.0f));
            mFocusX = Math.round(0.5f * (width - bmpWidth * mScale));
            mFocusY = Math.round(0.5f * (height - bmpHeight * mScale));

            if (mShareShowCupView != null) {
                // The view's own LayoutParams object is resized here to the print rectangle in
                // screen pixels, but it is handed back to the view only in onPostExecute.
                layoutParams = mShareShowCupView.getLayoutParams();
                layoutParams.width = (int) ((rect.right - rect.left) * mScale);
                layoutParams.height = (int) ((rect.bottom - rect.top) * mScale);
            }

            try {
                Bitmap bmp2 = BitmapUtils.bitmapDrawable(getContext(), type.getmCup());
                // The photo is the base and the cup image is the mask. If mBmp is null, compose
                // throws, the catch swallows it, and the fallback below returns null.
                Bitmap compose = compose(getBmp(CupDesignShareFragment.this), bmp2);
                int width1 = compose.getWidth();
                int height1 = compose.getHeight();
                // Maps the composed bitmap onto the rectangle in cup-share image units. Example: a
                // rectangle 300 wide over a bitmap 600 wide gives 0.5, and with mScale 1.5 the
                // view scale becomes 0.75.
                bmpScaleX = (rect.right - rect.left) * 1.0f / (width1 *1.0f) * 1.0f;
                bmpScaleY = (rect.bottom - rect.top) * 1.0f /( height1 *1.0f ) * 1.0f;
                return compose;
            }catch (Exception e) { e.printStackTrace(); }
            // Reached only when composing failed; shows the unmasked photo instead.
            return getBmp(CupDesignShareFragment.this);
        }

        @Override
        public void onPostExecute(Bitmap cup) {
            super.onPostExecute(cup);
            // The null checks also cover a view torn down while the task ran.
            if (cup == null ||mShow == null || mShareShowCupView == null) { return; }
            ImageUtils.loadImage(getContext(), type.getmCupShare(), mShow);
            // Rectangle corner in image units, times mScale, plus the centring offset. Example:
            // rect.left 100 gives 100 * 1.5 + 135 = 285.
            mShareShowCupView.setX(rect.left * mScale + mFocusX);
            mShareShowCupView.setY(rect.top * mScale + mFocusY);

            mShareShowCupView.setScaleXY(bmpScaleX * mScale, bmpScaleY * mScale, 0, 0);
            mShareShowCupView.setmBmp(cup);
            if (layoutParams != null) { mShareShowCupView.setLayoutParams(layoutParams); }
        }
    }

    public CupDesignShareFragment() { }

    /**
     * Puts the path into the arguments under PATH and creates the fragment with the no-argument
     * constructor.
     */
    public static CupDesignShareFragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        CupDesignShareFragment cupDesignFragment = new CupDesignShareFragment();
        cupDesignFragment.setArguments(bundle);
        return cupDesignFragment;
    }

    private static final String TYPE_INDEX = "TYPE_INDEX";

    /**
     * Static accessors used by CupLoad, SaveBitmap and the layout listener to reach this
     * instance's state.
     */
    public static Bitmap getBmp(CupDesignShareFragment fragment) { return fragment.mBmp; }

    public static CupBean getType(CupDesignShareFragment fragment) { return fragment.mType; }

    public static void triggerLazyLoad(CupDesignShareFragment fragment) { fragment.lazyLoad(); }

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_share_fragment;
    }

    @Override
    public void initUi() {
        // Whatever is read here is decoded later by lazyLoad, and only if the file exists.
        mPath = getArguments().getString("cache");
        initView();
    }

    /**
     * Gives the cup view a delete icon and a zoom icon, each tied to its event, and routes sticker
     * operations to this fragment.
     */
    private void initSticker() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_close_white_18dp),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_scale_white_18dp),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        mShareShowCupView.setIcons(Arrays.asList(deleteIcon,zoomIcon));
        mShareShowCupView.setOnStickerOperationListener(this);
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    /**
     * Casts the host to CupDesignActivity to restore its vertical bar, pops this fragment, and
     * returns true to consume the back press.
     */
    @Override
    public boolean onBackPressedSupport() {
        ((CupDesignActivity)getActivity()).showVerticalBar();
        pop();
        return true;
    }

    /**
     * Runs once after the first layout, so every measured height read by the init methods is
     * final. The photo is decoded first so that mBmp is ready before any cup type can be picked.
     */
    private void lazyLoad() {
        if (FileUtils.exists(mPath)) { mBmp = BitmapUtils.compressImageToBitmapAuto(mPath); }
        initBottomNavigationBar();
        initSticker();
        initRecyclerSticker();
        initText();
        initCupType();
    }

    /**
     * Hands the size and add buttons to a new CupText, then builds the color list and the font
     * list, each sized by its recycler's measured height.
     */
    private void initText() {
        mCupText = new CupText(mTextSizeReduce, mTextSizePlus, mTextAdd);
        TextColorAdapter textColorAdapter = new TextColorAdapter(mRecyclerTextColor.getMeasuredHeight(), TextColorInfo.getTextColors(),
                this);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerTextColor.setLayoutManager(linearLayoutManager);
        mRecyclerTextColor.setAdapter(textColorAdapter);
        LinearLayoutManager linearLayoutManager1 =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        TextFontStyleAdapter textFontStyleAdapter = new TextFontStyleAdapter(mRecyclerTextFontStyle.getMeasuredHeight(), this);
        mRecyclerTextFontStyle.setLayoutManager(linearLayoutManager1);
        mRecyclerTextFontStyle.setAdapter(textFontStyleAdapter);
    }

    @Override
    public void onClickItemColor(int position, int color) {
        mCupText.textColor(color, mShareShowCupView);
    }

    @Override
    public void onClickItemFontStyle(int position, String fontStyleName) {
        // Loads the font from the app's assets under fonts/ and applies it through CupText to the
        // text on the cup view.
        mCupText.textFont(Typeface.createFromAsset(getContext().getAssets(),
                new StringBuilder().append("fonts/").append(fontStyleName).toString()),
                mShareShowCupView);
    }

    /**
     * model is used as a drawable resource id; the drawable is wrapped as a sticker and added to
     * the cup view.
     */
    @Override
    public void onClickItemInteger(int position, int model) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), model);
        DrawableSticker drawableSticker = new DrawableSticker(drawable);

        mShareShowCupView.addSticker(drawableSticker, 1);
    }

    /**
     * Binds every view and click handler. Building the lists is left to the global layout listener
     * below, because the adapters need measured sizes.
     */
    private void initView() {
        toolbar = getView().findViewById(R.id.toolbar);
        mBottomNavigationBar = getView().findViewById(R.id.mBottomNavigationBar);
        mShareShowCupView = getView().findViewById(R.id.mShareShowCupView);
        mRecyclerSticker = getView().findViewById(R.id.mRecyclerSticker);
        mTextSizeReduce = getView().findViewById(R.id.mTextSizeReduce);
        mTextSizePlus = getView().findViewById(R.id.mTextSizePlus);
        mTextAdd = getView().findViewById(R.id.mTextAdd);
        mRecyclerTextColor = getView().findViewById(R.id.mRecyclerTextColor);
        mRecyclerTextFontStyle = getView().findViewById(R.id.mRecyclerTextFontStyle);
        mRecyclerCupType = getView().findViewById(R.id.mRecyclerCupType);
        mRecyclerTextParent = getView().findViewById(R.id.mRecyclerTextParent);

        getView().findViewById(R.id.mTextSizeReduce).setOnClickListener(this::onMTextSizeReduceClicked);
        getView().findViewById(R.id.mTextSizePlus).setOnClickListener(this::onMTextSizePlusClicked);
        getView().findViewById(R.id.mTextAdd).setOnClickListener(this::onMTextAddClicked);
        getView().findViewById(R.id.mComplete).setOnClickListener(this::onMComplete);

        mShow = getView().findViewById(R.id.mShow);
        getView().findViewById(R.id.mCupDownParent).setOnClickListener(this::onMCupDownParent);

        // Views are measured only after the first layout pass; load then, once
        mRecyclerTextParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                triggerLazyLoad(CupDesignShareFragment.this);
                mRecyclerTextParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onTabSelected(int position) { switchSelect(position); }

    @Override
    public void onTabUnselected(int position) { }

    /**
     * Tapping the active tab again runs the same action, so the sticker or text panel toggles
     * again.
     */
    @Override
    public void onTabReselected(int position) { switchSelect(position); }

    /**
     * Turns the arrow half a turn and shows or hides the cup-type list.
     */
    public void onMCupDownParent(View view) {
        AnimationUtils.rotate(getView().findViewById(R.id.mCupDown), 180);
        AnimationUtils.toggleViewTop(mRecyclerCupType);
    }

    /**
     * Each pick starts a new CupLoad, so fast repeated picks run several tasks, and their results
     * apply in the order they finish.
     */
    @Override
    public void onClickItemTypp(int position, CupBean type) {
        mType = type;
        new CupLoad().execute(type);
    }

    /**
     * Draws the full-size cup-share image, then the cup view's rendered bitmap scaled into the
     * print rectangle, and saves the result to the gallery. It needs mType to be set.
     */
    public class SaveBitmap extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {

            Bitmap bitmapDrawable = BitmapUtils.bitmapDrawable(getContext(), getType(CupDesignShareFragment.this).getmCupShare());
            Bitmap bitmap = mShareShowCupView.createBitmap();

            Bitmap report = Bitmap.createBitmap(bitmapDrawable.getWidth(), bitmapDrawable.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Rect rect = getType(CupDesignShareFragment.this).getmRect();
            // 缩小比例
            float scale = (rect.right - rect.left) * 1.0f / (bitmap.getWidth() * 1.0f) * 1.0f;

            // A single scale is taken from the widths and used for both axes. Example: a rectangle
            // 300 wide and a render 600 wide give 0.5, placed at the rectangle's top-left corner.
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(rect.left, rect.top);

            android.graphics.Canvas canvas = new android.graphics.Canvas(report);
            canvas.drawBitmap(bitmapDrawable, 0, 0, null);
            canvas.drawBitmap(bitmap, matrix,null);
            canvas.save();
            // All three bitmaps are recycled only after the gallery save returns.
            FileUtils.saveImageToGallery(getContext(), report);
            report.recycle();
            bitmap.recycle();
            bitmapDrawable.recycle();

            // Returns the camera folder path; onPostExecute ignores it and only shows the done
            // message.
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Camera").getAbsolutePath();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Toast.makeText(getContext().getApplicationContext(), R.string.stringSaveDone, Toast.LENGTH_SHORT).show();
        }
    }

    public void onMTextSizeReduceClicked(View view) {
        AnimationUtils.dilationAndContraction(mTextSizeReduce);
        mCupText.textSizeReduce(mShareShowCupView);
    }

    public void onMTextSizePlusClicked(View view) {
        AnimationUtils.dilationAndContraction(mTextSizePlus);
        mCupText.textSizePlus(mShareShowCupView);

    }

    /**
     * Hides the bottom bar and the text panel, lets CupText start editing in the edit field, and
     * shows the edit area.
     */
    public void onMTextAddClicked(View view) {
        AnimationUtils.hideViewAnimation(getView().findViewById(R.id.mBottomNavigationParent));
        AnimationUtils.hideViewAnimation(mRecyclerTextParent);
        mCupText.textAdd((EditText)getView().findViewById(R.id.mEdit), getActivity());
        AnimationUtils.dilationAndContraction(mTextAdd);
        AnimationUtils.toggleView(getView().findViewById(R.id.mEditParent));
    }

    /**
     * Reverses onMTextAddClicked: CupText finishes the edit onto the cup view, the bottom bar and
     * text panel come back, and the edit area is hidden.
     */
    public void onMComplete(View view) {
        mCupText.complete((EditText) getView().findViewById(R.id.mEdit),
                (Button)getView().findViewById(R.id.mComplete),mShareShowCupView,
                getActivity());
        AnimationUtils.toggleView(getView().findViewById(R.id.mBottomNavigationParent));
        AnimationUtils.toggleView(mRecyclerTextParent);
        AnimationUtils.hideViewAnimation(getView().findViewById(R.id.mEditParent));
    }

    /**
     * Returning false leaves every toolbar menu click unhandled here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Position 1 shows the sticker list and hides the text panel, and position 2 does the reverse.
     * Position 3 saves, and position 0 leaves the screen.
     */
    public void switchSelect(int position) {
        switch (position) {
            case 1:
                AnimationUtils.hideViewAnimation(mRecyclerTextParent);
                AnimationUtils.toggleView(
                        mRecyclerSticker);
                break;
            case 2:
                AnimationUtils.hideViewAnimation(mRecyclerSticker);
                AnimationUtils.toggleView(mRecyclerTextParent);
                break;
            case 3:
                // Without a picked cup type there is no rectangle to save into, so the tap is
                // ignored.
                if (mType != null) { new SaveBitmap().execute(); }
                break;
            // Calls the host activity's back handling twice in a row.
            case DEFAULT_SELECT:
                ((FragmentActivity)getContext()).onBackPressed();
                ((FragmentActivity)getContext()).onBackPressed();
                break;
        }
    }

    /**
     * Sticker events from the cup view, registered in initSticker, need no handling here; each
     * callback is left empty.
     */
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull Sticker
                                         sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerTouchedDown(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }
}
