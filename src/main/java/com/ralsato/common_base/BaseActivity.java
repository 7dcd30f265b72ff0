package com.ralsato.common_base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens: sets the content from getLayoutResId (bindContent), applies the
 * immersive status bar unless a screen opts out. initUi runs in onPostCreate, after the screen's
 * own onCreate (its initUi reads what that onCreate sets after super.onCreate).
 */
public abstract class BaseActivity extends SupportActivity {
    /** The Compose compiler's stability field, which it writes on Kotlin classes; Java subclasses read it. */
    public static final int $stable = 8;

    private static final long CLICK_INTERVAL_MS = 500L;
    private static long lastClickTime;

    /** True when called again within half a second of the last accepted call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) return true;
        lastClickTime = now;
        return false;
    }

    public static boolean isBlocked() {
        return isFastClick();
    }

    public static boolean isActionBlocked() {
        return isFastClick();
    }

    public static boolean canShowBlendTip() {
        return isFastClick();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initUi();

    protected boolean isImmersionBarEnable() {
        return true;
    }

    protected boolean paddingStatusBars() {
        return false;
    }

    protected boolean paddingNavigationBars() {
        return false;
    }

    /** Whether the status bar leaves room for the content (ImmersionBar.fitsSystemWindows). */
    protected boolean fitsSystemWindows() {
        return false;
    }

    /** Whether the screen registers its live-data observers; a screen opts out with false. */
    protected boolean liveDataRegister() {
        return true;
    }

    /** The status bar colour resource a screen gives its own immersion bar. */
    protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    /** Whether the screen hides the navigation bar (ImmersionBar.fullScreen). */
    protected boolean fullScreen() {
        return false;
    }

    /** Adds a screen's own settings to the immersion bar before it is applied. */
    protected void plusStateBar(ImmersionBar immersionBar) {
    }

    /** A zero layout sets no content. */
    protected void bindContent() {
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContent();
        if (isImmersionBarEnable()) {
            ImmersionBar immersionBar = ImmersionBar.with(this).transparentStatusBar()
                    .fitsSystemWindows(fitsSystemWindows()).fullScreen(fullScreen());
            plusStateBar(immersionBar);
            immersionBar.init();
        }
    }

    /**
     * With edge-to-edge on SDK 35 a view is inserted at the decor view's index 0 while the decor attaches its
     * children (androidx.activity's ProtectionLayout, through core's SystemBarStateMonitor), and that loop then skips
     * its last child: a view a screen added to the decor before the window showed (collage's first-visit hint) would
     * stay detached, its posted work and clicks never run. Such a child is added again once the attach is done.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.post(() -> {
            for (int i = 0; i < decor.getChildCount(); i++) {
                View child = decor.getChildAt(i);
                if (!child.isAttachedToWindow()) {
                    decor.removeViewAt(i);
                    decor.addView(child, i);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initUi();
    }

    public void toast(String message) {
        ToastUtils.showShort(message);
    }

    public void toast(@StringRes int messageRes) {
        ToastUtils.showShort(messageRes);
    }

    private com.ralsato.common_ui.dialog.LoadDialog loadDialog;

    /** This screen's loading dialog, made on first use. */
    public com.ralsato.common_ui.dialog.LoadDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new com.ralsato.common_ui.dialog.LoadDialog(this);
        }
        return loadDialog;
    }

    public void showLoad() {
        getLoadDialog().show();
    }

    public void showLoad(boolean cancelable) {
        getLoadDialog().setCancelable(cancelable);
        getLoadDialog().show();
    }

    public void showLoad(@StringRes int messageRes) {
        getLoadDialog().showTextRes(messageRes, 0L);
    }

    /** The title decor is the screen's own; the dialog shows the message over it either way. */
    public void showLoad(@Nullable String message, boolean decorHasTitle) {
        getLoadDialog().showText(message, 0L);
    }

    public void showLoad(@StringRes int messageRes, boolean decorHasTitle) {
        getLoadDialog().showTextRes(messageRes, 0L);
    }

    /** Shows the loading dialog after delayMillis (nothing is seen before then). */
    public void delayShowLoad(boolean decorHasTitle, long delayMillis) {
        getLoadDialog().show(delayMillis);
    }

    public void setLoadCanceledOnTouchOutside(boolean cancel) {
        getLoadDialog().setCanceledOnTouchOutside(cancel);
    }

    public void setLoadCancelable(boolean cancel) {
        getLoadDialog().setCancelable(cancel);
    }

    /** Dismisses the loading dialog if it is showing. */
    public void hideLoad() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /** Told when a child fragment of this screen is destroyed. */
    public void onChildFragmentDestroy(@Nullable String tag, Class<?> fragmentClass, @Nullable Object extra) {
    }
}
