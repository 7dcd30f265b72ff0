/*
 * Builds a bottom action sheet inside a full-screen PopupWindow. initViews stacks an optional
 * title and one button per label into a layout pinned to the bottom, createPopupWindow wraps that
 * view tree, and show displays it and slides the buttons up. The constructor must run initViews
 * before createPopupWindow, because the popup takes rootLayout as its content. One click listener
 * serves every button, and each button carries its label as its tag.
 */
package app.feedback.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.R;

public class ActionSheet {

    public PopupWindow popupWindow;
    public FrameLayout rootLayout;
    public LinearLayout contentLayout;
    public Animation slideAnimation;
    public Context context;
    public View anchorView;

    /**
     * This shorter form has no title. It passes null, so initViews skips the title row.
     */
    public ActionSheet(Context context, View anchorView, String[] titles, View.OnClickListener listener) {
        this(context, anchorView, null, titles, listener);
    }

    public ActionSheet(Context context, View view, String title, String[] buttons, View.OnClickListener listener) {
        this.context = context;
        this.anchorView = view;
        initViews(title, buttons, listener);
        createPopupWindow();
        // Slides from one full own height below the resting place (Y goes from 1.0 of self to 0.0)
        // up to rest, with no horizontal movement, over 250 ms. show replays it on each call.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideAnimation.setDuration(250L);
    }

    /**
     * These static accessors let code that holds only a sheet reference reach its content layout
     * and popup.
     */
    public static LinearLayout getContentLayout(ActionSheet sheet) {
        return sheet.contentLayout;
    }

    public static PopupWindow getPopupWindow(ActionSheet sheet) {
        return sheet.popupWindow;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The root fills the popup and holds the content layout with bottom gravity, so the free space
     * above the buttons belongs to the root. The root's touch listener is set last.
     */
    public final void initViews(String title, String[] buttons, View.OnClickListener listener) {
        LinearLayout.LayoutParams layoutParams;
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(contentParams);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title is drawn as a Button with grey text and no click listener. A null or empty
        // title adds neither the title nor its 2-pixel spacer.
        if (!TextUtils.isEmpty(title)) {
            Button titleBtn = new Button(context);
            titleBtn.setText(title);
            titleBtn.setBackgroundColor(0xFFF5F5F5);
            titleBtn.setTextColor(0xFF888888);
            titleBtn.setLayoutParams(btnParams);
            contentLayout.addView(titleBtn);
            TextView separator = new TextView(context);
            separator.setHeight(2);
            contentLayout.addView(separator);
        }
        // A null array leaves only the title. Each label yields a button with its own margin
        // params (20 px left, right and bottom), followed by a 2-pixel spacer view.
        if (buttons != null) {
            for (String buttonText : buttons) {
                Button btn = new Button(context);
                btn.setText(buttonText);
                // The tag equals the label, so the shared listener can tell buttons apart through
                // view.getTag().
                btn.setTag(buttonText);
                btn.setBackgroundColor(0xFFF5F5F5);
                btn.setTextColor(Color.rgb(0x1c, 0x80, 0xff));
                btn.setLayoutParams(btnParams);
                btn.setOnClickListener(listener);
                btn.setPadding(0, 30, 0, 30);
                // This drawable replaces the background color set above, so of those earlier
                // settings only the text color and padding stay visible.
                btn.setBackgroundResource(R.drawable.ali_feedback_popup_bg);
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = 20;
                layoutParams.leftMargin = 20;
                layoutParams.rightMargin = 20;
                contentLayout.addView(btn, layoutParams);
                TextView separator2 = new TextView(context);
                separator2.setHeight(2);
                contentLayout.addView(separator2);
            }
        }
        rootLayout.addView(contentLayout);
        rootLayout.setOnTouchListener(new OutsideTouchListener(this));
    }

    /**
     * Creates a full-screen, focusable popup that accepts outside touches. The 0x7F000000 drawable
     * gives a translucent dark backdrop behind the sheet.
     */
    public final void createPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(rootLayout);
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7F000000));
    }

    /**
     * Shows the popup in the anchor's window at bottom centre, then starts the slide on the
     * content layout and calls update so the popup applies its current settings.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        contentLayout.startAnimation(slideAnimation);
        popupWindow.update();
    }

    public void setResultCallback(FeedbackMarker marker) {
    }
}
