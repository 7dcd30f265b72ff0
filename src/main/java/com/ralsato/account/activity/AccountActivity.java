/*
 * Shows the account screen by inflating activity_account with data binding and placing a new
 * MinePage fragment into the id_account_component container during initUi.
 */
package com.ralsato.account.activity;

import androidx.databinding.ViewDataBinding;

import com.ralsato.account.R;
import com.ralsato.account.fragment.MinePage;
import com.ralsato.common_base.BaseDBActivity;

public class AccountActivity extends BaseDBActivity<ViewDataBinding> {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    public void initUi() {
        loadRootFragment(R.id.id_account_component, new MinePage());
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
