/*
 * Runs the collage editor screen. It reads the chosen image URIs and the aspect ratio from the
 * intent, lays the images out in a SquarePuzzleView and loads a bitmap for every area. Layout,
 * border, background and image panels each report through CollageEventBus, and handleCollageEvent
 * applies those events to the view. Each committed edit pushes the previous CollageStateBean, as
 * JSON, onto CollageStateHistory for undo and redo. Index i of mPathList is paired with piece i of
 * the view throughout. Saving redraws every piece from its full-size source on an io thread, then
 * opens the background screen with the saved file.
 */
package com.ralsato.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.autooperation.AutoOperationConfig;
import com.ralsato.autooperation.RemoteBean;
import com.ralsato.collage.adapter.CollageMainFunctionsAdapter;
import com.ralsato.collage.bean.CollageStateBean;
import com.ralsato.collage.controller.CollageBackgroundController;
import com.ralsato.collage.controller.CollageBorderController;
import com.ralsato.collage.controller.CollageController;
import com.ralsato.collage.controller.CollageEditController;
import com.ralsato.collage.controller.CollageImageSelectController;
import com.ralsato.collage.controller.CollageLayoutController;
import com.ralsato.collage.databinding.CollageMainBinding;
import com.ralsato.collage.event.CollageEvent;
import com.ralsato.collage.puzzle.PuzzleArea;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.puzzle.PuzzlePiece2;
import com.ralsato.collage.puzzle.SquarePuzzleView;
import com.ralsato.collage.utils.AnimatorHelper;
import com.ralsato.collage.utils.CollageCache;
import com.ralsato.collage.utils.CollageStateHistory;
import com.ralsato.collage.utils.CoroutineUtils;
import com.ralsato.collage.utils.PuzzleLog;
import com.ralsato.collage.utils.PuzzleUtils;
import com.ralsato.common_base.BaseDBActivity;
import com.ralsato.common_ui.dialog.DialogBuildFactory;
import com.ralsato.common_ui.utils.DynamicShortcutHelper;
import com.ralsato.common_ui.utils.Router;
import com.ralsato.common_utils.FunIndividuationStore;
import com.ralsato.common_utils.ImageUtils2;
import com.ralsato.common_utils.ToastHelper;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;
import com.ralsato.material.utils.ImageType;
import com.ralsato.material.utils.SettingsStore;
import com.tencent.mmkv.MMKV;

import analytics.Analytics;
import app.darkmode.DarkModeState;
import imagesource.ImageSource;
import app.config4.ComponentNavigator;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.dialog2.SuperDialog;
import superdialog.SuperTextViewListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class CollageMainActivity extends BaseDBActivity<CollageMainBinding> implements SquarePuzzleView.SeamlessProvider {
    /**
     * Sentinel for mCurrentPosition meaning no piece is targeted. While it holds,
     * removeCurrentImage does nothing and the edit panel's first two options stay off.
     */
    public static final int NONE_POSITION = -1;

    /**
     * Once mPathList reaches this size, addDefaultImage and the edit panel turn the add option
     * (third) off.
     */
    public static final int MAX_IMAGE_COUNT = 9; // 最大拼接图片数量
    /**
     * The delete option (second) is enabled only when more than this many images are present.
     * initUi duplicates a single incoming image so that this minimum is met from the start.
     */
    public static final int MIN_IMAGE_COUNT = 2; // 最少拼接图片数量

    public RecyclerView mFunctionsRecycler; //拼图功能

    // 控制器
    public CollageMainFunctionsAdapter mFunctionsAdapter;
    public CollageBorderController mBorderController;
    public CollageLayoutController mLayoutController;
    public CollageBackgroundController mBackgroundController;
    public CollageEditController mEditController;
    public CollageImageSelectController mImageSelectController;
    /**
     * Panel that is open right now, or null while the function list shows. The double-tap and
     * discard handling test it, and it is cleared by confirm, by discard of an image edit and by
     * showFunctionViews.
     */
    public CollageController mCurrentController;

    // 选中图片的状态数据
    public ArrayList<Uri> mPathList;
    /**
     * Copy of mPathList taken when the edit panel opens. A discard restores from it and commitEdit
     * empties it.
     */
    public ArrayList<Uri> mPathListBackup;
    /**
     * Piece drawables captured in piece order at the same moment as mPathListBackup, so a discard
     * can put them back into the rebuilt layout in the same order.
     */
    public List<Drawable> mReserveDrawables;
    /**
     * Drawable held while an image edit is in progress. Event 12 writes it back into the handling
     * piece, and confirm, discard and event 9 clear it.
     */
    public Drawable mEditDrawable;

    // 撤销/重做
    public CollageStateHistory mStateStore;
    /**
     * State as of the last commit. commitEdit serialises it onto the undo stack before overwriting
     * it, and undo and redo push it onto the opposite stack before restoring another state.
     */
    public CollageStateBean mStateBean;

    // 默认图片资源
    public Uri mDefaultUri;
    public Bitmap mDefaultBitmap;
    public GestureDetector gestureDetector;
    public DarkModeState mDarkModeManager;
    /**
     * Main-thread handler created lazily, either by onBitmapsLoaded or by showCollageHint.
     * slideInHint and onHintClick use it, so they depend on showCollageHint having created it.
     */
    public Handler mHandler;
    public ImageBean mImageBean;

    public final int PIC_COLUMN = 5;
    public final int PIC_ROW = 7;

    // 交互状态
    public int mSelectedPosition = 0;
    /**
     * Index into PuzzleUtils.getIrregularLayouts(count) for the current image count, so the same
     * index names a different layout once the count changes. Its value is -1 when the intent
     * carries no themeId, and then initUi applies no layout.
     */
    public boolean mPositionChanged = false;
    /**
     * Layout index saved when the edit panel opens, so that a discard can rebuild the layout that
     * was active before.
     */
    public int mSelectedPositionBackup = 0;
    /**
     * Index of the piece that replace and delete act on. It is set by onPieceSelected and by
     * addDefaultImage, and reset by touches on the wrapper, by swaps and by discard.
     */
    public int mCurrentPosition = NONE_POSITION;

    // 备份状态（用于 Discard）
    public float mBackupBorderValue = -1;
    /**
     * A value of -1 means no border session is pending. commitEdit uses this to take its early
     * return, and case 2 of onFunctionItemClick resets all five fields.
     */
    public float mBackupRadianValue = -1;
    public float mBackupZoomValue = -1;
    public boolean mBackupIsSeamless = false;
    public float mBackupSeamlessRound = 0;

    // 已加载图片的最大宽度
    public int mMaxPieceWidth = 0;
    public String mFromString = "";
    public Analytics.BuriedPoint mBuriedPoint = Analytics.getEvent("FunctionsUsageCount");

    /**
     * Aspect ratio terms from the intent, 1:1 by default. They are used for fitting the view and
     * for sizing the output in renderCollage, and applyStoryRatio replaces them with 9:16.
     */
    public int mWidth = 1;
    public int mHeight = 1;

    /**
     * Shared completion counter for asynchronous bitmap loads. onBitmapsLoaded increments it and
     * resets it to zero once the expected total is reached.
     */
    public int mTotalImageCount = 0; // 用于多图加载完成计数

    /**
     * These are passed to CollageController in bindListeners and to AnimatorHelper. The function
     * list shows again, and mCurrentController is cleared, when a panel's closing animation ends;
     * the list hides when an opening animation starts.
     */
    public AnimatorHelper.OnAnimationEndListener mShowAnimListener = animator -> showFunctionViews(animator);
    public AnimatorHelper.OnAnimationStartListener mHideAnimListener = animator -> hideFunctionViews(animator);

    // 无缝模式导出时用于扩展拼图块路径
    public Path mSeamlessPath = new Path();
    /**
     * Scratch objects that renderCollage reuses for each seamless piece, resetting them before
     * use.
     */
    public Matrix mSeamlessMatrix = new Matrix();

    /**
     * Becomes TRUE on any function item click, and is then one of the reasons that confirming back
     * goes through exitCollage instead of a plain finish.
     */
    public Boolean hasDataChanged = Boolean.FALSE;

    /**
     * Queries MediaStore's ORIENTATION column for the URI. It returns 0 when the resolver gives no
     * cursor, -1 when the result does not contain exactly one row, and otherwise the stored value.
     * The cursor is closed on every path.
     */
    public static int getImageOrientation(Context context, Uri photoLocalUriPath) {
        Cursor cursor = context.getContentResolver().query(photoLocalUriPath,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor == null) {
            return 0;
        }

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    /**
     * Routes every event from CollageEventBus to handleCollageEvent, with this activity as the
     * observer's owner.
     */
    private void observeCollageEvents() {
        CollageEventBus.collageEvents().observe(this, event -> handleCollageEvent(event));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Registers the show and hide animation listeners with CollageController, so that any
        // panel's animations toggle the function list.
        CollageController.setAnimationListeners(mShowAnimListener, mHideAnimListener);

        // 保存按钮
        getBinding().headerBinding.saveText.setOnClickListener(this::onSaveClick);

        // Keeps the undo button's selected state in step with the history. It is selected only
        // while mStateStore reports at least one undo entry, and the redo callback below does the
        // same for redo.
        mStateStore.setUndoCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getBinding().headerBinding.undoView
                        .setSelected(mStateStore.getUndoCount() > 0);
            }
        });
        mStateStore.setRedoCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getBinding().headerBinding.redoView
                        .setSelected(mStateStore.getRedoCount() > 0);
            }
        });
        // 重做按钮
        getBinding().headerBinding.redoView.setOnClickListener(this::onRedoClick);
        // 撤销按钮
        getBinding().headerBinding.undoView.setOnClickListener(this::onUndoClick);

        // 拼图区域触摸
        getBinding().collageBodyWrapper.setOnTouchListener((View v, MotionEvent event) -> onPuzzleTouch(v, event));
        // 拼图块选中
        getBinding().collageBodyView.setOnPieceSelectedListener(this::onPieceSelected);
        // 拼图块交换
        getBinding().collageBodyView.setSwapPieceFinishedListener(this::swapImages);
        // 返回按钮
        getBinding().headerBinding.backButton.setOnClickListener(this::onBackClick);

        // 功能列表点击
        mFunctionsAdapter.setOnItemClickListener(this::onFunctionItemClick);
    }

    /** Fits the collage view to the chosen aspect ratio inside its container. */
    private void fitPuzzleViewToContainer() {
        // Derives the height from the width and the ratio. If the result is taller than the
        // wrapper, both sides shrink by that overflow and then by a further 10%. Example: width
        // 1000 at 9:16 gives 1777. Against a wrapper 1500 tall the ratio is 1.1847, giving 759 by
        // 1350. The method is posted from initUi so that the wrapper has a height.
        ViewGroup.LayoutParams editLp = getBinding().collageBodyView.getLayoutParams();
        editLp.height = (int) (editLp.width * 1.0 / mWidth * mHeight);
        if (editLp.height > getBinding().collageBodyWrapper.getHeight()) {
            float ratio2 = editLp.height * 1.0f / getBinding().collageBodyWrapper.getHeight();
            editLp.width = (int) ((editLp.width / ratio2) * 0.9f);
            editLp.height = (int) ((editLp.height / ratio2) * 0.9f);
        }
        getBinding().collageBodyView.setLayoutParams(editLp);
    }

    /**
     * Shows the loader and defers loading until the view's first layout pass. At that point its
     * width is known and can serve as Glide's target size. The listener removes itself after that
     * one pass.
     */
    private void loadPieceBitmaps() {
        showLoad();
        getBinding().collageBodyView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 获取当前布局
                        PuzzleLayout layout = getBinding().collageBodyView.getPuzzleLayout();
                        // Completion is counted against the area count when images repeat, and
                        // otherwise against mPathList.size().
                        int selectedCount = mPathList.size();
                        // Each result is stored in its own slot, so onBitmapsLoaded adds the
                        // bitmaps in area order whatever order Glide finishes in.
                        Bitmap[] bitmaps = new Bitmap[Math.max(selectedCount, layout.getAreaCount())];

                        // Example: with 2 images and 3 areas, areas 0, 1 and 2 load URIs 0, 1 and
                        // 0, and completion waits for 3 callbacks.
                        if (layout.getAreaCount() > selectedCount) {
                            // areaCount > selectedCount: 使用模运算循环填充所有区域
                            for (int i = 0; i < layout.getAreaCount(); i++) {
                                final int index = i;
                                // Glide decodes each image down to the view's width, not to the
                                // source size. The full-size sources are read again only in
                                // renderCollage.
                                Glide.with(CollageMainActivity.this).asBitmap()
                                        .override(getBinding().collageBodyView.getWidth())
                                        .load(mPathList.get(i % selectedCount))
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                // A single failed image hides the loader, shows an
                                                // error toast and closes the whole screen.
                                                hideLoad();
                                                toast(com.ralsato.common_ui.R.string.choose_image_have_error);
                                                finish();
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                                                Log.e("test_", "onResourceReady: " + index);
                                                PuzzleLog.log("resource: " + resource.getWidth());
                                                mMaxPieceWidth = Math.max(resource.getWidth(), mMaxPieceWidth);
                                                // Writes into the shared slot array, then reports
                                                // one arrival. onBitmapsLoaded adds the whole array
                                                // only once the counter reaches the total.
                                                bitmaps[index] = resource;
                                                onBitmapsLoaded(bitmaps.length, bitmaps);
                                            }
                                        });
                            }
                        } else {
                            // This branch loads one bitmap per area, using the URI at the same
                            // index.
                            for (int i = 0; i < layout.getAreaCount(); i++) {
                                final int index = i;
                                Glide.with(CollageMainActivity.this).asBitmap()
                                        .override(getBinding().collageBodyView.getWidth())
                                        .load(mPathList.get(i))
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                hideLoad();
                                                toast(com.ralsato.common_ui.R.string.choose_image_have_error);
                                                finish();
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                                                Log.e("test_", "onResourceReady: " + index);
                                                mMaxPieceWidth = Math.max(resource.getWidth(), mMaxPieceWidth);
                                                bitmaps[index] = resource;
                                                // Here the total passed is mPathList.size(), while
                                                // the modulo branch passes bitmaps.length.
                                                onBitmapsLoaded(mPathList.size(), bitmaps);
                                            }
                                        });
                            }
                        }
                        // 移除监听
                        getBinding().collageBodyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.collage_main;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initUi() {
        // 从 Intent 获取来源字符串
        mFromString = getIntent().getStringExtra("fromString").toString();
        mWidth = getIntent().getIntExtra("scaleWidth", 1);
        mHeight = getIntent().getIntExtra("scaleHeight", 1);

        // A square ratio keeps the view as laid out, and any other ratio is fitted once the view
        // has been laid out.
        if (mWidth != mHeight) {
            getBinding().collageBodyView.post(this::fitPuzzleViewToContainer);
        }

        // 来源打点
        if (!TextUtils.isEmpty(mFromString)) {
            mBuriedPoint.withDetails("Main_Enter", null, null, mFromString).commit();
        }
        // 功能列表
        mFunctionsRecycler = getBinding().mainFunctionsList;
        mFunctionsAdapter = new CollageMainFunctionsAdapter(this);
        mFunctionsAdapter.onAttachedToRecyclerView(mFunctionsRecycler);
        // The span count equals the adapter's item count, so every function sits in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, mFunctionsAdapter.getItemCount());
        mFunctionsRecycler.setAdapter(mFunctionsAdapter);
        mFunctionsRecycler.setLayoutManager(layoutManager);
        // 头部状态
        getBinding().headerBinding.collageFoldersLayout.setVisibility(View.GONE);
        getBinding().headerBinding.headLayout.setVisibility(View.VISIBLE);
        getBinding().headerBinding.saveText.setVisibility(View.VISIBLE);
        getBinding().headerBinding.nextStepText.setVisibility(View.GONE);
        // 初始化手势识别器，只处理双击事件，单击事件由拼图View处理
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // A double tap opens image selection only while no panel is open. The true
                // argument tells the controller to finish on return.
                if (mCurrentController == null) {
                    showImageSelect(true);
                    mImageSelectController.setFinishResult(true);
                    getBinding().collageBodyView.setSelected(getBinding().collageBodyView.selectedIndex);
                }
                return true;
            }
        });
        // 拼图区域手势触摸
        getBinding().collageBodyView.setOnTouchListener((View v, MotionEvent event) -> onGestureTouch(v, event));
        // 状态存储
        mStateStore = new CollageStateHistory();
        mStateBean = new CollageStateBean();
        // 读取选中图片
        mPathList = (ArrayList<Uri>) getIntent().getSerializableExtra("selectedImgList");

        // A lone image is duplicated so the collage starts with two pieces that share one URI.
        if (mPathList.size() == 1) {
            mPathList.add(mPathList.get(0));
        }

        mPathListBackup = new ArrayList<>();
        // 读取布局 id
        mSelectedPosition = getIntent().getIntExtra("themeId", -1);
        // 工具条控制器
        createControllers();

        // 监听编辑事件
        observeCollageEvents();
        // 绑定操作事件
        bindListeners();
        // 初始化编辑状态
        mStateStore.bindCallbacks();
        // 指定拼图布局
        if (mSelectedPosition != -1) {
            // The layout is picked by the intent's index within the layouts for this image count.
            // This must follow createControllers and bindListeners, which rely on mPathList and
            // mStateStore.
            applyPuzzleLayoutStyle(PuzzleUtils.getIrregularLayouts(mPathList.size()).get(mSelectedPosition));
        }

        // Captures the starting state as the baseline for the first undo. Bitmaps are loaded
        // afterwards and asynchronously.
        saveStateToBean();
        // 加载拼图块位图
        loadPieceBitmaps();

        // Builds an android.resource URI for the placeholder drawable and decodes it once.
        // addDefaultImage and restoreState reuse that bitmap for their placeholders.
        mDefaultUri = getResourceUri(this, R.drawable.collage_default);
        mDefaultBitmap = ImageSource.ImageSourceFactory.create(mDefaultUri).decodeLimited();

        // 首次进入拼图界面显示提示
        if (MMKV.defaultMMKV().decodeBool("first_enter_collage", true)) {
            // The hint appears only the first time; the MMKV flag is written false right after it
            // is shown.
            showCollageHint();
            MMKV.defaultMMKV().encode("first_enter_collage", false);
        }

        RemoteBean currentRemoteBean = AutoOperationConfig.getCurrentRemoteBean();
        // Opens ComponentNavigator.openVipOrSdVvWithFlag only when all four conditions hold.
        // Because && short-circuits, SettingsStore.consumeOpenMember is called only after the
        // first three checks pass.
        if (!((Boolean) ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY"))
                && currentRemoteBean != null
                && currentRemoteBean.selectImgOpenSubPage()
                && SettingsStore.INSTANCE.consumeOpenMember()
        ) {
            ComponentNavigator.openVipOrSdVvWithFlag("选择图片后", Boolean.FALSE);
        }
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public void onBackPressedSupport() {
        getBackDialog()
                .setTopListener((view, dialog) -> {
                    dialog.dismiss();

                    // The left operand is always evaluated, so the individuation flag is consumed
                    // on every confirm. The plain finish happens only when that flag is false and
                    // no function was used; otherwise exitCollage returns to the main screen.
                    if (!FunIndividuationStore.INSTANCE.consumeFromFunIndividuationFlag() && !hasDataChanged) {
                        finish();//关闭当前Activity
                    } else {
                        exitCollage();
                    }
                    return null;
                });
        getBackDialog().show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Extracts the night bit from uiMode and passes it to the dark mode state created in
        // onCreate.
        int currentNightMode = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        boolean isNightMode = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);
        mDarkModeManager.setDarkMode(isNightMode, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge: 使用 ViewCompat 下发状态栏 inset 避免重叠
        EdgeToEdge.enable(this);
        // With edge-to-edge enabled, the root is padded by the status bar's top inset so the
        // content is not drawn under it.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().rootLayout, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(0, top, 0, 0);
            return insets;
        });
        int currentNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        boolean isNightMode = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);
        mDarkModeManager = new DarkModeState(isNightMode);
        // Stores the dark mode state as a tag on the root view under a shared id.
        getBinding().getRoot().setTag(com.ralsato.common_ui.R.id.DarkModeManager, mDarkModeManager);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DynamicShortcutHelper.INSTANCE.handleNewIntent(this, intent);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    public final void addDefaultImage() {
        // 拼图过程中点击添加图片插入默认图
        mPathList.add(mDefaultUri);
        mCurrentPosition = mPathList.size() - 1;
        mSelectedPosition = 0;
        PuzzleLayout puzzleLayout = PuzzleUtils.getIrregularLayouts(mPathList.size()).get(mSelectedPosition);
        // Drawables are read before setPuzzleLayout and re-added in their old order. The new last
        // area is then filled with the default bitmap. Example: 3 images become 4 and are placed
        // in layout 0 of the 4-image set.
        List<PuzzlePiece2> pieces = getBinding().collageBodyView.getPuzzlePieces();
        getBinding().collageBodyView.setPuzzleLayout(puzzleLayout);
        for (PuzzlePiece2 piece : pieces) {
            getBinding().collageBodyView.addDrawable(piece.getDrawable());
        }
        // 用默认图位图填充新区域
        getBinding().collageBodyView.addBitmap(mDefaultBitmap);
        // Selects the new piece, enables delete on the edit panel and reapplies the stored border
        // and background, since the new layout starts without them.
        getBinding().collageBodyView.setSelected(mCurrentPosition);
        mEditController.setSecondSelected(true);
        applyStateBean(mStateBean);
        // At 9 images the add option (third) is switched off.
        if (mPathList.size() >= MAX_IMAGE_COUNT) {
            mEditController.setThirdSelected(false);
        }
    }

    public final void applyLayoutPosition(int position) {
        // Swaps in another layout for the same image count, keeping the pieces' drawables in
        // order, then reapplies the stored border and background before recording the index.
        PuzzleLayout puzzleLayout = PuzzleUtils.getIrregularLayouts(mPathList.size()).get(position);
        List<PuzzlePiece2> pieces = getBinding().collageBodyView.getPuzzlePieces();
        getBinding().collageBodyView.setPuzzleLayout(puzzleLayout);
        for (PuzzlePiece2 piece : pieces) {
            getBinding().collageBodyView.addDrawable(piece.getDrawable());
        }

        applyStateBean(mStateBean);
        mSelectedPosition = position;
    }

    public final void onBitmapsLoaded(int totalBitmaps, Bitmap[] bitmaps) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Each call counts one arrival. The real work happens only on the call that reaches
        // totalBitmaps. Calls from restoreState pass null because their drawables are already set.
        int count = ++mTotalImageCount;
        if (count == totalBitmaps) {
            if (bitmaps != null) {
                for (Bitmap bitmap : bitmaps) {
                    getBinding().collageBodyView.addBitmap(bitmap);
                }
            }

            mTotalImageCount = 0;
            // 保存位图到缓存
            List<PuzzlePiece2> pieces = getBinding().collageBodyView.getPuzzlePieces();
            for (int i = 0; i < pieces.size(); i++) {
                // This assumes every piece holds a BitmapDrawable. The cache key is the last path
                // segment of the URI at the same index, wrapping like the modulo fill.
                BitmapDrawable drawable = (BitmapDrawable) pieces.get(i).getDrawable();
                String fileName = getFileNameFromUri(mPathList.get(i % mPathList.size()));
                saveBitmapAsync(fileName, drawable.getBitmap());
            }

            // 处理无缝效果
            if (getIntent().getBooleanExtra("isSeamless", false)) {
                // For seamless sessions, the seamless style is applied 500 ms later on the main
                // thread, and applySeamlessStyle hides the loader. Otherwise the loader hides now.
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.postDelayed(this::postSeamlessStyle, 500);
            } else {
                hideLoad();
            }
        }
    }

    public final Bitmap captureCollage() {
        // Refreshes and invalidates the pieces, then draws the view into a bitmap at its on-screen
        // size.
        getBinding().collageBodyView.refreshPieces();
        getBinding().collageBodyView.invalidate();
        Bitmap outputBitmap = Bitmap.createBitmap(getBinding().collageBodyView.getWidth(),
                getBinding().collageBodyView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        getBinding().collageBodyView.draw(canvas);
        return outputBitmap;
    }

    public final Bitmap loadBitmapFromUri(Uri uri) {
        // Decodes synchronously on the calling thread, then caches the result in the background
        // under the URI's file name.
        Bitmap bitmap = ImageSource.ImageSourceFactory.create(uri).decodeLimited();
        saveBitmapAsync(getFileNameFromUri(uri), bitmap);
        return bitmap;
    }

    public final void recycleCachedBitmap(Uri uri, Drawable drawable) {
        // Skips the default image's URI. For any other URI, it removes the cached bitmap under its
        // file name and recycles it if it is not already recycled. When nothing is cached under
        // that key, it does nothing.
        if (uri != mDefaultUri) {
            String cacheKey = getFileNameFromUri(uri);
            Bitmap cached = CollageCache.loadBitmap(cacheKey);
            if (cached != null) {
                CollageCache.removeBitmap(cacheKey);

                if (!cached.isRecycled()) {
                    cached.recycle();
                }
            }
        }
    }

    /**
     * 退出拼图界面并返回主界面
     */
    public void exitCollage() {
        ComponentNavigator.openMainActivity();
        finish();
    }

    public final String getFileNameFromUri(Uri photoPath) {
        // Takes everything after the last '/' of the path; for example, /external/images/media/42
        // gives 42. URIs whose paths end in the same segment therefore share one cache entry.
        String path = photoPath.getPath();
        int lastIndex = photoPath.getPath().lastIndexOf("/");
        String fileName = path.substring(lastIndex + 1);
        return fileName;
    }

    public float getPiecePadding() {
        return getBinding().collageBodyView.getPiecePadding();
    }

    public float getPieceRadian() {
        return getBinding().collageBodyView.getPieceRadian();
    }

    public float getPuzzleViewScale() {
        return getBinding().collageBodyView.getViewScale();
    }

    public Uri getResourceUri(Context context, int resourceId) {
        Resources resources = context.getResources();
        String uriString = ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resourceId)
                + '/' + resources.getResourceTypeName(resourceId) + '/'
                + resources.getResourceEntryName(resourceId);
        return Uri.parse(uriString);
    }

    // 将添加到装饰视图上的提示视图向上滑出
    public final void slideOutDecorView() {
        View decorView = getWindow().getDecorView();
        ViewGroup decorGroup = (ViewGroup) decorView;

        // 查找 ConstraintLayout 子视图，找不到时使用最后一个子视图
        View headerView = null;
        for (int i = 0; i < decorGroup.getChildCount(); i++) {
            // The loop variable ends on the last child when no child is a ConstraintLayout, so
            // headerView is non-null whenever the decor view has any child.
            headerView = decorGroup.getChildAt(i);
            if (headerView instanceof ConstraintLayout) {
                break;
            }
        }

        // The view is only translated up by its own height; it stays attached to the decor view.
        if (headerView != null) {
            // 创建滑动动画（向上移出屏幕）
            ObjectAnimator animator = ObjectAnimator.ofFloat(headerView, "translationY", 0, -headerView.getHeight());
            animator.setDuration(500); // 500ms 动画时长
            animator.start();
        }
    }

    public final void createControllers() {
        mBorderController = new CollageBorderController(this);
        // The layout controller takes the mPathList reference and the ratio. It must therefore be
        // built after both are read, and applyStoryRatio rebuilds it when the ratio changes.
        mLayoutController = new CollageLayoutController(this, mPathList, mWidth, mHeight);
        mBackgroundController = new CollageBackgroundController(this);
        mEditController = new CollageEditController(this);
        mImageSelectController = new CollageImageSelectController(this);
    }

    public final io.reactivex.rxjava3.core.Observable<Bitmap> createPieceBitmapsObservable() {
        // The decode work is deferred until subscription, so createPieceBitmaps runs on whatever
        // scheduler the subscriber chooses.
        return io.reactivex.rxjava3.core.Observable.defer(this::createPieceBitmaps);
    }

    public final void applyPuzzleLayoutStyle(PuzzleLayout puzzleLayout) {
        SquarePuzzleView collageView = getBinding().collageBodyView;
        // Padding 5 here matches the padding that case 3 of handleCollageEvent restores after a
        // layout change.
        collageView.setPuzzleLayout(puzzleLayout);
        collageView.setTouchEnable(true);
        collageView.setSaveEnabled(true);
        collageView.setNeedDrawLine(false);
        collageView.setNeedDrawOuterLine(false);
        collageView.setLineSize(7);
        collageView.setLineColor(ContextCompat.getColor(this, com.ralsato.common_ui.R.color.purple_900));
        collageView.setSelectedLineColor(ContextCompat.getColor(this, com.ralsato.common_ui.R.color.purple_900));
        collageView.setHandleBarColor(ContextCompat.getColor(this, com.ralsato.common_ui.R.color.purple_900));
        collageView.setBackgroundColor(Color.WHITE);
        collageView.setAnimateDuration(300);
        collageView.setPiecePadding(5);
    }

    public final void applySeamlessStyle() {
        hideLoad();
        // Seamless mode forces scale 1, zero radian and zero padding; applyStateBean and case 31
        // apply the same values.
        getBinding().collageBodyView.setSeamless(true);
        getBinding().collageBodyView.setViewScale(1.0f);
        getBinding().collageBodyView.setPieceRadian(0.0f);
        getBinding().collageBodyView.setPiecePadding(0.0f);
    }

    public final void postSeamlessStyle() {
        runOnUiThread(this::applySeamlessStyle);
    }

    public final void handleCollageEvent(CollageEvent event) {
        // Event types are plain ints. 0 adds a default image, 1 deletes, 2 replaces, 3 to 7 and 30
        // to 31 change layout or style, 10 discards, 11 confirms, and 9, 12 and 21 manage the edit
        // drawable. Unknown types are ignored.
        switch (event.getType()) {
            case 0:
                // 添加默认图后打开选图面板
                addDefaultImage();
                // The default bitmap becomes the edit drawable, so event 12 can write it back into
                // the handling piece.
                mEditDrawable = new BitmapDrawable(getResources(), mDefaultBitmap);
                showImageSelect(false);
                return;
            case 8:
                showImageSelect(false);
                return;
            case 1:
                removeCurrentImage();
                return;
            case 2:
                replaceImage(event.getImageUri());
                return;
            case 21:
                // 更新选中图片（如果 Drawable 被替换）
                if (getBinding().collageBodyView.getHandlingPiece() != null) {
                    mEditDrawable = getBinding().collageBodyView.getHandlingPiece().getDrawable();
                }
                return;
            case 3:
                // The same layout index is ignored. A new one is flagged for discard, and border
                // values go back to the defaults of padding 5, radian 0 and scale 1.
                if (mSelectedPosition != event.getPosition()) {
                    mPositionChanged = true;
                    applyLayoutPosition(event.getPosition());
                    getBinding().collageBodyView.setPiecePadding(5);
                    getBinding().collageBodyView.setPieceRadian(0);
                    getBinding().collageBodyView.setViewScale(1);
                }
                return;
            case 4:
                getBinding().collageBodyView.setBackgroundColor(event.getBgColor());
                return;
            case 5:
                getBinding().collageBodyView.setPiecePadding(event.getBorderFactor());
                return;
            case 6:
                getBinding().collageBodyView.setViewScale(event.getBorderFactor());
                getBinding().collageBodyView.invalidate();
                return;
            case 7:
                getBinding().collageBodyView.setPieceRadian(event.getBorderFactor());
                return;
            case 11:
                // 确认编辑
                mPositionChanged = false;
                mEditDrawable = null;
                commitEdit();
                mCurrentController = null;
                return;

            case 10:
                // 放弃编辑
                if (mCurrentController == null) return;
                // Discard undoes whatever the open panel changed, judged by which controller is
                // current. With no panel open, it does nothing.
                mEditDrawable = null;
                mCurrentPosition = NONE_POSITION;

                // Border discard restores the five values saved by onFunctionItemClick case 1,
                // either as the seamless set or as the zoom, padding and radian values.
                if (mCurrentController == mBorderController) {
                    if (mBackupIsSeamless) {
                        getBinding().collageBodyView.setSeamlessRadius(mBackupSeamlessRound);
                        getBinding().collageBodyView.setSeamless(true);
                        getBinding().collageBodyView.setViewScale(1);
                        getBinding().collageBodyView.setPieceRadian(0);
                        getBinding().collageBodyView.setPiecePadding(0);
                    } else {
                        getBinding().collageBodyView.setSeamless(false);
                        getBinding().collageBodyView.setViewScale(mBackupZoomValue);
                        getBinding().collageBodyView.setPiecePadding(mBackupBorderValue);
                        getBinding().collageBodyView.setPieceRadian(mBackupRadianValue);
                    }
                } else if (mCurrentController == mBackgroundController) {
                    // Background discard takes the colour to restore from the event itself.
                    getBinding().collageBodyView.setBackgroundColor(event.getDiscardValue());
                } else if (mCurrentController == mLayoutController) {
                    // 恢复布局：如果位置改变了，恢复到原布局
                    if (mPositionChanged == true) {
                        // Layout discard reverts to the event's position only if a different
                        // layout was applied during the session.
                        applyLayoutPosition(event.getDiscardValue());
                    }

                    mPositionChanged = false;
                } else {
                    // 恢复：清空当前列表并恢复备份
                    mPathList.clear();
                    // Any other panel restores the URI list and drawables captured when the edit
                    // panel opened, and rebuilds the saved layout before closing the panel.
                    mPathList.addAll(mPathListBackup);
                    mPathListBackup.clear();
                    // 重新应用布局

                    PuzzleLayout restoredLayout = PuzzleUtils.getIrregularLayouts(mPathList.size()).get(mSelectedPositionBackup);

                    // The layout index looked up is the one saved with the backup, taken from the
                    // layouts for the restored image count.
                    getBinding().collageBodyView.setPuzzleLayout(restoredLayout);
                    // 恢复打开编辑面板时保存的 Drawables
                    for (Drawable d : mReserveDrawables) {
                        getBinding().collageBodyView.addDrawable(d);
                    }
                    mSelectedPosition = mSelectedPositionBackup;
                    // Only this branch clears mCurrentController directly; for the other panels it
                    // is cleared by showFunctionViews when their closing animation ends.
                    mCurrentController = null;
                }
                return;

            case 30:
                // A new seamless radius needs an explicit redraw.
                getBinding().collageBodyView.setSeamlessRadius(event.getBorderFactor());
                getBinding().collageBodyView.invalidate();
                return;
            case 31:
                // Toggling seamless resets scale, radian and padding whether it is switched on or
                // off.
                getBinding().collageBodyView.setSeamless(event.isSeamless());
                getBinding().collageBodyView.setViewScale(1.0f);
                getBinding().collageBodyView.setPieceRadian(0.0f);
                getBinding().collageBodyView.setPiecePadding(0.0f);
                return;
            case 9:
                // 延迟恢复编辑面板底部
                mEditDrawable = null;
                // mEditDrawable is cleared now, and the edit panel's bottom is made visible 210 ms
                // later.
                CoroutineUtils.INSTANCE.launchDelayed(this, 210L, this::onDelayedEditReset);
                return;
            case 12:
                // Writes the held edit drawable back only when both it and a handling piece exist.
                if (mEditDrawable != null && getBinding().collageBodyView.getHandlingPiece() != null) {
                    getBinding().collageBodyView.replaceHandlingPieceDrawable(mEditDrawable, "");
                }
                return;
            default:
                return;
        }
    }

    /**
     * Shows the edit panel's bottom only if the edit controller is still current when the delay
     * ends. It returns null as the Unit that the Kotlin callback expects.
     */
    public final Unit onDelayedEditReset() {
        if (mCurrentController instanceof CollageEditController) {
            ((CollageEditController) mCurrentController).setBottomVisibility(View.VISIBLE);
        }
        return null;
    }

    public final void onSaveClick(View view) {
        showLoad();
        saveCollage();
    }

    public final void onRedoClick(View view) {
        redo();
    }

    public final void onUndoClick(View view) {
        undo();
    }

    public final boolean onPuzzleTouch(View view, MotionEvent event) {
        // A touch on the wrapper clears the handling piece and the target position and disables
        // replace and delete. It returns false, so the touch is not consumed.
        getBinding().collageBodyView.clearHandlingPiece();
        mCurrentPosition = NONE_POSITION;
        if (mCurrentController instanceof CollageEditController) {
            mEditController.setFirstSelected(false);
            mEditController.setSecondSelected(false);
        }
        return false;
    }

    public final void onPieceSelected(PuzzlePiece2 piece, int position) {
        if (piece == null) {
            mEditController.setFirstSelected(false);
            mEditController.setSecondSelected(false);
            return;
        }
        mCurrentPosition = position;
        if (mCurrentController instanceof CollageEditController) {
            mEditController.setFirstSelected(true);
            // Delete is enabled only above the two-image minimum; for example, with exactly 2
            // images only replace is enabled.
            if (mPathList.size() > MIN_IMAGE_COUNT) {
                mEditController.setSecondSelected(true);
            }
        }
    }

    public final void swapImages(int position1, int position2) {
        // Ignores an empty list and out-of-range positions.
        if (mPathList.isEmpty() || position1 < 0 || position1 >= mPathList.size()
                || position2 < 0 || position2 >= mPathList.size()) {
            return;
        }
        Uri temp = mPathList.get(position1);
        mPathList.set(position1, mPathList.get(position2));
        mPathList.set(position2, temp);
        mCurrentPosition = NONE_POSITION;
        // Keeps mPathList in the same order as the pieces, since saveStateToBean and renderCollage
        // pair URI i with piece i. It then records the swap as an undoable step.
        commitEdit();
    }

    public final void onBackClick(View view) {
        onBackPressedSupport();
    }

    public final void onFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any function click counts as a change for the back dialog.
        hasDataChanged = Boolean.TRUE; // 标记数据已改变
        AnimatorHelper.setOnAnimationStartListener(mHideAnimListener);
        ConstraintLayout header = getBinding().headerBinding.collageHeaderLayout;
        View body = getBinding().collageBodyView;
        switch (position) {
            case 0:
                mLayoutController.setHeaderAndBody(header, body);
                mLayoutController.setOriginPosition(mSelectedPosition);
                mLayoutController.initView();
                mCurrentController = mLayoutController;
                break;
            case 1:
                // The current border values are saved so that a discard can restore them and
                // commitEdit can detect a border session.
                mBackupBorderValue = getBinding().collageBodyView.getPiecePadding();
                mBackupRadianValue = getBinding().collageBodyView.getPieceRadian();
                mBackupZoomValue = getBinding().collageBodyView.getViewScale();
                mBackupIsSeamless = getBinding().collageBodyView.isSeamless();
                mBackupSeamlessRound = getBinding().collageBodyView.getSeamlessRadius();

                // Whether the border panel offers rounding is taken from area 0 of the current
                // layout.
                mBorderController.setRounderAble(
                        getBinding().collageBodyView.getPuzzleLayout().getArea(0).isRoundable());
                mBorderController.setHeaderAndBody(header, body);
                mBorderController.initView();
                mCurrentController = mBorderController;
                break;
            case 2:
                // Snapshots the drawables, the URI list and the layout index so that discard can
                // rebuild exactly this state.
                if (mReserveDrawables == null) {
                    mReserveDrawables = new ArrayList<>();
                } else {
                    mReserveDrawables.clear();
                }
                for (PuzzlePiece2 piece : getBinding().collageBodyView.getPuzzlePieces()) {
                    mReserveDrawables.add(piece.getDrawable());
                }
                mImageSelectController.setFinishResult(false);
                mSelectedPositionBackup = mSelectedPosition;
                mPathListBackup.clear();
                mPathListBackup.addAll(mPathList);
                header = getBinding().headerBinding.collageHeaderLayout;
                body = getBinding().collageBodyView;
                mEditController.setHeaderAndBody(header, body);
                mEditController.initView();
                // Clears any leftover border backup so that commitEdit does not take its
                // border-only early return for an image edit.
                if (mBackupBorderValue != -1) {
                    mBackupBorderValue = -1;
                    mBackupZoomValue = -1;
                    mBackupRadianValue = -1;
                    mBackupSeamlessRound = 0f;
                    mBackupIsSeamless = false;
                }
                if (mCurrentPosition == NONE_POSITION) {
                    mEditController.setFirstSelected(false);
                    mEditController.setSecondSelected(false);
                } else {
                    mEditController.setFirstSelected(true);
                    mEditController.setSecondSelected(mPathList.size() > MIN_IMAGE_COUNT);
                }
                // Add is enabled unless the collage already holds exactly 9 images.
                mEditController.setThirdSelected(mPathList.size() != MAX_IMAGE_COUNT);
                mCurrentController = mEditController;
                break;
            case 3:
                // In seamless mode a confirm dialog is shown first, and the background panel opens
                // only after confirmation.
                if (isSeamless()) {
                    SuperDialog dialog = new DialogBuildFactory(CollageMainActivity.this)
                            .createMessageBuilder()
                            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                            .setMessageResId(R.string.collage_is_go_bg)
                            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_confirm)
                            .setCancelResId(com.ralsato.common_ui.R.string.dialog_cancel)
                            .setCancelable(false)
                            .build();
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                    dialog.setTextViewListener(new SuperTextViewListener() {
                        @Override
                        public void onConfirmClick(View v) {
                            dialog.dismiss();
                            showBackgroundPanel(getBinding().headerBinding.collageHeaderLayout, getBinding().collageBodyView);
                        }

                        @Override
                        public void onCancelClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    showBackgroundPanel(getBinding().headerBinding.collageHeaderLayout, getBinding().collageBodyView);
                }
                break;

            default:
                // Positions beyond the four panels open the help page.
                Router.INSTANCE.goToHelpMe("拼图-导航栏", this, null);

        }
    }

    public final ObservableSource<Bitmap> createPieceBitmaps() throws Throwable {
        // The synchronous counterpart of loadPieceBitmaps: it decodes one bitmap per layout area
        // and repeats URIs by modulo when there are more areas than images.
        int selectedCount = mPathList.size();
        PuzzleLayout layout = getBinding().collageBodyView.getPuzzleLayout();
        List<Bitmap> bitmaps = new ArrayList<>();
        if (layout.getAreaCount() > selectedCount) {
            for (int i = 0; i < layout.getAreaCount(); i++) {
                bitmaps.add(loadBitmapFromUri(mPathList.get(i % selectedCount)));
            }
        } else {
            for (int i = 0; i < layout.getAreaCount(); i++) {
                bitmaps.add(loadBitmapFromUri(mPathList.get(i)));
            }
        }
        return io.reactivex.rxjava3.core.Observable.fromIterable(bitmaps);
    }

    public final boolean onGestureTouch(View view, MotionEvent event) {
        // Only the double tap is handled by this detector; single taps are left to the puzzle
        // view.
        return gestureDetector.onTouchEvent(event);
    }

    public final void showFunctionViews(Animator animator) {
        getBinding().mainFunctionsList.setVisibility(View.VISIBLE);
        getBinding().relativeLayout.setVisibility(View.VISIBLE);
        // Runs when a panel's closing animation ends, so the panel counts as closed only once the
        // list is visible again.
        mCurrentController = null;
    }

    public final void hideFunctionViews(Animator animator) {
        getBinding().mainFunctionsList.setVisibility(View.INVISIBLE);
        getBinding().relativeLayout.setVisibility(View.INVISIBLE);
    }

    // 按原图尺寸绘制拼图并保存，输出结果文件路径
    public final void renderCollage(ObservableEmitter<Object> emitter) throws Throwable {
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. One options
        // object is reused for every image, and images that fail to open are skipped.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int maxEdge = 0;
        // 读取所有图片的最大边长
        for (Uri uri : mPathList) {
            try (InputStream stream = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(stream, null, options);
                // Keeps the longest side seen across all images.
                maxEdge = Math.max(Math.max(options.outHeight, options.outWidth), maxEdge);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 限制输出总像素
        while (maxEdge * maxEdge > 60000000) {
            // Shrinks by 5% per step until the square of the edge is at most 60,000,000. Example:
            // 8000 (64,000,000) becomes 7600 (57,760,000) and stops.
            maxEdge = (int) (maxEdge * 0.95F);
        }
        int outHeight;
        int outWidth;
        // The longer output side takes maxEdge and the other follows the ratio. Example: at 9:16
        // with maxEdge 4000, the output is 2250 by 4000.
        if (mWidth > mHeight) {
            outHeight = (int) (maxEdge * 1.0F / (mWidth * 1.0F / mHeight));
            outWidth = maxEdge;
        } else {
            outWidth = (int) (maxEdge * 1.0F / (mHeight * 1.0F / mWidth));
            outHeight = maxEdge;
        }
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        float viewScale = getBinding().collageBodyView.getViewScale();
        Matrix matrix = new Matrix();
        // Scales the whole canvas about its centre by the view scale, matching the on-screen zoom.
        matrix.postScale(viewScale, viewScale, output.getWidth() / 2.0F, output.getHeight() / 2.0F);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);
        // The paint takes the background colour only when there is one; the path drawn with it
        // serves as the coverage mask for SRC_IN.
        if (!getBinding().collageBodyView.isBackgroundTransparent()) {
            canvas.drawColor(getBinding().collageBodyView.getBackgroundColor());
            paint.setColor(getBinding().collageBodyView.getBackgroundColor());
        }
        canvas.concat(matrix);
        float edge;
        int viewEdge;
        // View coordinates map to output pixels by comparing the long output edge with the
        // matching view edge. Example: 4000 over a view 1350 tall gives about 2.96.
        if (mWidth > mHeight) {
            edge = maxEdge;
            viewEdge = getBinding().collageBodyView.getWidth();
        } else {
            edge = maxEdge;
            viewEdge = getBinding().collageBodyView.getHeight();
        }
        // 视图坐标到输出图坐标的缩放比例
        float outputScale = edge / viewEdge;
        for (int i = 0; i < mPathList.size(); i++) {
            Uri uri = mPathList.get(i);
            try {
                // Piece i is taken for URI i; an exception for one piece is logged and only that
                // piece is skipped.
                PuzzlePiece2 piece = getBinding().collageBodyView.getPuzzlePieces().get(i);
                Bitmap source;
                try {
                    if (uri == mDefaultUri) {
                        source = mDefaultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        source = ImageUtils2.decode(ImageSource.ImageSourceFactory.create(uri));
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    // 内存不足时使用拼图块当前显示的位图
                    if (piece.getDrawable() instanceof BitmapDrawable) {
                        // If a full-size decode runs out of memory, the bitmap shown in the piece
                        // is used instead, or the piece is skipped when its drawable is not a
                        // bitmap.
                        source = ((BitmapDrawable) piece.getDrawable()).getBitmap();
                    } else {
                        source = null;
                    }
                }
                if (source == null) {
                    continue;
                }
                if (!source.isRecycled()) {
                    Matrix pathMatrix = new Matrix();
                    pathMatrix.postScale(outputScale, outputScale);
                    // Maps the full-size source onto the smaller drawable that the piece matrix
                    // was built for. Example: a 1000-wide drawable from a 4000-wide source gives
                    // 0.25.
                    float bitmapScale = (float) piece.getDrawableWidth() / source.getWidth();
                    // Matrix order matters: the source is first shrunk to drawable size, then
                    // placed by the piece matrix, then scaled to the output.
                    Matrix drawMatrix = new Matrix(piece.getMatrix());
                    drawMatrix.postScale(outputScale, outputScale);
                    drawMatrix.preScale(bitmapScale, bitmapScale);
                    PuzzleArea area = piece.getArea();
                    Path path = new Path(area.getAreaPath());
                    if (piece.isSeamless()) {
                        // 无缝模式：放大区域路径并模糊边缘
                        float blurRadius = piece.getSeamlessRadius() / bitmapScale;
                        // The blur radius is divided by bitmapScale, turning the view-space radius
                        // into a larger one.
                        BlurMaskFilter filter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
                        RectF bounds = new RectF();
                        // Grows the area path about its centre by the radius on each side.
                        // Example: width 300 with radius 20 gives 340/300, about 1.133.
                        float expandScale = (area.getAreaRect().width() + piece.getSeamlessRadius() * 2.0F)
                                / area.getAreaRect().width();
                        path.computeBounds(bounds, true);
                        mSeamlessMatrix.reset();
                        mSeamlessMatrix.postScale(expandScale, expandScale, bounds.centerX(), bounds.centerY());
                        mSeamlessPath.reset();
                        path.transform(mSeamlessMatrix, mSeamlessPath);
                        paint.setMaskFilter(filter);
                    }
                    path.transform(pathMatrix);
                    mSeamlessPath.transform(pathMatrix);
                    // Each piece is drawn in its own layer: the path draws the mask, then SRC_IN
                    // paints the bitmap only where the mask has coverage, and the blur softens
                    // that edge in seamless mode.
                    int saveLayer = canvas.saveLayer(null, null, 31);
                    if (piece.isSeamless()) {
                        canvas.drawPath(mSeamlessPath, paint);
                    } else {
                        canvas.drawPath(path, paint);
                    }
                    paint.setXfermode(xfermode);
                    canvas.drawBitmap(source, drawMatrix, paint);
                    paint.setXfermode(null);
                    paint.setMaskFilter(null);
                    canvas.restoreToCount(saveLayer);
                    source.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Emits the path returned by CollageCache.saveResultBitmap; onFileSaved treats an empty
        // string as a failure.
        emitter.onNext(CollageCache.saveResultBitmap(output));
    }

    public final void onSavePathReady(Object savePath) throws Throwable {
        onFileSaved((String) savePath);
    }

    public final ObservableSource<IndexedBitmap> loadBeanBitmaps(List<PendingImage> pendingImages) throws Throwable {
        // Each pending image resolves through the cache first and keeps its piece index, so the
        // results can be routed to their areas.
        List<IndexedBitmap> bitmaps = new ArrayList<>();
        for (PendingImage pendingImage : pendingImages) {
            Bitmap bitmap = loadCachedBitmap(pendingImage.uri);
            bitmaps.add(new IndexedBitmap(bitmap, pendingImage.index));
        }
        return io.reactivex.rxjava3.core.Observable.fromIterable(bitmaps);
    }

    public final void slideInHint(View hintView) {
        // Slides the hint down from one height above its place. When the slide ends, it schedules
        // the slide-out for 2 seconds later.
        ObjectAnimator offset = ObjectAnimator.ofFloat(hintView, "translationY", -hintView.getHeight(), 0);
        offset.setDuration(500);
        offset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 2秒后自动隐藏
                mHandler.postDelayed(() -> slideOutDecorView(), 2000);
            }
        });
        offset.start();
    }

    public final void onHintClick(View v) {
        // A tap slides the hint out at once instead of waiting.
        mHandler.removeMessages(0);
        slideOutDecorView();
    }

    public final Bitmap loadCachedBitmap(Uri pathData) {
        // Returns the cached bitmap when the file name has one; otherwise it decodes
        // synchronously, which also queues a cache write.
        String fileName = getFileNameFromUri(pathData);
        if (CollageCache.hasBitmap(fileName)) {
            return CollageCache.loadBitmap(fileName);
        } else {
            return loadBitmapFromUri(pathData);
        }
    }

    /**
     * Pieces are refreshed first so the matrices read on the io thread match the screen. The
     * result is handled on the main thread, and an error is logged, hides the loader and shows a
     * toast.
     */
    @SuppressLint("CheckResult")
    public final void saveCollage() {
        // 刷新拼图块：重新绘制拼图，确保保存的图片与编辑界面一致
        getBinding().collageBodyView.refreshPieces();
        getBinding().collageBodyView.invalidate();

        // renderCollage decodes every source and draws off the main thread; its emitted path
        // arrives on the main thread through onSavePathReady.
        io.reactivex.rxjava3.core.Observable.create(emitter -> renderCollage(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        savePath -> onSavePathReady(savePath),
                        error -> {
                            LogUtils.e("CollageSave", "Oops " + error.getLocalizedMessage());
                            hideLoad();
                            ToastHelper.showToastRes(this, R.string.collage_fail_save_result, 500);
                        }
                );
    }

    /**
     * 切换为 9:16 比例，重新适配拼图视图并重建布局控制器。
     */
    public final void applyStoryRatio() {
        mWidth = 9;
        mHeight = 16;

        ViewGroup.LayoutParams layoutParams = getBinding().collageBodyView.getLayoutParams();
        // Uses the same fit-and-shrink-by-10% calculation as fitPuzzleViewToContainer, now for
        // 9:16.
        layoutParams.height = (int) (layoutParams.width * 1.0 / mWidth * mHeight);
        if (layoutParams.height > getBinding().collageBodyWrapper.getHeight()) {
            float scale = layoutParams.height * 1.0f / getBinding().collageBodyWrapper.getHeight();
            layoutParams.width = (int) ((layoutParams.width / scale) * 0.9f);
            layoutParams.height = (int) ((layoutParams.height / scale) * 0.9f);
        }
        getBinding().collageBodyView.setLayoutParams(layoutParams);

        // A new layout controller is built because the old one keeps the previous ratio.
        mLayoutController = new CollageLayoutController(this, mPathList, mWidth, mHeight);
    }

    // 撤销
    public void undo() {
        // Moves the history back and takes the resulting state. When none is available, the
        // current state is left untouched and nothing is pushed.
        mStateStore.undo();
        CollageStateBean undoBean = mStateStore.takeStateBeanOnce();
        if (undoBean == null) return;

        // The state now on screen goes onto the redo stack before it is replaced.
        String redoJson = GsonUtils.toJson(mStateBean);
        mStateStore.pushRedo(redoJson);

        restoreState(undoBean);
    }

    public final void restoreState(CollageStateBean stateBean) {
        // Visual settings apply first. The image list and layout are then reconciled against this
        // copy of the current URIs.
        applyStateBean(stateBean);
        // 备份原始列表用于比较
        List<Uri> originalPaths = new ArrayList<>();
        originalPaths.addAll(mPathList);

        // 替换图片列表
        boolean listChanged = true;
        // A different size rebuilds the list from the state's strings. An equal size compares
        // entry by entry, and listChanged is true only if some string differs.
        if (mPathList.size() != stateBean.getSelectedImgList().size()) {
            mPathList.clear();
            for (String pathStr : stateBean.getSelectedImgList()) {
                mPathList.add(Uri.parse(pathStr));
            }
        } else {
            listChanged = false;
            for (int i = 0; i < mPathList.size(); i++) {
                Uri currentPath = mPathList.get(i);
                String newPathStr = stateBean.getSelectedImgList().get(i);
                if (!currentPath.toString().equals(newPathStr)) {
                    mPathList.set(i, Uri.parse(stateBean.getSelectedImgList().get(i)));
                    listChanged = true;
                }
            }
        }

        // 应用布局
        int selectedPosition = stateBean.getSelectedPosition();
        List<PendingImage> updatedPaths = new ArrayList<>();
        // The layout is rebuilt only when the layout index or the image list changed; otherwise
        // only the style applied above changes.
        if (selectedPosition != mSelectedPosition || listChanged) {
            // 布局或图片列表变化，重新设置布局
            PuzzleLayout puzzleLayout = PuzzleUtils.getIrregularLayouts(mPathList.size()).get(selectedPosition);
            List<PuzzlePiece2> pieces = getBinding().collageBodyView.getPuzzlePieces();
            mSelectedPosition = selectedPosition;
            getBinding().collageBodyView.setPuzzleLayout(puzzleLayout);

            // 已有图片复用原 Drawable，仅新增图片需要加载
            for (int index = 0; index < mPathList.size(); index++) {
                // Each URI reuses the drawable of the first old piece whose path matches. A
                // duplicate therefore gets that first piece's drawable, and a URI with no match
                // gets the default bitmap and is queued.
                Uri newPath = mPathList.get(index);
                boolean isNewPath = true;
                for (int i = 0; i < originalPaths.size(); i++) {
                    Uri originalPath = originalPaths.get(i);
                    if (newPath.getPath().equals(originalPath.getPath())) {
                        isNewPath = false;
                        getBinding().collageBodyView.addDrawable(pieces.get(i).getDrawable());
                        break;
                    }
                }
                if (isNewPath) {
                    // 新增图片先用默认图占位
                    getBinding().collageBodyView.addBitmap(mDefaultBitmap);
                    // The queued index is the area where the real bitmap must land once it loads.
                    updatedPaths.add(new PendingImage(newPath, index));
                }
            }
        }

        // 处理新增图片的加载
        if (!updatedPaths.isEmpty()) {
            // Cache hits are applied at once; misses go through Glide. Every completion reports to
            // onBitmapsLoaded with the queue size, so the loader hides after the last one.
            showLoad();
            for (PendingImage pendingPath : updatedPaths) {
                Uri path = pendingPath.uri;
                if (CollageCache.hasBitmap(getFileNameFromUri(path))) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), CollageCache.loadBitmap(getFileNameFromUri(path)));
                    getBinding().collageBodyView.replacePieceDrawable(drawable, "", pendingPath.index);
                    onBitmapsLoaded(updatedPaths.size(), null);
                } else {
                    Glide.with(this).asBitmap()
                            .override(getBinding().collageBodyView.getWidth())
                            .load(path)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                                    getBinding().collageBodyView.replacePieceDrawable(
                                            new BitmapDrawable(getResources(), resource), "", pendingPath.index);
                                    onBitmapsLoaded(updatedPaths.size(), null);
                                }
                            });
                }
            }
        }

        // The restored state becomes the baseline for the next commit, undo or redo.
        mStateBean = stateBean;
    }

    public final void removeCurrentImage() {
        // Deletion needs a targeted piece. The remaining images get layout 0 for the smaller count
        // and keep their drawables in order.
        if (mCurrentPosition != NONE_POSITION) {
            Uri removedUri = mPathList.remove(mCurrentPosition);
            PuzzleLayout puzzleLayout = PuzzleUtils.getIrregularLayouts(mPathList.size()).get(0);
            List<PuzzlePiece2> pieces = getBinding().collageBodyView.getPuzzlePieces();
            // The removed piece's drawable is left out of the re-add, and its cached bitmap is
            // recycled only after the new layout is in place.
            Drawable original = pieces.remove(mCurrentPosition).getDrawable();
            getBinding().collageBodyView.setPuzzleLayout(puzzleLayout);
            for (PuzzlePiece2 piece : pieces) {
                getBinding().collageBodyView.addDrawable(piece.getDrawable());
            }
            mEditController.setThirdSelected(true);
            mEditController.setSecondSelected(false);
            mEditController.setFirstSelected(false);
            applyStateBean(mStateBean);
            recycleCachedBitmap(removedUri, original);
        }
    }

    public final void replaceImage(Uri newUri) {
        // Relies on mCurrentPosition being a valid piece index. The old URI returned by set keys
        // the cache entry that is recycled after the swap.
        Drawable oldDrawable = getBinding().collageBodyView.getPuzzlePieces().get(mCurrentPosition).getDrawable();
        Uri oldUri = mPathList.set(mCurrentPosition, newUri);
        String fileName = getFileNameFromUri(newUri);
        // A cached bitmap replaces the image synchronously; otherwise Glide loads the new image at
        // view width, and the old cache entry is released in its callback.
        if (CollageCache.hasBitmap(fileName)) {
            getBinding().collageBodyView.replacePieceBitmap(CollageCache.loadBitmap(fileName), "");
            if (oldDrawable != null) {
                recycleCachedBitmap(oldUri, oldDrawable);
            }
            return;
        }
        Glide.with(this).asBitmap()
                .override(getBinding().collageBodyView.getWidth())
                .load(newUri)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                            @Nullable Transition<? super Bitmap> transition) {
                        getBinding().collageBodyView.replacePieceBitmap(resource, "");
                        if (oldDrawable != null) {
                            recycleCachedBitmap(oldUri, oldDrawable);
                        }
                    }
                });
    }

    public final io.reactivex.rxjava3.core.Observable<IndexedBitmap> createBeanBitmapsObservable(List<PendingImage> updatedPaths) {
        // Defers loadBeanBitmaps until subscription, so its cache lookups and decodes run on the
        // subscriber's scheduler.
        return io.reactivex.rxjava3.core.Observable.defer(() -> loadBeanBitmaps(updatedPaths));
    }

    public final void commitEdit() {
        // The previous state is pushed to undo before the new one is captured, so an undo returns
        // to the state before this edit.
        String jsonString = GsonUtils.toJson(mStateBean);
        mStateStore.pushUndo(jsonString);
        saveStateToBean();
        // A pending border session ends here: its backups reset, and the layout controller is not
        // refreshed because the images did not change.
        if (mBackupBorderValue != -1) {
            mBackupBorderValue = -1;
            mBackupZoomValue = -1;
            mBackupRadianValue = -1;
            mBackupSeamlessRound = 0f;
            mBackupIsSeamless = false;
            return;
        }
        // After an image or layout edit, the backup list is dropped, and the layout controller
        // gets the layouts for the new image count along with the current list.
        mPathListBackup.clear();
        List<PuzzleLayout> puzzleLayouts = PuzzleUtils.getIrregularLayouts(mPathList.size());
        mLayoutController.updateLayouts(puzzleLayouts, mPathList);
    }

    public final void saveBitmapAsync(String fileName, Bitmap bitmap) {
        // Each call starts its own thread; cacheBitmapIfAbsent leaves an existing entry for the
        // same file name in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollageCache.cacheBitmapIfAbsent(fileName, bitmap);
            }
        }).start();
    }

    public final void applyStateBean(CollageStateBean stateBean) {
        // The seamless case ignores the stored padding, radian and scale and uses 0, 0 and 1. Both
        // cases restore the background colour and the seamless radius.
        if (stateBean.isSeamless()) {
            getBinding().collageBodyView.setSeamlessRadius(stateBean.getSeamlessRadius());
            getBinding().collageBodyView.setSeamless(true);
            getBinding().collageBodyView.setViewScale(1.0f);
            getBinding().collageBodyView.setPieceRadian(0.0f);
            getBinding().collageBodyView.setPiecePadding(0.0f);
            getBinding().collageBodyView.setBackgroundColor(stateBean.getBackgroundColor());
        } else {
            getBinding().collageBodyView.setSeamlessRadius(stateBean.getSeamlessRadius());
            getBinding().collageBodyView.setSeamless(false);
            getBinding().collageBodyView.setPiecePadding(stateBean.getInnerBound());
            getBinding().collageBodyView.setPieceRadian(stateBean.getRoundRadius());
            getBinding().collageBodyView.setViewScale(stateBean.getOuterBound());
            getBinding().collageBodyView.setBackgroundColor(stateBean.getBackgroundColor());
        }
    }

    public final void saveStateToBean() {
        // Field mapping, shared with applyStateBean: innerBound is the piece padding, roundRadius
        // is the radian and outerBound is the view scale. URIs are stored as strings.
        mStateBean.setSelectedPosition(mSelectedPosition);
        ArrayList<String> imgs = new ArrayList<>();
        for (Uri uri : mPathList) {
            imgs.add(uri.toString());
        }
        mStateBean.setSelectedImgList(imgs);
        mStateBean.setBackgroundColor(getBinding().collageBodyView.getBackgroundColor());
        mStateBean.setRoundRadius(getBinding().collageBodyView.getPieceRadian());
        mStateBean.setInnerBound(getBinding().collageBodyView.getPiecePadding());
        mStateBean.setOuterBound(getBinding().collageBodyView.getViewScale());
        mStateBean.setSeamless(getBinding().collageBodyView.isSeamless());
        mStateBean.setSeamlessRadius(getBinding().collageBodyView.getSeamlessRadius());
    }

    public final void showCollageHint() {
        // The hint is inflated without a parent, given full width and added on top of everything
        // in the decor view.
        View hintView = LayoutInflater.from(this).inflate(R.layout.collage_main_hint, null);
        hintView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(hintView);

        // Creates the handler that slideInHint and onHintClick use. Sliding in is posted so the
        // hint's height is measured first.
        mHandler = new Handler(Looper.getMainLooper());
        hintView.post(() -> slideInHint(hintView));
        hintView.setOnClickListener(v -> onHintClick(v));
    }

    public final void showImageSelect(boolean finishOnReturn) {
        ConstraintLayout header = getBinding().headerBinding.collageHeaderLayout;
        View body = getBinding().collageBodyView;
        mImageSelectController.setHeaderAndBody(header, body);
        mImageSelectController.initView();
        // The flag tells the image select controller whether returning from it should finish.
        mImageSelectController.setFinishResult(finishOnReturn);
    }

    public final void showBackgroundPanel(View header, View body) {
        mBackgroundController.setHeaderAndBody(header, body);
        // Passes the current colour to the background controller before opening it.
        mBackgroundController.setOriginColor(getBinding().collageBodyView.getBackgroundColor());
        mBackgroundController.initView();
        mCurrentController = mBackgroundController;
    }

    public final void onFileSaved(String savePath) {
        // An empty path means the save failed, and the screen stays open.
        if (savePath.equals("")) {
            ToastHelper.showToastRes(this, R.string.collage_fail_save_result, 500);
            return;
        }

        MediaFile file = new MediaFile(savePath);
        // Wraps the saved file as an ImageBean of type SD with no extra data, then hands it with
        // the source tag to the background screen and closes this one.
        mImageBean = new ImageBean(ImageType.SD, file, null, 1, false, false, Integer.valueOf(-1));

        // 跳转到背景页
        ComponentNavigator.openGraftBackground(ImageBeanKt.toImageParcelable(mImageBean), false, mFromString);
        finish();
    }

    // 重做
    public void redo() {
        // Mirrors undo: the history moves forward, the current state goes onto the undo stack, and
        // the taken state is restored.
        mStateStore.redo();
        CollageStateBean redoBean = mStateStore.takeStateBean();
        if (redoBean == null) return;

        String undoJson = GsonUtils.toJson(mStateBean);
        mStateStore.pushUndo(undoJson);

        restoreState(redoBean);
    }

    @Override
    public float getSeamlessRadius() {
        // Implements SquarePuzzleView.SeamlessProvider by reading the values straight from the
        // collage view.
        return getBinding().collageBodyView.getSeamlessRadius();
    }

    @Override
    public boolean isSeamless() {
        return getBinding().collageBodyView.isSeamless();
    }

    public static class PendingImage {
        /**
         * A URI waiting for a real bitmap, paired with the index of the area that shows a
         * placeholder until then.
         */
        public Uri uri;
        public int index;

        public PendingImage(Uri uri, int index) {
            this.uri = uri;
            this.index = index;
        }
    }

    public static class IndexedBitmap {
        /**
         * A loaded bitmap paired with the area index it belongs to.
         */
        public Bitmap bitmap;
        public int index;

        public IndexedBitmap(Bitmap bitmap, int index) {
            this.bitmap = bitmap;
            this.index = index;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EditMode {
        /**
         * Edit-mode constants 0 to 3, grouped under an annotation that is kept only in source.
         */
        int MODE_NONE = 0;
        int MODE_FIRST = 1;
        int MODE_SECOND = 2;
        int MODE_THIRD = 3;
    }
}
