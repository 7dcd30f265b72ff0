/*
 * Lets the user change their member name and report success to the screen that launched it.
 * onCreate hands the toolbar binding to the base class, then initView styles the app bar, fills
 * the name field from UserSession and registers the confirm view as the only click source. A click
 * trims the input and rejects an empty result with a toast; otherwise the name goes to
 * LoginHelper.updateProfile. When that call succeeds, the activity sets result code 123 and
 * finishes.
 */
package com.ralsato.account.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import com.ralsato.account.R;
import com.ralsato.account.base.BaseToolBarActivity;
import com.ralsato.account.databinding.ResetInfoLayoutBinding;
import com.ralsato.account.fragment.BaseHelper;
import com.ralsato.account.fragment.LoginHelper;
import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.utils.UserSession;
import com.kaopiz.kprogresshud.KProgressHUD;

public class ResetInfoActivity extends BaseToolBarActivity<ResetInfoLayoutBinding> implements View.OnClickListener {
    public KProgressHUD progressHud;

    /**
     * Called from onCreate after the binding exists.
     */
    private void initView() {
        getBinding().toolbarBinding.appBar.setBackgroundColor(Color.WHITE);
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .ᐧ(true)
                .ˑ(1)
                .ⁱ(0.2f);
        // Pre-fills the current stored name so the user edits rather than retypes it.
        getBinding().etName.setText(UserSession.getMemberName());
        getBinding().confirmView.setOnClickListener(this);
    }


    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.reset_info_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(getBinding().toolbarBinding);
        initView();
    }

    @Override
    public void onClick(View v) {
            // The view id is not checked, because the confirm view is the only view given this
            // listener; trimming makes whitespace-only input such as "   " count as empty.
            String s = getBinding().etName.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                toast(getResources().getString(R.string.mine_input_nickname_null));
                return;
            }
            submitNickname(s);
    }

    public final void submitNickname(String nickname) {
        // The HUD call is skipped when the HUD was never built or the activity is already
        // finishing.
        if(progressHud != null && !isFinishing()){
            progressHud.ʼʼ();
        }
       LoginHelper.updateProfile(nickname, new BaseHelper.BaseCallback<BaseModel>() {
           @Override
           public void onSuccess(@NotNull BaseModel response) {
               setResult(123);
               finish();
           }
       });
    }
}
