/*
 * Activity built on BaseActivity whose UI setup does nothing; its $stable constant copies the base
 * class's value.
 */
package com.ralsato.account.activity;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_base.BaseActivity;

@StabilityInferred(parameters = 0)
public final class OneActivity extends BaseActivity {
    public static final int $stable = BaseActivity.$stable;

    @Override
    public void initUi() {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
