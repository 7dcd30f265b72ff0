/*
 * Bottom-sheet dialog offering share targets. Construction inflates DialogShareAppBinding.
 * setContentView shows one of two target layouts, depending on DeviceBrandUtils.isGoogleSdk(), and
 * wires five buttons to onClick. onClick maps the clicked button to an integer code, passes it
 * with saveType to the current listener, then dismisses. Without a supplied listener,
 * defaultListener sends the code as a MainEvent to ShareAppUtils using the stored activity.
 */
package com.ralsato.common_ui.dialog.share;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import annotations.ShareTarget;

import com.ralsato.common_ui.R;
import com.ralsato.common_ui.databinding.DialogShareAppBinding;
import com.ralsato.common_utils.DeviceBrandUtils;
import com.ralsato.common_utils.jump.MainEvent;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChooseShareDialog extends BottomSheetDialog implements View.OnClickListener {

    public LinearLayout sheetLayout;
    public FragmentActivity activity;
    public DialogShareAppBinding binding;
    /**
     * Starts at 100 and is passed unchanged as the second argument of every onShare call.
     */
    public int saveType = 100;

    public interface ShareListener {
        void onShare(@ShareTarget int which, int saveType);
    }


    /**
     * 点击事件监听器。
     */

    public ShareListener listener = null;

    /**
     * Field initializers run before each constructor body, so defaultListener already exists when
     * constructors assign it to listener.
     */
    public ShareListener defaultListener = (which, type) -> dispatchShare(which, type);


    public final void dispatchShare(int which, int type) {
        // activity is set only by the two FragmentActivity constructors.
        ShareAppUtils.Companion.getInstance().handleMainEvent(activity, new MainEvent(1001, which, type));
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // With the Context constructors, listener stays null until a setter runs, so a click then
        // only dismisses, as does a click on an unmatched id.
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.share_pyq) {
                listener.onShare(1004, saveType);
            } else if (id == R.id.share_wx) {
                listener.onShare(1003, saveType);
            } else if (id == R.id.share_qq) {
                listener.onShare(1001, saveType);
            } else if (id == R.id.share_qqzone) {
                listener.onShare(1002, saveType);
            } else if (id == R.id.share_facebook) {
                listener.onShare(1005, saveType);
            }
        }
        dismiss();
    }

    public void setSaveType(int saveType) {
        // Passing null resets the listener to defaultListener, replacing any custom listener set
        // earlier.
        setSaveTypeAndListener(saveType, null);
    }


    public void setSaveTypeAndListener(int saveType, ShareListener listener) {
        this.saveType = saveType;
        if (listener == null) {
            this.listener = defaultListener;
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        boolean googleSdk = DeviceBrandUtils.isGoogleSdk();
        if (!googleSdk) {
            binding.chinaShareLayout.setVisibility(View.VISIBLE);
            binding.googleShareLayout.setVisibility(View.GONE);
        } else {
            binding.chinaShareLayout.setVisibility(View.GONE);
            binding.googleShareLayout.setVisibility(View.VISIBLE);
        }
        binding.sharePyq.setOnClickListener(this);
        binding.shareWx.setOnClickListener(this);
        binding.shareQq.setOnClickListener(this);
        binding.shareQqzone.setOnClickListener(this);
        binding.shareFacebook.setOnClickListener(this);
    }

    public final void initView() {
        binding = DialogShareAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }


    public ChooseShareDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChooseShareDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView();
    }

    public ChooseShareDialog(@NonNull FragmentActivity _mActivity, int saveType, ShareListener listener) {
        super(_mActivity);
        this.activity = _mActivity;
        this.saveType = saveType;
        if (listener == null) {
            this.listener = defaultListener;
        } else {
            this.listener = listener;
        }
        initView();
    }

    public ChooseShareDialog(@NonNull FragmentActivity _mActivity) {
        super(_mActivity);
        this.activity = _mActivity;
        this.listener = defaultListener;
        initView();
    }
}
