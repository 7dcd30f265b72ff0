// Stand-in for com.huawei.hms.videoeditor.ui.common.BaseFragment of the Huawei video editor kit UI,
// which no registry serves: keeps the created view in mView and binds content once it exists.
package com.huawei.hms.videoeditor.ui.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected View mView;

    protected void bindContent() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        bindContent();
    }
}
