/*
 * Shows a static user agreement screen and is opened from the purchase agreement's user-term link.
 * onCreateView inflates the generated binding and returns its root, and initUi then makes the back
 * button pop this fragment. initUi dereferences binding, so it depends on onCreateView running
 * first.
 */
package com.ralsato.account.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentUserAgreementBinding;
import com.ralsato.common_base.BaseDBFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserAgreementFragment extends BaseDBFragment<FragmentUserAgreementBinding> {

    public FragmentUserAgreementBinding binding;

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static UserAgreementFragment newInstance() {

        Bundle args = new Bundle();

        UserAgreementFragment fragment = new UserAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_agreement;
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
        binding = FragmentUserAgreementBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
