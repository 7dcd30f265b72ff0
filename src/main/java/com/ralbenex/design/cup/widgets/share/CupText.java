/*
 * Edits text stickers on a ShareShowCupView. The constructor loads a round icon into each given
 * image view. textAdd focuses the EditText and shows the keyboard; complete hides the keyboard and
 * adds a new TextSticker when the entered text is not empty. The size, font and color methods act
 * only when the view's current sticker is a TextSticker, change it and then pass it to replace.
 */
package com.ralbenex.design.cup.widgets.share;

import android.content.Context;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.sticker.Sticker;
import com.ralbenex.design.cup.sticker.TextSticker;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.ralbenex.design.cup.widgets.ShareShowCupView;
import com.ralsato.common_utils.BaseApp;

public class CupText {
    private ImageView[] mImageViews;

    public CupText(ImageView... imageViews) {
        this.mImageViews = imageViews;
        // Icons are taken by position, so more than three image views would run past this array.
        int[] ints = {R.drawable.text_icn0, R.drawable.text_icn1, R.drawable.text_icn5};
        int i = 0;
        while (i < mImageViews.length) {
            ImageView imageView = mImageViews[i];
            int ico = ints[i];
            // Uses the application context from BaseApp rather than the image view's own context.
            ImageUtils.loadRoundImage(BaseApp.getContext(), ico, imageView);
            i++;
        }
    }



    public void complete(EditText mEdit, Button done, final ShareShowCupView shareShowCupView,Context context) {
        String text = mEdit.getText().toString();
        // The keyboard is hidden even when the text is empty and no sticker is added.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(done.getWindowToken(), 0);
        }
        // Only the exact empty string is skipped; whitespace-only text still becomes a sticker.
        if (!"".equals(text)) {
            TextSticker sticker = new TextSticker(context);
            sticker.setText(text);
            sticker.resizeText();
            shareShowCupView.addSticker(sticker);
        }
    }

    public void textSizePlus(ShareShowCupView mShareShowCupView) {
        Sticker current = mShareShowCupView.getCurrentSticker();
        if (current instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) current;
            // Grows the maximum size by 8 pixels after truncating the float, so 30.5 becomes 38.
            textSticker.setMaxTextSize((int) textSticker.getMaxTextSizePixels() + 8);
            // Every edit here hands the changed sticker back through replace.
            mShareShowCupView.replace(current);

        }
    }

    public void textSizeReduce(ShareShowCupView mShareShowCupView) {
        Sticker current = mShareShowCupView.getCurrentSticker();
        if (current instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) current;
            // Steps the maximum text size down by 8 pixels only while the result stays positive.
            int size = (int) textSticker.getMaxTextSizePixels() - 8;
            // From 10 the size goes to 2, and the next step would be -6, so repeated taps stop
            // somewhere between 1 and 8 pixels.
            if (size > 0) {
                textSticker.setMaxTextSize(size);
                mShareShowCupView.replace(current);
            }
        }
    }

    public void textAdd(EditText mEdit,Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested only when the input method service is available.
            mEdit.requestFocus();
            imm.showSoftInput(mEdit, 0);
        }
    }

    public void textFont(Typeface typeface, ShareShowCupView shareShowCupView) {
        Sticker current = shareShowCupView.getCurrentSticker();
        if (current instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) current;
            textSticker.setTypeface(typeface);
            shareShowCupView.replace(current);
        }
    }

    public void textLeftAlignment() {

    }

    public void textRightAlignment() {

    }

    public void textCenterAlignment() {

    }

    public void textColor(int color, ShareShowCupView shareShowCupView) {
        Sticker current = shareShowCupView.getCurrentSticker();
        if (current instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) current;
            textSticker.setTextColor(color);
            shareShowCupView.replace(current);
        }
    }
}
