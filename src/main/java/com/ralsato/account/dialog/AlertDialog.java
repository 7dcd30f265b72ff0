/*
 * Builds a configurable dialog fragment whose layout and behaviour depend on one style value: a
 * confirm/cancel prompt, a cancel-only notice, a text input, a list of tappable sheet rows, an
 * injected custom view, or a single clickable view in a custom root layout. Callers create it with
 * newInstance, which stores only the style in the fragment arguments, then chain setters that just
 * record texts, resources and listeners in public fields. Nothing touches views until onCreateView
 * inflates the root layout and initDialog binds views, calls updateViews to apply title, message
 * and cancel text, and then applies the style-specific setup. onStart then sizes and styles the
 * window, and button, row or custom clicks go to the registered listener or dismiss the dialog
 * when no listener is set.
 */
package com.ralsato.account.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.account.R;
import com.ralsato.account.base.BaseDialogFragment;
import com.ralsato.common_ui.utils.DrawUtils;
import com.ralsato.common_utils.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AlertDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView. If replaced through setRootLayoutRes, the new layout must contain
     * every id that initDialog looks up for the chosen style.
     */
    public int rootLayoutRes = R.layout.dialog_alert;
    //-------- bindViews ----------
    public static final String DIALOG_STYLE_KEY = "DIALOG_STYLE";
    /**
     * Defaults to STYLE_CONFIRM but is overwritten in onCreate from the arguments Bundle, so the
     * value passed to newInstance decides the layout.
     */
    @DialogStyle
    public int style = DialogStyle.STYLE_CONFIRM;
    public View rootView;
    public TextView titleView, messageView, cancelView, confirmView;
    public FrameLayout contentLayout;
    public View messageHeader;
    public EditText inputView;
    /**
     * Shown only for STYLE_SHEET and filled with AlertSheetAdapter rows.
     */
    public RecyclerView sheetListView;
    //--------bindTexts------------
    public CharSequence titleStr, messageStr, cancelStr, confirmStr, hintStr;
    /**
     * A resource id of 0 means unset, and bindText then falls back to the matching CharSequence
     * field.
     */
    public int messageRes, titleRes, cancelRes, confirmRes, hintRes, customClickViewResId;
    /**
     * A value of 0 means unset, so the input keeps the type declared in the layout.
     */
    public int inputType;
    //custom
    public OnDialogButtonListener customClickListener;
    /**
     * Added into contentLayout only for STYLE_CUSTOM_VIEW, and detached again on dismiss and in
     * onDestroyView.
     */
    public View customView;
    /**
     * Applied to the message view in updateViews, e.g. to make links in the message text
     * clickable.
     */
    public MovementMethod movementMethod;
    //========SHEET=============
    public String[] sheetTitleStrs = null;
    public int[] sheetTitleRes = null;
    public int[] sheetExtraRes = null;
    public AlertSheetAdapter sheetAdapter;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DialogStyle.STYLE_INPUT, DialogStyle.STYLE_CONFIRM, DialogStyle.STYLE_CANCEL_ONLY, DialogStyle.STYLE_SHEET
            , DialogStyle.STYLE_CUSTOM_VIEW, DialogStyle.STYLE_CUSTOM_CLICK})
    public @interface DialogStyle {
        //1.edit text input
        int STYLE_INPUT = 1001;
        //2.confirm and cancel
        int STYLE_CONFIRM = 1003;
        //3.cancel only
        int STYLE_CANCEL_ONLY = 1002;
        //4.sheet item
        int STYLE_SHEET = 1004;
        //5.enable custom view
        int STYLE_CUSTOM_VIEW = 1005;
        //6.customClick listener on a view of the root layout
        int STYLE_CUSTOM_CLICK = 1006;
    }

    public interface OnSheetItemClickListener {
        void onSheetItemClick(DialogFragment dialogFragment, int position);
    }

    public OnDialogButtonListener clickListener;
    public OnSheetItemClickListener sheetItemClickListener;
    public boolean canceledOnTouchOutside = true;
    public boolean backKeyDismiss = true;

    /**
     * For STYLE_CUSTOM_CLICK, onConfirm receives a null EditText because that style never binds
     * the input view.
     */
    public interface OnDialogButtonListener {
        void onConfirm(DialogFragment dialog, @DialogStyle int style, EditText et);

        void onCancel(DialogFragment dialog, @DialogStyle int style, EditText et);
    }

    /**
     * Only the style goes into the arguments Bundle; everything set through the chained setters
     * lives in plain fields.
     */
    public static AlertDialog newInstance(@DialogStyle int style) {
        Bundle args = new Bundle();
        args.putInt(DIALOG_STYLE_KEY, style);
        AlertDialog fragment = new AlertDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (customView != null) {
            // A View can have only one parent, so leaving the custom view attached would make a
            // later addView into another dialog throw.
            contentLayout.removeView(customView);//avoid custom view can't add to the other dialog
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel) {
            DebugLog.logError("----------alert取消");
            if (clickListener != null)
                clickListener.onCancel(this, style, inputView);
            dismissAllowingStateLoss();
        } else if (id == R.id.dialog_confirm) {
            if (clickListener != null) {
                clickListener.onConfirm(this, style, inputView);
            } else
                dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            style = getArguments().getInt(DIALOG_STYLE_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent means layout_ attributes on the root element of the inflated layout are
        // not applied against a container.
        rootView = inflater.inflate(getRootLayoutRes(), null, false);
        // Runs before the view is returned, so every later lifecycle step sees bound views and
        // listeners.
        initDialog();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // contentLayout is null-checked because STYLE_CUSTOM_CLICK never binds it.
        if (customView != null && contentLayout != null) {
            contentLayout.removeView(customView);//avoid custom view can't add to the other dialog
        }
    }

    private void initDialog() {
        DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>弹框init");
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (!backKeyDismiss) {
            // Consumes every back-key event, so the dialog cannot be cancelled with back. Setting
            // backKeyDismiss to true afterwards does not remove an installed listener.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // This style skips all default view binding. Only the view with customClickViewResId is
        // wired, and with an id of 0 nothing in the layout reacts to clicks.
        if (style == DialogStyle.STYLE_CUSTOM_CLICK) {
            if (customClickViewResId != 0) {
                rootView.findViewById(customClickViewResId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customClickListener != null) {
                            // The custom click behaves like confirm: the listener decides whether
                            // to dismiss, and with no listener the dialog simply dismisses.
                            customClickListener.onConfirm(AlertDialog.this, style, null);
                        } else
                            dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            contentLayout = rootView.findViewById(R.id.contentLayout);//添加默认布局或自定义view时使用
            titleView = rootView.findViewById(R.id.dialog_title);
            messageHeader = rootView.findViewById(R.id.dialog_msg_hd);
            messageView = rootView.findViewById(R.id.dialog_message);
            inputView = rootView.findViewById(R.id.et_input);
            cancelView = rootView.findViewById(R.id.dialog_cancel);
            confirmView = rootView.findViewById(R.id.dialog_confirm);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            sheetListView = rootView.findViewById(R.id.dialog_btn_list_view);
            buttonLayout = rootView.findViewById(R.id.btnLinearLayout);
            // Must come after messageHeader and the text views are found, because bindText on the
            // message toggles messageHeader visibility.
            updateViews();
            switch (style) {
                case DialogStyle.STYLE_CONFIRM:
                    // The confirm text is bound per style, and STYLE_CANCEL_ONLY hides the confirm
                    // view instead. canGone is false, so an unset text leaves the layout's default
                    // label.
                    bindText(confirmRes, confirmStr, confirmView, false);
                    inputView.setVisibility(View.GONE);
                    break;
                case DialogStyle.STYLE_CANCEL_ONLY:
                    inputView.setVisibility(View.GONE);
                    confirmView.setVisibility(View.GONE);
                    // With confirm hidden, the cancel view gets the same background drawable that
                    // the sheet adapter gives its last row.
                    cancelView.setBackgroundResource(R.drawable.btn_press_white_to_grey_b);
                    break;
                case DialogStyle.STYLE_INPUT:
                    if (inputType != 0)
                        inputView.setInputType(inputType);
                    // A hint resource takes precedence over hintStr when both are set.
                    if (hintRes != 0)
                        inputView.setHint(hintRes);
                    else if (hintStr != null)
                        inputView.setHint(hintStr);
                    bindText(confirmRes, confirmStr, confirmView, false);
                    break;
                case DialogStyle.STYLE_SHEET:
                    DebugLog.logError("DailogStyle---" + style);
                    // The button row is hidden because the sheet rows themselves are the choices,
                    // and row clicks replace confirm/cancel.
                    buttonLayout.setVisibility(View.GONE);
                    inputView.setVisibility(View.GONE);
                    sheetListView.setVisibility(View.VISIBLE);
                    sheetAdapter = new AlertSheetAdapter();
                    sheetListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    sheetListView.setAdapter(sheetAdapter);
                    List<SheetItem> sheetItems = new ArrayList<>();
                    // Resource titles are added first, then string titles, so positions count
                    // resource rows before string rows. For example, two resource titles plus one
                    // string title make the string row position 2. Every row gets the same colour
                    // resource.
                    if (sheetTitleRes != null)
                        for (int i = 0; i < sheetTitleRes.length; i++) {
                            SheetItem item = new SheetItem();
                            item.setTitleRes(sheetTitleRes[i]);
                            item.setColor(DrawUtils.getColorRes(getContext(), com.ralsato.common_ui.R.color.blue_400));
                            sheetItems.add(item);
                        }
                    if (sheetTitleStrs != null) {
                        for (int i = 0; i < sheetTitleStrs.length; i++) {
                            SheetItem item = new SheetItem();
                            item.setTitleStr(sheetTitleStrs[i]);
                            item.setColor(DrawUtils.getColorRes(getContext(), com.ralsato.common_ui.R.color.blue_400));
                            sheetItems.add(item);
                        }
                    }
                    sheetAdapter.setNewData(sheetItems);
                    sheetAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // The position is the adapter index in the combined list built above.
                            // With a listener set, dismissing is left to the listener.
                            if (sheetItemClickListener != null) {
                                sheetItemClickListener.onSheetItemClick(AlertDialog.this, position);
                            } else
                                dismissAllowingStateLoss();
                        }
                    });

                    break;
                case DialogStyle.STYLE_CUSTOM_VIEW:
                    bindText(confirmRes, confirmStr, confirmView, false);
                    inputView.setVisibility(View.GONE);
                    // This step throws if customView is null or still attached to another parent,
                    // which is why the views are detached on dismiss.
                    contentLayout.addView(customView);
                    break;
            }
        }

    }

    /**
     * A plain row model for the sheet list. A titleRes above 0 wins over titleStr in
     * AlertSheetAdapter.convert, and color stays 0 unless a constructor or setColor sets it.
     */
    public static class SheetItem {
        public SheetItem(@ColorInt int color, int titleRes) {
            this.color = color;
            this.titleRes = titleRes;
        }

        public SheetItem(@ColorInt int color, String titleStr) {
            this.color = color;
            this.titleStr = titleStr;
        }

        public SheetItem(int titleRes) {
            this.titleRes = titleRes;
        }

        public SheetItem() {
        }

        public String titleStr;
        public int color;
        public int titleRes;

        public int getColor() {
            return color;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public String getTitleStr() {
            return titleStr;
        }

        public void setColor(@ColorInt int color) {
            this.color = color;
        }

        public void setTitleRes(@StringRes int titleRes) {
            this.titleRes = titleRes;
        }

        public void setTitleStr(String titleStr) {
            this.titleStr = titleStr;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Any failure while adjusting the window, such as a missing activity or window, is caught
        // and printed, so the dialog still shows with default window settings.
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The animation style is written into the window's attribute object.
                params.windowAnimations = R.style.CustomDialogAnim;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width is 80 percent of the activity's decor view width and the height wraps
                // content, e.g. a 1080 px wide decor view gives an 864 px wide dialog. The int
                // cast truncates fractions.
                dialog.getWindow().setLayout((int) (getActivity().getWindow().getDecorView().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class. It is created per dialog in initDialog and reads rows from the
     * SheetItem list passed to setNewData.
     */
    public class AlertSheetAdapter extends BaseQuickAdapter<SheetItem, BaseViewHolder> {
        public AlertSheetAdapter() {
            super(R.layout.item_alert_sheet);
        }

        public AlertSheetAdapter(@Nullable List<SheetItem> data) {
            super(R.layout.item_alert_sheet, data);
        }

        @Override
        public void convert(BaseViewHolder helper, SheetItem item) {
            // The text colour is set for every row, so an item with color 0 gets colour value 0.
            helper.setTextColor(R.id.item_title, item.getColor());
            if (item.getTitleRes() > 0)
                helper.setText(R.id.item_title, item.getTitleRes());
            else if (item.getTitleStr() != null)
                helper.setText(R.id.item_title, item.getTitleStr());
            // Only the last row gets the _b background variant, and every other row gets the plain
            // one. Because the choice depends on getItemCount, it is made as each row is bound.
            if (helper.getLayoutPosition() == (getItemCount() - 1))
                helper.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey_b);
            else helper.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey);
        }

    }

    public int getRootLayoutRes() {
        return rootLayoutRes;
    }

    public AlertDialog setCancelRes(int res) {
        cancelRes = res;
        return this;
    }

    public AlertDialog setCancelStr(CharSequence str) {
        cancelStr = str;
        return this;
    }

    public AlertDialog setBackKeyDismiss(boolean backKey) {
        backKeyDismiss = backKey;
        return this;
    }

    /**
     * Read in initDialog and again in updateViews. A change after the dialog is shown takes effect
     * only when updateViews is called.
     */
    public AlertDialog setCanceledOnTouchOutside2(boolean b) {
        this.canceledOnTouchOutside = b;
        return this;
    }

    public AlertDialog setConfirmAndCancelRes(int confirmRes, int cancelRes) {
        this.confirmRes = confirmRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public AlertDialog setConfirmRes(int res) {
        this.confirmRes = res;
        return this;
    }

    public AlertDialog setConfirmStr(CharSequence str) {
        this.confirmStr = str;
        return this;
    }

    public AlertDialog setCustomView(View view) {
        this.customView = view;
        return this;
    }

    /**
     * Used only by STYLE_CUSTOM_CLICK, and must be set before the view is created because
     * initDialog wires the click once.
     */
    public AlertDialog setCustomClick(int viewResId, OnDialogButtonListener onCustomClickListener) {
        this.customClickViewResId = viewResId;
        this.customClickListener = onCustomClickListener;
        return this;
    }

    public AlertDialog setCustomClickViewRes(int res) {
        customClickViewResId = res;
        return this;
    }


    public AlertDialog setHintRes(int res) {
        this.hintRes = res;
        return this;
    }

    public AlertDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public AlertDialog setHintStr(CharSequence hintStr) {
        this.hintStr = hintStr;
        return this;
    }

    /**
     * Not applied until updateViews runs, which happens once in initDialog.
     */
    public AlertDialog setMovementMethod(MovementMethod movementMessage) {
        this.movementMethod = movementMessage;
        return this;
    }

    public AlertDialog setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public AlertDialog setMessageStr(CharSequence messageStr) {
        this.messageStr = messageStr;
        return this;
    }

    public AlertDialog setClickListener(OnDialogButtonListener buttonClickListener) {
        this.clickListener = buttonClickListener;
        return this;
    }

    public AlertDialog setSheetItemClickListener(OnSheetItemClickListener listener) {
        this.sheetItemClickListener = listener;
        return this;
    }

    /**
     * Bound in initDialog outside STYLE_CUSTOM_CLICK, and hidden only for STYLE_SHEET.
     */
    public LinearLayout buttonLayout;

    /**
     * Must be called before the fragment creates its view, since getRootLayoutRes is read once in
     * onCreateView.
     */
    public AlertDialog setRootLayoutRes(int rootLayoutResId) {
        rootLayoutRes = rootLayoutResId;
        return this;
    }

    /**
     * Replaces any earlier array rather than appending. The array is read once, when the sheet
     * list is built in initDialog.
     */
    public AlertDialog setSheetTitleRes(@NonNull int... sheetTitleRess) {
        this.sheetTitleRes = sheetTitleRess;
        return this;
    }

    public AlertDialog setSheetTitleStrs(@NonNull String... sheetTitleStrs) {
        this.sheetTitleStrs = sheetTitleStrs;
        return this;
    }

    /**
     * A non-zero resource id wins over the string. When both are absent, the view keeps whatever
     * the layout gave it unless canGone is true, in which case the view and messageHeader are
     * hidden. canGone therefore belongs only to the message text, since it also drives
     * messageHeader.
     */
    public void bindText(int res, CharSequence str, TextView tv, boolean canGone) {

        if (res != 0) {

            tv.setText(res);

        } else if (str != null) {
            tv.setText(str);

        } else {
            if (canGone) {
                tv.setVisibility(View.GONE);
                messageHeader.setVisibility(View.GONE);
            }
            return;
        }
        // A visible text after an earlier hidden state, such as a later updateViews call with a
        // new message, makes the view and header visible again.
        if (canGone) {
            tv.setVisibility(View.VISIBLE);
            messageHeader.setVisibility(View.VISIBLE);
        }
    }

    public AlertDialog setTitleAndMessageRes(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        return this;
    }

    public AlertDialog setTitleAndMessageStr(CharSequence title, CharSequence message) {
        this.titleStr = title;
        this.messageStr = message;
        return this;
    }

    public AlertDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public AlertDialog setTitleStr(CharSequence titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    /**
     * Re-applies touch-outside, back-key, title, message, cancel text and movement method. It can
     * be called after show to refresh these, but it does not rebind the confirm text, hint or
     * sheet rows. It relies on the views found in initDialog, so it only works once onCreateView
     * has run for a style other than STYLE_CUSTOM_CLICK.
     */
    public void updateViews() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (!backKeyDismiss) {
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            bindText(titleRes, titleStr, titleView, false);
            // Only the message passes canGone=true, so an empty message hides both the message and
            // its header block.
            bindText(messageRes, messageStr, messageView, true);
            bindText(cancelRes, cancelStr, cancelView, false);
            if (movementMethod != null)
                messageView.setMovementMethod(movementMethod);
        }
    }
}
