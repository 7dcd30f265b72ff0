/*
 * Shows the purchase agreement screen. initUi loads several strings from resources and turns fixed
 * slices of each one into colored, tappable ranges through three span helpers, and each helper
 * replaces the TextView's text. The tap handlers copy fixed text to the clipboard, open an email
 * composer, reveal the wxLayout card with a circular animation, save a bundled image, or launch
 * another app. onCreateView must run before initUi because it inflates the binding that initUi and
 * the card handlers dereference. It also pads the root by the status-bar height when the fragment
 * was created with that flag set.
 */
package com.ralsato.account.ui.user;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentUserPurchaseAgreementBinding;
import com.ralsato.common_base.BaseDBFragment;
import com.ralsato.common_ui.dialog.share.ShareAppUtils;
import com.ralsato.common_ui.save.utils.SaveHelper;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.ImageFileUtils;

import app.ui.span.ColoredClickableSpan;
import app.config4.ComponentNavigator;
import animation.CircularReveal;

import kotlin.coroutines.Continuation;

import annotations.NotNull;
import annotations.Nullable2;

public class PurchaseAgreementFragment extends BaseDBFragment<FragmentUserPurchaseAgreementBinding> implements View.OnClickListener {
    /**
     * Assigned in onCreateView and null until then. initUi and the card listeners read it, so they
     * rely on that order.
     */
    public FragmentUserPurchaseAgreementBinding binding;

    /**
     * Checked in onBackPressedSupport: a showing dialog is dismissed instead of navigating back.
     */
    public Dialog dialog;
    public View.OnClickListener openLinkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse(agreementText);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * Puts a fixed plain-text clip labelled "Label" on the system clipboard and confirms with a
     * toast. It is attached to the highlighted tail of tvQQ.
     */
    public View.OnClickListener copyQqListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "000000000"));
            toast(getResources().getString(R.string.label_clip_qq));
        }
    };

    /**
     * Makes the same clipboard copy with a different fixed value and then also reveals the
     * wxLayout card. Tapping the first highlighted range of tvWx therefore both copies and shows
     * the card.
     */
    public View.OnClickListener copyWxListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "wechat_account_id"));
            toast(getResources().getString(R.string.label_clip_wx));
            CircularReveal.show(binding.wxLayout.wxConstraint);
        }
    };

    /**
     * Used for the second range of tvWx. It reveals the card without copying anything.
     */
    public View.OnClickListener wxCardListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CircularReveal.show(binding.wxLayout.wxConstraint);
        }
    };


    /**
     * Opens an email composer through ACTION_SENDTO with a mailto URI. startActivity throws
     * ActivityNotFoundException when no app handles the intent, and the catch keeps that from
     * crashing the screen.
     */
    public View.OnClickListener emailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                Uri uri = Uri.parse("mailto:support@company.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public View.OnClickListener dialListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("tel:000000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    };

    /**
     * Gives the activation-code range its clickable styling while doing nothing when tapped.
     */
    public View.OnClickListener emptyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * These strings are filled in initUi, and the span offsets are computed from their exact
     * contents. Translations must keep the characters and lengths that those offsets expect.
     */
    public String agreementText;
    public String qqText;
    public String wxText;
    public String hintText;
    public String wxCardText;

    /**
     * Stores no flag, so onCreateView reads the default false and adds no status-bar padding.
     */
    public static PurchaseAgreementFragment newInstance() {

        Bundle args = new Bundle();

        PurchaseAgreementFragment fragment = new PurchaseAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing true makes onCreateView pad the root by the status-bar inset. Passing null throws
     * NullPointerException when the Boolean is unboxed for putBoolean.
     */
    public static PurchaseAgreementFragment newInstance(Boolean statusBarsPadding) {

        Bundle args = new Bundle();
        args.putBoolean("statusBarsPadding", statusBarsPadding);

        PurchaseAgreementFragment fragment = new PurchaseAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_purchase_agreement;
    }

    @Override
    public void initUi() {
        // When this brand check returns false, the four subscription lines are hidden and two
        // labels switch to alternate strings.
        if (!DeviceBrandUtils.isHuaweiSdk()) {
            binding.subscriptionText1.setVisibility(View.GONE);
            binding.subscriptionText2.setVisibility(View.GONE);
            binding.subscriptionText3.setVisibility(View.GONE);
            binding.subscriptionText4.setVisibility(View.GONE);

            binding.tvSubscriptionText.setText(R.string.purchase_notice_tag4_two);
            binding.tvWxAT.setText(R.string.purchase_notice_tag10_two);
        }

        // google隐藏激活卡文本
        if (DeviceBrandUtils.isGoogleSdk()){
            binding.tvActivationCode.setVisibility(View.GONE);
        }

        agreementText = getString(R.string.label_buying_16);
        qqText = getString(R.string.label_buying_13);
        wxText = getString(R.string.label_buying_12);
        hintText = getString(R.string.label_buying_18);
        wxCardText = getString(R.string.label_buying_wx);

        // Chinese locales use the bracketed Chinese titles and other locales use the English ones.
        // The chosen pair must appear verbatim in agreementText for the ranges to land on them.
        String userStrCH = "《用户协议》";
        String privacyStrCH = "《隐私条款》";

        String userStrEn = "User Agreement";
        String privacyStrEn = "Privacy Policy";

        String userAgreement = DeviceBrandUtils.isChineseLocaleCached() ? userStrCH : userStrEn;
        String privacyAgreement = DeviceBrandUtils.isChineseLocaleCached() ? privacyStrCH : privacyStrEn;

        // Only the user term is tested here. The privacy term must also be present, otherwise
        // indexOf yields -1 and setSpan throws IndexOutOfBoundsException. For example, in "Read
        // User Agreement and Privacy Policy" the ranges are 5..19 and 24..38. The user term opens
        // UserAgreementFragment, and the privacy term passes false to
        // ComponentNavigator.setPrivacyAgreed.
        if (agreementText.contains(userAgreement)) {
            setTwoClickableSpans(binding.tvPolicyA, agreementText,
                    agreementText.indexOf(userAgreement), agreementText.indexOf(userAgreement) + userAgreement.length(),
                    agreementText.indexOf(privacyAgreement), agreementText.indexOf(privacyAgreement) + privacyAgreement.length(),
                    "#00ffbf", false, view -> openUserAgreement(view), view -> ComponentNavigator.setPrivacyAgreed(false));
        }

        // Highlights the last 19 characters: a 40-character string gives range 21..40. A string
        // shorter than 19 gives a negative start, and setSpan throws.
        setClickableSpanWithHexColor(binding.tvEmail, qqText, qqText.length() - 19, qqText.length(), "#00ffbf", false, emailListener);

        binding.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop();
            }
        });

        if (DeviceBrandUtils.isChineseLocaleCached()) {
            binding.tvPhone.setVisibility(View.GONE);
        } else {
            binding.tvPhone.setVisibility(View.GONE);
        }

        // The last 9 characters of wxText become the copy link on tvQQ. For example, a
        // 30-character string gives range 21..30.
        setClickableSpan(binding.tvQQ, wxText, wxText.length() - 9, wxText.length(), Color.CYAN, false, copyQqListener);
        setClickableSpan(binding.tvEmail, qqText, qqText.length() - 22, qqText.length(), Color.CYAN, false, emailListener);
        // The range runs from just after the first '>' to the end. If there is no '>', indexOf
        // returns -1, so the start becomes 0 and the whole string is enlarged.
        setClickableSpan(binding.tvActivationCode, hintText, hintText.indexOf(">") + 1, hintText.length(), Color.CYAN, true, emptyListener);
        // The first range is the text between the first and last single quotes, and the second
        // runs from after the last '~' to the end. For "id 'abc' tap~card" that gives 4..7 ("abc")
        // and 13..17 ("card"). Without quotes the first range becomes 0..-1, and setSpan throws.
        setTwoClickableSpans(binding.tvWx, wxCardText,
                wxCardText.indexOf("'") + 1, wxCardText.lastIndexOf("'"),
                wxCardText.lastIndexOf("~") + 1, wxCardText.length(),
                "#00ffbf", true, copyWxListener, wxCardListener);

        binding.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // The three card buttons route to this fragment's onClick, which tells them apart by view
        // id.
        binding.wxLayout.btnSaveQrCode.setOnClickListener(this);
        binding.wxLayout.btnGoWx.setOnClickListener(this);
        binding.wxLayout.btnCloseWxCard.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so an open dialog closes without leaving the
        // screen.
        if (dialog != null && dialog.isShowing()) {
            // 关闭弹窗
            dialog.dismiss();
            return true;
        } else {
            // 返回上级
            return super.onBackPressedSupport();
        }
    }

    /**
     * Dispatches on the view id among the card's save, launch and close buttons. Any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_save_QrCode) {
            // The millisecond timestamp gives each saved file a distinct name. Only success and
            // failure are reported, by toast, and progress is ignored.
            SaveHelper.INSTANCE.launchSaveBitmap(this, new SaveHelper.BaseSaveCallback(ImageFileUtils.dcimDir, "knockout_wx_" + System.currentTimeMillis(), true, false, true) {
                @Override
                public void onProgress(int total) {

                }

                @Override
                public void onError(Throwable errorMsg) {
                    toast(getString(R.string.error_save_error));
                }

                // This implements a Kotlin suspend function from Java. Returning the bitmap
                // directly completes the call without suspending.
                @Nullable2
                @Override
                public Object awaitResult(@NotNull Continuation<? super Bitmap> $completion) {
                    return BitmapUtils2.loadRawBitmap(R.drawable.save_img_wx);
                }

                @Override
                public void onSuccess(ImageFileUtils.SavedImage saveBean) {
                    toast(getString(R.string.success_save));
                }
            });

        } else if (id == R.id.btn_go_wx) {

            try {
                // getLaunchIntentForPackage returns null when the package has no launcher entry,
                // and then nothing starts. Any exception is printed rather than propagated.
                if (ShareAppUtils.Companion.isWeChatInstalled(getActivity())) {
                    PackageManager localPackageManager = getContext().getPackageManager();
                    Intent intent = localPackageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (intent != null) {
                        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btn_close_wx_card) {
            // Hides the card that the copy and card listeners reveal.
            CircularReveal.hide(binding.wxLayout.wxConstraint);

        }
    }

    /**
     * Pushes UserAgreementFragment through start. This is the click action for the user-term span.
     */
    private void openUserAgreement(View view) {
        start(UserAgreementFragment.newInstance());
    }

    @Nullable2
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable2 ViewGroup container, @Nullable2 Bundle savedInstanceState) {
        binding = FragmentUserPurchaseAgreementBinding.inflate(inflater);

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean statusBarsPadding = bundle.getBoolean("statusBarsPadding", false);
            if (statusBarsPadding) {
                // Each time insets are dispatched, this sets the top padding to the status-bar
                // inset and resets left, right and bottom padding to 0. Returning the insets
                // unchanged lets child views still receive them.
                ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                        int top = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                        binding.mainLayout.setPadding(0, top, 0, 0);
                        return windowInsets;
                    }
                });
            }
        }

        return binding.getRoot();
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    /**
     * Both ranges are [start, end) character offsets that must lie inside resString. Each range
     * gets its own ColoredClickableSpan, so the two taps call different listeners. The view's
     * previous text is replaced.
     */
    public void setTwoClickableSpans(TextView textView, String resString, int start1, int end1, int start2, int end2, String color, boolean bigFont, View.OnClickListener listener1, View.OnClickListener listener2) {
        SpannableString span = new SpannableString(resString);
        RelativeSizeSpan larger = new RelativeSizeSpan(1.4f);

        ColoredClickableSpan melonSpan1 = new ColoredClickableSpan(color, listener1);
        span.setSpan(melonSpan1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (bigFont) {
            span.setSpan(larger, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        ColoredClickableSpan melonSpan2 = new ColoredClickableSpan(color, listener2);
        span.setSpan(melonSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (bigFont) {
            // a span object can only cover one range, so the second range needs its own
            span.setSpan(new RelativeSizeSpan(1.4f), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans. The
        // ranges would then be colored but not tappable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(span);
    }

    /**
     * Works like setClickableSpanWithHexColor but takes a packed int color such as Color.CYAN.
     */
    public void setClickableSpan(TextView textView, String resString, int start, int end, int color, boolean bigFont, View.OnClickListener listener) {
        SpannableString span = new SpannableString(resString);
        RelativeSizeSpan larger = new RelativeSizeSpan(1.4f);

        ColoredClickableSpan melonSpan = new ColoredClickableSpan(color, listener);
        span.setSpan(melonSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (bigFont) {
            span.setSpan(larger, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(span);
    }

    /**
     * Single-range form that takes the color as a hex string like "#00ffbf". bigFont enlarges the
     * range to 1.4 times the size of the surrounding text.
     */
    public void setClickableSpanWithHexColor(TextView textView, String resString, int start, int end, String color, boolean bigFont, View.OnClickListener listener) {
        SpannableString span = new SpannableString(resString);
        RelativeSizeSpan larger = new RelativeSizeSpan(1.4f);

        ColoredClickableSpan melonSpan = new ColoredClickableSpan(color, listener);
        span.setSpan(melonSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (bigFont) {
            span.setSpan(larger, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(span);
    }
}
