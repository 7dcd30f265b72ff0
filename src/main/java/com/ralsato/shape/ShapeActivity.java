/*
 * Declares a data-bound activity that supplies the activity_shape layout and returns true from
 * openDataBind. Its initUi sets nothing up, so the screen shows only what the layout defines.
 */
package com.ralsato.shape;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_base.BaseDBActivity;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityShapeBinding;

@StabilityInferred(parameters = 0)
public final class ShapeActivity extends BaseDBActivity<ActivityShapeBinding> {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_shape;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {

    }
}
