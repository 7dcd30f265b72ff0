/*
 * Builds the contact-customer-service screen. It shows the user's id or a login prompt, wires each
 * contact row and the chat-app card to actions, and reacts to taps. initUi reads the session to
 * fill the id row, registers row callbacks through bindClickListeners, and makes this activity the
 * click listener for the card buttons. Actions that leave the app first go through
 * ConfirmDialogHelper, which receives a method reference that runs only after the user confirms.
 * clipboardManager is set in initUi and shared by both copy methods.
 */
package com.ralsato.account.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.account.App;
import com.ralsato.account.LoginProvider;
import com.ralsato.account.R;
import com.ralsato.account.base.BaseToolBarActivity;
import com.ralsato.account.databinding.FragmentContactBinding;
import com.ralsato.account.utils.UserSession;
import com.ralsato.common_ui.dialog.DialogBuildFactory;
import com.ralsato.common_ui.dialog.share.ShareAppUtils;
import com.ralsato.common_ui.save.utils.SaveHelper;
import com.ralsato.common_ui.utils.ConfirmDialogHelper;
import com.ralsato.common_utils.BitmapUtils2;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.ImageFileUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import animation.CircularReveal;

import app.config4.ComponentNavigator;

import org.jetbrains.annotations.NotNull;

public class ContactCustomerServiceActivity extends BaseToolBarActivity<FragmentContactBinding>
        implements View.OnClickListener {

    public ClipboardManager clipboardManager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initUi() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String userId;
        // Logged-in users see their id. It comes from the member id when present, otherwise from
        // App.loginProvider, otherwise an empty string. Tapping it copies the id.
        if (UserSession.isLoggedIn()) {
            if (UserSession.getMemberId() != null) {
                userId = UserSession.getMemberId();
            } else {
                LoginProvider provider = App.loginProvider;
                userId = provider != null ? provider.getId() : "";
            }
            getBinding().stvUserId.setRightString(userId)
                    .setRightBottomString(getString(R.string.click_copy))
                    .setRightTvClickListener(this::copyIdToClipboard);
        } else {
            // Logged-out users see please_login instead. Tapping it leaves through exitActivity,
            // and the bottom text is cleared with null.
            getBinding().stvUserId
                    .setRightString(getString(R.string.please_login))
                    .setRightTvClickListener(this::exitActivity)
                    .setRightBottomString(null);
        }
        bindClickListeners();
        getBinding().includeWxGzh.btnSaveQrCode.setOnClickListener(this);
        getBinding().includeWxGzh.btnGoWx.setOnClickListener(this);
        getBinding().includeWxGzh.btnCloseWxCard.setOnClickListener(this);
        // The phone row is shown only when DeviceBrandUtils.isXiaomiSdk() returns true, so
        // showCallDialog can only be reached on those devices.
        getBinding().stvPhone.setVisibility(DeviceBrandUtils.isXiaomiSdk()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. It saves the QR image, confirms and then opens the chat app, or
        // hides the card with a circular reveal. Any other id does nothing.
        if (v.getId() == R.id.btn_save_QrCode) {
            saveWxQrCode();
        } else if (v.getId() == R.id.btn_go_wx) {
            // Any exception while building the text or showing the dialog is printed and
            // swallowed, so the tap has no effect.
            try {
                // skip_third_hint is formatted with the target name and the screen title, and the
                // same text is passed for both message arguments.
                String message = getString(com.ralsato.material.R.string.skip_third_hint,
                        getString(R.string.share_wx),
                        getString(R.string.mine_contact_customer_service));
                ConfirmDialogHelper.INSTANCE.showConfirmDialog(
                        new DialogBuildFactory(this),
                        message, message, this::openWechat
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_close_wx_card) {
            CircularReveal.hide(getBinding().includeWxGzh.wxConstraint);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. It paints the included toolbar opaque white, sets its title
        // and passes the toolbar binding to setBinding.
        getBinding().includeToolbar.getRoot().setBackgroundColor(0xFFFFFFFF);
        getBinding().includeToolbar.titleText.setText(R.string.mine_contact_customer_service);
        setBinding(getBinding().includeToolbar);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    /**
     * Each row's right-hand text gets its own callback. The QQ row copies directly, while email,
     * phone and share each show a confirmation first.
     */
    private void bindClickListeners() {
        getBinding().stvQq.setRightTvClickListener(this::copyQqToClipboard);
        getBinding().stvEmail.setRightTvClickListener(this::showEmailDialog);
        getBinding().stvPhone.setRightTvClickListener(this::showCallDialog);
        getBinding().stvWx.setRightTvClickListener(this::showShareWxDialog);
    }

    public final void copyQqToClipboard() {
        ClipData clip = ClipData.newPlainText("Label", getString(R.string.contact_qq_val));
        clipboardManager.setPrimaryClip(clip);
        toast(getResources().getString(R.string.label_clip_qq));
    }

    /**
     * openEmailIntent runs only if the user confirms. Failures while building or showing the
     * dialog are printed and ignored.
     */
    public final void showEmailDialog() {
        try {
            String message = getString(com.ralsato.material.R.string.skip_third_hint,
                    getString(com.ralsato.material.R.string.email),
                    getString(R.string.mine_contact_customer_service));
            ConfirmDialogHelper.INSTANCE.showConfirmDialog(
                    new DialogBuildFactory(this),
                    message, message, this::openEmailIntent
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recomputes the id with the same fallback chain as initUi instead of reading the row text, so
     * an empty string is copied when neither source has an id.
     */
    public final void copyIdToClipboard() {
        String userId = UserSession.getMemberId();
        if (userId == null) {
            LoginProvider provider = App.loginProvider;
            userId = provider != null ? provider.getId() : "";
        }
        ClipData clip = ClipData.newPlainText("Label", userId);
        clipboardManager.setPrimaryClip(clip);
        toast(getResources().getString(R.string.label_clip_id));
    }

    /**
     * Opens the page from ComponentNavigator.openUloPage and finishes this screen, so it is
     * removed from the back stack.
     */
    public final void exitActivity() {
        ComponentNavigator.openUloPage();
        finish();
    }

    /**
     * The Unit return type lets this method be passed as the confirm action to showConfirmDialog;
     * the value it returns is null.
     */
    public final Unit openEmailIntent() {
        //采用指定Action,指定协议的形式
        Uri email = Uri.parse("mailto:support@vendor.example");
        // ACTION_SENDTO with a mailto Uri targets only apps that handle that scheme. If none
        // exists, the ActivityNotFoundException is printed and nothing else happens.
        Intent intentEmail = new Intent(Intent.ACTION_SENDTO, email);
        try {
            startActivity(intentEmail);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void showCallDialog() {
        String msg = getString(com.ralsato.material.R.string.skip_third_hint,
                getString(com.ralsato.material.R.string.address_book),
                getString(R.string.mine_contact_customer_service));
        ConfirmDialogHelper.INSTANCE.showConfirmDialog(
                new DialogBuildFactory(this),
                msg, msg, this::openDialIntent);
    }

    public final Unit openDialIntent() {
        Uri phone = Uri.parse("tel:0123456789");
        // ACTION_DIAL only pre-fills the dialer and needs no call permission. There is no catch
        // here, so a missing dialer makes startActivity throw.
        Intent intentPhone = new Intent(Intent.ACTION_DIAL, phone);
        startActivity(intentPhone);
        return null;
    }

    public final void showShareWxDialog() {
        try {
            String msg = getString(com.ralsato.material.R.string.skip_third_hint,
                    getString(R.string.share_wx),
                    getString(R.string.mine_contact_customer_service));

            ConfirmDialogHelper.INSTANCE.showConfirmDialog(
                    new DialogBuildFactory(this),
                    msg, msg, this::shareApp
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Unit shareApp() {
        new ShareAppUtils().shareMessage(this, null, null,
                true, false);
        return null;
    }

    public final Unit openWechat() {
        // Ends silently when the chat app is not reported as installed or the package manager
        // returns no launch intent for its package.
        if (ShareAppUtils.Companion.isWeChatInstalled(this)) {
            PackageManager packageManager = this.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                return null;
            }
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            this.startActivity(intent);
        }
        return null;
    }

    public void saveWxQrCode() {
        // The file name is a fixed prefix plus the current time in milliseconds. For example, a
        // time of 12345 gives knockout_wx_12345, so saves only collide within the same
        // millisecond.
        SaveHelper.INSTANCE.launchSaveBitmap(this, new SaveHelper.BaseSaveCallback(ImageFileUtils.dcimDir,
                "knockout_wx" + "_" + System.currentTimeMillis(),
                true, false, true) {
            @Override
            public void onSuccess(ImageFileUtils.SavedImage saveBean) {
                toast(getString(R.string.success_save));
            }

            @org.jetbrains.annotations.Nullable
            @Override
            public Object awaitResult(@NotNull Continuation<? super Bitmap> continuation) {
                // Returns the bundled save_img_wx bitmap directly without suspending, so the
                // continuation is never used.
                return BitmapUtils2.loadRawBitmap(R.drawable.save_img_wx);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed save only shows error_save_error. Progress updates are ignored.
                toast(getString(R.string.error_save_error));
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
