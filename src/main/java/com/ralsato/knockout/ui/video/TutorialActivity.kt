/*
 * Plays one video tutorial, taken from an Intent extra, in a full-screen window with a
 * TutorialView controller that can ask for picture-in-picture or for an animated switch between
 * two constraint sets. handleIntent reads the tutorial on create and on every new Intent, ignores
 * a tutorial whose id matches the current one, logs usage and restarts playback with the URL for
 * the device's video type. Each play state change rebuilds the picture-in-picture action, whose
 * broadcast reaches a receiver that exists only while in picture-in-picture and there starts,
 * pauses or replays the player. The pipParams builder is created by whichever of onPipRequested or
 * updatePipActions runs first, so the aspect ratio and the actions accumulate on the same builder.
 * Leaving through back or finish tries to bring another task of the app to the front, and back
 * opens NewMainActivity when no instance of it is in the activity list.
 */
package com.ralsato.knockout.ui.video

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.IntentCompat

import analytics.Analytics

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.ActivityVideoTutorialBinding
import com.ralsato.knockout.newMain.ui.NewMainActivity
import com.ralsato.material.v2.domain.bean.VideoTutorialBean

import dagger.hilt.android.AndroidEntryPoint

import me.jessyan.autosize.internal.ConfigureAdapt

import xyz.doikki.videoplayer.player.BaseVideoView as VideoPlayerView

/**
 * Implements ConfigureAdapt so that screen adaptation can be switched off while the activity is in
 * picture-in-picture; see isOpenConfigureChangeAdapt.
 */
@StabilityInferred(parameters = 0)
@AndroidEntryPoint
class TutorialActivity() :
    Hilt_TutorialActivity<ActivityVideoTutorialBinding>(),
    ConfigureAdapt {
    // 控制器状态
    var controlsVisible = true

    // 视频尺寸
    var videoWidth = 0
    /**
     * Both sizes are refreshed from the player on every play state change and stay 0 until the
     * first one; onPipRequested turns them into the aspect ratio.
     */
    var videoHeight = 0

    private var lastVideoState = 0

    // 画中画参数
    var pipParams: Any? = null
    /**
     * Non-null only between entering and leaving picture-in-picture, because
     * onPictureInPictureModeChanged registers it on entry and unregisters and clears it on exit.
     */
    private var pipReceiver: BroadcastReceiver? = null

    // 原始布局参数
    var originalLayoutParams: LayoutParams? = null

    // 全屏布局参数
    var fullscreenLayoutParams: LayoutParams? = null

    // 视频控制器实例
    private var videoController: TutorialView? = null
    /**
     * Snapshot of rootLayout taken in initUi before any change, applied again when the controller
     * leaves its full-screen state.
     */
    var normalConstraintSet: ConstraintSet? = null
    /**
     * The same snapshot with mVideoView's height set to MATCH_PARENT, applied when the controller
     * reports full screen.
     */
    var pipConstraintSet: ConstraintSet? = null

    var constraintLayout: ConstraintLayout? = null

    /**
     * Assigned only by handleIntent from the Intent extra; initUi, loadTutorial and the restart in
     * handleIntent all read it.
     */
    var tutorialBean: VideoTutorialBean? = null

    /**
     * Used only by loadTutorial to refresh the current tutorial.
     */
    val viewModel: TutorialViewModel by viewModels()

    override fun getLayoutResId() = R.layout.activity_video_tutorial

    @SuppressLint("ClickableViewAccessibility")
    override fun initUi() {
        // finish() only requests closing, so the setup below still runs for a missing tutorial or
        // empty URL, and the toast below can then appear.
        if (tutorialBean == null || tutorialBean?.resolveVideoUrl().isNullOrEmpty()) {
            finish()
        }

        // 设置全屏模式
        enterFullScreen()

        // 绑定视图
        val binding = binding
        // Feeds the data-binding layout; handleIntent sets it again whenever the tutorial changes.
        binding.bean = tutorialBean

        // 设置返回按钮点击事件
        binding.ivBack.setOnClickListener { onBackPressedSupport() }

        constraintLayout = binding.rootLayout

        // 初始化视频
        binding.videoView.setCacheEnabled(true)

        // 获取视频地址
        val videoUrl = tutorialBean?.resolveVideoUrl()
        // Only shows a toast; the null or empty URL is still passed to setUrl on the next line.
        if (videoUrl.isNullOrEmpty()) {
            //加载视频url 错误情况 弹toast
            ToastUtils.showShort("获取视频失败")
        }
        //获取到视频url 进行设置
        binding.videoView.setUrl(videoUrl)

        // 保存原始布局参数
        originalLayoutParams = binding.videoView.layoutParams as LayoutParams

        // 创建全屏布局参数
        fullscreenLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        // 保存原始约束集
        val originalConstraintSet = ConstraintSet().apply { clone(binding.rootLayout) }
        normalConstraintSet = originalConstraintSet

        // 创建全屏约束集
        pipConstraintSet = ConstraintSet()
            .apply {
                // Both sets clone the layout as it is at this point, so they differ only in the
                // height of mVideoView.
                clone(binding.rootLayout)
                constrainHeight(R.id.mVideoView, LayoutParams.MATCH_PARENT)
            }

        // 创建视频控制器
        val controller = TutorialView(this)
        controller.scheduleAutoFullScreen()
        controller.addControllers()

        // 设置视频控制器监听器
        controller.tutorialListener = (
            object : TutorialView.TutorialListener {
                // Switches the video view to MATCH_PARENT params, then on Android O and later
                // builds picture-in-picture params with the last known video ratio and enters that
                // mode; any failure is reported under "player". The second try block runs even
                // when the first failed and moves another task of this app forward.
                override fun onPipRequested() {
                    try {
                        // 切换到全屏布局
                        binding.videoView.layoutParams = fullscreenLayoutParams

                        // 计算视频宽高比
                        val aspectRatio = Rational(videoWidth, videoHeight)

                        // 设置画中画参数
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Created lazily here or in updatePipActions; reusing one builder
                            // keeps actions set earlier when only the aspect ratio changes.
                            if (pipParams == null) {
                                pipParams = PictureInPictureParams.Builder()
                            }

                            // pipParams is typed Any?, so the builder type has to be checked and
                            // cast before each use.
                            if (pipParams is PictureInPictureParams.Builder) {
                                (pipParams as PictureInPictureParams.Builder)
                                    .setAspectRatio(aspectRatio)
                                val params =
                                    (pipParams as PictureInPictureParams.Builder)
                                        .build()
                                // 进入画中画模式
                                enterPictureInPictureMode(params)
                            }
                        }
                    } catch (e: Exception) {
                        Analytics.reportError("player", e)
                    }

                    // 将应用的其他任务移至前台
                    try {
                        val activityManager =
                            BaseApp
                                .getInstance()
                                .getSystemService(ACTIVITY_SERVICE) as ActivityManager
                        bringAppToFront(
                            BaseApp.getInstance(),
                            activityManager,
                            true,
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                // Animates the constraint change with a 200 ms AutoTransition on rootLayout;
                // endActions is called on both end and cancel, so the controller's follow-up runs
                // even when the animation is interrupted.
                override fun onFullScreenChange(
                    isFullScreen: Boolean,
                    endActions: () -> Unit,
                ) {
                    // 创建过渡动画
                    val transition =
                        AutoTransition()
                            .apply {
                                duration = 200
                                addListener(
                                    object : Transition.TransitionListener {
                                        override fun onTransitionStart(transition: Transition) = Unit

                                        override fun onTransitionEnd(transition: Transition) = endActions()

                                        override fun onTransitionCancel(transition: Transition) = endActions()

                                        override fun onTransitionPause(transition: Transition) = Unit

                                        override fun onTransitionResume(transition: Transition) = Unit
                                    },
                                )
                            }

                    // 开始过渡动画
                    TransitionManager.beginDelayedTransition(binding.rootLayout, transition)

                    // beginDelayedTransition above must come before applyTo so the constraint
                    // change is captured and animated; true applies the MATCH_PARENT set with
                    // full-screen window flags, false restores the original set and window.
                    if (isFullScreen) {
                        // 进入全屏模式
                        enterFullScreen()
                        // 应用全屏约束
                        pipConstraintSet?.applyTo(binding.rootLayout)
                    } else {
                        // 退出全屏模式
                        exitFullScreen()
                        // 应用普通约束
                        normalConstraintSet?.applyTo(binding.rootLayout)
                    }
                }
            }
        )

        // 更新视频控制器引用
        videoController = controller

        // 设置视频控制器
        binding.videoView.setVideoController(controller)

        // 开始播放视频
        binding.videoView.start()

        // 添加视频状态监听器
        binding.videoView.addOnStateChangeListener(
            object : VideoPlayerView.SimpleOnStateChangeListener() {
                // The size array is read as index 0 for width and 1 for height on every state
                // change, not only when playback starts.
                override fun onPlayStateChanged(state: Int) {
                    videoWidth = binding.videoView.videoSize.get(0)
                    videoHeight = binding.videoView.videoSize.get(1)

                    try {
                        // 根据播放状态更新画中画操作按钮
                        when (state) {
                            // Example: state 3 builds a pause action with extra CONTROL_PAUSE = 2
                            // and request code STATE_PAUSE = 2, so tapping it in
                            // picture-in-picture makes the receiver call pause(). States other
                            // than 3, 4 and 5 leave the current action unchanged.
                            3 -> {
                                // 播放中：显示暂停按钮
                                updatePipActions(
                                    R.drawable.dkplayer_ic_action_pause,
                                    "暂停",
                                    CONTROL_PAUSE,
                                    STATE_PAUSE,
                                )
                            }

                            4 -> {
                                // 暂停：显示播放按钮
                                updatePipActions(
                                    R.drawable.dkplayer_ic_action_play_arrow,
                                    "播放",
                                    CONTROL_PLAY,
                                    STATE_PLAY,
                                )
                            }

                            5 -> {
                                // 播放完成：显示重新播放按钮
                                updatePipActions(
                                    R.drawable.dkplayer_ic_action_replay,
                                    "重新播放",
                                    CONTROL_REPLAY,
                                    STATE_REPLAY,
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
        )

        // 点击事件处理
        binding.videoView.setOnTouchListener { _, event ->
            when (event.action) {
                // Only ACTION_UP toggles the controller, so one tap flips it once, whatever moves
                // came before the finger lifted.
                MotionEvent.ACTION_UP -> {
                    if (controlsVisible) {
                        videoController?.visibility = View.INVISIBLE
                    } else {
                        videoController?.visibility = View.VISIBLE
                    }
                    controlsVisible = !controlsVisible
                }
            }

            // Returning true consumes every touch event, so the video view's own onTouchEvent is
            // not called for taps on it.
            true
        }
    }

    /**
     * 退出全屏模式
     */
    private fun exitFullScreen() {
        // 清除全屏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // 恢复状态栏显示
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        // 恢复显示刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reading, changing and assigning window.attributes back is needed for the cutout mode
            // to take effect; NEVER keeps content out of the cutout area.
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            window.attributes = params
        }
    }

    /**
     * 加载视频教程
     */
    private fun loadTutorial() {
        // Does nothing when no tutorial has been received.
        tutorialBean?.let {
            viewModel.refreshVideoTutorial(it)
        }
    }

    /**
     * 进入全屏模式
     */
    private fun enterFullScreen() {
        // 设置全屏标志
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // 布局延伸到状态栏区域
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // 适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the video extend into a cutout on the short edges of the screen.
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }
    }

    /**
     * 按当前地区取教程的视频地址
     */
    fun VideoTutorialBean.resolveVideoUrl(): String? = getVideoUri(DeviceBrandUtils.getVideoUriType())

    /**
     * Handles a new Intent on the running instance exactly like the launch Intent, so a different
     * tutorial replaces the current playback.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun screenConfigurationChanged(newConfig: Configuration) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // 获取视频视图
        val videoView = binding.videoView
        // Pairs with stopPlayback in onStop, so playback resumes each time the activity comes back
        // to the foreground.
        videoView?.start()
    }

    override fun onStop() {
        super.onStop()

        // 获取视频视图
        val videoView = binding.videoView
        videoView?.stopPlayback()
    }

    /**
     * 返回时确保主页存在
     */
    override fun onBackPressedSupport() {
        // 检查已打开的页面中是否有主页
        var isTopActivity = false
        // Scans every open activity, so a NewMainActivity anywhere in the list counts, not only
        // one directly below this screen.
        val activities = ActivityUtils.getActivityList()
        activities?.forEach { activity ->
            if (activity is NewMainActivity) {
                isTopActivity = true
            }
        }

        // Without a main screen, starts NewMainActivity before finishing so that back does not
        // leave the app with nothing behind it.
        if (!isTopActivity) {
            // 没有主页时打开主页并关闭当前页
            val intent =
                Intent(this, NewMainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            // 主页已存在，执行默认返回
            super.onBackPressedSupport()
        }
    }

    /**
     * Adaptation stays on in the normal window and is off while in picture-in-picture.
     */
    override fun isOpenConfigureChangeAdapt(): Boolean = !isInPictureInPictureMode

    /**
     * After finishing, asks bringAppToFront to move another task of this app forward; failures
     * such as a missing service are only printed.
     */
    override fun finish() {
        super.finish()

        try {
            val activityManager =
                BaseApp
                    .getInstance()
                    .getSystemService(ACTIVITY_SERVICE) as ActivityManager
            bringAppToFront(BaseApp.getInstance(), activityManager, true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将应用任务带到前台
     *
     * @param context Android上下文
     * @param activityManager ActivityManager实例
     * @param startIfNeeded 是否将找到的任务移到前台
     * @return 应用的其他任务已在最前面时为true，否则为false
     */
    fun bringAppToFront(
        context: Context,
        activityManager: ActivityManager,
        startIfNeeded: Boolean,
    ): Boolean {
        // 获取正在运行的任务列表
        val appTasks = activityManager.getRunningTasks(100)
        // Scans up to 100 running tasks in the order returned and stops at the first task whose
        // top activity belongs to this package but is not this activity. When that task is at
        // index 0 the result is true and nothing moves; at any later index it is moved forward
        // when startIfNeeded is set and the result is false; with no such task the result is
        // false.
        var bringToFront = false
        // Example: tasks [this screen, main screen] match at index 1, so the main screen's task is
        // moved forward and false is returned.
        for ((id, task) in appTasks.withIndex()) {
            if (task.topActivity?.packageName == context.packageName &&
                task.topActivity != this.componentName
            ) {
                // 查找应用程序任务
                if (id != 0) { // 如果应用程序不在最前面，则将其各自的任务移至最前面
                    bringToFront = false
                    if (startIfNeeded) {
                        // 将任务移动到最前面的方式取决于系统版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // taskId exists from Android Q; the older id field is used below that
                            // level.
                            activityManager.moveTaskToFront(
                                task.taskId,
                                0,
                            )
                        } else {
                            activityManager.moveTaskToFront(
                                task.id,
                                0,
                            )
                        }
                    }
                    return bringToFront
                }
                bringToFront = true
                break
            }
        }
        return bringToFront
    }

    /**
     * 将应用的所有任务移到前台
     */
    fun moveAllTasksToFront(context: Context) {
        // Moves every task whose top activity belongs to this package, this screen's own task
        // included; continue skips the pre-Q call once the Q path has run.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTasks = activityManager.getRunningTasks(100)
        for (task in runningTasks) {
            if (task.topActivity?.packageName == context.packageName) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activityManager.moveTaskToFront(task.taskId, 0)
                    continue
                }
                activityManager.moveTaskToFront(task.id, 0)
            }
        }
    }

    /**
     * 处理Intent
     */
    private fun handleIntent(intent: Intent) {
        val handleTutorialBean: VideoTutorialBean? =
            IntentCompat.getParcelableExtra(
                intent,
                KEY_TUTORIAL_BEAN,
                VideoTutorialBean::class.java,
            )

        if (handleTutorialBean != null) {
            // Returns early for the tutorial already shown, skipping the analytics and the
            // playback restart below; the first call always passes because tutorialBean starts
            // null.
            if (tutorialBean?.id == handleTutorialBean.id) return

            tutorialBean = handleTutorialBean
            // A missing "from" counts as "main", and any other value is counted as a push launch.
            val from = intent.getStringExtra("from") ?: "main"
            Analytics.trackMessages("VideoTutorialUsageCount", from)

            val w = if (from == "main") "VideoTutorialMainUsageCount" else "VideoTutorialPushUsageCount"
            Analytics.trackMessages(w, "p")
        }

        // 更新视频视图
        try {
            // Without a new tutorial in the Intent, this block still refreshes and restarts the
            // tutorial already held.
            val videoView = binding.videoView

            // 刷新教程数据
            loadTutorial()

            // 确保教程信息有效后再更新视频URL
            tutorialBean?.let { bean ->
                videoView.stopPlayback() // 停止当前播放
                // Playback is stopped first, so the new URL replaces the old stream instead of
                // being queued after it.
                videoView.setUrl(bean.resolveVideoUrl())
                videoView.start()
            }

            binding.bean = tutorialBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isImmersionBarEnable(): Boolean = false

    override fun openDataBind(): Boolean = true

    override fun liveDataRegister(): Boolean = false

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        // Entering removes the controller so only the video shows in the small window and installs
        // the broadcast receiver; leaving removes the receiver and restores the params and
        // controller. Errors are reported to Analytics.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        try {
            val binding = binding
            if (isInPictureInPictureMode) {
                // 进入画中画模式：移除视频控制器
                binding.videoView.setVideoController(null)

                // 注册画中画控制广播接收器
                pipReceiver =
                    object : BroadcastReceiver() {
                        override fun onReceive(
                            context: Context,
                            intent: Intent,
                        ) {
                            // 处理画中画控制按钮点击事件

                            if (MEDIA_CONTROL_ACTION == intent.action) {
                                // The default 0 matches no control, so a broadcast without the
                                // extra does nothing.
                                val controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)

                                if (controlType == CONTROL_PLAY) {
                                    binding.videoView.start() // 播放/继续
                                } else if (controlType == CONTROL_PAUSE) {
                                    binding.videoView.pause() // 暂停
                                } else if (controlType == CONTROL_REPLAY) {
                                    binding.videoView.replay(true) // 重播
                                }
                            }
                        }
                    }

                // 注册广播接收器以监听画中画控制事件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later the registerReceiver overload with an export flag is
                    // used.
                    registerReceiver(pipReceiver, IntentFilter(MEDIA_CONTROL_ACTION), RECEIVER_EXPORTED)
                } else {
                    registerReceiver(pipReceiver, IntentFilter(MEDIA_CONTROL_ACTION))
                }
            } else {
                // 退出画中画模式：恢复视频控制器
                // 取消注册广播接收器
                unregisterReceiver(pipReceiver)
                // Cleared so the field again shows that no receiver is registered.
                pipReceiver = null

                // requestLayout makes the restored original params take effect after the
                // full-screen params set in onPipRequested.
                binding.videoView.setLayoutParams(originalLayoutParams)
                binding.videoView.setVideoController(videoController)
                binding.videoView.requestLayout()
            }
        } catch (e: java.lang.Exception) {
            Analytics.reportError("tutoriaol", e)
        }
    }

    /**
     * 更新画中画操作按钮
     *
     * @param iconResId 按钮图标资源ID
     * @param title 按钮标题
     * @param controlType 控制类型
     * @param requestCode PendingIntent请求码
     */
    private fun updatePipActions(
        @DrawableRes iconResId: Int,
        title: String?,
        controlType: Int,
        requestCode: Int,
    ) {
        // Builds exactly one action, so each call replaces the previous button rather than adding
        // to it; title must be non-null because of the !! below.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Distinct request codes per control keep separate PendingIntents, since
                // broadcasts that differ only in their extras would otherwise resolve to the same
                // PendingIntent.
                val actions = ArrayList<RemoteAction>()

                // 创建控制按钮行为
                val intent =
                    PendingIntent.getBroadcast(
                        this,
                        requestCode,
                        Intent(
                            MEDIA_CONTROL_ACTION,
                        ).putExtra(
                            EXTRA_CONTROL_TYPE,
                            controlType,
                        ),
                        PendingIntent.FLAG_IMMUTABLE,
                    )

                // 添加播放/暂停/重播按钮
                actions.add(
                    RemoteAction(
                        Icon.createWithResource(
                            this,
                            iconResId,
                        ),
                        title!!,
                        title,
                        intent,
                    ),
                )

                // Shares the builder with onPipRequested, so the aspect ratio set there is kept
                // when the actions are replaced here.
                if (pipParams == null) {
                    pipParams = PictureInPictureParams.Builder()
                }

                // setPictureInPictureParams updates the live picture-in-picture window or stores
                // the params for the next entry.
                if (pipParams is PictureInPictureParams.Builder) {
                    // 设置画中画操作按钮
                    (pipParams as PictureInPictureParams.Builder).setActions(actions)
                    // 更新画中画参数
                    setPictureInPictureParams((pipParams as PictureInPictureParams.Builder).build())
                }
            }
        } catch (e: Exception) {
            Analytics.reportError("tutorial", e)
        }
    }

    /**
     * Keys and codes shared by the Intent that opens this screen, the picture-in-picture
     * PendingIntents and the receiver.
     */
    companion object {
        // 常量定义
        const val KEY_TUTORIAL_BEAN = "KET_TUTORIAL_BEAN"

        // 画中画广播动作常量
        const val MEDIA_CONTROL_ACTION: String = "media_control"
        /**
         * Carries one of the CONTROL_ codes in the broadcast; the receiver compares it against
         * CONTROL_PLAY, CONTROL_PAUSE and CONTROL_REPLAY.
         */
        const val EXTRA_CONTROL_TYPE: String = "control_type"
        const val CONTROL_PLAY: Int = 1
        const val CONTROL_PAUSE: Int = 2
        const val CONTROL_REPLAY: Int = 3

        /**
         * Request codes for updatePipActions; each one is numerically equal to the CONTROL_ code
         * it is paired with there.
         */
        const val STATE_PLAY: Int = 1
        const val STATE_PAUSE: Int = 2
        const val STATE_REPLAY: Int = 3
    }
}
