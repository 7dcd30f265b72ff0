/*
 * Binds a phone number, or replaces it with a new one, depending on the boolean edit extra. That
 * flag picks the title, the hint, the code type sent with the request and the call made on
 * confirm. The flow matches the phone login screen: pick a country prefix, then request a code,
 * which locks the code button for 60 seconds, then confirm with number and code. The result handed
 * back is kept in a field and applied in finish, so every path that finishes reports it.
 */
package com.ralsato.account.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralsato.account.R
import com.ralsato.account.base.BaseToolBarActivity
import com.ralsato.account.databinding.ResetPhoneLayoutBinding
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable as TimerObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 重置或更换手机号
 */
class ResetPhoneActivity : BaseToolBarActivity<ResetPhoneLayoutBinding>(),View.OnClickListener {
    private var editMode=false
    var countryCode="86"
    private var countdownObserver: DisposableObserver<Long>? = null
    /**
     * Result reported by finish: -6 unless a confirm call succeeds and sets it to 789.
     */
    private var resultCode = -6
    private fun initView() {
        binding.toolbarBinding.appBar.setBackgroundColor(Color.WHITE)
        // A missing extra reads as false, which selects the bind path.
        editMode=intent.getBooleanExtra("edit", false)
        binding.tvStatus.setText(if(editMode) R.string.mine_edit_phone else R.string.mine_bind_phone)
        binding.etName.setHint(if(editMode) R.string.mine_input_to_phone_tip else R.string.mine_input_to_bind_tip)
        binding.tvCode.setOnClickListener(this)
        binding.confirmView.setOnClickListener(this)
        binding.tvCountryCode.setOnClickListener(this)

    }
    private fun startCountdown() {
        // The code button stays disabled until onComplete; a new run disposes the old observer
        // first.
        binding?.tvCode?.isEnabled=false
        countdownObserver?.dispose()
        countdownObserver = object : DisposableObserver<Long>() {
            override fun onNext(number: Long) {
                // take(60) on a zero-delay interval yields the numbers 0 to 59, so the label
                // counts down from 59s to 0s before onComplete restores the text.
                val tick = 60 - number - 1
                showCountdown(tick)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                binding?.tvCode?.text=getString(R.string.mine_get_code)
                binding?.tvCode?.isEnabled=true
            }

            private fun showCountdown(tick: Long) {
                binding?.tvCode?.text=String.format("%ss",tick)
            }
        }
        TimerObservable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(countdownObserver!!)
    }
    override fun finish() {
        // Applied here so every path that calls finish, including both success branches, reports
        // the current value of the field.
        setResult(resultCode)
        super.finish()
    }
    override fun getLayoutResId(): Int {
        return R.layout.reset_phone_layout
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // In this method resultCode is the parameter, which shadows the field; only picker replies
        // with 105 and a non-empty code extra update the prefix.
        if (resultCode == 105 && data != null) {
            val code = data.getStringExtra("code")
            if (code != null && code.isNotEmpty()) {
                binding?.tvCountryCode?.setText("+$code")
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_code -> {
                // Strips the leading plus, so +86 gives 86; an empty remainder falls back to 86.
                countryCode=binding?.tvCountryCode?.text.toString().substring(1)
                if(countryCode.isEmpty()){
                    countryCode="86"
                }
                // Code type 4 is sent in edit mode and 2 when binding, and the countdown starts
                // only after a successful send.
                LoginHelper.sendVerificationCode(countryCode,binding?.etName?.text.toString().trim(),if(editMode)4 else 2,object :
                    BaseHelper.BaseCallback<BaseModel>(){
                    override fun onSuccess(response: BaseModel) {
                        startCountdown()
                    }

                })
            }
            R.id.tv_confirm -> {
                // Edit mode confirms through resetPassword and bind mode through changeMobile;
                // both send countryCode as it was last parsed when a code was requested.
                if(editMode){
                    LoginHelper.resetPassword(countryCode,binding?.etName?.text.toString().trim(),binding?.etCode?.text.toString().trim(),object :
                        BaseHelper.BaseCallback<BaseModel>(){
                        override fun onSuccess(loginModel: BaseModel) {
                            super.onSuccess(loginModel)
                            resultCode = 789
                            finish()
                        }

                    })
                }else{
                    LoginHelper.changeMobile(countryCode,binding?.etName?.text.toString().trim(),binding?.etCode?.text.toString().trim(),null, object : BaseHelper.BaseCallback<BaseModel>(){
                        override fun onSuccess(loginModel: BaseModel) {
                            super.onSuccess(loginModel)
                            resultCode = 789
                            finish()
                        }

                    })
                }
            }
            R.id.tv_country_code -> {
                startActivityForResult(Intent(this, SelectAddressActivity::class.java), 111)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // ⭐ 自己处理 WindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(
                0,
                topInset,  // 重要：避免被状态栏挡住
                0,
                0
            )
            insets
        }
        setBinding(binding.toolbarBinding)
        // View setup runs here, after the insets listener and setBinding, rather than from an
        // initUi override.
        initView()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown so its callbacks no longer touch the views.
        countdownObserver?.dispose()
    }
}
