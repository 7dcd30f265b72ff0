/*
 * Shows the activity_report layout as a data-bound fragment whose only interaction is its back
 * icon. initUi wires that icon to onBackClicked, which goes through onBackPressedSupport, so the
 * icon and the system back action take the same path and both pop this fragment.
 */
package com.ralsato;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_base.BaseDBFragment;
import com.ralsato.cutout.R;
import com.ralsato.cutout.databinding.ActivityReportBinding;

@StabilityInferred(parameters = 0)
public final class ReportFragment extends BaseDBFragment<ActivityReportBinding> {
    public static final int STABLE_FLAG = BaseDBFragment.$stable;

    /**
     * Static bridge that the click listener calls; the clicked view is not used, and the call
     * behaves the same as a system back press.
     */
    public static final void onBackClicked(ReportFragment fragment, View view) {
        fragment.onBackPressedSupport();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        ActivityReportBinding binding = getBinding();
        // The binding or its ivBack view may be null, and then no listener is set, so the icon
        // does nothing.
        if (binding != null) {
            View view = binding.ivBack;
            if (view != null) {
                view.setOnClickListener(clicked -> onBackClicked(this, clicked));
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        // Returning true marks the back event as handled, so it is not passed on after the pop.
        return true;
    }
}
