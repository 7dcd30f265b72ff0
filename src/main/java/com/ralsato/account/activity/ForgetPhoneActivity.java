/*
 * Resets a password with a verification code, for the phone or email passed in the "value" extra.
 * initUi picks phone or email mode from that value. The code button sends a code and, on success,
 * starts a 60-second countdown. The confirm button checks the inputs and calls
 * LoginHelper.changePasswordByCode, and on success the screen sets result 456 and finishes. The
 * countdown observer is disposed before a restart and in onDestroy.
 */
package com.ralsato.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.account.R;
import com.ralsato.account.databinding.ForgetPhoneLayoutBinding;
import com.ralsato.account.fragment.BaseHelper;
import com.ralsato.account.fragment.LoginHelper;
import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.utils.DeviceUtils;
import com.ralsato.common_base.BaseDBActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;

public class ForgetPhoneActivity extends BaseDBActivity<ForgetPhoneLayoutBinding>
        implements View.OnClickListener {

    public KProgressHUD progressHud;
    public DisposableObserver<Long> countdownObserver;
    public boolean isPhoneMode = false;
    /**
     * Updated only when a code is requested, so resetPassword sends the value read at the last
     * code request, or 86 if none was made.
     */
    public String countryCode = "86";

    @Override
    public int getLayoutResId() {
        return R.layout.forget_phone_layout;
    }

    @Override
    public void initUi() {
        getBinding().toolbarLayout.getRoot().setBackgroundColor(0xFFFFFFFF);
        getBinding().toolbarLayout.backButton.setOnClickListener(this::onBackClick);
        final String name = getIntent().getStringExtra("value");
        getBinding().nameEdit.setText(name);
        // isPhoneMode chooses the hint and info text and the format check that the confirm button
        // applies.
        if (DeviceUtils.isPhoneNumber(name)) {
            getBinding().infoText.setText(R.string.mine_verify_phone);
            getBinding().nameEdit.setHint(R.string.mine_input_phone);
            isPhoneMode = true;
        } else {
            getBinding().infoText.setText(R.string.mine_verify_email);
            getBinding().nameEdit.setHint(R.string.mine_input_email);
            isPhoneMode = false;
        }
        progressHud = KProgressHUD.ˊ(this)
                .ʻʻ(KProgressHUD.Style.SPIN_INDETERMINATE)
                .ᐧ(true)
                .ˑ(1)
                .ⁱ(0.2f);
        getBinding().codeText.setOnClickListener(this);
        getBinding().confirmText.setOnClickListener(this);
        getBinding().countryCodeText.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 105 carries the picked country code in the "code" extra. A non-empty value is
        // shown with a plus, so 44 becomes +44. The request code is not checked.
        if (resultCode == 105 && data != null) {
            String code = data.getStringExtra("code");
            if (code != null && (!code.isEmpty())) {
                getBinding().countryCodeText.setText("+" + code);
            }
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_code) {
            // Drops the leading plus added for display, so +44 gives 44. An empty remainder falls
            // back to 86.
            countryCode = getBinding().countryCodeText.getText().toString().substring(1);
            if (countryCode.isEmpty()) {
                countryCode = "86";
            }
            final String text = countryCode;
            final String text1 = getBinding().nameEdit.getText().toString().trim();
            // The countdown starts only in onSuccess, so a failed send leaves the button enabled.
            LoginHelper.sendVerificationCode(text, text1, 3,
                    new BaseHelper.BaseCallback<BaseModel>() {
                @Override
                public void onSuccess(@NotNull BaseModel response) {
                    startCountdownOf(ForgetPhoneActivity.this);
                }
            });
        } else if (v.getId() == R.id.tv_confirm) {
            // Checks run in order: empty name, then phone or email format for the current mode,
            // then empty code and empty password in validateAndReset. The first failure shows its
            // toast and stops.
            final String name = getBinding().nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast(isPhoneMode ? getResources().getString(R.string.mine_phone_null) :
                        getResources().getString(R.string.mine_email_null));
                return;
            }
            final String code = getBinding().codeEdit.getText().toString().trim();
            final String psd = getBinding().psdEdit.getText().toString().trim();
            if (isPhoneMode) {
                if (DeviceUtils.isPhoneNumber(name)) {
                    validateAndReset(name, code, psd);
                } else {
                    toast(getResources().getString(R.string.mine_input_right_phone));
                }
            } else {
                if (DeviceUtils.isEmailAddress(name)) {
                    validateAndReset(name, code, psd);
                } else {
                    toast(getResources().getString(R.string.mine_input_right_email));
                }
            }
        } else if (v.getId() == R.id.tv_country_code) {
            startActivityForResult(new Intent(this, SelectAddressActivity.class), 111);
        } else {
            // A click from any view other than the three handled ids throws.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Called from the success callback in onClick; it only forwards to startCountdown.
     */
    public static void startCountdownOf(ForgetPhoneActivity forgetPhoneActivity) {
        forgetPhoneActivity.startCountdown();
    }

    private void startCountdown() {
        // The button stays disabled for the whole countdown. Any earlier countdown is disposed
        // first, so two timers never write to the button.
        getBinding().codeText.setEnabled(false);
        if (countdownObserver != null) {
            countdownObserver.dispose();
        }
        countdownObserver = new DisposableObserver<Long>() {
            @Override
            public void onComplete() {
                getBinding().codeText.setText(getString(R.string.mine_get_code));
                getBinding().codeText.setEnabled(true);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                getBinding().codeText.setText(String.format("%ss", 59 - aLong));
            }
        };
        // interval emits 0, 1, 2 and so on, once per second starting at once, and take(60) stops
        // after 59. The label shows 59 minus the tick, counting from 59s down to 0s, and
        // onComplete then restores the label and re-enables the button. Ticks are observed on the
        // main thread because they change views.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60L)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(countdownObserver);
    }


    public final void validateAndReset(String name, String code, String psd) {
        if (TextUtils.isEmpty(code)) {
            toast(getResources().getString(R.string.mine_code_null));
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            toast(getResources().getString(R.string.mine_psd_null));
            return;
        }
        resetPassword(name, code, psd);
    }

    /**
     * Shows the HUD, then sends the stored countryCode with the name, code and password.
     * hideLoading dismisses the HUD. On success, result 456 is set for ForgetPsdActivity and this
     * screen finishes.
     */
    public final void resetPassword(String name, String code, String psd) {
        showProgress();
        LoginHelper.changePasswordByCode(countryCode, name, code, psd,
                new BaseHelper.BaseCallback<BaseModel>() {
            @Override
            public void onSuccess(@NotNull BaseModel response) {
                super.onSuccess(response);
                setResult(456);
                finish();
            }

            @Override
            public void hideLoading() {
                dismissProgress();
            }
        });
    }


    /**
     * Calls ʼʼ only when the HUD exists and the activity is not finishing.
     */
    private void showProgress() {
        if (progressHud != null && !isFinishing()) {
            progressHud.ʼʼ();
        }
    }

    private void dismissProgress() {
        if (progressHud != null) {
            progressHud.ˎ();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the interval, so its callbacks no longer reach the views of a destroyed
        // screen.
        super.onDestroy();
        if (countdownObserver != null) {
            countdownObserver.dispose();
        }
    }

    @Override
    public boolean openDataBind() {
        return true;
    }
}
