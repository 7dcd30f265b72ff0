/*
 * An event that carries a request code for choosing or capturing media, either with a free payload
 * through ObjectEvent or with an activity-style result code and source and destination Uris. The
 * codes are plain ints grouped by feature: 10 and 501, 1001–1010 for camera, album, crop and
 * puzzle, and 2001–2020 for background and foreground blending and photo editing. Every value in
 * this class is distinct. The result fields are filled only by the four-argument constructor or
 * the setters.
 */
package com.ralbenex.design.phone.events;

import android.net.Uri;

import androidx.annotation.Nullable;

public class ChooseEvent extends ObjectEvent {

    public ChooseEvent(int type) {
        super(type);
    }

    public static final int GET_DATA = 10;
    public static final int CHOOSE_VIDEO = 501;

    public static final int CUTOUT_CAMERA = 1001;
    public static final int CUTOUT_CAMERA_VIDEO = 1002;
    public static final int CHOOSE_IMAGE = 1003;
    public static final int IMAGE_CROP = 1004;
    public static final int REFRESH_ALBUM = 1005;
    public static final int PUZZLE_GALLAY = 1006;
    public static final int PUZZLE_CAMERA = 1007;
    public static final int PUZZLE_CROP = 1008;
    public static final int BACK_GROUND_COLOR = 1009;
    public static final int SAVE_FRAGMENT_COLOR = 1010;

    //换背景
    public static final int BLEND_FG_GALLAY = 2001;
    public static final int BLEND_FG_CAMERA = 2002;
    public static final int BLEND_FG_BACKGROUND = 2003;
    public static final int BLEND_FG_STICKER = 2004;
    public static final int BLEND_FG_CROP = 2005;

    /**
     * The background codes mirror the foreground ones just above, in gallery, camera, background,
     * ?, crop order, with a colour choice in place of the sticker.
     */
    public static final int BLEND_BG_GALLAY = 2006;
    public static final int BLEND_BG_CAMERA = 2007;
    public static final int BLEND_BG_BACKGROUND = 2008;
    public static final int BLEND_BG_COLOR = 2009;
    public static final int BLEND_BG_CROP = 2010;

    //换前景
    public static final int BLEND_FG_REPLACE_GALLAY = 2011;
    public static final int BLEND_FG_REPLACE_CAMERA = 2012;
    public static final int BLEND_FG_REPLACE_BACKGROUND = 2013;
    public static final int BLEND_FG_REPLACE_STICKER = 2014;
    public static final int BLEND_FG_REPLACE_CROP = 2015;

    /**
     * The photo-editing codes follow the same gallery, camera, background, sticker, crop order as
     * the foreground-blend groups.
     */
    public static final int PHOTO_EDITING_CHOOSE_IMAGE = 2016;
    public static final int PHOTO_EDITING_OPEN_CAMERA = 2017;
    public static final int PHOTO_EDITING_CHOOSE_BACKGROUND = 2018;
    public static final int PHOTO_EDITING_CHOOSE_STICKER = 2019;
    public static final int PHOTO_EDITING_CHOOSE_CROP = 2020;


    /**
     * These stay at 0 and null unless they are set through the four-argument constructor or the
     * setters below.
     */
    private int resultCode;
    private Uri destUri;
    private Uri srcUri;

    public Uri getDestUri() {
        return destUri;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Uri getSrcUri() {
        return srcUri;
    }

    public void setDestUri(Uri destUri) {
        this.destUri = destUri;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSrcUri(Uri srcUri) {
        this.srcUri = srcUri;
    }

    /**
     * This form carries a payload only, so the result code and both Uris keep their defaults.
     */
    public ChooseEvent(int type, @Nullable Object object) {
        super(type, object);
    }

    /**
     * The object payload is not passed to the base class here, so getObject and the typed getters
     * return null for this form.
     */
    public ChooseEvent(int type, int resultCode, Uri srcUri, Uri destUri) {
        super(type);
        this.resultCode = resultCode;
        this.srcUri = srcUri;
        this.destUri = destUri;

    }
}
