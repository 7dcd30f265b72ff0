package com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/** The clip title under the name the effects panel uses. */
public class ClipTitleView extends ClipPagerTitleView {

    public ClipTitleView(Context context) {
        super(context);
    }
}
