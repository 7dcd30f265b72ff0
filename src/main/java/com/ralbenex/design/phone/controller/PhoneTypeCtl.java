/*
 * Drives a phone brand and model picker made of two horizontal lists, a product-name label and an
 * arrow icon. The constructor stores the starting brand, type, layout index and color and then
 * calls init, which binds views, adapters and click handlers once. Tapping a brand only switches
 * the type list's brand. Tapping a type confirms the pick: it closes the lists, rebuilds the label
 * from string arrays and pushes brand and type to the edit view. In puzzle mode that push waits
 * for a bitmap loaded through glideBitmap. begin and end open and close the lists, with
 * chooseProductLayout's selected flag holding the open state.
 */
package com.ralbenex.design.phone.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.R;
import com.ralbenex.design.phone.adapter.PhoneBrandAdapter;
import com.ralbenex.design.phone.adapter.PhoneTypeAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import animation.ViewAnimations;

public class PhoneTypeCtl extends BaseController {

    RelativeLayout chooseProductLayout;
    RecyclerView phoneBrandList ;
    RecyclerView phoneTypeList ;
    PhoneTypeAdapter phoneTypeAdapter;
    PhoneBrandAdapter phoneBrandAdapter;
    ImageView ivTag;
    TextView productName;
    /**
     * clickType and clickBrand keep the last confirmed type and brand. They are used to bring back
     * the type highlight when the user browses back to that brand.
     */
    int clickType = 0;
    int clickBrand = 0;
    double proPrice = 66.15;

    /**
     * Chooses the type adapter's mode (0 or 1), the row of PhoneModelUtil.strs used for model
     * names, and whether a type tap loads a bitmap first.
     */
    private boolean isPuzzle;
    int phoneBrand;
    int phoneType;
    int layoutIndex;
    int phoneColor;

    String proName;

    public PhoneTypeCtl(Context context, View layout , PhoneModelView editView, boolean isPuzzle, int phoneBrand , int phoneType  , int layoutIndex , int phoneColor, String proName) {
        super(context, layout , editView);
        this.isPuzzle = isPuzzle;
        this.productName = productName;
        this.phoneBrand = phoneBrand;
        this.phoneType = phoneType;
        this.layoutIndex =layoutIndex;
        this.phoneColor = phoneColor;
        this.proName = proName;
        // init runs here so the views and adapters exist before begin or editBlendBitmap are
        // called.
        init();
    }

    @Override
    public void begin() {
        if ( chooseProductLayout == null ){
            return;
        }
        // Both branches rotate ivTag by 180 degrees, so each toggle flips the arrow from its
        // current angle.
        if ( !chooseProductLayout.isSelected() ){
            ViewAnimations.setRotate(ivTag , 180 , 200);
            ViewAnimations.setTopEnter(phoneBrandList , 200 , null);
            ViewAnimations.setTopEnter(phoneTypeList , 200 ,null);
            chooseProductLayout.setSelected(true);
        }else {
            ViewAnimations.setRotate(ivTag , 180 , 200);
            ViewAnimations.setTopQuitDefaultListener(phoneBrandList , 200);
            ViewAnimations.setTopQuitDefaultListener(phoneTypeList , 200);
            chooseProductLayout.setSelected(false);
        }

    }

    @Override
    public void show() {

    }

    public void editBlendBitmap( ){
        // Sends the adapter's current brand and selection. After a brand switch with no type
        // tapped, the selection can be -1 or the restored clickType.
        if ( phoneTypeList != null ){
            editView.setBrand(phoneTypeAdapter.getBrand());
            editView.setType(phoneTypeAdapter.getSelection());
        }
    }

    @Override
    public void end() {

        if ( chooseProductLayout == null ){
            return;
        }
        ViewAnimations.setTopQuitDefaultListener(phoneBrandList , 200);
        ViewAnimations.setTopQuitDefaultListener(phoneTypeList , 200);
        chooseProductLayout.setSelected(false);

    }

    @Override
    public void init() {
        // A null phoneBrandList marks the first run, so views are found and listeners added only
        // once.
        if( phoneBrandList == null ){
            chooseProductLayout =  (RelativeLayout) layout.findViewById(R.id.choose_product_layout);
            phoneBrandList =  layout.findViewById(R.id.phoneBrandList);
            phoneTypeList = layout.findViewById(R.id.phoneTypeList);
            productName = layout.findViewById(R.id.product_name);
            ivTag = layout.findViewById(R.id.iv_tag);

            productName.setText( proName);

            // Brand labels come from the phone_brands array, with phoneBrand as the initial
            // selection.
            phoneBrandAdapter = new PhoneBrandAdapter(context , phoneBrand , context.getResources().getStringArray(R.array.phone_brands));

            if ( !isPuzzle ){
                phoneTypeAdapter = new PhoneTypeAdapter(context ,  phoneBrand , phoneType, 0);
            }else {
                phoneTypeAdapter = new PhoneTypeAdapter(context ,  phoneBrand , phoneType , 1);
            }
            phoneBrandList.setLayoutManager(new LinearLayoutManager( context, LinearLayoutManager.HORIZONTAL, false));
            phoneTypeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            phoneBrandList.addOnItemTouchListener(new RecyclerItemClickListener(context,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ViewAnimations.setClickSmallScaleAnim(view);
                            // A repeat tap on the highlighted brand only plays the click
                            // animation.
                            if( position == phoneBrandAdapter.getSelection() ){
                                return ;
                            }
                            // For example, confirm type 2 under brand 1, then tap brand 3: the
                            // type selection becomes -1. Tap brand 1 again and the type selection
                            // returns to 2.
                            if ( position == clickBrand ){
                                phoneTypeAdapter.setSelection(clickType);
                            }else {
                                phoneTypeAdapter.setSelection(-1);
                            }
                            // phoneBrand follows the brand being browsed, which may differ from
                            // the confirmed clickBrand.
                            phoneBrand = position;
                            phoneBrandAdapter.setSelection( position);
                            phoneTypeAdapter.setBrand(position);
                        }
                    }));

            phoneTypeList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onItemClick(View view, final int position) {

                    ViewAnimations.setClickSmallScaleAnim(view);
                    // The tap is ignored only when both index and brand match the adapter. The
                    // same index under another brand counts as a new pick.
                    if( position == phoneTypeAdapter.getSelection() && phoneBrand == phoneTypeAdapter.getBrand() ){
                        return ;
                    }

                    phoneType = position;
                    phoneTypeAdapter.setSelection(position);
                    clickBrand = phoneTypeAdapter.getBrand();
                    clickType = position;
                    // proName takes the label text before it is replaced below, so it holds the
                    // previous product name.
                    proName = productName.getText().toString();
                    ViewAnimations.setTopQuitDefaultListener(phoneBrandList, 200);
                    ViewAnimations.setTopQuitDefaultListener(phoneTypeList, 200);
                    chooseProductLayout.setSelected(false);

                    if ( !isPuzzle ){
                        // The label is the brand name, a space, then the model name. The model
                        // name is entry clickType of the array whose id is
                        // PhoneModelUtil.strs[0][clickBrand]; puzzle mode reads row 1 instead.
                        productName.setText( context.getResources().getStringArray(R.array.phone_brands)[clickBrand]
                                +" "+ context.getResources().getStringArray(PhoneModelUtil.strs[0][clickBrand])[clickType]);
                        editView.setBrand(phoneTypeAdapter.getBrand());
                        editView.setType(position);
                    }else {
                        productName.setText( context.getResources().getStringArray(R.array.phone_brands)[clickBrand]
                                +" "+ context.getResources().getStringArray(PhoneModelUtil.strs[1][clickBrand])[clickType]);
                        // In puzzle mode the edit view changes only when the bitmap arrives, using
                        // the final position captured from this tap.
                        glideBitmap(PhoneModelUtil.getPhones(layoutIndex, clickBrand, clickType , phoneColor), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,  Transition<? super Bitmap> transition) {
                                editView.setBrand(phoneTypeAdapter.getBrand());
                                editView.setType(position, resource);
                            }
                        });
                    }
                }
            }));
            // Adapters are attached after the touch listeners, at the end of the one-time setup.
            phoneBrandList.setAdapter(phoneBrandAdapter);
            phoneTypeList.setAdapter(phoneTypeAdapter);
        }
    }

    @Override
    public boolean isVisition() {

        // Before init no lists exist, so the picker reports hidden.
        if ( phoneTypeList == null ){
            return false;
        }

        // Counts as visible while either list is still showing, including while an exit animation
        // is running.
        return phoneBrandList.getVisibility() == View.VISIBLE || phoneTypeList.getVisibility() == View.VISIBLE;
    }

    /**
     * The new color is read only by later puzzle-mode type taps when they pick the bitmap to load.
     */
    public void setPhoneColor(int phoneColor) {
        this.phoneColor = phoneColor;
    }
}
