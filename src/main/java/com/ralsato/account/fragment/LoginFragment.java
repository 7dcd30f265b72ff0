/*
 * Runs the sign-in screen: password login with a country code and phone number, sign-in through
 * QQ, WeChat and Xiaomi, and links to SMS login, password reset and the country picker. Every
 * click except the password-visibility toggle first checks the privacy checkbox; if the box is
 * unticked, a policy dialog ticks it and replays the click. Third-party results come back through
 * onActivityResult, which hands them to LoginHelper together with loginRequestCode, so
 * startSocialLogin must set that field before the platform screen opens. Logins that need no phone
 * binding end in showLoadingAndExit, which finishes the host only after
 * LoginHelper.completeLoginFlow calls back.
 */
package com.ralsato.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.account.R;
import com.ralsato.account.activity.BindPhoneActivity;
import com.ralsato.account.activity.ForgetPsdActivity;
import com.ralsato.account.activity.PhoneLoginActivity;
import com.ralsato.account.activity.SelectAddressActivity;
import com.ralsato.account.activity.UserAgreeActivity;
import com.ralsato.account.databinding.LoginFraBinding;
import com.ralsato.account.moudle.v2.LoginModel;
import com.ralsato.account.utils.UserSession;
import com.ralsato.common_base.BaseDBFragment;
import com.ralsato.common_ui.dialog.DialogBuildFactory;
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog;
import com.ralsato.common_ui.dialog.share.ShareAppUtils;
import com.ralsato.common_ui.utils.ConfirmDialogHelper;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.ColorClickableSpan;
import com.ralsato.common_utils.DebugLog;
import com.ralsato.common_utils.ThirdPartyLogin;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import kotlin.Unit;

import me.yokeyword.fragmentation.SupportActivity;

import org.jetbrains.annotations.NotNull;

/**
 * 登录Fragment
 * <p>
 * 职责：登录界面的UI展示和用户交互
 */
public class LoginFragment extends BaseDBFragment<LoginFraBinding> implements View.OnClickListener {

    /**
     * 创建LoginFragment实例
     */
    public static LoginFragment createInstance() {
        // Built without arguments, so isNoShowOtherLogin stays false and the other-login row stays
        // visible.
        return new LoginFragment();
    }

    /**
     * 根据参数创建LoginFragment实例
     */
    public static LoginFragment newInstance(boolean isNoShowOtherLogin) {
        // The flag is stored under "isNoShowOtherLogin". onCreate reads it back before
        // onCreateView decides whether to hide the other-login row.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNoShowOtherLogin", isNoShowOtherLogin);
        fragment.setArguments(args);
        return fragment;
    }

    // ==================== 字段 ====================
    public String countryCode = "86";
    public LoginFraBinding binding;
    /**
     * Read from the host activity's navigation params in onCreate. It is passed on to the
     * third-party login call and to the bind-phone screen extras.
     */
    public Boolean needPhoneLogin = false;
    public boolean isNoShowOtherLogin = false;
    public String loginType = "";
    /**
     * Request code of the pending QQ (10101) or WeChat (10102) login. startSocialLogin overwrites
     * it, and onActivityResult passes it to LoginHelper.
     */
    public int loginRequestCode = 10101;

    // ==================== 核心生命周期方法 ====================
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These observers use the view lifecycle owner. A posted event starts the matching
        // login directly, with no privacy checkbox check and no confirm dialog.
        LiveEventBus.get("login_xm")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        onXiaomiLogin();
                    }
                });
        LiveEventBus.get("login_wx")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        LogUtils.e("login_wx: ");
                        startSocialLogin(true);
                    }
                });
        LiveEventBus.get("login_qq")
                .observe(getViewLifecycleOwner(), new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        startSocialLogin(false);
                    }
                });


        binding = LoginFraBinding.inflate(inflater);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);//在登录时的授权时是否需要弹出提示授权框
        UMShareAPI.get(getContext()).setShareConfig(config);
        // isNoShowOtherLogin is already set here, because onCreate runs before onCreateView.
        if (isNoShowOtherLogin)
            binding.llOtherLogin.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_fra;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            isNoShowOtherLogin = getArguments().getBoolean("isNoShowOtherLogin", false);
        }

        // Falls back to FALSE when the host was not opened with a "need_phone_login" navigation
        // parameter.
        needPhoneLogin = CCUtil.getNavigateParam(_mActivity, "need_phone_login", Boolean.FALSE);
    }

    @Override
    public void onDestroyView() {
        DebugLog.logError("loginFragment被销毁");
        super.onDestroyView();
        // Unbinds after super so the base class still sees a live binding while it tears down.
        binding.unbind();
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the screen was opened asynchronously, the CC caller gets a result built from FALSE
        // on back. Returning false leaves the back press itself to the default handling.
        SupportActivity activity = (SupportActivity) _mActivity;
        Boolean defaultValue = Boolean.FALSE;
        // 以异步方式打开时，返回时回传结果
        if (CCUtil.getNavigateParam(activity, "ASYN", defaultValue).booleanValue()) {
            CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.ᴵᴵ(defaultValue));
        }
        return false;
    }

    // ==================== 初始化和UI配置方法 ====================
    @Override
    public void initUi() {
        // 配置登录提示文本
        binding.tvLoginInfo.setHighlightColor(ContextCompat.getColor(_mActivity, android.R.color.transparent));

        // The tip text is made clickable from its last "《" through its last "》". For example,
        // "agree to 《Terms》" spans from 《 to the index of 》 plus one, so both brackets are
        // included.
        String registerTip = getString(R.string.mine_login_tip);
        SpannableStringBuilder registerTipBuilder = new SpannableStringBuilder(registerTip);

        int userAgreeIndex = registerTip.lastIndexOf("《");
        int serviceAgreeIndex = registerTip.lastIndexOf("》");

        // Only the opening bracket is checked; without it the tip stays plain text.
        if (userAgreeIndex != -1) {
            applyClickableSpan(registerTipBuilder, userAgreeIndex, serviceAgreeIndex + 1,
                    getResources().getColor(com.ralsato.material.R.color.base_icon_text_select_color, null),
                    true, v -> onUserAgreeClick(v));
        }

        // LinkMovementMethod is what delivers taps to the clickable span. The transparent
        // highlight set above hides the tap flash.
        binding.tvLoginInfo.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvLoginInfo.setText(registerTipBuilder);

        // 小米、华为登录入口可见性控制
        binding.llXm.setVisibility(DeviceBrandUtils.isXiaomiSdk() ? View.VISIBLE : View.GONE);
        // The Xiaomi and Huawei entries appear only when DeviceBrandUtils reports that vendor's
        // SDK.
        binding.llHw.setVisibility(DeviceBrandUtils.isHuaweiSdk() ? View.VISIBLE : View.GONE);

        // 设置点击监听器
        binding.tvLogin.setOnClickListener(this);
        // All of these views share onClick, which branches on the view id.
        binding.ivShow.setOnClickListener(this);
        binding.tvSms.setOnClickListener(this);
        binding.tvForgot.setOnClickListener(this);
        binding.llHw.setOnClickListener(this);
        binding.llXm.setOnClickListener(this);
        binding.llWx.setOnClickListener(this);
        binding.llQq.setOnClickListener(this);
        binding.llOppo.setOnClickListener(this);
        binding.tvCountryCode.setOnClickListener(this);

        // Ticking the box posts InitUm with true.
        binding.cbReadPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unticking posts nothing; only a tick sends InitUm.
            if (isChecked) {
                LiveEventBus.get("InitUm").post(true);
            }
        });
    }

    // ==================== 事件处理方法 ====================

    /**
     * 处理各种点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The visibility toggle is checked before the privacy guard, so it works even while the
        // box is unticked.
        if (id == R.id.iv_show) {
            // Selected means the password is shown as plain text, unselected means it is masked.
            binding.ivShow.setSelected(!binding.ivShow.isSelected());
            binding.etPsd.setTransformationMethod(binding.ivShow.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text.
            binding.etPsd.setSelection(binding.etPsd.getText().length());
        } else if (!binding.cbReadPrivacy.isChecked()) {
            // The dialog's confirm callback calls onLoginCheckedRetry with the same view, so the
            // original click is replayed once the box is ticked.
            new PrivacyPolicyDialog(_mActivity, () -> {
                onLoginCheckedRetry(v);
                return null;
            }, null, false, false).setText2(binding.tvLoginInfo.getText(), null);
        } else if (id == R.id.tv_sms) {
            // Passes the typed account text on as "phone". A result code of 106 from this screen
            // leads to showLoadingAndExit in onActivityResult.
            startActivityForResult(new Intent(getActivity(), PhoneLoginActivity.class).putExtra("phone", binding.etName.getText().toString()), 106);
        } else if (id == R.id.tv_forgot) {
            startActivityForResult(new Intent(getActivity(), ForgetPsdActivity.class), 109);
        } else if (id == R.id.ll_hw) {
            onHuaweiLogin();
        } else if (id == R.id.ll_xm) {
            onXiaomiLogin();
        } else if (id == R.id.ll_oppo) {
            onOppoLogin();
        } else if (id == R.id.ll_wx) {
            if (_mActivity != null) {
                // WeChat and QQ both ask for confirmation first, and only the confirm action
                // starts the social login.
                String hint = getString(com.ralsato.material.R.string.skip_third_hint, getString(R.string.share_wx), getString(R.string.mine_login));
                ConfirmDialogHelper.INSTANCE.showConfirmDialog(
                        new DialogBuildFactory(this),
                        hint,
                        hint,
                        () -> {
                            startSocialLogin(true);
                            return null;
                        }
                );
            }
        } else if (id == R.id.ll_qq) {
            if (getActivity() != null) {
                String hint = getString(com.ralsato.material.R.string.skip_third_hint, "QQ", getString(R.string.mine_login));
                ConfirmDialogHelper.INSTANCE.showConfirmDialog(
                        new DialogBuildFactory(this),
                        hint,
                        hint,
                        () -> {
                            startSocialLogin(false);
                            return null;
                        }
                );
            }
        } else if (id == R.id.tv_login) {
            // Drops the leading "+" of the displayed code, so "+852" becomes "852". A lone "+"
            // gives an empty string, which falls back to "86".
            countryCode = binding.tvCountryCode.getText().toString().substring(1);
            if (countryCode.isEmpty()) countryCode = "86";

            // 使用LoginHelper处理手机号登录业务逻辑
            LoginHelper.loginWithMobile(countryCode,
                    binding.etName.getText().toString().trim(),
                    binding.etPsd.getText().toString().trim(),
                    new BaseHelper.BaseCallback<LoginModel>() {
                        @Override
                        public void onSuccess(@NotNull LoginModel response) {
                            // 这里只处理UI相关逻辑
                            if (getActivity() == null) return;

                            // Result 109 is set on the host before the exit flow starts.
                            getActivity().setResult(109);
                            showLoadingAndExit();
                        }
                    });

        } else if (id == R.id.tv_country_code) {
            startActivityForResult(new Intent(_mActivity, SelectAddressActivity.class), 111);
        }
    }

    /**
     * 用户协议点击事件
     */
    private void onUserAgreeClick(View v) {
        startActivity(new Intent(getActivity(), UserAgreeActivity.class).putExtra("IS_USER_AGREE", true));
    }

    /**
     * 处理Activity返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 105 is the result the country picker (request 111) returns. A non-empty "code" extra is
        // shown as "+code".
        if (resultCode == 105 && data != null) {
            String code = data.getStringExtra("code");
            if (code != null && !code.isEmpty()) {
                binding.tvCountryCode.setText("+" + code);
            }
        }

        // 使用LoginHelper统一处理第三方登录回调
        if (LoginHelper.handleActivityResult(loginRequestCode, requestCode, resultCode, data)) {
            // A true return means LoginHelper handled the result for the pending third-party
            // login, so the result codes below are skipped.
            return;
        }

        if (resultCode == 106) {
            showLoadingAndExit();
        } else if (resultCode == 789) {
            if (getActivity() != null) {
                getActivity().setResult(109);
                showLoadingAndExit();
            }
        } else if (resultCode == -6) {
            // The toast is wrapped so that a failure while fetching the string does not propagate
            // out of onActivityResult.
            try {
                toast(BaseApp.getContext().getString(R.string.mine_unbind_info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // ==================== 业务逻辑方法 ====================

    /**
     * 发起其他登录（QQ/微信）
     *
     * @param isWeChat true-微信登录，false-QQ登录
     */
    public void startSocialLogin(boolean isWeChat) {
        ShareAppUtils shareAppUtils = new ShareAppUtils();

        // WeChat needs isFeatureSupported and QQ needs the app installed. On failure the method
        // returns without touching loginRequestCode.
        if (isWeChat) {
            if (!shareAppUtils.isFeatureSupported()) {
                return;
            }
        } else {
            if (!shareAppUtils.checkAppInstalled(_mActivity, false)) {
                return;
            }
        }

        // Must be set before startOtherLogin, because onActivityResult later passes this value to
        // LoginHelper.handleActivityResult.
        loginRequestCode = isWeChat ? 10102 : 10101;


        LoginHelper.startOtherLogin(_mActivity, this, loginRequestCode,new ThirdPartyLogin.LoginCallback() {
            @Override
            public void onSuccess(int requestCode, @NonNull ThirdPartyLogin.LoginHandle handle, @NonNull String openId, @NonNull String unionId, @NonNull Object... extra) {

                // Only 10101 maps to "qq"; any other request code is treated as WeChat.
                String vendorKey = requestCode == 10101  ?
                        "qq" : "wechat";

                // Exactly three extras are read as token, avatar and name. Any other count sends
                // an empty token and null avatar and name.
                if (extra.length == 3) {
                    loginAndBindPhone(
                            vendorKey,       // platform
                            openId,          // openId
                            (String) extra[0],              // token
                            unionId,                        // unionId
                            (String) extra[1],              // userAvatar
                            (String) extra[2]               // userName
                    );
                } else {
                    loginAndBindPhone(vendorKey,openId,"",unionId,null,null);
                }
            }

            @Override
            public void onFailure(int requestCode, int errorCode, @NonNull String errorMsg, @NonNull Object... extra) {

            }
        });
    }

    /**
     * 委托给LoginHelper执行第三方登录和绑定逻辑
     *
     * @param platform   平台标识
     * @param openId     开放平台ID
     * @param token      访问令牌
     * @param id        用户唯一ID
     * @param userAvatar    用户头像
     * @param userName      用户名称
     */
    private void loginAndBindPhone(String platform, String openId, String token, String id, String userAvatar, String userName) {
        // needPhoneLogin decides what is passed on. On success, code 2201 leads to the bind-phone
        // screen and any other code finishes the login.
        LoginHelper.loginWithThirdParty(
                platform, openId, token, id, userAvatar, userName,
                needPhoneLogin,
                true,
                true,
                new BaseHelper.BaseCallback<LoginModel>() {
                    @Override
                    public void onSuccess(@NotNull LoginModel response) {
                        // 2201：需要绑定手机号
                        if (response.code == 2201) {
                            // The global loading is hidden before leaving for the bind-phone
                            // screen.
                            triggerLoginCallback();
                            // The bind screen opens only while the host is alive. It uses request
                            // 109 and gets the same credentials plus needPhoneLogin.
                            if (_mActivity != null && !_mActivity.isDestroyed() && !_mActivity.isFinishing()) {
                                LoginFragment.this.startActivityForResult(new Intent(_mActivity, BindPhoneActivity.class).putExtras(BindPhoneActivity.Companion.buildExtras(platform, openId, token, id, userAvatar, userName, true, needPhoneLogin)), 109);
                            }

                        } else {
                            // Without an attached activity the result is dropped and nothing is
                            // finished.
                            if (getActivity() == null) return;
                            getActivity().setResult(109);
                            showLoadingAndExit();
                        }
                    }
                }
        );
    }

    private void triggerLoginCallback() {
        LoadingUtils.Global.hideLoad();
    }

    // ==================== 第三方登录方法 ====================

    /**
     * 处理小米登录
     */
    public void onXiaomiLogin() {
        LogUtils.e("XiaoMiLogin");
        // 10103 is the Xiaomi request code. Unlike QQ and WeChat, it does not go through
        // loginRequestCode.
        ThirdPartyLogin.login(_mActivity, this, 10103, new ThirdPartyLogin.LoginCallback() {
            @Override
            public void onSuccess(int requestCode, @NotNull ThirdPartyLogin.LoginHandle loginHandle, @NotNull String openId, @NotNull String id, @NotNull Object... extra) {

                // Extras are handled the same way as in startSocialLogin: three extras give token,
                // avatar and name, anything else gives an empty token.
                if (extra.length == 3) {
                    loginAndBindPhone("xiaomi", openId, (String) extra[0], id, (String) extra[1], (String) extra[2]);
                } else {
                    loginAndBindPhone("xiaomi", openId, "", id, null, null);
                }
                // The Xiaomi flag is set once the login request has been dispatched, not after the
                // server replies. onFailure clears it.
                UserSession.setXiaomiLogin(true);
            }

            @Override
            public void onFailure(int requestCode, int errorCode, @NotNull String errorMsg, @NotNull Object... extra) {
                UserSession.setXiaomiLogin(false);
            }
        });
    }

    /**
     * 处理OPPO登录
     */
    public void onOppoLogin() {
        LogUtils.e("OPPOLogin");
    }

    /**
     * 处理华为登录
     */
    public final void onHuaweiLogin() {
        if (getActivity() != null) {
            // Both this call and the one after it show the global loading.
            clearLoginState();
            LoadingUtils.Global.showLoad();
        }
    }

    /**
     * 重新检查登录权限
     */
    public final Unit onLoginCheckedRetry(View view) {
        // Ticking the box first also fires the checkbox listener, which posts InitUm. onClick then
        // passes the privacy guard instead of opening the dialog again.
        binding.cbReadPrivacy.setChecked(true);
        onClick(view);
        // Returns null so that Kotlin lambdas expecting Unit can call it.
        return null;
    }

    /**
     * 确认微信登录
     */
    public final Unit onWxLoginConfirm() {
        // Returns null to satisfy Kotlin callers that expect Unit.
        startSocialLogin(true);
        return null;
    }

    /**
     * 确认QQ登录
     */
    public final Unit onQqLoginConfirm() {
        startSocialLogin(false);
        return null;
    }

    /**
     * 关闭登录界面
     */
    public final Unit closeLoadingAndFinish() {
        // Used as the completion callback of showLoadingAndExit. It dismisses the dialog shown
        // there and finishes the host activity.
        hideLoad();
        getActivity().finish();
        return null;
    }


    // ==================== 工具方法 ====================

    /**
     * 应用可点击的文本样式
     */
    public void applyClickableSpan(SpannableStringBuilder str, int startIndex, int endIndex, int color, boolean isUpSize, View.OnClickListener onClickListener) {
        // With isUpSize, the text is enlarged by a factor of 1.1 over the same range. Both spans
        // are INCLUSIVE_EXCLUSIVE, so text inserted at startIndex takes on the style.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        str.setSpan(
                new ColorClickableSpan(color, onClickListener),
                startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        if (isUpSize)
            str.setSpan(relativeSizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 显示加载并退出登录界面
     */
    public void showLoadingAndExit() {
        // The loading cannot be dismissed by back or by an outside touch, so it stays up until
        // completeLoginFlow calls back.
        showLoad();
        setLoadCancelable(false);
        setLoadCanceledOnTouchOutside(false);

        LoginHelper.completeLoginFlow((androidx.appcompat.app.AppCompatActivity) _mActivity,()->{
            return closeLoadingAndFinish();
        });

    }

    private void clearLoginState() {
        LoadingUtils.Global.showLoad();
    }

}
