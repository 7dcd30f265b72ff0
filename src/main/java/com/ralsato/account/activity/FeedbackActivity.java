/*
 * Shows the bundled common_problem help page from the app assets in a WebView, with a back button
 * that closes the screen.
 */
package com.ralsato.account.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FeedbackLayoutBinding;
import com.ralsato.common_base.BaseDBActivity;

import org.jetbrains.annotations.Nullable;

public class FeedbackActivity extends BaseDBActivity<FeedbackLayoutBinding> {
    @Override
    public int getLayoutResId() {
        return R.layout.feedback_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        // If there is no binding, page setup is skipped entirely. Otherwise overview mode and wide
        // viewport are enabled before loading, so the page is fitted to the screen width.
        if (getBinding() != null) {
            WebSettings settings = getBinding().webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            getBinding().webView.loadUrl("file:///android_asset/html/common_problem.htm");
        }
    }

    public final void onBackClick(View view) {
        finish();
    }
}
