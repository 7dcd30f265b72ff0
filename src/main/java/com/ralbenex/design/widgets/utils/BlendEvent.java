/*
 * Carries an event code, chosen from the constants below, plus at most one payload such as an
 * index or color, bitmap, Uri, text, blend flag or view. Each constructor hands the code to the
 * base class and fills only the field that matches its parameter type. Setters can fill other
 * fields afterward; fields left unset keep Java defaults of null, 0 or false.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.ralbenex.design.widgets.base.BaseEvent;

public class BlendEvent extends BaseEvent {

    /**
     * Codes run 2001 to 2018 with no gaps; GET_ISURI and GET_ISBITMAP are also used as the flag
     * argument of the three-argument constructor.
     */
    public static final int SET_BG = 2001;
    public static final int SET_ADDFG = 2002;
    public static final int GET_ISURI = 2003;
    public static final int GET_ISBITMAP = 2004;
    public static final int SET_INPUT_BOX_SHOW = 2005;
    public static final int SET_INPUT_BOX_HIDE = 2006;
    public static final int SET_TEXT_LAYOUT_SHOW = 2007;
    public static final int SET_TEXT_LAYOUT_HIDE = 2008;
    public static final int SHOW_SAVE_PROGREES = 2009;
    public static final int CLOSE_SAVE_PROGREES = 2010;
    public static final int EDIT_BLEND_BITMAP = 2011;
    public static final int PUZZLE_URI = 2012;
    public static final int CLOSE_LAYOUT = 2013;
    public static final int TOOL_CANCEL_SELECT = 2014;
    public static final int LAYER_CONTROLLER_UPDATE_INDEX = 2015;
    public static final int FONT_CHOOSE = 2016;
    public static final int CLICK_LAYOUT_CONTROLLER = 2017;
    public static final int CHILD_FRAGEMENT_BACK = 2018;

    /**
     * Because ints default to 0, a getter returning 0 cannot show whether the value was set to 0
     * or never set.
     */
    private int index;
    private Bitmap bitmap;
    private Uri result;
    private int color;
    private String content;
    private boolean isBlend;
    private View view;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public Uri getResult() {
        return result;
    }

    public View getView() {
        return view;
    }

    public boolean isBlend() {
        return isBlend;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlend(boolean blend) {
        isBlend = blend;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(Uri result) {
        this.result = result;
    }

    public void setView(View view) {
        this.view = view;
    }

    public BlendEvent(int event) {
        super(event);
    }

    public BlendEvent(int event, Uri result) {
        super(event);
        this.result = result;
    }

    public BlendEvent(int event, Bitmap bitmap) {
        super(event);
        this.bitmap = bitmap;
    }

    // flage tells whether object is a Uri (GET_ISURI) or a Bitmap (GET_ISBITMAP)
    public BlendEvent(int event, Object object, int flage) {
        super(event);
        // A flag matching neither constant drops the object and leaves both result and bitmap
        // null.
        if (flage == GET_ISURI) {
            // The cast throws ClassCastException if the object is not a Uri, and the same holds
            // for Bitmap below.
            this.result = (Uri) object;
        } else if (flage == GET_ISBITMAP) {
            this.bitmap = (Bitmap) object;
        }
    }

    public BlendEvent(int event, int index) {
        super(event);
        this.index = index;
        // One int fills both fields, so new BlendEvent(FONT_CHOOSE, 3) returns 3 from both
        // getIndex() and getColor().
        this.color = index;
    }

    public BlendEvent(int event, boolean isblend) {
        super(event);
        this.isBlend = isblend;
    }

    public BlendEvent(int event, String content) {
        super(event);
        this.content = content;
    }

    public BlendEvent(int event, View view) {
        super(event);
        this.view = view;
    }

}
