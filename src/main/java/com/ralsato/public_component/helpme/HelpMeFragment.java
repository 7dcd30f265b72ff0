/*
 * Shows the help-me screen in a data-bound fragment. initUi wires up the back arrow, hands the
 * fragment and its binding to HelpMeManager for the banner, and makes the help-me button push a
 * HelpMePayFragment. The back arrow and the system back press both pop this fragment and then
 * finish the host activity, so leaving this screen also closes the activity.
 */
package com.ralsato.public_component.helpme;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_base.BaseDBFragment;
import com.ralsato.public_component.R;
import com.ralsato.public_component.databinding.HelpMeLayoutBinding;
import com.ralsato.public_component.helpme.HelpMeManager;

@StabilityInferred(parameters = 0)
public final class HelpMeFragment extends BaseDBFragment<HelpMeLayoutBinding> {
    @Override
    public int getLayoutResId() {
        return R.layout.help_me_layout;
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        this._mActivity.finish();
        return true;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        // One try covers all three steps, so if setupBanner throws, the help-me button never gets
        // its listener and the error is only printed.
        try {
            HelpMeLayoutBinding helpMeLayoutBinding = getBinding();
            if (helpMeLayoutBinding != null) {

                View view = helpMeLayoutBinding.ivBack;
                if (view != null) {
                    view.setOnClickListener((View v) -> {
                        pop();
                        this._mActivity.finish();
                    });
                }
            }

            HelpMeManager.INSTANCE.setupBanner(this, getBinding());

            HelpMeLayoutBinding helpMeLayoutBinding1 = getBinding();
            if (helpMeLayoutBinding1 != null) {

                View view1 = helpMeLayoutBinding1.stvBtnHelpMe;
                if (view1 != null) {
                    view1.setOnClickListener((View v) -> {
                        start(new HelpMePayFragment());
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
