/*
 * Drives a text-editing panel that is inflated from a ViewStub on first use. Its size and
 * alignment buttons and its two horizontal lists for font and color each forward the choice to the
 * PhoneModelView through setTextObjectStyle, along with a numeric code. The panel's open state is
 * held as the selected flag of one of two tool icons, chosen by isNotAnother. begin reads that
 * flag to either call show or slide the panel out. show, end and the confirm button set or clear
 * the flag as they animate the panel. Because init returns early once the panel exists, later
 * calls to it do nothing.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.phone.adapter.ColorAdapter;
import com.ralbenex.design.phone.adapter.TextFontAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.ralsato.common_utils.BaseApp;

import animation.ViewAnimations;

public class PhoneTextCtl extends BaseController implements View.OnClickListener {

    /**
     * Starting text size. The decrease button stops at 11 and the increase button has no upper
     * limit.
     */
    int textSize = 30;

    TextView loadTextType;
    RecyclerView recyclerColorList;
    RecyclerView recyclerTextStyleList;
    ColorAdapter colorAdapter;
    TextFontAdapter styleAdapter;
    View textLayout;
    ImageView toolText;
    ImageView toolText1;
    /**
     * Stays true until the first show that finds no text and adds one, so the automatic addText
     * happens at most once per controller.
     */
    boolean init = true;

    public PhoneTextCtl( Context context , View layout , PhoneModelView editView, boolean isNotAnother ) {
        super(context , layout , editView, isNotAnother);
    }

    @Override
    public void begin() {
        init();
        // Whichever icon isNotAnother picks, its selected flag decides whether this call opens or
        // closes the panel.
        View view = isNotAnother?toolText1:toolText;
        if( !view.isSelected() ){
            show();
        }else {
            ViewAnimations.setBottomQuitDefaultListener(textLayout , 200);
            view.setSelected(false);
        }
    }

    @Override
    public void end() {
        if ( textLayout !=null ){
            ViewAnimations.setBottomQuitDefaultListener(textLayout , 200);
            if ( isNotAnother){
                toolText1.setSelected(false);
            }else {
                toolText.setSelected(false);
            }
        }
    }

    @Override
    public void init() {
        // A ViewStub can be inflated only once, so a non-null textLayout makes repeat calls return
        // before any listener is registered again.
        if (textLayout == null ){
            textLayout = ( (ViewStub)layout.findViewById(R.id.textLayout)).inflate();
        }else {
            return;
        }
        // The panel starts hidden and only appears when show animates it in.
        textLayout.setVisibility(View.GONE);
        textLayout.findViewById(R.id.btn_TextSizeAee).setOnClickListener(this);
        textLayout.findViewById(R.id.btn_TextSizeAdd).setOnClickListener(this);
        textLayout.findViewById(R.id.btn_TextLeft).setOnClickListener(this);
        textLayout.findViewById(R.id.btn_TextCenter).setOnClickListener(this);
        textLayout.findViewById(R.id.btn_TextRight).setOnClickListener(this);
        textLayout.findViewById(R.id.addText).setOnClickListener(this);
        textLayout.findViewById(R.id.text_confirm).setOnClickListener(this);
        recyclerColorList = textLayout.findViewById(R.id.recycler_color_list);
        recyclerTextStyleList = textLayout.findViewById(R.id.recycler_text_style_list);
        loadTextType = textLayout.findViewById(R.id.loadTextType);
        // The tool icons live in the outer layout, not in the inflated panel, so they are looked
        // up from layout.
        toolText = (ImageView) layout.findViewById(R.id.tool_text);
        toolText1 = (ImageView) layout.findViewById(R.id.tool_text1);
        setTextRecyclerView();
    }

    @Override
    public boolean isVisition( ) {
        // Before init has inflated the stub there is no panel, so it counts as hidden.
        if ( textLayout == null ){
            return  false;
        }
        return (textLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_TextSizeAee) {
            // Floor check: at textSize 11, 11 - 1 equals 10, so the size stays 11 and no style
            // update is sent.
            if (textSize - 1 != 10) {
                textSize--;
                editView.setTextObjectStyle(textSize, 2002);
            }
        } else if (v.getId() == R.id.btn_TextSizeAdd) {
            textSize++;
            editView.setTextObjectStyle(textSize, 2002);
        } else if (v.getId() == R.id.btn_TextLeft) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_NORMAL, 2008);
        } else if (v.getId() == R.id.btn_TextCenter) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_CENTER, 2008);
        } else if (v.getId() == R.id.btn_TextRight) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_OPPOSITE, 2008);
        } else if (v.getId() == R.id.addText) {
           editView.addText();
        } else if (v.getId() == R.id.text_confirm) {
            // Confirm posts a BlendEvent on the bus before closing the panel, using a slower 450
            // ms exit than the 200 ms used elsewhere.
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2008));
            ViewAnimations.setBottomQuitDefaultListener(textLayout , 450);
            (isNotAnother?toolText1:toolText).setSelected(false);
        }
    }

    public void setTextRecyclerView(){

        // The color list covers the resource range from text_00 to text_48.
        colorAdapter = new ColorAdapter(R.color.text_00, R.color.text_48, R.layout.item_color_grid1);
        styleAdapter = new TextFontAdapter();
        recyclerColorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerTextStyleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerColorList.setAdapter(colorAdapter);
        recyclerTextStyleList.setAdapter(styleAdapter);
        recyclerTextStyleList.addOnItemTouchListener(new RecyclerItemClickListener(context,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        editView.setTextObjectStyle(position, 2004);
                    }
                }));
        recyclerColorList.addOnItemTouchListener(new RecyclerItemClickListener(BaseApp.getContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The color resource id is text_00's id plus the tapped position. Position
                        // 0 gives text_00 and position 5 gives the id five above it, so the range
                        // must stay contiguous and in adapter order.
                        int color = UIUtils.getColor(position + R.color.text_00);
                        editView.setTextObjectStyle(color, 2003);
                    }
                }));
        loadTextType.setVisibility(View.GONE);
    }


    @Override
    public void show() {
        ViewAnimations.setBottomEnter( textLayout, 200, null);
        // A text object is added automatically only on the first show, and only if the edit view
        // reports no text yet.
        if ( editView.isEmptyTextSize() && init){
            editView.addText();
            init = false;
        }
        (isNotAnother?toolText1:toolText).setSelected(true);
    }
}
