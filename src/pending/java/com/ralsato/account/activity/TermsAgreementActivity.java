package com.ralsato.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.ralsato.account.R;
import com.ralsato.account.base.BaseToolBarActivity;
import com.ralsato.account.databinding.ActivityTermsAgreementBinding;
import com.ralsato.account.ui.user.PurchaseAgreementFragment;
import com.ralsato.common_utils.DeviceBrandUtils;

import app.config4.ComponentNavigator;

public class TermsAgreementActivity extends BaseToolBarActivity<ActivityTermsAgreementBinding> implements View.OnClickListener {


    @Override
    public void initUi() {
        getBinding().userAgreementText.setOnClickListener(this);
        getBinding().privacyPolicyText.setOnClickListener(this);
        getBinding().purchaseNotesText.setOnClickListener(this);
    }


    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_terms_agreement;
    }

    /**
     * Both agreement links open UserAgreeActivity. Only the IS_USER_AGREE extra differs: true for
     * the user agreement, false for the privacy policy.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_user_agreement){
            startActivity(new Intent(this, UserAgreeActivity.class).putExtra("IS_USER_AGREE", true));

        }else if(id == R.id.tv_privacy_policy){
            startActivity(new Intent(this, UserAgreeActivity.class).putExtra("IS_USER_AGREE", false));

        }else if(id == R.id.tv_purchase_notes){

            // Google SDK builds take the purchase notes fragment from ComponentNavigator, and
            // other builds use PurchaseAgreementFragment. Both load into R.id.id_content.
            if(DeviceBrandUtils.isGoogleSdk()){
                loadRootFragment(R.id.id_content, ComponentNavigator.getPurchaseFragment(), true, true);
            }else {
                loadRootFragment(R.id.id_content, PurchaseAgreementFragment.newInstance(), true, true);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().toolbarLayout.appBar.setBackgroundColor(Color.WHITE);
        getBinding().toolbarLayout.titleText.setText(R.string.mine_terms_agreement);
        getBinding().appNameText.setText(AppUtils.getAppName());
        // Toolbar colour, title and app name are set before the toolbar binding is handed to the
        // base class.
        setBinding(getBinding().toolbarLayout);
    }
}
