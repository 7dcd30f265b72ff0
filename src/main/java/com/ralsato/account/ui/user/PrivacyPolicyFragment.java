/*
 * Shows a static privacy policy screen. onCreateView inflates the generated binding and returns
 * its root, and initUi then makes the back button pop this fragment. initUi dereferences the
 * public binding field, so it depends on onCreateView having run first.
 */
package com.ralsato.account.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentPrivacyPolicyBinding;
import com.ralsato.common_base.BaseDBFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrivacyPolicyFragment extends BaseDBFragment<FragmentPrivacyPolicyBinding> {

    public FragmentPrivacyPolicyBinding binding;

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static PrivacyPolicyFragment newInstance() {

        Bundle args = new Bundle();

        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public void initUi() {
        binding.back.setOnClickListener(v -> {
            pop();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPrivacyPolicyBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
