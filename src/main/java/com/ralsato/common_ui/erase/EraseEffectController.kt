/*
 * Abstract controller for an erase-pen screen: it switches between erase and recovery modes, saves
 * the brush size to MMKV, shows a "go" button whose PAG animation reflects whether the subclass
 * says work can proceed, and slides an effect grid into view. Subclasses supply erasing, recovery,
 * undo/redo, the canGo check, effect application and view dimensions. Call init() before anything
 * else: it binds the controller, restores the brush size, shows the idle go animation and builds
 * effectAdapter, which effectLayoutShowEnd and setSelect rely on. Mode changes pass through
 * changeState, which also moves the selected highlight between buttons.
 */
package com.ralsato.common_ui.erase

import android.animation.ObjectAnimator
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CheckResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.config4.ComponentNavigator
import app.magnifier.MagnifierOverlay
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.databinding.EraseEffectViewBinding
import com.ralsato.common_ui.dialog.NetworkErrorDialog
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.material.R
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 消除模式的UI Controller
 */
abstract class EraseEffectController<T : EraseMarker>(
	val activity: AppCompatActivity,
	val lifecycleCoroutineScope: LifecycleCoroutineScope,
	val binding: EraseEffectViewBinding,
) : IndicatorSeekBar.OnSeekBarListener {

	/**
	 * Built on first use; each erase or recovery mode switch and each new effect choice sends and
	 * commits one event through it.
	 */
	val buriedPoint by lazy {
		Analytics.buriedPointWithKeys("ErasePen_statistics")
	}
	/**
	 * 判断当前状态
	 */
	var state = EraseModeDef.MODE_ERASE
	var showContrastSrc = false

	/**
	 * Fills okLayout; updatePag adds it there only once and then only swaps its composition.
	 */
	private val pagView by lazy {
		PAGView(activity).apply {
			layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)
		}
	}
	/**
	 * pagFile0 plays while go is unavailable (hideGo), pagFile1 once canGo returns true (showGo).
	 */
	private val pagFile0 by lazy {
		PAGFile.Load(activity.assets, "go_pag0.pag")
	}
	private val pagFile1 by lazy {
		PAGFile.Load(activity.assets, "go_pag1.pag")
	}

	fun init() {
		binding.setEffectController(this)
		binding.sizeSeekBar.setOnSeekBarChangeListener(this)
		binding.sizeSeekBar.setRange(1f, 100f)
		// A stored 0 is treated as unset and falls back to 20, the same as the default when
		// nothing was saved.
		val openSize = MMKV.defaultMMKV().decodeFloat("EraseOpenSize", 20f)
		if (openSize == 0f) {
			binding.sizeSeekBar.setProgress(20f, true)
		} else {
			binding.sizeSeekBar.setProgress(openSize)
		}
		hideGo()

		setupEffectList()
	}

	/**
	 * Created on the first effectLayoutShowEnd; animatorLock stays true while that coroutine waits
	 * for the list size, and go() ignores taps during that time.
	 */
	private lateinit var animator: ObjectAnimator
	private var animatorLock = false

	/**
	 * 消除按钮
	 */
	open fun erase(view: View) {
		// changeState returns false when already erasing, so repeat taps send no event and do not
		// rerun canGo.
		if (changeState(EraseModeDef.MODE_ERASE, view)) {
			buriedPoint.withSendAll("消除笔-擦除").commit()
			// canGo is suspending and runs off the main thread; showGo and hideGo move their UI
			// work back onto the UI thread themselves.
			lifecycleCoroutineScope.launch(Dispatchers.Default) {
				if (canGo()) {
					showGo()
				} else {
					hideGo()
				}
			}
			onErase()
		}
	}

	/**
	 * 复原按钮
	 */
	open fun recovery(view: View) {
		if (changeState(EraseModeDef.MODE_RECOVERY, view)) {
			// The hint appears at most once per controller, and only while previousImage is not
			// selected (see updateStateUI).
			if (showRecoveryHint && !binding.previousImage.isSelected) {
				showRecoveryHint = false
				ToastUtils().apply {
					setGravity(Gravity.CENTER, 0, 0)
					setDurationIsLong(true)
					show(R.string.erase_hint_recovery)
				}
			}
			buriedPoint.withSendAll("消除笔-复原").commit()
			onRecovery()
		}
	}

	private var showRecoveryHint = true
	abstract fun undo(view: View)
	abstract fun redo(view: View)

	abstract fun onErase()
	abstract fun onRecovery()

	open fun effectLayoutShowEnd() {
		// Position 0 means no effect, so opening the layout forces effect 1; position p applies
		// effectList[p - 1], e.g. 2 applies effectList[1].
		if (effectAdapter.position == 0) {
			effectAdapter.position = 1
		}
		if (effectAdapter.position > 0) {
			treatmentEffect(effectList[effectAdapter.position - 1])
			// On first show the layout must be visible before its height can be measured; the
			// animator slides the list from its height to 0 in 200 ms and is reused later unless
			// already running.
			if (!::animator.isInitialized) {
				animatorLock = true
				lifecycleCoroutineScope.launch(Dispatchers.Main) {
					binding.effectListLayout.visibility =
						View.VISIBLE//平移动画需要大小，所以必须先设置为可见
					val rv = binding.effectList
					val size = rv.awaitViewSize()

					animator =
						ObjectAnimator.ofFloat(binding.effectList, "translationY", size.height.toFloat(), 0f).apply {
							duration = 200
						}
					animator.start()
					animatorLock = false
				}
			} else if (!animator.isRunning) {
				binding.effectListLayout.visibility = View.VISIBLE//平移动画需要大小，所以必须先设置为可见
				animator.start()
			}
		}
	}

	open fun effectLayoutHideEnd() {}
	open fun hideEffectLayout() {
		// Reversing the same animator slides the list back down from 0 to its measured height.
		animator.reverse()
	}

	/**
	 * If the view already has a size it is returned directly; otherwise the coroutine resumes
	 * after a runnable posted to the view's queue reads width and height.
	 */
	private suspend fun View.awaitViewSize(): Size {
		if (this.width != 0 && this.height != 0) {
			return Size(this.width, this.height)
		}
		return suspendCoroutine {
			this.post {
				it.resume(Size(this.width, this.height))
			}
		}
	}

	/**
	 * 尺寸变化监听
	 */
	override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
	}

	override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
	}

	override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
		// Sizes changed in recovery mode are not saved, so the stored value is always an
		// erase-mode size.
		if (this.state == EraseModeDef.MODE_ERASE) {//在擦除模式下保存笔触大小
			MMKV.defaultMMKV().encode("EraseOpenSize", seekBar.progress)
		}
	}

	@CheckResult
	abstract suspend fun canGo(): Boolean
	fun showHideMagnifier(state: Boolean) {
		this.showMagnifier = state
	}

	var showMagnifier = false

	val magnifier by lazy {
		MagnifierOverlay(activity)
	}

	fun touchMagnifier(x: Float, y: Float) {
		// The magnifier gets both the touch point and the subclass-reported view size.
		magnifier.updateTouchPosition(x, y, viewWidth, viewHeight)
	}

	abstract val viewWidth: Int

	abstract val viewHeight: Int
	/**
	 * Returns false for the current mode so callers skip their work; the size controls are
	 * re-shown only when leaving a state value other than erase or recovery.
	 */
	open fun changeState(state: Int, clickView: View): Boolean {
		if (state == this.state) {
			return false
		}
		if (this.state == EraseModeDef.MODE_ERASE
			|| this.state == EraseModeDef.MODE_RECOVERY
		) {

		} else {

			binding.sizeText.visibility = View.VISIBLE
			binding.sizeSeekBar.visibility = View.VISIBLE
			binding.okLayout.visibility = View.VISIBLE
			binding.eraseShapeList.visibility = View.VISIBLE

		}
		this.state = state

		// lastClickView starts at eraseText, matching the initial MODE_ERASE.
		lastClickView.isSelected = false
		clickView.isSelected = true
		lastClickView = clickView
		return true
	}

	private var lastClickView: View = binding.eraseText
	fun showGo() {
		activity.runOnUiThread {
			binding.okLayout.post {
				showOkView()
			}
		}
	}

	fun hideGo() {
		activity.runOnUiThread {
			binding.okLayout.post {
				updatePag(false)
			}
		}
	}

	private fun showOkView() {
		// In recovery mode okLayout keeps its visibility, but the animation still switches to
		// pagFile1.
		if (state != EraseModeDef.MODE_RECOVERY) {
			binding.okLayout.visibility = View.VISIBLE
		}
		updatePag(true)
	}

	private fun updatePag(colorMode: Boolean) {
		val pagFile = if (colorMode) {
			pagFile1
		} else {
			pagFile0
		}
		// Comparing compositions stops repeated calls from restarting playback.
		if (pagView.composition != pagFile) {
			pagView.stop()
			pagView.composition = pagFile
			pagView.play()
		}
		if (binding.okLayout.childCount == 0) {
			pagView.setRepeatCount(0)
			binding.okLayout.addView(pagView)
		}
	}

	fun updateStateUI(previousImage: Boolean, nextImage: Boolean) {
		activity.runOnUiThread {
			binding.previousImage.isSelected = previousImage
			binding.nextImage.isSelected = nextImage
		}
	}

	val netErrorDialog by lazy {
		// Retry dismisses the dialog and simulates a tap on okLayout.
		NetworkErrorDialog(activity, {
			it.dismiss()
			binding.okLayout.performClick()
		}, {
			it.dismiss()
		})
	}

	open fun go(view: View) {
		// Base behaviour only reports a missing network; subclasses extend it.
		if (animatorLock) return
		if (!NetworkUtils2.isNetworkAvailable()) {
			netErrorDialog.show()
		}
	}

	abstract fun onMoveScale()

	/**
	 * 处理效果
	 */
	abstract fun treatmentEffect(item: T): Boolean
	abstract val effectList: List<T>

	/**
	 * Source-retained marker whose companion holds the int values used by state.
	 */
	@Retention(AnnotationRetention.SOURCE)
	annotation class EraseModeDef {
		companion object {
			const val MODE_ERASE = 0
			const val MODE_RECOVERY = 1
		}
	}

	private fun setupEffectList() {
		// ModeAdapter receives 3 or 1, depending on whether the user-center route's "CC_NULL_KEY"
		// item is Boolean true.
		effectAdapter = ModeAdapter(if ((ComponentNavigator.buildUserCenterRoute()
				.getDataItem<Any?>("CC_NULL_KEY") as? Boolean) == true
		) 3 else 1).apply {

			binding.effectList.adapter = this
			binding.effectList.layoutManager = GridLayoutManager(binding.effectList.context, 4, RecyclerView.VERTICAL, false)
			setOnItemClickListener(object : OnItemClickListener {
				override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
					val index = position
					// Tapping the selected item does nothing; index 0 calls emptyEffect, any other
					// index applies effectList[index - 1].
					if (effectAdapter.position != index) {
						when (position) {
							0 -> buriedPoint.withSendAll("消除笔-消除效果_无").commit()
							1 -> buriedPoint.withSendAll("消除笔-消除效果_效果1").commit()
							2 ->buriedPoint.withSendAll("消除笔-消除效果_效果2").commit()
							3 ->buriedPoint.withSendAll("消除笔-消除效果_效果3").commit()

						}
						effectAdapter.position = index
						if (index == 0) {
							emptyEffect()
						} else {
							treatmentEffect(effectList[effectAdapter.position - 1])
						}
					}
				}
			})
		}
	}

	fun setSelect(position: Int) {
		// Calls made before init() has built the adapter are ignored.
		if (::effectAdapter.isInitialized) {
			effectAdapter.position = position
		}
	}

	abstract fun emptyEffect()

	/**
	 * Assigned in setupEffectList during init(); its position 0 means no effect.
	 */
	lateinit var effectAdapter: ModeAdapter
}
