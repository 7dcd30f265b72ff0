/*
 * Builds the bottom editing panel of the cup designer, where a five-tab bottom bar switches
 * between filter, adjustment, clipping, rotate and cup-type panels. Each inner class binds its
 * icons or a horizontal RecyclerView and forwards the user's pick to the host CupDesignActivity's
 * mCupDesign components. initUi reads the image argument, finds the views and subscribes to
 * DesignLiveDataBus, and the tools are built later in lazyLoad. The fragment posts ChoiceEvent
 * 1000 with a tab position when a panel is toggled and 1002 with a position when a tool icon is
 * picked. It reacts to ChoiceEvent 1001 by toggling the panel for mPosition, and to BitmapEvent
 * 2001 by refreshing the preview bitmaps of the filter and clipping lists.
 */
package com.ralbenex.design.cup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.cup.adapter.ClippingAdapter;
import com.ralbenex.design.cup.adapter.FilterAdapter;
import com.ralbenex.design.cup.adapter.TypeAdapter;
import com.ralbenex.design.cup.bean.ClippingBean;
import com.ralbenex.design.cup.bean.ClippingInfo;
import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.bean.CupTypeInfo;
import com.ralbenex.design.cup.bean.FilterBean;
import com.ralbenex.design.cup.event.BitmapEvent;
import com.ralbenex.design.cup.event.ChoiceEvent;
import com.ralbenex.design.cup.listener.ClippingListener;
import com.ralbenex.design.cup.listener.CupListener;
import com.ralbenex.design.cup.listener.FilterListener;
import com.ralbenex.design.cup.utils.AnimationUtils;
import com.ralbenex.design.cup.utils.CupDesignFilterInfo;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.common_utils.ToastHelper;

import animation.ViewAnimations;
import image.source.ImageSource2.ImageSourceFactory;

import java.util.List;

public class CupDesignOptionsFragment extends BaseDesignFragment implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Bundle key under which newInstance stores the image and initUi reads it back.
     */
    private static final String PATH = "CupDesignOptionsFragment_path";
    /**
     * Tab highlighted when the bar is initialised, matching the starting value of mPosition.
     */
    private static final int DEFAULT_SELECT = 0;
    //  视图
    RecyclerView mFilterRecycler, mClippingRecycler, mTypeRecycler;
    FrameLayout mBottomParent, mFilterParent, mAdjustmentParent, mClippingParent, mRotateParent, mTypeParent;
    BottomNavigationBar mBottomNavigationBar;
    ImageView mLight, mSaturation, mContrast, mRightRotate, mLeftRotate, mSymmetryX, mSymmetryY;
    /**
     * Starts empty, so initFilter and initClipping build nothing unless initUi has replaced it
     * with the argument image.
     */
    private ImageParcelable mPath = new ImageParcelable();
    /**
     * Index of the current tab, also used to index frameLayouts, so tab order and panel order must
     * stay the same.
     */
    private int mPosition = 0;
    /**
     * Replaced in initUi through initView with the five panel parents in tab order.
     */
    private FrameLayout[] frameLayouts = new FrameLayout[5];
    //  功能
    private Filter mFilter = null;
    private Adjustment mAdjustment = null;
    private Clipping mClipping = null;
    private Rotate mRotate = null;
    Type mType;


    public static CupDesignOptionsFragment newInstance(ImageParcelable mPath) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PATH, mPath);
        CupDesignOptionsFragment fragment = new CupDesignOptionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Uses the measured height of the type panel, which is 0 if the layout has not been measured
     * yet; lazyLoad runs after initUi, once lazy initialisation fires.
     */
    private void initCupType() {
        int measuredHeight = mTypeParent.getMeasuredHeight();
        mType = new Type(measuredHeight);
    }

    @Override
    public boolean openDataBind() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cup_design_options_fragment;
    }


    /**
     * All five items share the same label and red active colour, and the tab listener is attached
     * only after initialise.
     */
    private void initBottomNavigationBar() {
        mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.filter_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.adjustment_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.clipping_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.rotate_ic, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .addItem(new BottomNavigationItem(R.drawable.rotate_btn2, getString(R.string.app_name)).setActiveColorResource(R.color.colorRed))
                .setMode(4)
                .setBackgroundStyle(1)
                .setFirstSelectedPosition(DEFAULT_SELECT).initialise();
        mBottomNavigationBar.setTabSelectedListener(this);
    }

    /**
     * With no image, mFilter stays null and updateGPUImageBmp skips it; the limited decode feeds
     * the filter previews, and the parent height sizes the items.
     */
    private void initFilter() {
        if (!mPath.isEmpty()) {
            CupDesignFilterInfo cupDesignFilterInfo = new CupDesignFilterInfo(getContext());
            mFilter = new Filter(cupDesignFilterInfo.getmListFilterBeans(), ImageSourceFactory.create(mPath).decodeLimited(), mFilterParent.getMeasuredHeight());
        }
    }


    /**
     * Highlights LIGHT at start, which also posts ChoiceEvent 1002 with position 0.
     */
    private void initAdjustment() {
        mAdjustment = new Adjustment(mLight, mSaturation, mContrast);
        mAdjustment.checked(Adjustment.LIGHT);
    }


    /**
     * Creates the clipping list 400 ms later on this thread's Handler; until then mClipping is
     * null, so bitmap events arriving in that window are ignored for clipping.
     */
    private void initClipping() {
        if (!mPath.isEmpty()) {
            ClippingInfo clippingInfo = new ClippingInfo(getContext());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mClipping = new Clipping(ImageSourceFactory.create(mPath).decodeLimited(), clippingInfo.getmList());
                }
            }, 400);

        }
    }

    /**
     * Highlights RIGHT_ROTATE at start, also posting ChoiceEvent 1002 with position 0.
     */
    private void initRotate() {
        mRotate = new Rotate(mRightRotate, mLeftRotate, mSymmetryY, mSymmetryX);
        mRotate.checked(Rotate.RIGHT_ROTATE);
    }

    /**
     * The bottom bar is set up first, then each tool; only clipping is delayed, the others are
     * ready as soon as this returns.
     */
    private void lazyLoad() {
        initBottomNavigationBar();
        initFilter();
        initAdjustment();
        initClipping();
        initRotate();
        initCupType();
    }

    /**
     * Observers are bound to this fragment's lifecycle, so events stop being delivered once it is
     * destroyed.
     */
    @Override
    public void initUi() {
        //  获取数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPath = bundle.getParcelable(PATH);
        }

        //  获取视图
        mBottomNavigationBar = getView().findViewById(R.id.mBottomNavigationBar);
        mFilterRecycler = getView().findViewById(R.id.mFilterRecycler);
        mClippingRecycler = getView().findViewById(R.id.mClippingRecycler);
        mTypeRecycler = getView().findViewById(R.id.mTypeRecycler);
        mLight = getView().findViewById(R.id.mLight);
        mSaturation = getView().findViewById(R.id.mSaturation);
        mContrast = getView().findViewById(R.id.mContrast);
        mRightRotate = getView().findViewById(R.id.mRightRotate);
        mLeftRotate = getView().findViewById(R.id.mLeftRotate);
        mSymmetryX = getView().findViewById(R.id.mSymmetryX);
        mSymmetryY = getView().findViewById(R.id.mSymmetryY);
        mBottomParent = getView().findViewById(R.id.mBottomParent);
        mFilterParent = getView().findViewById(R.id.mFilterParent);
        mAdjustmentParent = getView().findViewById(R.id.mAdjustmentParent);
        mClippingParent = getView().findViewById(R.id.mClippingParent);
        mRotateParent = getView().findViewById(R.id.mRotateParent);
        mTypeParent = getView().findViewById(R.id.mTypeParent);

        // The argument order defines the mapping: tab 0 toggles the filter panel, tab 4 the type
        // panel.
        initView(mFilterParent, mAdjustmentParent, mClippingParent, mRotateParent, mTypeParent);
        setOnClickListener();

        //  订阅事件
        DesignLiveDataBus.manageBitmapEvent().observe(this, new Observer<BitmapEvent>() {
            @Override
            public void onChanged(BitmapEvent bitmapEvent) {
                updateGPUImageBmp(bitmapEvent);
            }
        });


        DesignLiveDataBus.manageChoiceEvent().observe(this, new Observer<ChoiceEvent>() {
            @Override
            public void onChanged(ChoiceEvent choiceEvent) {
                // Only code 1001 toggles a panel; codes 1000 and 1002, which this fragment posts
                // itself, are ignored here.
                if (choiceEvent.getType() == 1001) {
                    onEventSwitch();
                }
            }
        });
    }

    private void setOnClickListener() {
        mRightRotate.setOnClickListener(this::onMRightRotateClicked);
        mLeftRotate.setOnClickListener(this::onMLeftRotateClicked);
        mSymmetryX.setOnClickListener(this::onMSymmetryXClicked);
        mSymmetryY.setOnClickListener(this::onMSymmetryYClicked);
        mLight.setOnClickListener(this::onMLightClicked);
        mSaturation.setOnClickListener(this::onMSaturationClicked);
        mContrast.setOnClickListener(this::onMContrastClicked);
    }

    /**
     * Stores the varargs array as is, so its length sets the valid range for mPosition.
     */
    public void initView(FrameLayout... frameLayouts) {
        this.frameLayouts = frameLayouts;
    }

    /**
     * If the current panel is open, back closes it, announces code 1000 with the position, and is
     * consumed; otherwise returning false lets the host handle back.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (frameLayouts[mPosition].getVisibility() == View.VISIBLE) {
            onEventSwitch();
            DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1000, mPosition));
            return true;
        }
        return false;
    }

    /**
     * Toggles the bottom bar and the current panel together, so one call switches between them and
     * a second call reverses it.
     */
    public void onEventSwitch() {
        AnimationUtils.toggleView(mBottomParent);
        AnimationUtils.toggleView(frameLayouts[mPosition]);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        lazyLoad();
    }

    /**
     * mPosition is stored before onEventSwitch so the toggle acts on the newly chosen panel; code
     * 1000 is posted before the toggle.
     */
    @Override
    public void onTabSelected(int position) {
        mPosition = position;
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1000, position));
        onEventSwitch();
    }

    @Override
    public void onTabUnselected(int position) {

    }

    /**
     * Same path as selection but keeps mPosition, so tapping the active tab toggles its panel
     * again.
     */
    @Override
    public void onTabReselected(int position) {
        DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1000, position));
        onEventSwitch();
    }

    /**
     * Acts only on type 2001; each tool is null-checked because it may not exist yet or at all
     * (empty path, or the clipping delay).
     */
    public void updateGPUImageBmp(BitmapEvent bitmapEvent) {
        if (bitmapEvent.getType() == 2001) {
            if (mFilter != null) {
                mFilter.updateGPUImage(bitmapEvent.getBitmap());
            }
            if (mClipping != null) {
                mClipping.updateBmp(bitmapEvent.getBitmap());
            }
        }
    }


    /**
     * Horizontal list of filter previews whose taps set the filter on the host's design.
     */
    public class Filter implements FilterListener {
        private FilterAdapter mFilterAdapter = null;
        private LinearLayoutManager mLinearLayoutManager = null;

        public Filter(List<FilterBean> mListFilter, Bitmap bmp, int height) {
            mFilterAdapter = new FilterAdapter(getContext(), mListFilter, bmp, height, this);
            mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mFilterRecycler.setLayoutManager(mLinearLayoutManager);
            mFilterRecycler.setAdapter(mFilterAdapter);
        }

        @Override
        public void onClickItemFilter(int position, FilterBean filter) {
            // Casting null yields null, so this only tests that the fragment is still attached;
            // when detached, the tap shows an "Error" toast instead.
            if ((CupDesignActivity) getActivity() != null) {
                ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignFilter.setFilter(filter);
            } else {
                ToastHelper.showToastText(getContext(), "Error", 0);
            }
        }

        /**
         * Swaps the bitmap the adapter draws its previews from.
         */
        public void updateGPUImage(Bitmap bitmap) {
            if (mFilterAdapter != null) {
                mFilterAdapter.setmBmp(bitmap);
            }
        }

    }

    /**
     * Each click handler highlights its icon first, posting code 1002, then applies the operation
     * to the host design.
     */
    public void onMContrastClicked(View view) {
        mAdjustment.checked(Adjustment.CONTRAST);
        mAdjustment.contrastRatio();
    }

    public void onMLeftRotateClicked(View view) {
        mRotate.checked(Rotate.LEFT_ROTATE);
        mRotate.rotateLeft();
    }

    public void onMLightClicked(View view) {
        mAdjustment.checked(Adjustment.LIGHT);
        mAdjustment.light();
    }

    public void onMRightRotateClicked(View view) {
        mRotate.checked(Rotate.RIGHT_ROTATE);
        mRotate.rotateRight();
    }

    public void onMSaturationClicked(View view) {
        mAdjustment.checked(Adjustment.SATURATION);
        mAdjustment.saturation();
    }

    public void onMSymmetryXClicked(View view) {
        mRotate.checked(Rotate.SYMMETRY_X);
        mRotate.symmetryX();
    }

    public void onMSymmetryYClicked(View view) {
        mRotate.checked(Rotate.SYMMETRY_Y);
        mRotate.symmetryY();
    }

    /**
     * The constants index both the icon views, passed as light, saturation, contrast in
     * initAdjustment, and the two drawable arrays.
     */
    public class Adjustment {
        public static final int LIGHT = 0;
        public static final int SATURATION = 1;
        public static final int CONTRAST = 2;
        private ImageView[] mImageViews;
        /**
         * Parallel arrays: checks holds the unselected drawables and checkeds the selected ones,
         * indexed by the constants.
         */
        private int[] checks, checkeds;

        public Adjustment(ImageView... imageViews) {
            mImageViews = imageViews;
            checks = new int[]{R.drawable.light_check, R.drawable.saturation_check, R.drawable.contrast_check};
            checkeds = new int[]{R.drawable.light_checked, R.drawable.saturation_checked, R.drawable.contrast_checked};
        }

        /**
         * Posts 1002 with the position, then reloads every icon; for example checked(2) gives
         * contrast its selected drawable and scale animation while light and saturation revert,
         * and a position outside 0..2 leaves all unselected.
         */
        public void checked(int position) {
            DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1002, position));
            for (int i = 0; i < mImageViews.length; i++) {
                if (i == position) {
                    ImageUtils.loadImage(getContext(), checkeds[i], mImageViews[i]);
                    ViewAnimations.setClickSmallScaleAnim(mImageViews[i]);
                } else {
                    ImageUtils.loadImage(getContext(), checks[i], mImageViews[i]);
                }
            }
        }


        /**
         * Adjustment and rotate calls reach the activity with no attach check, unlike the filter
         * tap.
         */
        public void contrastRatio() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignEnhance.contrastRatio();
        }


        public void light() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignEnhance.light();
        }


        public void saturation() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignEnhance.saturation();
        }
    }

    /**
     * Horizontal list of crop aspect ratios built from the decoded image.
     */
    public class Clipping implements ClippingListener {
        private ClippingAdapter mClippingAdapter = null;

        /**
         * Any setup exception is printed and swallowed, leaving mClippingAdapter null; the item
         * height is the recycler's measured height at the time of the delayed call.
         */
        public Clipping(Bitmap mBmp, List<ClippingBean> mList) {
            try {
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mClippingRecycler.setLayoutManager(mLinearLayoutManager);
                mClippingAdapter = new ClippingAdapter(mBmp, mList, mClippingRecycler.getMeasuredHeight(), this);
                mClippingRecycler.setAdapter(mClippingAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The ratio is width over height as a float, so a 4:3 item gives 1.333 rather than the
         * integer 1; exceptions here are printed and ignored.
         */
        @Override
        public void onClickItemClipping(int mPosition, ClippingBean clippingBean) {
            try {
                ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignCrop.setRatio((clippingBean.getmAspectWidth() * 1.0f) / (clippingBean.getmAspectHeight() * 1.0f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Flips the adapter's exchange flag, which requires the adapter to have been created.
         */
        public void update() {
            mClippingAdapter.setExachange(!mClippingAdapter.isExachange());
        }

        /**
         * Null-checked because the adapter may be missing after a failed setup.
         */
        public void updateBmp(Bitmap bmp) {
            if (mClippingAdapter != null) {
                mClippingAdapter.setmBmp(bmp);
            }
        }

    }

    /**
     * The constants follow the view order passed in initRotate: right, left, symmetry Y, symmetry
     * X.
     */
    public class Rotate {
        public static final int RIGHT_ROTATE = 0;
        public static final int LEFT_ROTATE = 1;
        public static final int SYMMETRY_Y = 2;
        public static final int SYMMETRY_X = 3;

        private ImageView[] mImageViews;
        /**
         * One drawable per icon, so selection is shown only by the scale animation, not by a
         * changed image.
         */
        private int[] images;

        public Rotate(ImageView... imageViews) {
            mImageViews = imageViews;
            images = new int[]{R.drawable.rotate_right, R.drawable.rotate_left, R.drawable.symmetry_y, R.drawable.symmetry_x};
        }

        /**
         * Posts 1002 with the position, animates only the chosen icon, and reloads all four icons.
         */
        public void checked(int position) {
            DesignLiveDataBus.manageChoiceEvent().post(new ChoiceEvent(1002, position));
            for (int i = 0; i < mImageViews.length; i++) {
                if (i == position) {
                    ViewAnimations.setClickSmallScaleAnim(mImageViews[i]);
                }
                loadImage(getContext(), images[i], mImageViews[i]);
            }
        }

        /**
         * The parameter holds a drawable resource id, which Glide loads with all disk caching
         * enabled; a null view is skipped.
         */
        public void loadImage(Context mContext, int url, final ImageView mImageView) {
            if (mImageView == null) {
                return;
            }
            Glide.with(mContext)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(mImageView);
        }

        public void rotateLeft() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignRotate.rotateLeft();
        }

        public void rotateRight() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignRotate.rotateRight();
        }

        public void symmetryX() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignRotate.symmetryX();
        }

        public void symmetryY() {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignRotate.symmetryY();
        }
    }


    /**
     * Horizontal list of cup types whose taps replace the cup in the host design.
     */
    public class Type implements CupListener {
        private LinearLayoutManager mLinearLayoutManager = null;
        private TypeAdapter mTypeAdapter = null;

        /**
         * The height comes from initCupType and is passed to the adapter for sizing items.
         */
        public Type(int height) {
            mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mTypeRecycler.setLayoutManager(mLinearLayoutManager);
            CupTypeInfo cupTypeInfo = new CupTypeInfo();
            mTypeAdapter = new TypeAdapter(cupTypeInfo.getmList(), height, this);
            mTypeRecycler.setAdapter(mTypeAdapter);
        }


        @Override
        public void onClickItemTypp(int position, CupBean bean) {
            ((CupDesignActivity) getActivity()).mCupDesign.mCupDesignCup.updateCup(bean);
        }


        /**
         * Rebinds every item, for use after the underlying list changes.
         */
        public void notifyChanges() {
            mTypeAdapter.notifyDataSetChanged();
        }
    }

}
