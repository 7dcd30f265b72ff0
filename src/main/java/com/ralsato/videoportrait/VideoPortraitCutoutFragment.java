/*
 * Runs a screen that plays a green-screen video preview over a chosen backdrop, records a clip
 * from it, then lets the user delete, save or share the recording. A horizontal list picks the
 * backdrop: the first slot opens the album, green slots open a colour palette, and the other slots
 * feed a file path or content Uri to the player's video utility. Recording starts on a long press,
 * and the stop button ends it. RecordCallback reports results back through the Handler, which
 * updates the views. The fields currentPath, currentUri and playType remember the chosen backdrop,
 * so the preview can be put back after a recording is deleted or saved.
 */
package com.ralsato.videoportrait;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.album.wrapper.AlbumChoiceWrapper;
import com.ralsato.common_base.BaseVBFragment;
import com.ralsato.common_ui.bubble.ViewTooltip;
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController;
import com.ralsato.common_ui.utils.DrawUtils;
import com.ralsato.common_utils.album.entity.MediaFile;
import com.ralsato.common_utils.decoration.SpaceItemDecoration;
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager;
import com.ralsato.common_utils.DensityUtils;
import com.ralsato.cutout.R;
import com.ralsato.cutout.databinding.FragmentVideoPortraitBinding;
import com.ralsato.material.bean.ImageBean;
import com.ralsato.material.bean.ImageBeanKt;
import com.ralsato.videoportrait.adapter.VideoListAdapter;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.MediaFiles;
import app.media.VideoPortraitManager2;
import app.media.callback.AbstractMediaTask;

import analytics.Analytics;

import image.source.ImageSource2;

import app.events.UiEvents;

import org.jetbrains.annotations.NotNull;

public class VideoPortraitCutoutFragment extends BaseVBFragment<FragmentVideoPortraitBinding> implements View.OnClickListener {

    /**
     * Centres the tapped item in the horizontal list and reports when scrolling starts and stops.
     */
    public CenterLayoutManager layoutManager;
    public VideoListAdapter listAdapter;
    /**
     * The most recent recording delivered by RecordCallback.onComplete; it is the file that is
     * saved, shared or deleted.
     */
    public File currentFile;
    /**
     * The current backdrop as a file path; it is set together with currentUri so that at most one
     * of the two is non-null.
     */
    public String currentPath;
    public Uri currentUri;
    /**
     * Either VIDEO_LOCAL or IMAGE_LOCAL; it is passed to setMedia with currentPath and currentUri
     * to restore the backdrop.
     */
    public int playType;
    /**
     * True when the custom slot holds a video picked from the album and false when it holds an
     * image, so a tap on that slot chooses setVideoPath or setImageSource.
     */
    public boolean fromVideoSource;
    /**
     * Guards startRecord so that repeated long presses start only one recording; it is cleared
     * again when a recording completes or fails.
     */
    public AtomicBoolean recording;
    public int selectedPosition;
    /**
     * The last position value received through message code 0, shown as the elapsed recording
     * time.
     */
    public long recordTimeUs;
    public PaletteOverlayController paletteController;
    public ConstraintSet smallScreenSet;
    public ConstraintSet largeScreenSet;
    public ViewTooltip activeTooltip;
    /**
     * Stays true until the user touches the preview or taps or long-presses a list item; while it
     * is true, the delayed start-up hint may still appear.
     */
    public boolean showHint = true;

    /**
     * Moves results from RecordCallback onto the looper of the thread that built the fragment, so
     * the views are only touched there. Messages are ignored once the fragment is destroyed.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NotNull Message msg) {
            if (!isDestroy()) {
                // Message code 0 carries a Long position and updates the timer text, but only
                // while the timer is visible. Code 1 means the recording was cancelled. Code 2
                // carries the finished File.
                if (msg.what == 0) {
                    if (binding.tvRecordTime.getVisibility() == View.VISIBLE) {
                        if (msg.obj instanceof Long) {
                            recordTimeUs = (Long) msg.obj;
                            int totalSeconds = (int) ((recordTimeUs / 1000000) / 1000);
                            int min = totalSeconds / 60;
                            int sec = totalSeconds % 60;
                            String result = String.format(Locale.getDefault(), "%02d:%02d", min, sec);
                            binding.tvRecordTime.setText(result);
                        }
                    }
                } else if (msg.what == 1) {
                    //取消录制
                    binding.ivRecord.setVisibility(View.GONE);
                    binding.tvRecordTime.setVisibility(View.GONE);
                    binding.videoList.setVisibility(View.VISIBLE);
                    // Resumes the backdrop preview after the recording UI is hidden and the list
                    // is shown again.
                    binding.GPUVideoView.getVideoUtil().pausePlayback(false);
                } else if (msg.what == 2) {
                    // Switches to the review state: the delete and share buttons appear, and the
                    // record button becomes the selected download button. Tapping it again now
                    // calls save instead of stopRecord, and the new clip plays back.
                    if (msg.obj instanceof File) {
                        binding.ivDelete.setVisibility(View.VISIBLE);
                        binding.ivShare.setVisibility(View.VISIBLE);
                        binding.ivRecord.setImageResource(R.drawable.ic_red_material_download);
                        binding.head.cameraSwitchButton.setVisibility(View.GONE);
                        binding.ivRecord.setSelected(true);
                        currentFile = (File) msg.obj;
                        binding.GPUVideoView.getVideoUtil().startVideo(currentFile.getAbsolutePath());
                    }
                }
            }
        }
    };

    public Analytics.BuriedPoint usagePoint = Analytics.getEvent("FunctionsUsageCount");
    public Boolean firstSave = true;
    public String fromString = "";

    @Override
    public void initUi() {
        // The caller's tag is read from the arguments written by newInstance; an empty tag skips
        // the entry event and later the save event.
        if (getArguments() != null) {
            fromString = getArguments().getString("fromString", "");
        }
        if (!TextUtils.isEmpty(fromString)) {
            usagePoint.withDetails("Main_Enter", null, null, fromString).commit();
        }
        // Keeps the display on while the preview runs or a recording is made.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A loader that cannot be cancelled covers the screen until the camera reports a change or
        // the two-second timer below fires.
        setLoadCancelable(false);
        showLoad(true);
        long currentTime = System.currentTimeMillis();

        binding = getBinding();
        recording = new AtomicBoolean();

        // A camera change hides the loader only when more than 2000 ms have passed since initUi
        // started; earlier changes leave the loader to the timer.
        binding.GPUVideoView.setOnCameraChangeListener(() -> {
            if (System.currentTimeMillis() - currentTime > 2000) {
                handler.post(this::hideLoad);
            }
        });
        binding.GPUVideoView.setOnResultListener(new RecordCallback());
        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.videoList.setLayoutManager(layoutManager);
        layoutManager.setRecyclerView(binding.videoList);
        binding.videoList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(requireContext(), 10f)));
        listAdapter = new VideoListAdapter(getContext());
        binding.videoList.setAdapter(listAdapter);

        initListener();
        // The timer fires off the main thread, so the work is posted to the handler. After two
        // seconds it sets a green image colour as the default backdrop and hides the loader.
        io.reactivex.rxjava3.core.Observable.timer(2, TimeUnit.SECONDS).subscribe(l -> handler.post(() -> {
            if (isDestroy()) {
                return;
            }
            setLoadCancelable(false);
            binding.GPUVideoView.getVideoUtil().setImageColor(Color.GREEN);
            hideLoad();
        }));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        listAdapter.setOnItemClickListener(this::onItemClick);
        listAdapter.setOnItemLongClickListener(this::onItemLongClick);
        layoutManager.setListener(new CenterLayoutManager.ScrollListener() {
            @Override
            public void onStart() {
                // No-op
            }
            @Override
            public void onStop() {
                // When scrolling stops, the hint is anchored on the selected item after 500 ms,
                // giving it time to settle. Nothing happens if that item is off screen or
                // detached.
                View view = layoutManager.findViewByPosition(selectedPosition);
                if (view != null) {
                    Handler handler = view.getHandler();
                    if (handler != null) {
                        handler.postDelayed(() -> scrollToCenter(view), 500);
                    }
                }
            }

            /**
             * Shows the long-press hint on the selected item
             * once scrolling has stopped.
             *
             * @param view target item
             */
            private void scrollToCenter(View view) {
                if (!isDestroy()) {
                    showRecordTooltip(view);
                }
            }
        });
        // Any touch on the preview stops the start-up hint from showing; returning false still
        // lets the view handle the touch.
        binding.GPUVideoView.setOnTouchListener((v, event) -> {
            showHint = false;
            return false;
        });
        // Two seconds after setup, the hint is shown on list item 1 if the user has not interacted
        // yet.
        handler.postDelayed(this::showHintIfIdle, 2000);

        binding.head.backButton.setOnClickListener(this);
        binding.head.cameraSwitchButton.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.ivRecord.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
    }

    /**
     * A long press on any item starts recording, but only while the preview is playing; the event
     * is always consumed so that no click follows.
     */
    private boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        showHint = false;
        if (binding.GPUVideoView.isPlaying()) {
            // 长按录制视频
            startRecord();
        }
        return true;
    }

    /**
     * Applies the tapped backdrop and records the position, which the scroll listener later uses
     * to place the hint.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // 再点击事件里面设置个标记位
        LogUtils.eTag("test_", i);
        selectedPosition = i;
        showHint = false;
        // Slot 0 never becomes a backdrop itself; the picked media arrives later in onImagePicked.
        if (i == 0) {
            // 选择自定义的图片
            openAlbum();
        } else {
            // Green slots only open the palette; the colour is applied, and the list scrolls, when
            // the user picks a colour.
            if (listAdapter.isGreenAt(i)) {
                showPalette(i);
                return;
            }

            // A file that exists on disk is preferred; otherwise the item's Uri is used, and an
            // item with neither leaves the current backdrop unchanged.
            File file = listAdapter.getFileAt(i);
            if (file != null && file.exists()) {
                // The custom slot is played as a video or an image depending on fromVideoSource;
                // every other file slot is always played as a video.
                if (listAdapter.isCustomImageAt(i)) {
                    if (fromVideoSource) {
                        binding.GPUVideoView.getVideoUtil().setVideoPath(file.getAbsolutePath());
                        playType = VIDEO_LOCAL;
                    } else {
                        binding.GPUVideoView.getVideoUtil().setImageSource(
                                ImageSource2.ImageSourceFactory.create(file.getAbsolutePath()));
                        playType = IMAGE_LOCAL;
                    }
                } else {
                    binding.GPUVideoView.getVideoUtil().setVideoPath(file.getAbsolutePath());
                    playType = VIDEO_LOCAL;
                }
                currentPath = file.getAbsolutePath();
                currentUri = null;
            } else {
                // Uri items follow the same video-or-image choice from fromVideoSource, and they
                // clear currentPath so that only the Uri is restored later.
                Uri uri = listAdapter.getUriAt(i);
                if (uri == null) return;
                if (fromVideoSource) {
                    binding.GPUVideoView.getVideoUtil().setVideoUri(uri);
                    playType = VIDEO_LOCAL;
                } else {
                    binding.GPUVideoView.getVideoUtil().setImageSource(
                            ImageSource2.ImageSourceFactory.create(uri));
                    playType = IMAGE_LOCAL;
                }
                currentPath = null;
                currentUri = uri;
            }
            // The list is centred on the item and the highlight is moved only after the backdrop
            // is applied; the early returns leave the selection as it was.
            layoutManager.smoothScrollTo(i);
            listAdapter.setSelectedPosition(i);
        }
    }

    /**
     * Returning false leaves back handling to the default behaviour.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Routes the header and record-panel buttons. The record button's selected flag tells the
     * recording state (unselected, so stop) apart from the review state (selected, so save).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            pop();
        } else if (id == R.id.iv_camera_switch) {
            binding.GPUVideoView.resetPlayer();
        } else if (id == R.id.iv_record) {
            if (!v.isSelected()) {
                stopRecord();
            } else {
                save();
            }
        } else if (id == R.id.iv_delete) {
            // Discards the recording, then puts the backdrop and buttons back to the same browsing
            // state that saveVideo restores.
            if (currentFile != null) {
                currentFile.delete();
            }
            binding.GPUVideoView.getVideoUtil().setMedia(currentPath, currentUri, playType);
            binding.head.cameraSwitchButton.setVisibility(View.VISIBLE);
            binding.ivRecord.setVisibility(View.GONE);
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.videoList.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
        } else if (id == R.id.iv_share) {
            // Sharing saves the clip to the gallery first, so it has a stream to attach.
            saveVideo(new MediaFiles.SaveCallback() {
                @Override
                public void onSuccess(@NonNull MediaFiles.SaveResult result) {
                    LogUtils.e("test_", requireContext().getApplicationContext().getPackageName(), result.getUri());
                    try {
                        // 分享视频
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        Uri uri = result.getUri();
                        // The gallery Uri is preferred; if there is none, a Uri is built from the
                        // saved file, and with neither the extra is null.
                        intent.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : result.getFile() != null ? UriUtils.file2Uri(result.getFile()) : null);
                        intent.setType("video/*");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("test_", e);
                    }
                }

                // Left empty because saveVideo already shows the failure toast and restores the
                // UI.
                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        this.binding.GPUVideoView.pausePlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            this.binding.GPUVideoView.startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.INSTANCE.reportError("video-cutout-onPause", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            this.binding.GPUVideoView.releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.INSTANCE.reportError("video-cutout-onResume", e);
            pop();
        }
    }

    /**
     * Closing this screen also finishes the host activity.
     */
    @Override
    public void pop() {
        super.pop();
        _mActivity.finish();
    }

    /**
     * Both constraint sets are cloned from the live layout on the first adaptation, so
     * screenChange has them to apply. A width of 0 means the preview width follows its
     * constraints.
     */
    @Override
    public void refreshAdaptUI(@NonNull Configuration newConfig, boolean initAdapt) {
        if (initAdapt) {
            // 初始化屏幕信息
            this.smallScreenSet = new ConstraintSet();
            this.smallScreenSet.clone(binding.rootLayout);
            this.smallScreenSet.constrainWidth(R.id.GPUVideoView, 0);
            this.largeScreenSet = new ConstraintSet();
            this.largeScreenSet.clone(binding.rootLayout);
            this.largeScreenSet.constrainWidth(R.id.GPUVideoView, 0);
            // On large screens, "w,3:4" makes the preview width follow its height at a 3:4 ratio.
            this.largeScreenSet.setDimensionRatio(R.id.GPUVideoView, "w,3:4");
        }
        super.refreshAdaptUI(newConfig, initAdapt);
    }

    /**
     * Picks the large or small constraint set after each screen change; refreshAdaptUI must have
     * created both sets before this runs.
     */
    @Override
    public void screenChange(boolean initAdapt) {
        super.screenChange(initAdapt);
        if (!isSmallScreen()) {
            largeScreenSet.applyTo(binding.rootLayout);
        } else {
            smallScreenSet.applyTo(binding.rootLayout);
        }
    }

    /**
     * Opens the album picker, which closes after a choice and delivers a single pick to
     * onImagePicked.
     */
    public final void openAlbum(){
        ((AlbumChoiceWrapper) AlbumChoiceFactory.createMultiSelectChoice(getContext())
                .enableCloseAfterSelection())
                .observeSingle(this::onImagePicked)
                .start(false);
    }

    /**
     * Shows a picked image as the backdrop. It stops without changes if the bean cannot be turned
     * into an image source.
     */
    public final void applyImageSource(@NonNull VideoPortraitManager2 videoUtil, @NonNull ImageBean imageBean) {
        ImageSource2 imageSource = ImageBeanKt.toImageSource(imageBean);
        if (imageSource == null) {
            return;
        }

        // Below Android Q, the path is stored and also handed to the adapter's custom slot. From Q
        // onward, file sources keep a path and all other sources keep a Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.currentPath = imageSource.getPath();
            this.currentUri = null;
            listAdapter.setCustomImage(this.currentPath);
        } else {
            if (imageSource instanceof ImageSource2.FileSource) {
                this.currentPath = imageSource.getPath();
                this.currentUri = null;
            } else {
                this.currentPath = null;
                this.currentUri = imageSource.getUri();
            }
        }

        videoUtil.setImageSource(imageSource);
        this.playType = IMAGE_LOCAL;
        this.fromVideoSource = false;
    }

    /**
     * Shows a picked video as the backdrop and marks the custom slot as a video. An empty path, or
     * a missing Uri on Q and later, leaves everything unchanged.
     */
    public final void applyMediaFile(@NonNull VideoPortraitManager2 videoUtil, @NonNull MediaFile mediaFile) {
        String path = mediaFile.getAbsolutePath();
        LogUtils.e("test_", path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Below Android Q the video is played and stored by path; from Q onward it is played and
        // stored by its content Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.currentPath = path;
            this.currentUri = null;
            videoUtil.setVideoPath(path);
            listAdapter.setCustomImage(path);
        } else {
            Uri uri = mediaFile.getUri();
            if (uri == null) {
                return;
            }
            this.currentPath = null;
            this.currentUri = uri;
            videoUtil.setVideoUri(uri);
            listAdapter.setCustomImage(uri);
        }

        this.playType = VIDEO_LOCAL;
        this.fromVideoSource = true;
    }

    /**
     * Called once, two seconds after setup. It shows the hint on item 1 only if that view exists,
     * the fragment is alive and the user has not interacted.
     */
    private void showHintIfIdle() {
        View targetView = layoutManager.findViewByPosition(1);
        if (targetView != null && !isDestroy() && showHint) {
            showRecordTooltip(targetView);
        }
    }

    /**
     * Ignores empty picks and a missing video utility. Beans without a media record are treated as
     * images.
     */
    private void onImagePicked(ImageBean imageBean) {
        if (ImageBeanKt.isEmpty(imageBean)) {
            return;
        }

        VideoPortraitManager2 videoUtil = binding.GPUVideoView.getVideoUtil();
        if (videoUtil == null) {
            return;
        }

        MediaFile mediaBean = imageBean.getMediaBean();
        if (mediaBean == null) {
            applyImageSource(videoUtil, imageBean);
        } else {
            LogUtils.e("test_", mediaBean.getMediaType(), mediaBean.getAbsolutePath());
            int mediaType = mediaBean.getMediaType();
            // Media type 1 is routed as an image unless its path contains ".mp4". Every other
            // type, and type 1 with ".mp4" in its path, goes to applyMediaFile.
            if (mediaType == 1 && !mediaBean.getAbsolutePath().contains(".mp4")) {
                applyImageSource(videoUtil, imageBean);
            } else {
                applyMediaFile(videoUtil, mediaBean);
            }
        }
    }

    /**
     * Values stored in playType and passed to setMedia when the backdrop is restored.
     */
    private static final int VIDEO_LOCAL = 2;
    private static final int IMAGE_LOCAL = 1;

    /**
     * Shows the long-press hint above the anchor and hides it after 2000 ms.
     */
    public final void showRecordTooltip(@NonNull View anchorView) {
        int horizontalPadding = (int) DrawUtils.dpToPx(12f);
        int verticalPadding = (int) DrawUtils.dpToPx(10f);
        // Closes any open hint first, so only one is shown at a time.
        if (activeTooltip != null){
            activeTooltip.close();
        }
        activeTooltip = ViewTooltip.on(anchorView)
                .arrowWidth(25)
                .arrowHeight(20)
                .autoHide(true, 2000)
                .margin(40)
                .backgroundColor(DrawUtils.getColorRes(requireContext(), R.color.cutout_select_color))
                .cornerRadius(5)
                .position(ViewTooltip.Position.TOP)
                .padding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                .text(R.string.long_ecording)
                .textSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                .textColor(0xFFFFFFFF)
                .shadow(true)
                .onHide(this::onTooltipClosed);
        activeTooltip.show();
    }

    private void showPalette(final int adapterPosition) {
        // The palette overlay is created lazily on first use and reused later; each call passes a
        // callback bound to the tapped position.
        if (paletteController == null) {
            paletteController = new PaletteOverlayController(binding.getRoot(), getViewLifecycleOwner(), 0.24f);
        }
        paletteController.show(0, null, null, color -> onPaletteColorPicked(adapterPosition, color));
    }

    private void onPaletteColorPicked(int adapterPosition, int color) {
        binding.GPUVideoView.getVideoUtil().setImageColor(color);
        listAdapter.setSelectedPosition(adapterPosition);
        layoutManager.smoothScrollTo(adapterPosition);
        // A solid colour has no path or Uri, so both are cleared and the backdrop is recorded as
        // an image.
        currentPath = null;
        currentUri = null;
        playType = IMAGE_LOCAL;
    }

    /**
     * Clears the reference when the hint hides, so the next showRecordTooltip does not close a
     * hint that is already gone.
     */
    private void onTooltipClosed(View view) {
        activeTooltip = null;
    }

    /**
     * The review-state tap on the record button saves with no extra callback.
     */
    private void save() {
        saveVideo(null);
    }

    /**
     * Saves currentFile to the gallery. Whether it succeeds or fails, it returns to browsing: the
     * backdrop is restored, and the list and camera switch are shown again.
     */
    public final void saveVideo(@Nullable MediaFiles.SaveCallback callback) {
        showLoad();
        // The save event is reported at most once per fragment instance, and only when a caller
        // tag was given.
        if (!TextUtils.isEmpty(fromString) && firstSave) {
            firstSave = false;
            usagePoint.withDetails("Main_Save", null, null, fromString).commit();
        }
        MediaFiles.saveToGallery(requireContext(), requireContext().getContentResolver(), currentFile, new MediaFiles.SaveCallback() {
            @Override
            public void onSuccess(@NonNull MediaFiles.SaveResult result) {
                // An exception from the toast, the loader or the caller's callback is printed, and
                // the UI reset below still runs.
                try {
                    // 显示保存成功的提示
                    UiEvents.getToastRes().post(R.string.success_save);
                    hideLoad();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Restores the backdrop chosen before recording, using the remembered path, Uri
                // and type.
                binding.GPUVideoView.getVideoUtil().setMedia(currentPath, currentUri, playType);
                binding.head.cameraSwitchButton.setVisibility(View.VISIBLE);
                binding.ivRecord.setVisibility(View.GONE);
                binding.tvRecordTime.setVisibility(View.GONE);
                binding.videoList.setVisibility(View.VISIBLE);
                binding.ivDelete.setVisibility(View.GONE);
                binding.ivShare.setVisibility(View.GONE);
            }

            // The caller's onFail runs after this method's own toast, and the UI is reset the same
            // way as on success.
            @Override
            public void onFail() {
                hideLoad();
                LogUtils.e("test_", "失败");
                UiEvents.getToastRes().post(R.string.error_save_error);
                if (callback != null) {
                    callback.onFail();
                }

                binding.GPUVideoView.getVideoUtil().setMedia(currentPath, currentUri, playType);
                binding.head.cameraSwitchButton.setVisibility(View.VISIBLE);
                binding.ivRecord.setVisibility(View.GONE);
                binding.tvRecordTime.setVisibility(View.GONE);
                binding.videoList.setVisibility(View.VISIBLE);
                binding.ivDelete.setVisibility(View.GONE);
                binding.ivShare.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches the UI to recording mode: the stop button (unselected) and the timer are shown, and
     * the list is hidden.
     */
    public final void startRecord() {
        LogUtils.eTag("test_", "startRecord", recording.get());
        // Only the first call succeeds while a recording is in progress; the others do nothing.
        if (recording.compareAndSet(false, true)) {
            recordTimeUs = 0;

            // If the utility is not capturing, a toast is shown and the flag is released, so a
            // later long press can try again.
            if (!binding.GPUVideoView.getVideoUtil().isCapturing()) {
                UiEvents.getToastRes().post(R.string.start_recording_lost);
                recording.set(false);
                return;
            }

            binding.ivRecord.setImageResource(R.drawable.ic_c16);
            binding.ivRecord.setSelected(false);
            binding.ivRecord.setVisibility(View.VISIBLE);
            binding.tvRecordTime.setVisibility(View.VISIBLE);
            binding.videoList.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the recording and resets the utility; the outcome arrives through RecordCallback as
     * onComplete or onError.
     */
    public final void stopRecord() {
        LogUtils.eTag("test_", "stopRecord");
        hideLoad();
        binding.GPUVideoView.getVideoUtil().stopRecord();
        binding.GPUVideoView.getVideoUtil().reset();
    }

    /**
     * The tag is stored under "fromString", the key initUi reads for the analytics events.
     */
    public static VideoPortraitCutoutFragment newInstance(String
                                                                  fromString) {

        Bundle args = new Bundle();
        args.putString("fromString",fromString);

        VideoPortraitCutoutFragment fragment = new VideoPortraitCutoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns recording events into handler messages and loader updates, and releases the recording
     * flag when a recording ends.
     */
    public class RecordCallback extends AbstractMediaTask {
        @Override
        public void onReset() {
            // No-op
        }

        /**
         * Sends each position as message code 0, so the timer text is updated on the handler
         * thread.
         */
        @Override
        public void onSeek(long timeUs) {
            Message message = handler.obtainMessage();
            message.obj = timeUs;
            message.what = 0;
            handler.sendMessage(message);
        }

        @Override
        public void onError(@Nullable Exception e) {
            if (recordTimeUs < 3000000000L) {
                UiEvents.getToastRes().post(R.string.short_recording_time);
            } else {
                UiEvents.getToastRes().post(R.string.recording_lost);
            }
            // Hides the loader and sends code 1 to leave recording mode, then frees the flag for
            // the next attempt.
            handler.post(VideoPortraitCutoutFragment.this::hideLoad);
            Message message = handler.obtainMessage(1);
            handler.sendMessage(message);
            recording.set(false);
        }

        /**
         * Sends code 2 with the finished file and hides the loader one second later; the flag is
         * released so that a new recording can start.
         */
        @Override
        public void onComplete(File file) {
            handler.postDelayed(VideoPortraitCutoutFragment.this::hideLoad, 1000);
            Message message = handler.obtainMessage(2);
            message.obj = file;
            handler.sendMessage(message);
            recording.set(false);
        }

        /**
         * Shows the fraction as a truncated percentage; for example, 0.375 becomes "37%".
         */
        @Override
        public void onProgress(float progress) {
            showLoad((int) (progress * 100) + "%");
        }
    }

}
