/*
 * Shows a privacy information page in a WebView and picks between two addresses using a boolean
 * intent extra. getLayoutResId stores the extra in isCollectionList and onCreate stores the cast
 * binding in privacyPolicyBinding. initUi uses both, so it relies on those two having run, and it
 * also adds language and channel query parameters.
 */
package com.ralsato.account.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.MetaDataUtils;
import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentPrivacyPolicyBinding;
import com.ralsato.account.databinding.FragmentUserAgreementBinding;
import com.ralsato.common_base.BaseDBActivity;
import com.ralsato.common_utils.DeviceBrandUtils;

import org.jetbrains.annotations.Nullable;

public class ExtraInfoActivity extends BaseDBActivity<ViewDataBinding> {
    public FragmentPrivacyPolicyBinding privacyPolicyBinding;
    public FragmentUserAgreementBinding userAgreementBinding;
    public boolean isCollectionList;
    public static final String EXTRA_COLLECTION_LIST = "IS_COLLECTION_LIST";

    /**
     * Returns the UMENG_CHANNEL metadata value, or an empty string if reading it throws. With an
     * empty string, no channelNo parameter is added.
     */
    private String getUmengChannel() {
        try {
            return MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getLayoutResId() {
        // A missing extra gives false, which selects the thirdSDK address and the mine_info_share
        // title.
        isCollectionList = getIntent().getBooleanExtra(EXTRA_COLLECTION_LIST, false);
        return R.layout.fragment_privacy_policy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initUi() {
        privacyPolicyBinding.back.setOnClickListener(this::onBackClick);
        WebSettings webSettings = privacyPolicyBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        String umengChannel = getUmengChannel();
        String privacyPolicyUrl;
        if (isCollectionList) {
            privacyPolicyUrl = "https://privacy.vendor.example/app/userInfo?name=knockout&os=android";
        } else {
            privacyPolicyUrl = "https://privacy.vendor.example/app/thirdSDK?name=knockout&os=android";
        }
        privacyPolicyBinding.tvTitle.setText(isCollectionList ?
                R.string.mine_personal_info_collection : R.string.mine_info_share);
        // Example: flag false, a Chinese locale and channel abc give the thirdSDK address followed
        // by &language=zh&channelNo=abc.
        if (!DeviceBrandUtils.isChineseLocaleCached()) {
            privacyPolicyUrl += "&language=en";
        } else {
            privacyPolicyUrl += "&language=zh";
        }
        if (!TextUtils.isEmpty(umengChannel)) {
            privacyPolicyUrl += "&channelNo=" + umengChannel;
        }
        privacyPolicyBinding.webView.loadUrl(privacyPolicyUrl);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast expects getBinding() to hold the fragment_privacy_policy binding, matching the
        // layout returned by getLayoutResId.
        privacyPolicyBinding = (FragmentPrivacyPolicyBinding) getBinding();
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    public final void onBackClick(View v) {
        finish();
    }
}
