/*
 * Builds a seven-day sign-in panel: a horizontal list of day cells with bars drawn between them, a
 * sign-in button and a push switch. The button's text and selection come from SignInConfig's
 * signed-in count and isNewSignInDay(). They are also stored in a companion ButtonState that each
 * new instance restores and then saves. A click needs ComponentNavigator.isUserFlagB(); without
 * it, openUloAsync runs and the click is replayed once the flag and shouldShowSignIn() hold. A
 * daily sign-in is recorded through SignInConfig, the cells are rebound and the button is updated,
 * and refreshView re-reads the same config.
 */
package com.ralsato.knockout.pager.home

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.databinding.ItemSignInBinding
import com.ralsato.knockout.databinding.ViewSignInBinding
import com.ralsato.material.R
import analytics.Analytics
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog

class SignInView(mActivity: AppCompatActivity) {

    private var activity: AppCompatActivity = mActivity

    val binding = ViewSignInBinding.inflate(LayoutInflater.from(mActivity))

    private val adapter = Adapter()

    init {
        try {
            // The binding is inflated with no parent, so the root has no layout params until they
            // are set here; MATCH_PARENT makes it fill whatever container it is later added to.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // A horizontal, non-reversed layout puts day 1 at the left.
            binding.rvSignIn.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            binding.rvSignIn.adapter = adapter
            // The first 6dp is the gap each cell leaves on its right, and the second is the
            // thickness of the bar drawn in that gap.
            binding.rvSignIn.addItemDecoration(
                MyItemDecoration(
                    CommonHelpers.dpToPx(6f, activity),
                    CommonHelpers.dpToPx(6f, activity)
                )
            )

            // Restores the button text and selection saved by any earlier SignInView; the branches
            // below then reset the text, and the middle and last branches set the selection, so
            // only the first keeps the restored value.
            state.restore(binding)

            // At 7 or more sign-ins the award label is shown. If today is already signed, the
            // button shows today's label and is selected, so clicks are ignored. Otherwise it
            // invites a sign-in and is unselected.
            if (SignInConfig.signedInTimes >= 7) {
                binding.stvSignIn.setText(R.string.label_sign_in_receive_award)
            } else if (!SignInConfig.isNewSignInDay()) {
                binding.stvSignIn.setText(R.string.label_sign_in_today)
                binding.stvSignIn.isSelected = true
            } else {
                binding.stvSignIn.setText(R.string.label_sign_in_now)
                binding.stvSignIn.isSelected = false
            }

            // This is set before the listener is attached below, so syncing the switch at startup
            // does not enable or disable the push.
            binding.scSignInPush.isChecked = SignInConfig.isCreatePush()

            // Saving after the branches hands the updated text and selection to the next
            // SignInView's restore call.
            state.save(binding)

            // The isChecked assignments made by the dialog and by refreshView come after this
            // listener exists, so a change they make passes through it as well.
            binding.scSignInPush.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    SignInConfig.enableSignInPush(activity)
                } else {
                    SignInConfig.StatisticsReporter.reportPushClose()
                    SignInConfig.disableSignIn(activity)
                }
            }
            binding.stvSignIn.setOnClickListener {
                if (!ComponentNavigator.isUserFlagB()) {
                    // The callback checks the flag and shouldShowSignIn again, then posts a
                    // performClick to the UI thread so this same listener runs again, now past
                    // this check.
                    ComponentNavigator.openUloAsync { _, _ ->
                        if (ComponentNavigator.isUserFlagB() && shouldShowSignIn()) {
                            activity.runOnUiThread {
                                clickSignInButton(binding)
                            }
                        }
                    }
                    return@setOnClickListener
                }

                // A selected button means today is already signed, and the click does nothing.
                if (!it.isSelected) {
                    // Once seven days are reached, the click requests the award instead of
                    // recording another day.
                    if (SignInConfig.signedInTimes >= 7) {
                        SignInConfig.requestSignIn(activity)
                    } else if (SignInConfig.isNewSignInDay()) {
                        // 每日签到按钮
                        if (SignInConfig.signedInTimes == 0 && !binding.scSignInPush.isChecked) {
                            // 第一次签到而且用户关闭了消息推送弹窗提示用户
                            SignInConfig.bannerStopEvent.post(true)
                            // With auto-dismiss off and the dialog not cancelable, only its three
                            // callbacks close it. Each callback also posts false to
                            // bannerStopEvent, undoing the true posted just before.
                            val signInDialog = DialogBuildFactory(activity)
                                .createMessageBuilder()
                                .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                                .setMessageResId(R.string.label_sign_in_push_open)
                                .setEnabled(false)
                                .setAutoDismiss(false)
                                .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                                .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                                .build()
                            signInDialog.dialog.setCancelable(false)
                            signInDialog.dialog.setCanceledOnTouchOutside(false)
                            signInDialog.textViewListener = object : SuperDialog.TextViewListener {
                                override fun onCancelClick(textView: TextView) {
                                    SignInConfig.bannerStopEvent.post(false)
                                    signInDialog.dialog.dismiss()
                                }

                                override fun onTopClick(textView: TextView) {
                                    // This callback turns the push switch on, onConfirmClick turns
                                    // it off, and onCancelClick leaves it as it was.
                                    binding.scSignInPush.isChecked = true
                                    SignInConfig.bannerStopEvent.post(false)
                                    SignInConfig.StatisticsReporter.reportPushConfirm()
                                    signInDialog.dialog.dismiss()
                                }

                                override fun onConfirmClick(textView: TextView) {
                                    binding.scSignInPush.isChecked = false
                                    SignInConfig.bannerStopEvent.post(false)
                                    SignInConfig.StatisticsReporter.reportPushCancel()
                                    signInDialog.dialog.dismiss()
                                }
                            }
                            signInDialog.showSafely()
                        }
                        // This runs right after the dialog is shown, without waiting for an
                        // answer, so the sign-in is recorded whatever the user picks.
                        SignInConfig.recordSignIn(true)
                        SignInConfig.checkPushState(activity)
                        // Rebinding makes every cell read the new signedInTimes.
                        adapter.notifyDataSetChanged()
                        binding.stvSignIn.setText(R.string.label_sign_in_today)
                        // If the count is now 7, the award label replaces today's label and the
                        // button stays unselected, so the next click requests the award. Otherwise
                        // it is selected and further clicks today are ignored.
                        if (SignInConfig.signedInTimes == 7) {
                            binding.stvSignIn.setText(R.string.label_sign_in_receive_award)
                        } else {
                            binding.stvSignIn.isSelected = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception anywhere in setup is printed and reported rather than thrown, which can
            // leave the view only partly wired.
            e.printStackTrace()
            Analytics.instance.reportThrowable(e)
        }
    }

    fun bindRootLayout(): ConstraintLayout = binding.root.apply {
        // The tag lets code that holds only the root view get back to this SignInView.
        tag = this@SignInView
    }

    private fun clickSignInButton(binding: ViewSignInBinding) {
        // performClick goes through the full listener from init, including the flag check.
        binding.stvSignIn.performClick()
    }

    // 是否显示签到
    fun shouldShowSignIn(): Boolean {
        // The result is true only when all of these hold: isBeforeNoAutoPush() is false, a remote
        // bean exists, isHuaweiSdk is true, isOpenSignIn() is true, the CC_NULL_KEY item is false,
        // and subscribeTag is NV or NPV.
        if (AutoPushSettings.instance.isBeforeNoAutoPush()) {
            return false
        }

        val remoteBean = AutoOperationConfig.currentRemoteBean
        if (remoteBean != null) {
            if (!DeviceBrandUtils.isHuaweiSdk || !remoteBean.isOpenSignIn()) {
                return false
            }
            if (ComponentNavigator.getResult().getDataItem("CC_NULL_KEY") as Boolean) {
                return false
            }
            if (AutoOperation.subscribeTag == "NV" || AutoOperation.subscribeTag == "NPV") {
                return true
            }
            return false
        } else {
            return false
        }
    }

    fun refreshView() {
        // This repeats init's three-way choice for the button and the switch, but it neither
        // restores nor saves the shared ButtonState.
        adapter.notifyDataSetChanged()
        if (SignInConfig.signedInTimes >= 7) {
            binding.stvSignIn.setText(R.string.label_sign_in_receive_award)
        } else if (!SignInConfig.isNewSignInDay()) {
            binding.stvSignIn.setText(R.string.label_sign_in_today)
            binding.stvSignIn.isSelected = true
        } else {
            binding.stvSignIn.setText(R.string.label_sign_in_now)
            binding.stvSignIn.isSelected = false
        }
        binding.scSignInPush.isChecked = SignInConfig.isCreatePush()
    }

    companion object {
        const val TAG = "SIGNIN"

        // Button text and selection shared between instances
        val state: ButtonState by lazy {
            ButtonState()
        }
    }

    class ButtonState {
        var savedText: String = ""
        var savedSelected: Boolean = false

        fun save(binding: ViewSignInBinding) {
            // The text is stored as a plain String.
            savedText = binding.stvSignIn.text.toString()
            savedSelected = binding.stvSignIn.isSelected
        }

        fun restore(binding: ViewSignInBinding) {
            binding.stvSignIn.setText(savedText)
            binding.stvSignIn.isSelected = savedSelected
        }

    }

    /**
     * The items 1 to 7 are day numbers, so each cell's adapter position is its day minus one.
     */
    inner class Adapter : BaseQuickAdapter<Int, BaseViewHolder>(
        com.ralsato.knockout.R.layout.item_sign_in,
        arrayListOf(1, 2, 3, 4, 5, 6, 7)
    ) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            bindItem(holder, item)
        }

        fun bindItem(holder: BaseViewHolder, index: Int) {
            val binding = ItemSignInBinding.bind(holder.itemView)

            // For example, with signedInTimes 3, days 1 to 3 are selected and days 4 to 7 are not.
            // The root's selection mirrors the icon's.
            binding.ivIcon.isSelected = index <= SignInConfig.signedInTimes
            binding.root.isSelected = binding.ivIcon.isSelected

            // Day 7 shows the gift instead of the number and icon. INVISIBLE keeps the icon's
            // space in the layout while hiding it.
            if (index == 7) {
                binding.tvDayNum.visibility = View.GONE
                binding.ivIcon.visibility = View.INVISIBLE
                binding.ivGift.visibility = View.VISIBLE
            } else {
                binding.ivIcon.visibility = View.VISIBLE
                binding.ivGift.visibility = View.GONE
                // A signed day hides its number and shows only the icon.
                binding.tvDayNum.visibility = if (binding.ivIcon.isSelected) View.GONE else View.VISIBLE
                binding.tvDayNum.text = index.toString()
            }
            binding.tvDay.text = binding.tvDay.context.getString(R.string.label_sign_in_day_format, index)
        }
    }

    /**
     * Leaves a gap after each cell but the last, and fills each gap with a bar whose colour marks
     * whether both neighbouring days are signed.
     */
    class MyItemDecoration(
        private var mDividerWidth: Int,
        private var mDividerHeight: Int
    ) : RecyclerView.ItemDecoration() {
        private val selectedColor = Color.parseColor("#E6CA94")
        private val unselectedColor = Color.parseColor("#AAAAAA")
        /**
         * One Paint is reused for all bars, and its colour is switched for each child.
         */
        private val paint by lazy {
            Paint().apply {
                color = unselectedColor
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildAdapterPosition(view)
            // A negative position means the view has no adapter position. With 7 items, positions
            // 0 to 5 get the right gap and position 6 gets none.
            if (pos < 0 || pos > state.itemCount - 2) {
                return
            }
            outRect.right = mDividerWidth
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // The cell at the last position has no gap after it, so drawing stops there, and
                // any children after it in the loop are skipped.
                if (parent.getChildAdapterPosition(child) == (state.itemCount - 1)) {
                    break
                }
                // Uses the adapter position. With signInTimes 3, connectors after positions 0
                // and 1 use selectedColor, linking days 1-2 and 2-3.
                if (parent.getChildAdapterPosition(child) < SignInConfig.signedInTimes - 1) {
                    paint.color = selectedColor
                } else {
                    paint.color = unselectedColor
                }
                // The bar spans the gap right of the child. Its top is half the difference between
                // the child height and the bar height: with a 60px child and an 18px bar, top is
                // 21.
                val left = child.right.toFloat()
                val top = (child.height - mDividerHeight) / 2f
                c.drawRect(
                    left, top, left + mDividerWidth, top + mDividerHeight,
                    paint
                )
            }
        }


    }
}
