/*
 * Carries a single beautify event type plus at most one payload, chosen by which constructor is
 * used: a press flag, a position or discard value, a border factor or an image Uri. The type code
 * goes to BaseEvent, and the getters read the payload back. Fields that a constructor does not set
 * keep their defaults of 0, 0f, false or null.
 */
package com.ralsato.beautify.event;

import android.net.Uri;

import com.ralsato.common_utils.jump.BaseEvent;

public class BeautifyEvent extends BaseEvent {

    /**
     * Integer codes for the event types; the values are not contiguous, and
     * EVENT_BORDER_FACTOR_ADJUST is 0.
     */
    public @interface EventType {

        int EVENT_ADD_BEAUTIFY_TRANSPANT = 1;
        int EVENT_SELECT_BEAUTY_TRANSPANT = 2;
        int EVENT_ADD_BEAUTIFY_BACKGROUND = 3;
        int EVENT_21 = 21;
        int EVENT_SELECT_BEAUTY_BACKGROUND = 22;
        int EVENT_5 = 5;
        int EVENT_6 = 6;
        int EVENT_7 = 7;
        int EVENT_8 = 8;
        int EVENT_9 = 9;
        int EVENT_DISCARD = 10;
        int EVENT_11 = 11;
        int EVENT_BORDER_PRESSING = 12;
        int EVENT_BORDER_PRESSED = 13;
        int EVENT_14 = 14;
        int EVENT_BORDER_FACTOR_ADJUST = 0;
        int EVENT_555 = 555;
    }

    private int position;
    private int discardValue;
    private float borderFactor = 0f;
    private int bgColor;
    private boolean isPress = false;
    private Uri imageUri;

    public BeautifyEvent(@EventType int eventType) {
        super(eventType);
    }

    public BeautifyEvent(@EventType int eventType, boolean isPress) {
        super(eventType);
        this.isPress = isPress;
    }

    /**
     * One int serves two meanings: for EVENT_DISCARD it is stored as discardValue, and for any
     * other type as position, so (EVENT_DISCARD, 3) leaves position at 0.
     */
    public BeautifyEvent(@EventType int eventType, int posOrDiscardVal) {
        super(eventType);
        if (eventType == EventType.EVENT_DISCARD)
            discardValue = posOrDiscardVal;
        else position = posOrDiscardVal;
    }

    public BeautifyEvent(@EventType int eventType, float borderFactor) {
        super(eventType);
        this.borderFactor = borderFactor;
    }

    public BeautifyEvent(@EventType int eventType, Uri uri) {
        super(eventType);
        imageUri = uri;
    }

    public int getPosition() {
        return position;
    }

    public int getDiscardValue() {
        return discardValue;
    }

    public float getBorderFactor() {
        return borderFactor;
    }

    public boolean getIsPressed() {
        return isPress;
    }

    public int getBgColor() {
        return bgColor;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
