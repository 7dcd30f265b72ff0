/*
 * Runs the account registration screen: picking a country code, requesting an SMS code, and
 * submitting the phone number, password and code through LoginHelper. A successful code request
 * starts a sixty-tick countdown on the code button. A successful registration switches the host
 * LoginActivity to its login tab. countryCode is refreshed only when a code is requested, so
 * registration uses the value stored by the last request, or "86" if there was none.
 */
package com.ralsato.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.R;
import com.ralsato.account.activity.LoginActivity;
import com.ralsato.account.activity.SelectAddressActivity;
import com.ralsato.account.databinding.RegisterFraBinding;
import com.ralsato.account.moudle.BaseModel;
import com.ralsato.common_base.BaseDBFragment;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;

public class RegisterFragment extends BaseDBFragment<RegisterFraBinding> implements View.OnClickListener {
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    /**
     * Updated only by the code-request branch of onClick, and read again when registering.
     */
    public String countryCode = "86";
    public RegisterFraBinding binding;

    /**
     * Built only in initUi, and only when an activity is attached, so it can be null. Both helpers
     * below check for that.
     */
    public KProgressHUD progressHud;

    @Override
    public int getLayoutResId() {
        return R.layout.register_fra;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void initUi() {
        if (getActivity() != null) {
            //好看的动态 dialog
            progressHud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(1)
                    .setDimAmount(0.2f);
        }

        // Only these three views are wired to onClick; any other id reaching it throws.
        binding.tvCountryCode.setOnClickListener(this);
        binding.tvCode.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {

        // Returning false leaves back handling to the default.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RegisterFraBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the picker's result. The chosen code is displayed as "+code" and parsed again on
        // the next code request.
        if (resultCode == 105 && data != null) {
            String code = data.getStringExtra("code");
            if (code != null && !code.isEmpty()) {
                binding.tvCountryCode.setText("+" + code);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_code) {
            // Strips the leading "+"; an empty remainder falls back to "86".
            countryCode =
                    binding.tvCountryCode.getText().toString().substring(1);
            if (countryCode.isEmpty())
                countryCode = "86";

            // The countdown starts only after the server reports success, so a failed request
            // leaves the button enabled.
            LoginHelper.sendVerificationCode(
                    countryCode,
                    binding.etName.getText().toString().trim(),
                    5,
                    new BaseHelper.BaseCallback<BaseModel>() {
                        @Override
                        public void onSuccess(@NotNull BaseModel response) {
                            startCountdown();
                        }
                    }
            );
        } else if (id == R.id.tv_login) {
            String name = binding.etName.getText().toString().trim();
            String password = binding.etPsd.getText().toString().trim();
            String code = binding.etCode.getText().toString().trim();
            // Only the password is checked here; the name and code go to LoginHelper as typed.
            if (password.isEmpty()) {
                toast(getString(R.string.mine_psd_null));
                return;
            }

            // 使用LoginHelper处理账号注册业务逻辑
            LoginHelper.registerAccount(countryCode, name, password, code,
                    new BaseHelper.BaseCallback<BaseModel>() {
                        @Override
                        public void onError(int code, @NotNull String msg) {
                        }

                        @Override
                        public void onSuccess(@NotNull BaseModel response) {
                            // 成功后选中登录tab（UI逻辑）
                            if (getActivity() != null) {
                                // The cast assumes the host is a LoginActivity, since
                                // selectLoginTab is defined there.
                                LoginActivity loginActivity = (LoginActivity) getActivity();
                                loginActivity.selectLoginTab();
                            }
                        }
                    });
        } else if (id == R.id.tv_country_code) {
            startActivityForResult(new Intent(_mActivity, SelectAddressActivity.class), 111);
        } else {
            // Reached only for a view this fragment did not register.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }


    private void showProgressHud() {
        // Skips showing when the hud was never built or the host is finishing.
        if ((getActivity() == null) || (progressHud == null) || getActivity().isFinishing()) return;
        progressHud.show();
    }

    private void dismissProgressHud() {
        if (progressHud == null)return;
        progressHud.dismiss();
    }

    // RxJava3倒计时相关字段
    public DisposableObserver<Long> countdownObserver;

    /**
     * 使用RxJava3启动倒计时逻辑
     * 每秒更新按钮文本，60秒后恢复
     */
    private void startCountdown() {
        // The button stays disabled until onComplete, which blocks repeat requests during the
        // countdown.
        binding.tvCode.setEnabled(false);
        // Any earlier countdown is disposed so that two timers never write to the same button.
        if (countdownObserver != null) {
            countdownObserver.dispose();
        }

        countdownObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(@NonNull Long remainingTime) {
                // Ticks run from 0 to 59, so the label goes from "59s" down to "0s".
                long seconds = 59L - remainingTime;
                binding.tvCode.setText(String.format("%ss", seconds));
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                // Runs after the sixtieth tick and restores the original label and the enabled
                // state.
                binding.tvCode.setText(getString(R.string.mine_get_code));
                binding.tvCode.setEnabled(true);
            }
        };

        // The interval emits right away and then every second. take(60) ends it, and observeOn
        // moves the ticks to the main thread before they touch the view.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 停止倒计时并释放资源
        if (countdownObserver != null) {
            // Disposing here stops any ticks from arriving after the fragment is destroyed.
            countdownObserver.dispose();
        }
    }


}
