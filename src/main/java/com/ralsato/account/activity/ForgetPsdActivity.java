/*
 * Starts a password reset. The name from UserSession is prefilled, and confirming opens
 * ForgetPhoneActivity with that name in the "value" extra, but only if it is a phone number. A
 * country code can be picked through SelectAddressActivity. Result 456 from the reset screen makes
 * this screen return the same result and finish.
 */
package com.ralsato.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.account.R;
import com.ralsato.account.databinding.ForgetPsdLayoutBinding;
import com.ralsato.account.utils.DeviceUtils;
import com.ralsato.account.utils.UserSession;
import com.ralsato.common_base.BaseDBActivity;

public class ForgetPsdActivity extends BaseDBActivity<ForgetPsdLayoutBinding> implements View.OnClickListener {
    @Override
    public int getLayoutResId() {
        return R.layout.forget_psd_layout;
    }

    @Override
    public void initUi() {
        getBinding().includeToolbar.getRoot().setBackgroundColor(0xFFFFFFFF);
        getBinding().includeToolbar.backButton.setOnClickListener(this::onBackClick);
        getBinding().etName.setText(UserSession.getMemberName());
        getBinding().tvConfirm.setOnClickListener(this);
        getBinding().tvCountryCode.setOnClickListener(this::onSelectCountryCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result 105 returns a picked country code in the "code" extra, shown with a leading plus.
        // Result 456 means the reset succeeded and is passed on to this screen's caller. Request
        // codes are not checked.
        if (resultCode == 105) {
            if (data != null) {
                String stringExtra = data.getStringExtra("code");
                if (stringExtra != null && (!stringExtra.isEmpty())) {
                    getBinding().tvCountryCode.setText("+" + stringExtra);
                }
            }
        } else if (resultCode == 456) {
            setResult(456);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    //选择国家区号
    public final void onSelectCountryCode(View v) {
        startActivityForResult(new Intent(this, SelectAddressActivity.class), 111);
    }

    @Override
    public void onClick(View v) {
        // A name that is empty after trimming gives mine_name_null. A name that is not a phone
        // number gives mine_name_error, so email names never reach the reset screen from here.
        String name = getBinding().etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast(getResources().getString(R.string.mine_name_null));
            return;
        }
        if (DeviceUtils.isPhoneNumber(name)) {
            startActivityForResult(new Intent(this, ForgetPhoneActivity.class)
                    .putExtra("value", name), 108);
        } else {
            toast(getResources().getString(R.string.mine_name_error));
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
