/*
 * Drives a bottom image picker for the collage screen. On first show it inflates its stub, gets an
 * AlbumViewModel from the host activity, and wires a folder list and a four-column paged photo
 * grid to it. Both lists are filled by flows collected in the activity's lifecycleScope. Picking a
 * folder retitles the header, slides the folder list away and restarts the photo stream for that
 * bucket; tapping a photo posts its uri on CollageEventBus. Hiding first waits for an open folder
 * list to slide out, then runs the hide animation, posts an event and reports finishResult to
 * finishListener.
 */
package com.ralsato.collage.controller

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.album.AlbumPermissionChecker
import com.ralsato.album.adapter.AlbumFolderAdapter
import com.ralsato.album.adapter.AlbumPagingAdapter
import com.ralsato.album.album.AlbumViewModel
import com.ralsato.album.album.MediaTypeFlags
import com.ralsato.album.album.data.MediaFolder
import com.ralsato.collage.CollageEventBus
import com.ralsato.collage.R
import com.ralsato.collage.databinding.CollageImageSelectorBinding
import com.ralsato.collage.event.CollageEvent
import com.ralsato.collage.utils.AnimatorHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 图片选择控制器。 */
class CollageImageSelectController(activity: Activity?) :
	CollageController<CollageImageSelectorBinding>(activity) {

	/** 完成监听器（返回是否完成选择）。 */
	fun interface OnFinishListener {
		/**
		 * 完成回调。
		 *
		 * @param isFinish 是否已完成选择
		 */
		fun onFinish(isFinish: Boolean)
	}

	/**
	 * Collector job for the photo grid; loadPagingData cancels it before starting a new one, so
	 * only one stream submits to pagingAdapter.
	 */
	private var loadJob: Job? = null
	/**
	 * Collector job for the folder list, set by loadFolders.
	 */
	private var folderJob: Job? = null

	// ViewModel
	private lateinit var albumViewModel: AlbumViewModel
	private lateinit var pagingAdapter: AlbumPagingAdapter
	private lateinit var folderAdapter: AlbumFolderAdapter

	/** 完成结果标志：隐藏时传给完成监听器。 */
	var finishResult = false

	/** 完成监听器。 */
	var finishListener: OnFinishListener? = null

	/**
	 * Set while hide waits for the folder list to slide out; onCloseClick and onBackClick do
	 * nothing while it is true, and onCollapseEnd clears it.
	 */
	private var isAnimating = false
	/**
	 * Null when the host is not an AppCompatActivity; setupViews then skips all adapter and
	 * ViewModel setup.
	 */
	private val appCompatActivity = activity as? AppCompatActivity

	override fun initView() {
		// Views are inflated and wired only on the first show; later shows reuse them and only
		// reset the state below.
		if (controllerView == null) {
			controllerView = inflateStub(viewStubId, controllerViewId)
			setupViews()
		}

		// Reset on every show so a previous session's result or animation flag does not carry into
		// this one.
		isAnimating = false
		finishResult = false
		setEndListener { onHideAnimationEnd(it) }
		showController()

		(activity as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
			// hasHeader is switched on only after a 500 ms delay, and the assignment hops back to
			// Main because this coroutine runs on IO.
			delay(500)
			withContext(Dispatchers.Main) {
				hasHeader = true
			}
		}
	}

	override fun hide() {
		// An open folder list must slide out first; the finishing steps then run from
		// onCollapseEnd instead of here.
		if (binding?.foldersList?.visibility == View.VISIBLE) {
			isAnimating = true
			AnimatorHelper.setOnAnimationEndListener { onCollapseEnd(it) }
			showFolderList()
		} else {
			(binding?.foldersList?.parent?.parent as? ViewGroup)?.clipChildren = false
			// Same finishing steps as onCollapseEnd, run at once when the folder list is not
			// visible.
			hideControllerAnimation()
			CollageEventBus.collageEvents().post(CollageEvent(9))
			finishListener?.onFinish(finishResult)
		}
	}

	override fun onActivated() {
		// 暂无特殊激活逻辑
	}

	override fun getControllerViewId(): Int = R.id.collage_image_selector
	override fun getViewStubId(): Int = R.id.collage_view_stub_image_selector
	override fun setupViews() {
		// Below API 34 the permission prompt is hidden outright.
		if (Build.VERSION.SDK_INT < 34) binding?.permissionLayout?.visibility = View.GONE
		// Without an AppCompatActivity the picker posts its event and closes immediately.
		if (appCompatActivity == null) {
			CollageEventBus.collageEvents().post(CollageEvent(12))
			hide()
		}
		appCompatActivity?.let { activitys ->
			albumViewModel = ViewModelProvider(activitys).get(AlbumViewModel::class.java)
			folderAdapter = AlbumFolderAdapter()
			pagingAdapter = AlbumPagingAdapter(object : AlbumPagingAdapter.OnAlbumListener {
				override fun onCamera(v: Boolean?) {}
				override fun onClickItem(adapter: AlbumPagingAdapter, position: Int, item: MediaFile) =
					CollageEventBus.collageEvents().post(CollageEvent(2, item.uri))

				override fun onChoiceFirst() {}
				override fun onChoiceCountChange(choiceCount: Int) {}
				override fun onUnChoiceLast() {}

			}, activitys.getString(com.ralsato.common_utils.R.string.album_all_images_videos))
			// Both adapters must exist before this call, because setupRecyclerViews attaches the
			// lateinit fields assigned just above.
			setupRecyclerViews()
			bindListeners()
			loadFolders()
			// No bucket id is passed, so the first photo load uses the default null bucket.
			loadPagingData()
		}
	}

	override fun onConfirmChanges() {
	}

	override fun onCancelChanges() {
	}

	private fun loadFolders() {
		if (loadJob != null) loadJob?.cancel()
		loadJob = null
		this.folderJob = appCompatActivity?.run {
			lifecycleScope.launch {
				albumViewModel.getMediaFolderFlow(MediaTypeFlags.combine(1))
					.collect { value ->
						folderAdapter.submitData(lifecycle, value)
					}
			}
		}
	}

	private fun loadPagingData(bucketId: Long? = null) {
		if (loadJob != null) {
			loadJob?.cancel()
		}
		loadJob = null
		// Each emission sets the adapter mode to 1 and submits the page; the next-step button
		// becomes visible once the first emission arrives.
		loadJob = appCompatActivity?.run {
			this.lifecycleScope.launch {
				albumViewModel.getMediaFileFlowByBucket(
					MediaTypeFlags.combine(1), bucketId
				).collect { value ->
					pagingAdapter.mediaFileMode = 1
					pagingAdapter.submitData(lifecycle, value)
					// 若下一步按钮不可见则显示
					if (binding?.headerBinding?.collageNextStepButton?.visibility != View.VISIBLE) {
						binding?.headerBinding?.collageNextStepButton?.visibility = View.VISIBLE
					}
				}
			}
		}
	}

	/** 隐藏动画结束后发送事件并清除动画结束监听。 */
	fun onHideAnimationEnd(animator: Animator) {
		CollageEventBus.collageEvents().post(CollageEvent(21))
		// Clears the shared end listener so this handler is not kept for later AnimatorHelper
		// animations.
		AnimatorHelper.setOnAnimationEndListener(null)
	}

	/** 收起文件夹动画结束后的回调。 */
	fun onCollapseEnd(animator: Animator) {
		(binding?.foldersList?.parent?.parent as? ViewGroup)?.clipChildren = false
		hideControllerAnimation()
		CollageEventBus.collageEvents().post(CollageEvent(9))
		finishListener?.onFinish(finishResult)
		// Released last, so close and next clicks stay ignored until the hide sequence has been
		// started.
		isAnimating = false
	}

	/** 权限按钮点击。 */
	fun onPermissionButtonClick(view: View) {
		(activity as? AppCompatActivity)?.let {
			PermissionsDispatcher.checkAndObtainImageStoragePermission(
				it, true, true, true, false, false
			) { result -> onPermissionGranted(result) }
		}
	}

	/** 绑定点击事件。 */
	@SuppressLint("CheckResult")
	private fun bindListeners() {
		val checker = AlbumPermissionChecker
		// With image permission already held, the prompt is hidden and no click handler is
		// attached; otherwise tapping the prompt requests permission.
		if (checker.hasMediaPermissions(activity, true, false, false)) {
			binding?.permissionLayout?.visibility = View.GONE
		} else {
			binding?.permissionEditText?.setOnClickListener(::onPermissionButtonClick)
		}
		binding?.headerBinding?.backButton?.setOnClickListener(::onCloseClick)
		// The next-step button uses onBackClick, which posts a different event from the back
		// button's onCloseClick before hiding.
		binding?.headerBinding?.collageNextStepButton?.setOnClickListener(::onBackClick)
	}

	/** 关闭按钮点击（动画中忽略）。 */
	fun onCloseClick(view: View) {
		if (isAnimating.not()) {
			CollageEventBus.collageEvents().post(CollageEvent(12))
			hide()
		}
	}

	/** 权限请求回调：已授权则隐藏提示，并通知相册 ViewModel。 */
	fun onPermissionGranted(it: Int?) {
		val checker = AlbumPermissionChecker
		if (checker.hasMediaPermissions(activity, true, false, false)) {
			binding?.permissionLayout?.visibility = View.GONE
		}
		// Runs whether or not the permission was granted.
		albumViewModel.onIndexSelected(1)
	}

	/** 返回按钮点击（动画中忽略）。 */
	fun onBackClick(view: View) {
		if (isAnimating.not()) {
			CollageEventBus.collageEvents().post(CollageEvent(11))
			hide()
		}
	}

	/** 文件夹选择回调，更新标题并刷新列表。 */
	fun onFolderSelected(position: Int, mediaFolder: MediaFolder?) {
		// A null folder clears the title and reloads with a null bucket id, the same as the
		// initial load.
		binding?.headerBinding?.enterTitleText?.text = mediaFolder?.bucketName
		showFolderList()
		loadPagingData(mediaFolder?.bucketId)
	}

	/** 切换文件夹列表显示。 */
	fun onToggleFolderClick(view: View) {
		// A GONE list is brought in through hideFolderList; any other visibility sends it out
		// through showFolderList.
		if (binding?.foldersList?.visibility == View.GONE) {
			hideFolderList()
		} else {
			showFolderList()
		}
	}

	/** 展开文件夹列表（带动画）。 */
	private fun hideFolderList() {
		(binding?.foldersList?.parent?.parent as? ViewGroup)?.clipChildren = true
		// The offset is 300 dp converted to pixels and negated; at 3 px per dp that is -900 px.
		AnimatorHelper.slideFrom(
			binding?.foldersList, -DensityUtils.dpToPx(activity, 300f).toFloat(), SLIDE_DURATION_MS
		)
	}

	/** 收起文件夹列表（带动画）。 */
	private fun showFolderList() {
		(binding?.foldersList?.parent?.parent as? ViewGroup)?.clipChildren = true
		AnimatorHelper.slideOut(
			binding?.foldersList, -DensityUtils.dpToPx(activity, 300f).toFloat(), SLIDE_DURATION_MS
		)
	}

	/** 初始化 RecyclerView 相关设置。 */
	fun setupRecyclerViews() {
		binding?.foldersList?.adapter = folderAdapter
		binding?.foldersList?.layoutManager = LinearLayoutManager(
			activity, RecyclerView.VERTICAL, false
		)
		folderAdapter.setOnItemClickListener { position, item -> onFolderSelected(position, item) }
		binding?.photoList?.adapter = pagingAdapter
		binding?.photoList?.addItemDecoration(
			SpaceItemDecoration(DensityUtils.dpToPx(activity, ITEM_SPACING_DP.toFloat()))
		)
		// Four columns, spaced by the ITEM_SPACING_DP (5 dp) decoration added above.
		binding?.photoList?.layoutManager = GridLayoutManager(activity, 4)

		// 根据屏幕高度调整各区域高度。
		adjustLayoutHeights()
		binding?.headerBinding?.collageFoldersLayout?.setOnClickListener(::onToggleFolderClick)
	}

	/** 按屏幕高度设置 selectorWrapper、foldersList 与 photoList 的高度。 */
	fun adjustLayoutHeights() {
		binding?.run {
			val selectorParams = selectorWrapper.layoutParams
			// Integer division: a 2000 px app height gives a 1000 px wrapper and, below, a 500 px
			// folder list.
			selectorParams.height = ScreenUtils.getAppScreenHeight() / 2
			selectorWrapper.layoutParams = selectorParams

			val foldersParams = foldersList.layoutParams
			foldersParams.height = ScreenUtils.getAppScreenHeight() / 4
			foldersList.layoutParams = foldersParams

			val photoParams = photoList.layoutParams
			val headerHeight = headerBinding.collageHeaderLayout.layoutParams.height
			// Subtracts the header's layout height from the photo list's current height, e.g. 800
			// - 120 = 680 px.
			photoParams.height -= headerHeight
			photoList.layoutParams = photoParams
			photoList.invalidate()
		}
	}

	companion object {
		const val ANIM_DURATION_MS = 300
		/**
		 * Duration passed to both folder slide animations.
		 */
		const val SLIDE_DURATION_MS = 300
		const val ITEM_SPACING_DP = 5
	}
}
