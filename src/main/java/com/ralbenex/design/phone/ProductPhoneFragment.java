/*
 * Runs a phone-case design screen in one of two modes, picked by the factory that built its
 * arguments. In single-image mode it shows a bitmap taken from a shared store. In puzzle mode it
 * lays out album images the user picks. initUi reads the arguments, binds views, subscribes to two
 * live-data buses and builds four controllers that all draw on the same PhoneModelView, and
 * onLazyInitView then applies the mode. Bus events and clicks switch which controller is active,
 * usually ending the others first. Saving renders the view offscreen, crops its margin and writes
 * the image on a background task.
 */
package com.ralbenex.design.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import animation.ViewAnimations;

import org.jetbrains.annotations.NotNull;

import com.ralbenex.design.BaseDesignFragment;
import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.databinding.ProductFragmentPhoneShowBinding;
import com.ralbenex.design.phone.controller.PhonePuzzleCtl;
import com.ralbenex.design.phone.controller.PhoneStickerCtl;
import com.ralbenex.design.phone.controller.PhoneTextCtl;
import com.ralbenex.design.phone.controller.PhoneTypeCtl;
import com.ralbenex.design.phone.utils.TransfreBitmapStore;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.ralbenex.permissions.PermissionsDispatcher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.album.AlbumChoiceFactory;
import com.ralsato.album.wrapper.AlbumChoiceWrapper;
import com.ralsato.common_utils.ImageDrawUtils;
import com.ralsato.common_utils.ImageFileUtils;
import com.ralsato.common_utils.source.ImageParcelable;
import com.ralsato.material.bean.ImageBeanKt;

import java.io.IOException;

public class ProductPhoneFragment extends BaseDesignFragment<ProductFragmentPhoneShowBinding> implements TextWatcher, View.OnClickListener {

    /**
     * Keys for the argument bundle that the create factories write and initUi reads back.
     */
    public static final String PHONE_BRAND = "PHONE_BRAND";

    public static final String PHONE_TYPE = "PHONE_TYPE";

    public static final String PHONE_NAME = "PHONE_NAME";

    public static final String BITMAP_DEST = "BITMAP_DEST";

    public static final String URI_DEST = "URI_DEST";

    public static final String BITMAP_DEST_BYTE = "BITMAP_DEST_BYTE";

    public static final String ISPUZZLE = "ISPUZZLE";

    public static final String PHONE_LAYOUT_INDEX = "PHONE_LAYOUT_INDEX";

    /**
     * Their backgrounds are swapped in initUi according to layoutIndex, and onColorClicked maps
     * each one to a colour code.
     */
    ImageButton btnPhoneColor1, btnPhoneColor2, btnPhoneColor3;

    RelativeLayout bottomPhone;

    LinearLayout toolLayout1, toolLayout2;

    /**
     * The shared drawing surface passed to every controller, so each controller changes the same
     * view.
     */
    PhoneModelView editView;

    ProgressBar toolBar;

    TextView payProduct;

    ImageView toolText, toolSave;

    PhoneTypeCtl phoneTypeCtl;

    PhoneTextCtl textCtl;

    PhonePuzzleCtl puzzleCtl;

    PhoneStickerCtl stickerCtl;

    LinearLayout phoneColorLayout;

    EditText edText;

    /**
     * In single mode this comes from TransfreBitmapStore, and blend event 2011 replaces it.
     */
    Bitmap srcBmp;

    ImageParcelable srcUri;

    TextView productPrice;

    String proName;

    int layoutIndex;

    int phoneType;

    /**
     * Fixed value shown with a "¥" prefix in initUi; nothing in this class changes it.
     */
    double proPrice = 66.15;

    int phoneBrand;

    boolean isPuzzle = false;

    /**
     * clickType and clickBrand are copied from phoneType and phoneBrand in onLazyInitView and feed
     * the phone image lookup in onColorClicked.
     */
    int clickType = 0;

    int clickBrand = 0;

    /**
     * Holds one of 1001 to 1006 for layouts 2 and 3. It starts at 1002 or 1005, which are the
     * codes of the second colour button, and stays 0 for other layouts.
     */
    int phoneColor;

    /**
     * Single-image mode: puzzle off, layout index 0 and no URI, so srcUri reads back as null in
     * initUi.
     */
    public static ProductPhoneFragment create(int phoneBrand, int phoneType, String phoneName) {
        Bundle bundle = new Bundle();
        bundle.putInt(PHONE_BRAND, phoneBrand);
        bundle.putInt(PHONE_TYPE, phoneType);
        bundle.putBoolean(ISPUZZLE, false);
        bundle.putInt(PHONE_LAYOUT_INDEX, 0);
        bundle.putString(PHONE_NAME, phoneName);
        ProductPhoneFragment fragment = new ProductPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Puzzle mode: brand and type are forced to 0 and the name is fixed to "iphone 8", while the
     * layout index comes from the caller.
     */
    public static ProductPhoneFragment create(ImageParcelable srcUri, int layoutIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(PHONE_BRAND, 0);
        bundle.putInt(PHONE_TYPE, 0);
        bundle.putString(PHONE_NAME, "iphone 8");
        bundle.putParcelable(URI_DEST, srcUri);
        bundle.putBoolean(ISPUZZLE, true);
        bundle.putInt(PHONE_LAYOUT_INDEX, layoutIndex);
        ProductPhoneFragment fragment = new ProductPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_phone_show;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        // Assumes arguments were set by one of the create factories; a fragment built any other
        // way has no bundle here.
        proName = getArguments().getString(PHONE_NAME);
        phoneBrand = getArguments().getInt(PHONE_BRAND);
        phoneType = getArguments().getInt(PHONE_TYPE);
        isPuzzle = getArguments().getBoolean(ISPUZZLE);
        layoutIndex = getArguments().getInt(PHONE_LAYOUT_INDEX);
        srcUri = getArguments().getParcelable(URI_DEST);
        // Looked up through the root layout rather than the binding; edit_confirm below is looked
        // up through getView.
        edText = getRootLayout().findViewById(R.id.ed_text);
        productPrice = getBinding().productPrice;

        editView = getBinding().editView;
        btnPhoneColor1 = getBinding().btnPhoneColor1;
        btnPhoneColor2 = getBinding().btnPhoneColor2;
        btnPhoneColor3 = getBinding().btnPhoneColor3;
        bottomPhone = getBinding().bottomPhone;
        phoneColorLayout = getBinding().phoneColorLayout;
        payProduct = getBinding().payProduct;
        toolLayout1 = getBinding().toolLayout1;
        toolLayout2 = getBinding().toolLayout2;
        toolBar = getBinding().toolBar;
        toolSave = getBinding().toolSave;
        toolText = getBinding().toolText;
        getBinding().toolSave.setOnClickListener(this);
        getBinding().productShowBack.setOnClickListener(this);
        getBinding().chooseProductLayout.setOnClickListener(this);
        getBinding().toolBackHome.setOnClickListener(this);
        getBinding().toolAddSticker.setOnClickListener(this);
        getBinding().toolText.setOnClickListener(this);
        getBinding().toolEdit.setOnClickListener(this);
        getBinding().btnPhoneColor1.setOnClickListener(this);
        getBinding().btnPhoneColor2.setOnClickListener(this);
        getBinding().btnPhoneColor3.setOnClickListener(this);
        getBinding().toolPuzzle.setOnClickListener(this);
        getBinding().toolGallery.setOnClickListener(this);
        getBinding().toolSticker.setOnClickListener(this);
        getBinding().toolText1.setOnClickListener(this);
        getBinding().toolSave2.setOnClickListener(this);
        getView().findViewById(R.id.edit_confirm).setOnClickListener(this);
        // The observer is registered with this fragment as lifecycle owner and removed again in
        // onDestroy. Removal only works because the same field instance is passed both times.
        DesignLiveDataBus.manageBlendEvent().observe(this, blendEventObserver);
        // Choose events are routed through the static dispatchChooseEvent to the private
        // onChooseEvent.
        DesignLiveDataBus.manageChooseEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer chooseType) {
                dispatchChooseEvent(ProductPhoneFragment.this, chooseType);
            }
        });
        edText.addTextChangedListener(this);
        productPrice.setText("¥" + proPrice);
        editView.setPuzzle(isPuzzle);
        // Any non-zero layoutIndex passes true; only layout 0 passes false.
        textCtl = new PhoneTextCtl(getContext(), getRootLayout(), editView, layoutIndex==0?false:true);

        stickerCtl = new PhoneStickerCtl(getContext(), getRootLayout(), editView, layoutIndex==0?false:true);

        // Gets srcUri even in single mode, where it is null.
        puzzleCtl = new PhonePuzzleCtl(getContext(), getRootLayout(), editView, layoutIndex, srcUri);

        // Only layouts 2 and 3 show the colour row. Each uses its own three swatches, and the
        // initial phoneColor matches what clicking the second button would set.
        if (layoutIndex == 2) {
            phoneColorLayout.setVisibility(View.VISIBLE);
            phoneColor = 1002;
            btnPhoneColor1.setBackgroundResource(R.drawable.outline_white);
            btnPhoneColor2.setBackgroundResource(R.drawable.outline_black);
            btnPhoneColor3.setBackgroundResource(R.drawable.outline_pink);
        } else if (layoutIndex == 3) {
            phoneColorLayout.setVisibility(View.VISIBLE);
            phoneColor = 1005;
            btnPhoneColor1.setBackgroundResource(R.drawable.outline_jin);
            btnPhoneColor2.setBackgroundResource(R.drawable.outline_purple);
            btnPhoneColor3.setBackgroundResource(R.drawable.outline_gray);
        } else {
            phoneColorLayout.setVisibility(View.GONE);
        }


        // Must stay after the colour branch so the controller receives the initial phoneColor.
        phoneTypeCtl = new PhoneTypeCtl(getContext(), getRootLayout(), editView, isPuzzle, phoneBrand, phoneType, layoutIndex, phoneColor, proName);

        payProduct.setVisibility(View.GONE);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Relies on initUi having already filled the mode fields and controllers.
        clickBrand = phoneBrand;
        clickType = phoneType;
        editView.setBrand(clickBrand);
        if (isPuzzle) {
            toolLayout1.setVisibility(View.GONE);
            toolLayout2.setVisibility(View.VISIBLE);
            puzzleCtl.init();
        } else {
            editView.setType(phoneType);
            // Whatever bitmap the shared store holds at this moment becomes the design image.
            srcBmp = TransfreBitmapStore.getInstance().getBitmap();
            toolLayout1.setVisibility(View.VISIBLE);
            toolLayout2.setVisibility(View.GONE);
            editView.setBmpDest(srcBmp);
        }
        // The progress bar stays hidden until a 2009 event shows it; the save task and event 2011
        // hide it again.
        toolBar.setVisibility(View.GONE);
    }


    /**
     * Loads any Glide model as a bitmap, with the request tied to editView's lifecycle.
     */
    public void glideBitmap(Object obj, SimpleTarget<Bitmap> simpleTarget) {
        Glide.with(editView).asBitmap().load(obj).into(simpleTarget);
    }


    @Override
    public boolean onBackPressedSupport() {
        // If any panel is open, all four controllers are ended, not only the open one, and the
        // back press is consumed. Returning true in both branches means the host never handles
        // back itself.
        if (phoneTypeCtl.isVisition() || puzzleCtl.isVisition() || textCtl.isVisition() || stickerCtl.isVisition()) {
            phoneTypeCtl.end();
            puzzleCtl.end();
            textCtl.end();
            stickerCtl.end();
        } else {
            pop();
        }
        return true;
    }

    public Observer<BlendEvent> blendEventObserver = new Observer<BlendEvent>() {
        @Override
        public void onChanged(BlendEvent blendEvent) {
            onBlendEvent(blendEvent);
        }
    };

    /**
     * Switches controllers and the input box by event type; unknown types do nothing. Any
     * exception from a branch is caught and printed, so a failing controller does not propagate
     * into the observer.
     */
    public void onBlendEvent(BlendEvent blendEvent) {
        View root = getBinding().layoutInputBox.getRoot();
        try {
            switch (blendEvent.getType()) {

                // Text and sticker panels are kept exclusive: sticker ends before text is shown.
                case 2007:
                    stickerCtl.end();
                    textCtl.show();
                    break;

                case 2008:
                    textCtl.end();
                    hideSoftInput();
                    if (root.getVisibility() == View.VISIBLE) {
                        root.setVisibility(View.GONE);
                    }
                    break;

                // setText fires afterTextChanged, which pushes the event's content straight back
                // into editView.
                case 2005:
                    root.setVisibility(View.VISIBLE);
                    edText.setText(blendEvent.getContent());
                    break;

                // Same hiding as 2008 but leaves textCtl open. edit_confirm also sends this event
                // locally.
                case 2006:
                    hideSoftInput();
                    if (root.getVisibility() == View.VISIBLE) {
                        root.setVisibility(View.GONE);
                    }
                    break;

                // Replaces the design bitmap, lets phoneTypeCtl redo its blend on it, and hides
                // the progress bar.
                case 2011:
                    srcBmp = blendEvent.getBitmap();
                    editView.setBmpDest(srcBmp);
                    phoneTypeCtl.editBlendBitmap();
                    toolBar.setVisibility(View.GONE);
                    break;

                case 2009:
                    toolBar.setVisibility(View.VISIBLE);
                    break;

                // Ends every controller except textCtl.
                case 2013:
                    stickerCtl.end();
                    phoneTypeCtl.end();
                    puzzleCtl.end();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static entry so the anonymous bus observer can reach the private handler.
     */
    public static void dispatchChooseEvent(ProductPhoneFragment fragment, int chooseType) {
        fragment.onChooseEvent(chooseType);
    }


    /**
     * Both cases add the picked image to the puzzle adapter. Empty picks and images that fail to
     * convert are dropped silently.
     */
    private void onChooseEvent(int chooseType) {
        switch (chooseType) {
            case 1007:
                // asks for the camera permission before opening the album choice
                ProductPhoneFragment productPhoneFragment1 = this;
                // The callback has to return a value, so the lambda returns null after optionally
                // starting the album choice.
                PermissionsDispatcher.checkAndObtainCameraTakePhotoPermission(this, false, new String[0], aBoolean -> {
                    if (aBoolean) {
                        AlbumChoiceFactory.createAlbumChoice(productPhoneFragment1._mActivity).observeSingle(imageBean -> {
                            if (ImageBeanKt.isEmpty(imageBean)) return;
                            ImageParcelable imageParcelable = ImageBeanKt.toImageParcelable(imageBean);
                            if (imageParcelable != null) {
                                productPhoneFragment1.puzzleCtl.addImageUritoAdapter(imageParcelable);
                            }
                        }).start();
                    }
                    return null;
                });

                break;

            case 1006:
                // This path opens the default album choice without any permission check.
                AlbumChoiceFactory.createDefaultChoice(_mActivity).observeSingle(imageBean -> {
                    if (ImageBeanKt.isEmpty(imageBean)) return;
                    ImageParcelable imageParcelable = ImageBeanKt.toImageParcelable(imageBean);
                    if (imageParcelable != null) {
                        puzzleCtl.addImageUritoAdapter(imageParcelable);
                    }
                }).start();
                break;


            default:
                break;
        }
    }


    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher but left empty; only
     * afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit sends the whole current text with style code 2001. Errors from the view are
     * caught so typing cannot crash the screen.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            editView.setTextObjectStyle(s.toString(), 2001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner class, so it holds the fragment. onPostExecute checks getContext so it skips the toast
     * once the fragment is detached.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveAsync extends AsyncTask<Bitmap, Void, ImageFileUtils.SavedImage> {

        @Override
        public ImageFileUtils.SavedImage doInBackground(Bitmap... list) {
            // A missing bitmap returns null, which onPostExecute reports as a save error.
            if (list == null || list.length < 1) {
                return null;
            }
            try {
                // An IOException also ends in null and the error toast.
                return ImageFileUtils.saveToPictures(list[0], null, false, false,false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(ImageFileUtils.SavedImage result) {
            if (getContext() == null) {
                return;
            }
            if (toolBar == null) {
                return;
            }
            // Success needs a non-null, non-empty result.
            if (result != null && !result.isEmpty()) {
                toast(R.string.label_save_success);
            } else {
                toast(R.string.label_save_error);
            }
            if (toolBar != null) {
                toolBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The click animation runs for every view before dispatch. Ids that match no branch fall
        // through to onColorClicked.
        ViewAnimations.setClickSmallScaleAnim(view);
        if (view.getId() == R.id.tool_save) {
            editView.setFalseSelective();
            // Sized from the measured view, so the view must already be laid out; createBitmap
            // throws on a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(editView.getMeasuredWidth(), editView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White fill so transparent areas of the view save as white.
            canvas.drawColor(Color.WHITE);
            editView.draw(canvas);
            // crop away the default translation margin on every side
            Bitmap outBmp = Bitmap.createBitmap(bitmap, ((int) editView.getDefTranslate().x), ((int) editView.getDefTranslate().y), editView.getMeasuredWidth() - ((int) editView.getDefTranslate().x) * 2, editView.getMeasuredHeight() - ((int) editView.getDefTranslate().y) * 2);
            // Writing runs off the main thread; this branch does not show the progress bar itself.
            new SaveAsync().execute(outBmp);
        } else if (view.getId() == R.id.choose_product_layout) {
            phoneTypeCtl.begin();
        } else if (view.getId() == R.id.productShowBack) {
            pop();
        } else if (view.getId() == R.id.tool_backHome) {
            // Pops the home fragment when it is in the stack, then pops this fragment either way.
            EditCreativeHardShellFragment mHomeFragment = findFragment(EditCreativeHardShellFragment.class);
            if (mHomeFragment != null) {
                mHomeFragment.pop();
            }
            pop();
        } else if (view.getId() == R.id.tool_edit) {
            pop();
        } else if (view.getId() == R.id.tool_addSticker) {
            // Opening stickers ends text first, keeping the two panels exclusive.
            textCtl.end();
            stickerCtl.begin();
        } else if (view.getId() == R.id.tool_text) {
            stickerCtl.end();
            textCtl.begin();
        } else if (view.getId() == R.id.tool_edit) {
            pop();
        } else if (view.getId() == R.id.tool_gallery) {
            textCtl.end();
            stickerCtl.end();
            puzzleCtl.galleryBegin();
        } else if (view.getId() == R.id.tool_puzzle) {
            stickerCtl.end();
            textCtl.end();
            puzzleCtl.puzzleTypeBegin();
        } else if (view.getId() == R.id.tool_sticker) {
            textCtl.end();
            puzzleCtl.end();
            stickerCtl.begin();
        } else if (view.getId() == R.id.tool_text1) {
            puzzleCtl.end();
            stickerCtl.end();
            textCtl.begin();
        } else if (view.getId() == R.id.tool_save2) {
            // Reuses the save branch by passing toolSave, so toolSave also plays the click
            // animation.
            onClick(toolSave);
        } else if (view.getId() == R.id.edit_confirm) {
            // Builds the event locally and takes the same path as a 2006 event from the bus.
            onBlendEvent(new BlendEvent(2006));
        } else {
            onColorClicked(view);
        }
    }

    /**
     * Layout 2 maps buttons 1 to 3 onto 1001 to 1003, and every other layout onto 1004 to 1006, so
     * layout 3 with button 3 gives 1006. A view that is not a colour button leaves phoneColor
     * unchanged, but the phone image is still reloaded.
     */
    public void onColorClicked(View view) {
        if (view.getId() == R.id.btn_Phone_color1) {
            if (layoutIndex == 2) {
                phoneColor = 1001;
            } else {
                phoneColor = 1004;
            }
        } else if (view.getId() == R.id.btn_Phone_color2) {
            if (layoutIndex == 2) {
                phoneColor = 1002;
            } else {
                phoneColor = 1005;
            }
        } else if (view.getId() == R.id.btn_Phone_color3) {
            if (layoutIndex == 2) {
                phoneColor = 1003;
            } else {
                phoneColor = 1006;
            }
        }

        try {
            // Looks the phone image up from layout, brand, type and colour. Lookup or load errors
            // are caught and printed.
            glideBitmap(PhoneModelUtil.getPhones(layoutIndex, clickBrand, clickType, phoneColor), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        // Runs when Glide delivers the bitmap, which can come after the click has
                        // returned.
                        editView.setPhoneBmp(resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Only delegates to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void hideSoftInput() {
        // Does nothing when the fragment has no activity, for example after it is detached.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ImageDrawUtils.hideKeyboard(activity.getWindow().getDecorView(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the observe call in initUi, using the same observer field.
        DesignLiveDataBus.manageBlendEvent().removeObserver(blendEventObserver);
    }
}
