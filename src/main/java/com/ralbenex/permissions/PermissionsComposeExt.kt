/*
 * Adapts a callback-based permission dispatcher to Jetpack Compose. Each remember…State composable
 * returns a remembered object whose Boolean isGranted or Int status is read from PermissionUtils
 * at first composition and rechecked on every lifecycle ON_RESUME. Every function keeps two
 * objects: a hidden sharedState, which the lifecycle observer and the dispatcher callbacks write,
 * and the returned state, which copies that value each time the composable runs. request starts
 * the PermissionsDispatcher flow and stores its result through a callback; suspendRequest wraps
 * the same call in suspendCancellableCoroutine and resumes with that result. A request sets
 * skipNextSync, so the next ON_RESUME skips one recheck and only clears the flag.
 */
package com.ralbenex.permissions

import android.Manifest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 在 Compose 中记住相机权限状态。
 *
 * @param isDirectShowRationales 是否直接显示权限说明 Toast（默认 false）。
 * @param otherPermissions 除 [Manifest.permission.CAMERA] 之外还需要获取的其他权限。
 * @return [PermissionState] 可组合态，包含授权状态与请求方法。
 *
 * 撤权时的自动同步机制：
 * - 在 DisposableEffect 中订阅 Lifecycle 的 ON_RESUME（应用回到前台）事件；
 *   每次回到前台时重新计算权限并更新授权标记，驱动 UI 刷新。
 * - 应用进程被杀导致 Activity 重新创建的场景，remember 本身会重新初始化一次权限状态。
 */
@Composable
fun rememberCameraPermissionState(
    isDirectShowRationales: Boolean = false,
    otherPermissions: Array<String>,
): PermissionState {
    // Resolved on every composition, but the remember blocks below capture only the activity seen
    // on their first run. Their lambdas keep using that instance for as long as this composition
    // lives.
    val activity = requireComponentActivity()

    /* 构建 需要的权限 */
    val allPerms = remember(otherPermissions) {
        (listOf(Manifest.permission.CAMERA) + otherPermissions).toTypedArray()
    }

    // Serves as the DisposableEffect key below. When the owner changes, the old observer is
    // removed and a new one is registered on the new owner's lifecycle.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Holds the live value only. Its request is an empty lambda, its suspendRequest returns false,
    // and nothing in this function calls either. It is remembered without keys, so the
    // hasSelfPermissions check over allPerms runs once per composition lifetime, not on each
    // recomposition.
    val sharedState = remember {
        PermissionState(
            PermissionUtils.hasSelfPermissions(activity, *allPerms),
            {},
            { false }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    // Keyed only on lifecycleOwner, so the observer keeps the allPerms, activity and sharedState
    // from the run that created it. A new otherPermissions array changes allPerms for later
    // compositions, but this observer does not see it until the owner changes.
    DisposableEffect(lifecycleOwner) {
        // Acts only on ON_RESUME; every other lifecycle event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // A request set this flag, so this resume only clears it and leaves sharedState as
                // the dispatcher callback set it. Exactly one resume is skipped. The flag is a
                // Boolean, not a count, so several requests before a resume still skip just one.
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Rechecks on return to the foreground. This picks up any change made while
                    // the activity was not resumed and overwrites whatever value the dispatcher
                    // last reported.
                    sharedState.isGranted = PermissionUtils.hasSelfPermissions(activity, *allPerms)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        // If the lifecycle is already RESUMED, addObserver dispatches the catch-up events up to
        // the current state, including ON_RESUME. The recheck therefore runs right after
        // registration as well as on each later return to the foreground.
        lifecycle.addObserver(observer)
        // Removes the observer when the effect leaves the composition or the owner key changes.
        // After that, a disposed screen's sharedState gets no more lifecycle updates.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The returned object, also remembered without keys. Its lambdas capture
    // isDirectShowRationales and otherPermissions from the first composition, so later changes to
    // those arguments never reach a request. Only the extra permissions go to the dispatcher;
    // CAMERA appears only in allPerms, for the local check. arrayOf(*otherPermissions) hands over
    // a fresh copy, so the dispatcher cannot alter the caller's array.
    val state = remember {
        PermissionState(
            sharedState.isGranted,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainCameraPermission(
                    activity,
                    isDirectShowRationales,
                    arrayOf(*otherPermissions)
                ) {
                    // The dispatcher result goes to sharedState, not to the returned state. The
                    // returned isGranted catches up only when this composable runs again and
                    // copies the value.
                    sharedState.isGranted = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Boolean> { continuation ->
                    PermissionsDispatcher.checkAndObtainCameraPermission(
                        activity,
                        isDirectShowRationales,
                        arrayOf(*otherPermissions)
                    ) {
                        // Written before resuming, so code after suspendRequest finds the same
                        // value in sharedState as the one it receives.
                        sharedState.isGranted = it
                        // The callback must fire at most once, because resuming the same
                        // continuation twice throws IllegalStateException. No cancellation handler
                        // is registered: cancelling the caller leaves the dispatcher flow running,
                        // and a later resume on the cancelled continuation is ignored. If the
                        // callback never fires, the caller stays suspended until it is cancelled.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.isGranted = sharedState.isGranted
    // The same object is returned on every recomposition, so callers may keep a reference to it.
    // Its isGranted is only as fresh as the last copy made above.
    return state
}

/**
 * 在 Compose 中记住拍照权限状态。
 *
 * @param isDirectShowRationales 是否直接显示权限说明 Toast（默认 false）。
 * @param otherPermissions 除 [Manifest.permission.CAMERA] 之外还需要获取的其他权限。
 * @return [PermissionState] 可组合态，包含授权状态与请求方法。
 *
 * 用于“拍照”等仅需相机权限的场景。
 *
 * 撤权时的自动同步机制：
 * - 在 DisposableEffect 中订阅 Lifecycle 的 ON_RESUME（应用回到前台）事件；
 *   每次回到前台时重新计算权限并更新授权标记，驱动 UI 刷新。
 * - 应用进程被杀导致 Activity 重新创建的场景，remember 本身会重新初始化一次权限状态。
 */
@Composable
fun rememberCameraTakePhotoPermissionState(
    isDirectShowRationales: Boolean = false,
    otherPermissions: Array<String>,
): PermissionState {
    // Same two-object scheme as rememberCameraPermissionState. The local check again uses CAMERA
    // plus otherPermissions; only the dispatcher entry point differs.
    val activity = requireComponentActivity()

    /* 拍照仅需相机权限 */
    val allPerms = remember(otherPermissions) {
        (listOf(Manifest.permission.CAMERA) + otherPermissions).toTypedArray()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Starting value for the photo flow. remember has no key here, so a different otherPermissions
    // passed later changes allPerms but not this value.
    val sharedState = remember {
        PermissionState(
            PermissionUtils.hasSelfPermissions(activity, *allPerms),
            {},
            { false }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    // The observer lives only while this composable is in the composition. While the screen is
    // gone, nothing refreshes isGranted. On re-entry, remember runs again and recomputes the value
    // from scratch.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    sharedState.isGranted = PermissionUtils.hasSelfPermissions(activity, *allPerms)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // request and suspendRequest call checkAndObtainCameraTakePhotoPermission with identical
    // arguments, so both paths leave sharedState the same way. Use suspendRequest when the caller
    // needs the Boolean inside a coroutine.
    val state = remember {
        PermissionState(
            sharedState.isGranted,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainCameraTakePhotoPermission(
                    activity,
                    isDirectShowRationales,
                    arrayOf(*otherPermissions)
                ) {
                    // Both true and false are stored, so a denial reported by the dispatcher
                    // clears an earlier granted flag.
                    sharedState.isGranted = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true
                suspendCancellableCoroutine<Boolean> { continuation ->
                    PermissionsDispatcher.checkAndObtainCameraTakePhotoPermission(
                        activity,
                        isDirectShowRationales,
                        arrayOf(*otherPermissions)
                    ) {
                        sharedState.isGranted = it
                        // Resumes with the Boolean just stored. The once-only rule for the
                        // callback applies here as in the camera variant.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // Copied at composition time. An event handler that reads state.isGranted sees this copy, not
    // a result that arrived after the last composition.
    state.isGranted = sharedState.isGranted
    return state
}

/**
 * 在 Compose 中记住录像权限状态。
 *
 * @param isDirectShowRationales 是否直接显示权限说明 Toast（默认 false）。
 * @param otherPermissions 除 [Manifest.permission.CAMERA]、[Manifest.permission.RECORD_AUDIO] 之外还需要获取的其他权限。
 * @return [PermissionState] 可组合态。
 *
 * 用于“录像”等仅需相机与录音权限的场景。
 *
 * 撤权时的自动同步机制：
 * - 在 DisposableEffect 中订阅 Lifecycle 的 ON_RESUME（应用回到前台）事件；
 *   每次回到前台时重新计算权限并更新授权标记，驱动 UI 刷新。
 * - 应用进程被杀导致 Activity 重新创建的场景，remember 本身会重新初始化一次权限状态。
 */
@Composable
fun rememberCameraVideotapePermissionState(
    isDirectShowRationales: Boolean = false,
    otherPermissions: Array<String>,
): PermissionState {
    // Same scheme with RECORD_AUDIO added to the local check. With otherPermissions empty,
    // allPerms is CAMERA and RECORD_AUDIO; with one extra permission X, it is CAMERA, RECORD_AUDIO
    // and X, in that order.
    val activity = requireComponentActivity()

    /* 录像仅需相机、录音权限 */
    val allPerms = remember(otherPermissions) {
        (listOf(Manifest.permission.CAMERA) + listOf(Manifest.permission.RECORD_AUDIO) + otherPermissions).toTypedArray()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The initial value covers the whole allPerms list, so it reflects both the camera and the
    // audio permission, not only the camera.
    val sharedState = remember {
        PermissionState(
            PermissionUtils.hasSelfPermissions(activity, *allPerms),
            {},
            { false }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Rechecks every entry of allPerms, including RECORD_AUDIO, even though the
                    // dispatcher calls below receive only otherPermissions.
                    sharedState.isGranted = PermissionUtils.hasSelfPermissions(activity, *allPerms)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // CAMERA and RECORD_AUDIO are not in the dispatcher's argument list. What is actually
    // requested for recording is decided inside checkAndObtainCameraVideotapePermission.
    val state = remember {
        PermissionState(
            sharedState.isGranted,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainCameraVideotapePermission(
                    activity,
                    isDirectShowRationales,
                    arrayOf(*otherPermissions)
                ) {
                    sharedState.isGranted = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true
                suspendCancellableCoroutine<Boolean> { continuation ->
                    PermissionsDispatcher.checkAndObtainCameraVideotapePermission(
                        activity,
                        isDirectShowRationales,
                        arrayOf(*otherPermissions)
                    ) {
                        sharedState.isGranted = it
                        // Resumes the awaiting coroutine with the same Boolean just stored in
                        // sharedState.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // Brings the returned object up to date with whatever the observer or a dispatcher callback
    // last wrote.
    state.isGranted = sharedState.isGranted
    return state
}

/* ------------------------------------------ 默认 Cancel Retries Settings 的 图片 权限请求回调 ------------------------------------------ */
@Composable
fun rememberImageStoragePermissionState(
    isDirectShowRationales: Boolean = false,
    statusIsUserSelectedIfContinueToApply: Boolean = true,
    neverAskAgainDialogShow: Boolean = true,
    deniedDialogShow: Boolean = true,
    isShouldReadMediaLocation: Boolean = false,
): StoragePermissionState {
    // Returns an Int status instead of a Boolean. The values come from
    // PermissionUtils.hasSelfReadStoragePermissionsImage and from the dispatcher callback and are
    // stored as given, with no interpretation here. There is no permission array, so nothing needs
    // to be remembered by key.
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Placeholder holder: its request does nothing and its suspendRequest returns 0. Only its
    // status field is used.
    val sharedState = remember {
        StoragePermissionState(
            PermissionUtils.hasSelfReadStoragePermissionsImage(activity),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Uses the same image check as the initial value. Observer and dispatcher
                    // share this one field, and whichever writes last wins.
                    sharedState.status = PermissionUtils.hasSelfReadStoragePermissionsImage(activity)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // All five flags are captured at first composition. isShouldReadMediaLocation is forwarded
    // unchanged here, whereas rememberImageStoragePermissionStateNew always passes false.
    val state = remember {
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainImageStoragePermission(
                    activity,
                    isDirectShowRationales,
                    statusIsUserSelectedIfContinueToApply,
                    neverAskAgainDialogShow,
                    deniedDialogShow,
                    isShouldReadMediaLocation, // ← 同名开关
                ) {
                    // The status reported by the dispatcher replaces the one computed locally,
                    // with no mapping.
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainImageStoragePermission(
                        activity,
                        isDirectShowRationales,
                        statusIsUserSelectedIfContinueToApply,
                        neverAskAgainDialogShow,
                        deniedDialogShow,
                        isShouldReadMediaLocation, // ← 同名开关
                    ) {
                        sharedState.status = it
                        // Resumes with the Int just stored. The callback must fire only once for
                        // this continuation.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    // Copied on each run of this composable; between runs, state.status may lag behind
    // sharedState.status.
    return state
}

/*  ------------------------------------------ 带 新 Cancel Retries Settings 的 图片 权限请求回调 ------------------------------------------ */
@Composable
fun rememberImageStoragePermissionStateNew(
    isDirectShowRationales: Boolean = false,
    statusIsUserSelectedIfContinueToApply: Boolean = true,
    neverAskAgainDialogShow: Boolean = true,
    deniedDialogShow: Boolean = true,
): StoragePermissionState {
    // Same as rememberImageStoragePermissionState except that it has no media-location parameter
    // and passes false to the dispatcher. The local status uses the same
    // hasSelfReadStoragePermissionsImage call.
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Initial status from the image check, computed once when the composition first remembers this
    // holder.
    val sharedState = remember {
        StoragePermissionState(
            PermissionUtils.hasSelfReadStoragePermissionsImage(activity),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Recheck on resume, skipped once after each request.
                    sharedState.status = PermissionUtils.hasSelfReadStoragePermissionsImage(activity)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainImageStoragePermission(
                    activity,
                    isDirectShowRationales,
                    statusIsUserSelectedIfContinueToApply,
                    neverAskAgainDialogShow,
                    deniedDialogShow,
                    false, // ← 新版固定 false，不读取位置
                ) {
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainImageStoragePermission(
                        activity,
                        isDirectShowRationales,
                        statusIsUserSelectedIfContinueToApply,
                        neverAskAgainDialogShow,
                        deniedDialogShow,
                        false, // ← suspend 版同样固定 false，保持行为一致
                    ) {
                        sharedState.status = it
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    return state
}

/* ------------------------------------------ 带 图片 + 视频  权限请求回调 ------------------------------------------ */
@Composable
fun rememberImageVideoStoragePermissionState(
    isDirectShowRationales: Boolean = false,
    statusIsUserSelectedIfContinueToApply: Boolean = true,
    neverAskAgainDialogShow: Boolean = true,
    deniedDialogShow: Boolean = true,
): StoragePermissionState {
    // Uses the combined image-and-video check and the combined dispatcher entry point, which takes
    // no media-location argument at all.
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedState = remember {
        // The initial status comes from hasSelfReadStoragePermissionsImageVideo. The observer uses
        // the same function, so the initial and resumed statuses are computed the same way.
        StoragePermissionState(
            PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Same combined check as the initial value; runs only on an unskipped
                    // ON_RESUME.
                    sharedState.status = PermissionUtils.hasSelfReadStoragePermissionsImageVideo(activity)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        // Four flags are captured at first composition and passed positionally, in the same order
        // as the image variants minus the media-location flag.
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainImageVideoStoragePermission(
                    activity,
                    isDirectShowRationales,
                    statusIsUserSelectedIfContinueToApply,
                    neverAskAgainDialogShow,
                    deniedDialogShow,
                ) {
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true
                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainImageVideoStoragePermission(
                        activity,
                        isDirectShowRationales,
                        statusIsUserSelectedIfContinueToApply,
                        neverAskAgainDialogShow,
                        deniedDialogShow,
                    ) {
                        sharedState.status = it
                        // Resumes with the status the dispatcher reported, after storing it in
                        // sharedState.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    return state
}

/* ------------------------------------------ 带 视频 权限请求回调 ------------------------------------------ */
@Composable
fun rememberVideoStoragePermissionState(
    isDirectShowRationales: Boolean = true,
    statusIsUserSelectedIfContinueToApply: Boolean = true,
    neverAskAgainDialogShow: Boolean = true,
    deniedDialogShow: Boolean = true,
    isShouldReadMediaLocation: Boolean = false,
): StoragePermissionState {
    // The default isDirectShowRationales is true here, while
    // rememberVideoStoragePermissionStateNew defaults it to false. Switching between the two
    // without passing the flag changes that argument.
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedState = remember {
        StoragePermissionState(
            PermissionUtils.hasSelfReadStoragePermissionsVideo(activity),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // The video-only check is used both here and for the initial value.
                    sharedState.status = PermissionUtils.hasSelfReadStoragePermissionsVideo(activity)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        // isShouldReadMediaLocation is forwarded as given, in the last position before the
        // callback.
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainVideoStoragePermission(
                    activity,
                    isDirectShowRationales,
                    statusIsUserSelectedIfContinueToApply,
                    neverAskAgainDialogShow,
                    deniedDialogShow,
                    isShouldReadMediaLocation, // ← 同名开关
                ) {
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainVideoStoragePermission(
                        activity,
                        isDirectShowRationales,
                        statusIsUserSelectedIfContinueToApply,
                        neverAskAgainDialogShow,
                        deniedDialogShow,
                        isShouldReadMediaLocation, // ← 同名开关
                    ) {
                        sharedState.status = it
                        // Resumes the awaiting coroutine; a second callback for the same request
                        // would throw.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    return state
}

/* ------------------------------------------ 带 新 视频 权限请求回调 ------------------------------------------ */
@Composable
fun rememberVideoStoragePermissionStateNew(
    isDirectShowRationales: Boolean = false,
    statusIsUserSelectedIfContinueToApply: Boolean = true,
    neverAskAgainDialogShow: Boolean = true,
    deniedDialogShow: Boolean = true,
): StoragePermissionState {
    // Video counterpart of rememberImageStoragePermissionStateNew: it has no media-location
    // parameter and its dispatcher calls pass false in that position.
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedState = remember {
        StoragePermissionState(
            PermissionUtils.hasSelfReadStoragePermissionsVideo(activity),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    sharedState.status = PermissionUtils.hasSelfReadStoragePermissionsVideo(activity)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        // Flags are captured from the first composition; later changes to the arguments do not
        // reach these lambdas.
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainVideoStoragePermission(
                    activity,
                    isDirectShowRationales,
                    statusIsUserSelectedIfContinueToApply,
                    neverAskAgainDialogShow,
                    deniedDialogShow,
                    false, // ← 新版固定 false，不读取位置
                ) {
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainVideoStoragePermission(
                        activity,
                        isDirectShowRationales,
                        statusIsUserSelectedIfContinueToApply,
                        neverAskAgainDialogShow,
                        deniedDialogShow,
                        false, // ← suspend 版同样固定 false，保持行为一致
                    ) {
                        sharedState.status = it
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    return state
}


/**
 * Builds the local audio status as an Int from a Boolean check: 1 when hasAudioStoragePermissions
 * returns true, 3 when it returns false. After a request, the dispatcher's Int is stored as
 * reported, not mapped through this 1/3 rule. The default isDirectShowRationales is true.
 */
@Composable
fun rememberAudioStoragePermissionState(
    isDirectShowRationales: Boolean = true
): StoragePermissionState {
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedState = remember {
        // Same mapping as the observer below. Keep the two expressions in step, or the initial and
        // resumed statuses would differ for the same permission state.
        StoragePermissionState(
            if (!PermissionUtils.hasAudioStoragePermissions(activity)) 3 else 1,
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Example: if the check returns false while the app is in the background, the
                    // next unskipped ON_RESUME sets status to 3.
                    sharedState.status = if (!PermissionUtils.hasAudioStoragePermissions(activity)) 3 else 1
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        // Only isDirectShowRationales reaches the dispatcher; there are no selection or dialog
        // flags for audio.
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainAudioStoragePermission(
                    activity,
                    isDirectShowRationales,
                ) {
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainAudioStoragePermission(
                        activity,
                        isDirectShowRationales,
                    ) {
                        sharedState.status = it
                        // Resumes with the dispatcher's status after storing it.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    return state
}


/* ------------------------------------------ 带 写 权限请求回调 ------------------------------------------ */
@Composable
fun rememberWriteExternalStoragePermissionState(
    isDirectShowRationales: Boolean = false,
    otherPermissions: Array<String>,
): PermissionState {
    // Chooses what to check locally by SDK level. On Android 10 (Q) and later it checks only
    // otherPermissions; below Q it checks READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
    // followed by otherPermissions. Example: with otherPermissions holding just CAMERA, API 28
    // checks three permissions and API 30 checks one.
    val activity = requireComponentActivity()
    // As checkAndObtainWriteExternalStoragePermission asks: from Android 10 only the other permissions.
    val checkedPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) otherPermissions else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, *otherPermissions)

    // checkedPermissions is rebuilt on every composition and is not remembered. sharedState and
    // the observer keep the array from their first run.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Initial Boolean over checkedPermissions for the SDK level the app is running on.
    val sharedState = remember {
        PermissionState(
            PermissionUtils.hasSelfPermissions(activity, *checkedPermissions),
            {},
            { false }
        )
    }

    // Set by request and suspendRequest; cleared by the next ON_RESUME, which then skips its
    // recheck.
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Rechecks the same SDK-dependent list the initial value used.
                    sharedState.isGranted = PermissionUtils.hasSelfPermissions(activity, *checkedPermissions)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // On every SDK level, the dispatcher receives only a copy of otherPermissions. The READ/WRITE
    // pair below Q belongs to the local check only.
    val state = remember {
        PermissionState(
            sharedState.isGranted,
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainWriteExternalStoragePermission(
                    activity,
                    isDirectShowRationales,
                    arrayOf(*otherPermissions)
                ) {
                    // The dispatcher's Boolean overwrites the locally computed value.
                    sharedState.isGranted = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Boolean> { continuation ->
                    PermissionsDispatcher.checkAndObtainWriteExternalStoragePermission(
                        activity,
                        isDirectShowRationales,
                        arrayOf(*otherPermissions)
                    ) {
                        sharedState.isGranted = it
                        // Resumes the coroutine with the same Boolean; the callback must fire
                        // once.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // Copies the shared value into the returned object on each run.
    state.isGranted = sharedState.isGranted
    return state
}


/* ------------------------------------------ 带 所有文件管理请求回调 （11+） ------------------------------------------ */
@RequiresApi(Build.VERSION_CODES.R)
@Composable
fun rememberManageExternalStoragePermissionState(isDirectShowRationales: Boolean = false): PermissionState {
    // Checks the single permission MANAGE_EXTERNAL_STORAGE and is marked @RequiresApi(R) because
    // that constant exists only from Android 11. Callers that also run on lower SDK levels need
    // their own version guard.
    val activity = requireComponentActivity()

    // Kept in one local so that the initial check and the resume recheck name the same permission.
    val managePermission = Manifest.permission.MANAGE_EXTERNAL_STORAGE
    val lifecycleOwner = LocalLifecycleOwner.current
    // Initial Boolean from hasSelfPermissions with that one permission.
    val sharedState = remember {
        PermissionState(
            PermissionUtils.hasSelfPermissions(activity, managePermission),
            {},
            { false }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Recheck on resume. The first resume after a request is skipped, so the value
                    // at that point comes from the dispatcher callback.
                    sharedState.isGranted = PermissionUtils.hasSelfPermissions(activity, managePermission)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        // Only isDirectShowRationales is passed; there is no extra permission array for this
        // request.
        PermissionState(
            sharedState.isGranted,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true

                PermissionsDispatcher.checkAndObtainManageExternalStoragePermission(
                    activity,
                    isDirectShowRationales,
                ) {
                    sharedState.isGranted = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Boolean> { continuation ->
                    PermissionsDispatcher.checkAndObtainManageExternalStoragePermission(
                        activity,
                        isDirectShowRationales,
                    ) {
                        sharedState.isGranted = it
                        // Resumes with the Boolean stored just above.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.isGranted = sharedState.isGranted
    return state
}

/* ------------------------------------------ 带 权限请求回调 ------------------------------------------ */
/**
 * 在 Compose 中记住权限状态
 *
 * 功能说明：
 * - 记录并暴露指定权限的授权状态（[PermissionState.isGranted]）；
 * - 提供请求方法 [PermissionState.request]；
 * - 自动响应撤权：监听 Lifecycle 的 ON_RESUME（应用回到前台）事件，重新计算权限并
 *   更新授权状态，驱动 Compose UI 刷新；
 * - 处理进程被杀：Activity 重建时，Compose `remember` 会重新初始化，首次计算权限状态。
 *
 * 使用要点：
 * - 需在可获取 ComponentActivity 的 Compose 树中使用（例如宿主为 Activity/FragmentActivity）。
 * - 传入一个或多个权限字符串，例如：
 *   - `rememberPermissionState(arrayOf(Manifest.permission.CAMERA))`
 *   - `rememberPermissionState(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))`
 *
 * @param permissions 需要请求/检查的 Android 权限字符串数组，如 [Manifest.permission.CAMERA]
 * @param isDirectShowRationales 第一次拒绝权限后，再次请求时是否直接显示权限说明（默认 false）
 * @return [PermissionState] 可组合态，包含授权状态与请求方法
 */
@Composable
fun rememberPermissionState(
    permissions: Array<String>,
    isDirectShowRationales: Boolean = false
): PermissionState {
    // General entry point: the caller supplies the full permission list. The same array feeds the
    // initial check and the resume recheck, and a copy of it goes to the dispatcher. Example:
    // arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION) is checked and requested as one group
    // with a single Boolean result.
    val activity = requireComponentActivity()

    // lifecycleOwner 作为 DisposableEffect 的 key，变化时重新注册监听，避免持有过期的监听
    val lifecycleOwner = LocalLifecycleOwner.current

    // 初始化权限状态容器，记录当前是否已授予所有权限
    val sharedState = remember {
        // permissions is not a remember key, so a different array passed on recomposition does not
        // recompute this initial value.
        PermissionState(
            PermissionUtils.hasSelfPermissions(activity, *permissions),
            {},
            { false }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Rechecks the array captured when the effect was created, not necessarily the
                    // one passed in the latest composition.
                    sharedState.isGranted = PermissionUtils.hasSelfPermissions(activity, *permissions)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        PermissionState(
            sharedState.isGranted,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true

                PermissionsDispatcher.checkAndObtainPermission(
                    activity,
                    isDirectShowRationales,
                    arrayOf(*permissions)
                ) {
                    // Stores the group result; there is no per-permission breakdown in this state.
                    sharedState.isGranted = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Boolean> { continuation ->
                    PermissionsDispatcher.checkAndObtainPermission(
                        activity,
                        isDirectShowRationales,
                        arrayOf(*permissions)
                    ) {
                        sharedState.isGranted = it
                        // Resumes with the group result; a second callback for this continuation
                        // would throw.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.isGranted = sharedState.isGranted
    // Returns the same remembered object, with isGranted refreshed from sharedState.
    return state
}

/* ------------------------------------------ 带 自己权限请求回调 ------------------------------------------ */
/**
 * 在 Compose 中记住权限状态
 *
 * 使用要点：
 * - 需在可获取 ComponentActivity 的 Compose 树中使用（例如宿主为 Activity/FragmentActivity）。
 *
 * @param syncGranted 计算当前是否已授予权限
 * @param onLaunch 发起权限请求，并通过传入的回调返回授权结果
 * @return [PermissionState] 可组合态，包含授权状态与请求方法
 */
@Composable
private inline fun rememberPermissionStateImpl(
    crossinline syncGranted: () -> Boolean,
    crossinline onLaunch: ((Boolean) -> Unit) -> Unit
): PermissionState {
    // lifecycleOwner 作为 DisposableEffect 的 key，变化时重新注册监听，避免持有过期的监听
    val lifecycleOwner = LocalLifecycleOwner.current

    // 初始化权限状态容器，记录当前是否已授予所有权限
    val sharedState = remember {
        // Generic form of the same pattern, with the check and the launch passed in. crossinline
        // is required because both lambdas are called from inside other lambdas (remember, the
        // observer, request), where a non-local return is not allowed. Unlike the public
        // functions, it does not call requireComponentActivity.
        PermissionState(syncGranted(), {}, { false })
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        // Registered per lifecycleOwner, exactly as in the public functions; the skip flag is
        // handled the same way.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // syncGranted runs on each unskipped ON_RESUME, on the thread that dispatches
                    // lifecycle events.
                    sharedState.isGranted = syncGranted()
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val outer = remember {
        // onLaunch receives a result callback. request passes one that only stores the Boolean;
        // suspendRequest passes one that stores it and resumes the coroutine.
        PermissionState(
            sharedState.isGranted,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                onLaunch { granted -> sharedState.isGranted = granted }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Boolean> { continuation ->
                    onLaunch { granted ->
                        sharedState.isGranted = granted
                        // For suspendRequest to return, onLaunch must call its callback exactly
                        // once per launch; a second call resumes the continuation again and throws
                        // IllegalStateException.
                        continuation.resume(granted)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    outer.isGranted = sharedState.isGranted
    // The returned holder's isGranted is synced from sharedState on each composition.
    return outer
}

/* ------------------------------------------ 带 存储请求回调 ------------------------------------------ */
/**
 * 根据入参仅申请/持有的资源类型：
 * - picture=true, video=false -> 只管理 READ_MEDIA_IMAGES/READ_EXTERNAL_STORAGE（图片）
 * - picture=false, video=true -> 只管理 READ_MEDIA_VIDEO/READ_EXTERNAL_STORAGE（视频）
 * - picture=true, video=true  -> 同时管理 图片/视频（若平台支持按访问范围策略已在内部处理）
 * - picture=false, video=false -> 无需存储权限
 */
@Composable
fun rememberStoragePermissionState(
    requestImage: Boolean,
    requestVideo: Boolean,
    requestAudio: Boolean,
    isDirectShowRationales: Boolean = false,
    statusIsUserSelectedIfContinueToApply: Boolean = true,
    neverAskAgainDialogShow: Boolean = true,
    deniedDialogShow: Boolean = true,
    isShouldReadMediaLocation: Boolean = false
): StoragePermissionState {
    // Combines the image, video and audio choices in one call. The local status comes from
    // hasSelfReadStoragePermissions with only requestImage and requestVideo, so requestAudio
    // affects the dispatcher request but not the initial or resumed status.
    val activity = requireComponentActivity()

    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedState = remember {
        // The initial status depends on the two media flags captured at first composition.
        StoragePermissionState(
            PermissionUtils.hasSelfReadStoragePermissions(activity, requestImage, requestVideo),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Recomputes with the same two flags. Example: with requestImage true and
                    // requestVideo false, only the image side is checked, whatever requestAudio
                    // is.
                    sharedState.status =
                        PermissionUtils.hasSelfReadStoragePermissions(activity, requestImage, requestVideo)
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val state = remember {
        // The argument order differs from the image and video functions: isDirectShowRationales
        // comes after deniedDialogShow, just before isShouldReadMediaLocation. All flags are
        // positional Booleans, so any reordering must match the dispatcher's parameter order.
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                PermissionsDispatcher.checkAndObtainStoragePermission(
                    activity,
                    requestImage,
                    requestVideo,
                    requestAudio,
                    statusIsUserSelectedIfContinueToApply,
                    neverAskAgainDialogShow,
                    deniedDialogShow,
                    isDirectShowRationales,
                    isShouldReadMediaLocation, // ← 同名开关
                ) {
                    // The dispatcher's status replaces the local one as reported.
                    sharedState.status = it
                }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    PermissionsDispatcher.checkAndObtainStoragePermission(
                        activity,
                        requestImage,
                        requestVideo,
                        requestAudio,
                        statusIsUserSelectedIfContinueToApply,
                        neverAskAgainDialogShow,
                        deniedDialogShow,
                        isDirectShowRationales,
                        isShouldReadMediaLocation, // ← 同名开关
                    ) {
                        sharedState.status = it
                        // Resumes with that status after storing it; the callback must fire once.
                        continuation.resume(it)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    state.status = sharedState.status
    return state
}

/* ------------------------------------------ 带 存储请求回调 ------------------------------------------ */
/**
 * 在 Compose 中记住存储权限状态
 *
 * @param syncStatus 计算当前的存储权限状态
 * @param onLaunch 发起权限请求，并通过传入的回调返回权限状态
 * @return [StoragePermissionState] 可组合态，包含权限状态与请求方法
 */
@Composable
private inline fun rememberStoragePermissionStateImpl(
    crossinline syncStatus: () -> Int,
    crossinline onLaunch: ((Int) -> Unit) -> Unit
): StoragePermissionState {
    // Int-status twin of rememberPermissionStateImpl. syncStatus supplies both the first value and
    // each resumed value, and onLaunch reports the status produced by a request.
    val lifecycleOwner = LocalLifecycleOwner.current
    val sharedState = remember {
        // syncStatus is called once here, when the holder is first remembered.
        StoragePermissionState(
            syncStatus(),
            {},
            { 0 }
        )
    }

    // 标记是否跳过下一次授权状态同步（请求权限时置为 true）
    val skipNextSync = remember { mutableStateOf(false) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (skipNextSync.value) {
                    skipNextSync.value = false
                } else {
                    // Called again only on an ON_RESUME that no request has marked for skipping.
                    sharedState.status = syncStatus()
                }
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // As in the Boolean version, the request callback writes sharedState, and suspendRequest also
    // resumes the awaiting coroutine.
    val outer = remember {
        StoragePermissionState(
            sharedState.status,
            // 权限请求：启动请求后暂停后台同步（skipNextSync = true），避免弹窗期间干扰
            request = {
                skipNextSync.value = true
                onLaunch { status -> sharedState.status = status }
            },
            suspendRequest = {
                skipNextSync.value = true

                suspendCancellableCoroutine<Int> { continuation ->
                    onLaunch { status ->
                        sharedState.status = status
                        // onLaunch must deliver exactly one status per launch for this resume to
                        // be valid.
                        continuation.resume(status)
                    }
                }
            },
        )
    }

    // 每次 Compose 重组时同步最新授权状态（生命周期监听只是用来驱动重组的）
    outer.status = sharedState.status
    // Returns the remembered holder, with its status copied from sharedState.
    return outer
}

/**
 * Resolves the hosting activity for the public functions and throws during composition if it is
 * not a ComponentActivity.
 */
@Composable
private fun requireComponentActivity(): ComponentActivity {
    // LocalActivity.current is nullable and is null when no activity is provided to the
    // composition.
    val context = LocalActivity.current
    // as? yields null both for a null activity and for an Activity that is not a
    // ComponentActivity, so either case throws IllegalStateException out of the calling
    // remember…State function.
    return context as? ComponentActivity
        ?: throw IllegalStateException("PermissionsComposeExt: LocalContext is not a ComponentActivity. Make sure your Composable is hosted in a ComponentActivity.")
}
