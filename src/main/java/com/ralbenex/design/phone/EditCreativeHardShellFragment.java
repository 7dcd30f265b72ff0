/*
 * Runs the phone-case editing screen: it shows one image in an EditCreativeHardShellView, lets the
 * user pick a brand and model from two horizontal lists, and opens filter, adjustment, rotate and
 * crop sub-screens in the flTool container. Setup takes two steps: initUi caches views and
 * registers listeners, and once editView has been laid out, lazyLoad fetches the bitmap and only
 * then builds the list adapters. Sub-screens get their input bitmap through the
 * TransfreBitmapStore singleton and report back with numeric EditPhoneEvent codes on
 * DesignLiveDataBus, which onEditEvent applies to editView. The fields srcBmp, rotate, brand/type
 * and clickBrand/clickType carry state between clicks and those events.
 */
package com.ralbenex.design.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.ViewAnimations;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentPhoneEditBinding;
import com.ralbenex.design.phone.adapter.PhoneBrandAdapter;
import com.ralbenex.design.phone.adapter.PhoneTypeAdapter;
import com.ralbenex.design.phone.custom_view.EditCreativeHardShellView;
import com.ralbenex.design.phone.custom_view.VerticalSeekBar;
import com.ralbenex.design.phone.events.EditPhoneEvent;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_base.BaseDBFragment;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.ToastHelper;
import com.ralsato.common_utils.source.ImageParcelable;

import java.util.List;

import image.source.ImageSource2;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment itself acts as the click listener for every tool button and as the listener for the
 * scale seek bar.
 */
public class EditCreativeHardShellFragment extends BaseDesignFragment<ProductFragmentPhoneEditBinding>
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Key of the arguments entry that must hold the ImageParcelable to edit; initUi reads it.
     */
    public static final String BITMAP_DEST_URI = "BITMAP_DEST_URI";
    /**
     * Source image read from the arguments in initUi and loaded in lazyLoad.
     */
    ImageParcelable imagePath;
    EditCreativeHardShellView editView;

    RecyclerView phoneBrandList;
    RecyclerView phoneTypeList;
    ImageView toolType;

    RelativeLayout rlEditProductHeader;       //手机壳编辑headView
    RelativeLayout toolHeader;                //工具具体标题headView
    PhoneBrandAdapter phoneBrandAdapter;
    PhoneTypeAdapter phoneTypeAdapter;
    TextView toolTitle;
    /**
     * Reference to the bitmap shown before a filter, adjustment or rotate sub-screen opened; event
     * 1006 (sent on cancel) puts it back.
     */
    Bitmap srcBmp;
    Bitmap srcFtBmp;
    /**
     * Degrees read from editView after a left/right rotation (event 1008); event 1007 adds its own
     * value on top of this base.
     */
    float rotate;

    //值为手机种类,位置号,品牌可用brand,位置号用type
    //选择手机种类后点击确定的初始值
    int clickType = 0;
    /**
     * clickBrand and clickType hold the confirmed brand and model positions; the confirm button
     * builds the product title from them.
     */
    int clickBrand = 0;

    //点击选择手机种类返回后的时值
    int type = 0;
    /**
     * type is reapplied to editView after flips and bitmap replacement so the case shape stays the
     * same.
     */
    int brand = 0;

    /**
     * Static entry point that runs the private lazyLoad for the given fragment; the one-shot
     * layout listener in initUi calls it.
     */
    public static void triggerLazyLoad(EditCreativeHardShellFragment view) {
        view.lazyLoad();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_phone_edit;
    }

    /**
     * For an ImageParcelable from the file system, Glide loads the content Uri on Android 10 and
     * later and the file path otherwise. Other ImageParcelables are decoded at once on the calling
     * thread and handed to the target with a null transition. If that decode returns null, the
     * target is never called. Any other object goes to Glide unchanged.
     */
    public void glideBitmap(Object object, SimpleTarget<Bitmap> target) {
        if (object instanceof ImageParcelable) {
            ImageParcelable m = (ImageParcelable) object;

            if (m.fromFileSystem()) {
                Glide.with(editView).asBitmap().load(DeviceBrandUtils.isAndroid10PlusValue() ? m.getUri() : m.getPath()).into(target);
            } else {
                Bitmap bitmap = ImageSource2.ImageSourceFactory.create(m).decodeBitmap(null);
                if (bitmap != null) {
                    target.onResourceReady(bitmap, null);
                }
            }
        } else {
            Glide.with(editView).asBitmap().load(object).into(target);
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        // Without a binding, nothing is cached or registered, so the later handlers would work on
        // null views.
        if (this.getBinding() == null) {
            return;
        }
        this.toolType = this.getBinding().toolType;
        this.editView = this.getBinding().editView;
        // lazyLoad must wait until editView has been measured, so it runs from the first global
        // layout pass; the listener removes itself so it runs only once.
        this.editView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                triggerLazyLoad(EditCreativeHardShellFragment.this);
                editView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        this.phoneBrandList = this.getBinding().phoneBrandList;
        this.phoneTypeList = this.getBinding().phoneTypeList;
        this.rlEditProductHeader = this.getBinding().rlEditProductHeader;
        this.toolHeader = this.getBinding().toolHeader;
        this.toolTitle = this.getBinding().toolTitle;


        VerticalSeekBar scaleSB = this.getBinding().scaleSB;

        // Throws a NullPointerException if the fragment was created without an arguments Bundle.
        imagePath = (ImageParcelable) this.getArguments().getParcelable(BITMAP_DEST_URI);

        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolFilter.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolAdjustment.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolType.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolRotate.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).ivEditProductBack.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolClose.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolConfirm.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).ivEditProductConfirm.setOnClickListener(this);
        ((ProductFragmentPhoneEditBinding) this.getBinding()).toolCrop.setOnClickListener(this);
        scaleSB.setOnSeekBarChangeListener(this);

        // The fragment is registered as lifecycle owner of the observer; onDestroy removes it as
        // well.
        DesignLiveDataBus.manageEditPhoneEvent().observe(this, editPhoneEventObserver);
    }

    /**
     * The adapters and item listeners are created only inside the bitmap callback, so both lists
     * stay empty until the image has loaded. The source is then shown with model index 0.
     */
    private void lazyLoad() {
        glideBitmap(imagePath, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                editView.setBmpSrc(resource);
                editView.setType(0);
                phoneBrandAdapter = new PhoneBrandAdapter(getContext(), getActivity().getResources().getStringArray(R.array.phone_brands));
                phoneTypeAdapter = new PhoneTypeAdapter(getContext());

                phoneBrandList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                phoneTypeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                // 设置品牌列表监听器
                phoneBrandList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ViewAnimations.setClickSmallScaleAnim(view);
                        // Tapping the brand that is already selected does nothing.
                        if (position == phoneBrandAdapter.getSelection()) {
                            return;
                        }
                        // 回到已确认品牌时恢复已确认型号的选中位置
                        if (position == EditCreativeHardShellFragment.this.clickBrand) {
                            // Example: confirmed brand 2, model 5; tapping brand 3 clears the
                            // model selection to -1, and tapping brand 2 again restores selection
                            // 5.
                            phoneTypeAdapter.setSelection(EditCreativeHardShellFragment.this.clickType);
                        } else {
                            phoneTypeAdapter.setSelection(-1);
                        }
                        // The adapter's setBrand switches the model list to the tapped brand;
                        // brand follows the same position.
                        brand = position;
                        // 设置当前点击的位置
                        phoneBrandAdapter.setSelection(position);
                        // 选择品牌后更新对应的型号列表
                        phoneTypeAdapter.setBrand(position);
                    }
                }));
                // 设置型号列表监听器
                phoneTypeList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ViewAnimations.setClickSmallScaleAnim(view);
                        // Tapping the model that is already selected for the shown brand is
                        // ignored; any other tap applies and confirms that model.
                        if (position != phoneTypeAdapter.getSelection() ||
                                brand != phoneTypeAdapter.getBrand()) {

                            type = position;
                            phoneTypeAdapter.setSelection(position);

                            // The model takes effect on editView right away and becomes the
                            // confirmed choice used by the confirm button.
                            editView.setBrand(phoneTypeAdapter.getBrand());
                            editView.setType(position);

                            clickBrand = phoneTypeAdapter.getBrand();
                            clickType = position;

                            // Once a model is picked, both lists slide out and the type tool is
                            // unselected, the same as a second tap on the type tool.
                            ViewAnimations.setBottomQuitDefaultListener(phoneBrandList, 200);
                            ViewAnimations.setBottomQuitDefaultListener(phoneTypeList, 200);
                            toolType.setSelected(false);
                        }
                    }
                }));

                phoneBrandList.setAdapter(phoneBrandAdapter);
                phoneTypeList.setAdapter(phoneTypeAdapter);

            }
        });

    }

    @Override
    public boolean onBackPressedSupport() {
        // Removes this fragment itself and returns true, so the back press counts as handled.
        getFragmentManager().beginTransaction().remove(this).commit();
        return true;
    }

    // 返回和确定按钮点击后退出子功能界面
    private void exitSubEditFragment(boolean ifConfirm) {
        // 取消时通知恢复编辑前的图片
        if (!ifConfirm) {
            // Cancelling posts 1006, which onEditEvent handles by putting srcBmp back through
            // setBmpSrcFilter.
            DesignLiveDataBus.manageEditPhoneEvent().post(new EditPhoneEvent(1006));
        }
        // 退出时刻的header动画
        ViewAnimations.setTopQuit(toolHeader, 200, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The tool header is hidden and the main header slides back only after the
                // slide-out ends; the null check covers views released before the animation
                // finishes.
                if (toolHeader != null) {
                    toolHeader.setVisibility(View.GONE);
                    ViewAnimations.setTopEnter(rlEditProductHeader, 200, null);

                }
            }
        });
        // 移除最上层的子功能界面
        List<Fragment> fragments = getFragmentManager().getFragments();
        // Removes the last fragment the manager lists, meant to be the sub-screen added by
        // popupFragment; with no fragments nothing is removed.
        if (fragments.size() > 0) {
            getFragmentManager().beginTransaction().remove(fragments.get(fragments.size() - 1)).commit();
        }
    }

    private void popupFragment(final BaseDBFragment fragment) {
        // The sub-screen is added to flTool without a back-stack entry.
        getFragmentManager().beginTransaction().add(R.id.flTool, fragment).commit();
    }

    /**
     * Every click first gets the small-scale animation, then the view ID selects the action;
     * clicks with no binding are ignored.
     */
    @Override
    public void onClick(View v) {
        if (getBinding() == null)
            return;

        ViewAnimations.setClickSmallScaleAnim(v);
        if (v.getId() == R.id.ivEditProductBack) {

            ToastHelper.showToastText(this.getContext(), "I'm here", 0);
            pop();
        } else if (v.getId() == R.id.ivEditProductConfirm) {
            //进入选择的页面
            try {

                // The composed bitmap from editView goes to the shared store for the next screen,
                // and the title is taken from resources. Example: clickBrand 1 and clickType 3
                // give brandArray[1] + " " + typeArray[3].
                TransfreBitmapStore.getInstance().setBitmap(editView.getConfirmBitmap());
                String[] brandArray = getResources().getStringArray(R.array.phone_brands);
                int[][] countArray = PhoneModelUtil.strs;
                // countArray[0][clickBrand] is the string-array resource ID that lists the models
                // of the confirmed brand.
                String[] typeArray = getResources().getStringArray(countArray[0][clickBrand]);


                ProductPhoneFragment productPhoneFragment =
                        ProductPhoneFragment.create(clickBrand, clickType,
                                brandArray[clickBrand] + " " + typeArray[clickType]);
                getFragmentManager().beginTransaction().add(R.id.product_root_container, productPhoneFragment).commit();

            } catch (Exception e) {
                // An exception here, such as an index outside a resource array, is only printed
                // and no product screen opens.
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.tool_Filter) {
            // Filter is the only tool that re-reads the lists from the binding and checks them for
            // null before going on.
            this.phoneBrandList = this.getBinding().phoneBrandList;
            this.phoneTypeList = this.getBinding().phoneTypeList;
            if (this.phoneBrandList != null && this.phoneTypeList != null
                    && this.rlEditProductHeader != null) {
                this.phoneBrandList.setVisibility(View.GONE);
                this.phoneTypeList.setVisibility(View.GONE);
                // 存储前一个操作的图片数据,以便于后续取消操作的时候恢复操作，仅存储引用
                srcBmp = editView.getBmpSrc();
                ViewAnimations.setTopQuit(this.rlEditProductHeader, 200, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (EditCreativeHardShellFragment.this.rlEditProductHeader != null) {
                            EditCreativeHardShellFragment.this.rlEditProductHeader.setVisibility(View.GONE);
                            ViewAnimations.setTopEnter(EditCreativeHardShellFragment.this.toolHeader, 200, null);
                        }
                    }
                });
                this.toolTitle.setText(R.string.label_filter);
                // 设置转换图片
                TransfreBitmapStore.getInstance().setBitmap(this.editView.getBmpSrc());
                // 开启滤镜界面碎片
                popupFragment(new PhoneFilterFragment());
            }
        } else if (v.getId() == R.id.tool_adjustment) {
            // 调整
            this.phoneBrandList.setVisibility(View.GONE);
            // Adjustment, like filter, records the pre-edit bitmap, swaps the headers, hands the
            // bitmap over and opens its sub-screen; it also records srcFtBmp.
            this.phoneTypeList.setVisibility(View.GONE);
            srcBmp = editView.getBmpSrc();

            srcFtBmp = editView.getBmpSrc();
            ViewAnimations.setTopQuit(this.rlEditProductHeader, 200, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (EditCreativeHardShellFragment.this.rlEditProductHeader != null) {
                        EditCreativeHardShellFragment.this.rlEditProductHeader.setVisibility(View.GONE);
                        ViewAnimations.setTopEnter(EditCreativeHardShellFragment.this.toolHeader, 200, null);
                    }
                }
            });
            // 设置转换图片
            TransfreBitmapStore.getInstance().setBitmap(this.editView.getBmpSrc());
            toolTitle.setText(R.string.label_beautify);
            // 开启调整界面碎片
            popupFragment(new PhoneAdjustmentFragment());
        } else if (v.getId() == R.id.tool_rotate) {
            // 旋转
            this.phoneBrandList.setVisibility(View.GONE);
            // Rotate also passes editView's destination rectangle to the store, so the sub-screen
            // gets the image's on-screen position and size.
            this.phoneTypeList.setVisibility(View.GONE);
            srcBmp = editView.getBmpSrc();
            ViewAnimations.setTopQuit(this.rlEditProductHeader, 200, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (EditCreativeHardShellFragment.this.rlEditProductHeader != null) {
                        EditCreativeHardShellFragment.this.rlEditProductHeader.setVisibility(View.GONE);
                        ViewAnimations.setTopEnter(EditCreativeHardShellFragment.this.toolHeader, 200, null);
                    }
                }
            });
            this.toolTitle.setText(R.string.label_rotate);
            // 设置源数据和源数据的实际显示位置和大小
            TransfreBitmapStore.getInstance().setBitmap(this.editView.getBmpSrc(), this.editView.getDstRect());
            // 开启旋转界面碎片
            popupFragment(new PhoneRotateFragment());
        } else if (v.getId() == R.id.tool_type) {
            //编辑页面选择手机型号

            if (!this.toolType.isSelected()) {
                // The type tool's selected state tracks whether the brand and model lists are
                // shown: the first tap slides them in, the next slides them out.
                ViewAnimations.setBottomEnter(this.phoneBrandList, 200, null);
                ViewAnimations.setBottomEnter(this.phoneTypeList, 200, null);
                this.toolType.setSelected(true);
            } else {
                ViewAnimations.setBottomQuitDefaultListener(this.phoneBrandList, 200);
                ViewAnimations.setBottomQuitDefaultListener(this.phoneTypeList, 200);
                this.toolType.setSelected(false);
            }

        } else if (v.getId() == R.id.tool_crop) {
            // 裁减
            this.phoneBrandList.setVisibility(View.GONE);
            // Crop hides the lists and opens its sub-screen, but it neither records srcBmp nor
            // swaps the headers.
            this.phoneTypeList.setVisibility(View.GONE);
            // 设置转换图片
            TransfreBitmapStore.getInstance().setBitmap(this.editView.getBmpSrc());
            // 开启裁减界面碎片
            popupFragment(new PhoneCropFragment());
        } else if (v.getId() == R.id.tool_close) {
            // 关闭子功能界面
            exitSubEditFragment(false);
        } else if (v.getId() == R.id.tool_confirm) {
            // 确定子功能界面
            exitSubEditFragment(true);
        }
    }

    /**
     * Every progress change is passed straight to editView as the scale, whether or not the user
     * moved the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 调整图片缩放
        this.editView.setScale(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Delegates view creation to the base fragment unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the shared observer so the bus no longer calls back into this fragment after it
        // is destroyed.
        DesignLiveDataBus.manageEditPhoneEvent().removeObserver(this.editPhoneEventObserver);
    }

    /**
     * Forwards each event posted on the bus to onEditEvent.
     */
    Observer<EditPhoneEvent> editPhoneEventObserver = new Observer<EditPhoneEvent>() {
        @Override
        public void onChanged(EditPhoneEvent editPhoneEvent) {
            onEditEvent(editPhoneEvent);
        }
    };

    // 处理子功能界面发送的编辑事件
    public void onEditEvent(EditPhoneEvent event) {
        // Applies numeric event codes from the sub-screens; codes not listed are ignored.
        switch (event.getType()) {
            case 1002:
                srcFtBmp = editView.getBmpSrc();
                break;
            case 1001:
                // 1001 and 1004 both show the event's bitmap through setBmpSrcFilter.
                editView.setBmpSrcFilter(event.getBitmap());
                break;
            case 1004:
                editView.setBmpSrcFilter(event.getBitmap());
                break;
            case 1008:
                // After the left/right rotation, the degrees editView reports become the base for
                // later 1007 events.
                editView.setLRRotate(event.getNum());
                // 获取之前旋转保存的度数和此次旋转的度数
                rotate = editView.getSrcDegress();
                break;
            case 1007:
                // Sets an absolute angle: with rotate at 90 and an event value of 15, the image is
                // set to 105 degrees.
                editView.setRotate(rotate + event.getNum());
                break;
            case 1009:
                // Flips (1009 and 1010) and a new source bitmap (1005) are followed by
                // setType(type) to reapply the current model.
                editView.setTurnAround();
                editView.setType(type);
                break;
            case 1010:
                editView.setUpsideDown();
                editView.setType(type);
                break;
            case 1005:
                editView.setBmpSrc(event.getBitmap());
                editView.setType(type);
                break;
            case 1006:
                // Cancel restores the bitmap kept when the sub-screen opened.
                editView.setBmpSrcFilter(srcBmp);
                break;
            case 1011:
                // 1011 hides the brand and model lists and unselects the type tool.
                ViewAnimations.setBottomQuitDefaultListener(phoneBrandList, 200);
                ViewAnimations.setBottomQuitDefaultListener(phoneTypeList, 200);
                toolType.setSelected(false);
                break;
        }
    }
}
