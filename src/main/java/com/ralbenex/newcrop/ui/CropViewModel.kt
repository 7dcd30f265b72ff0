/*
 * Drives the crop screen: each user action arrives as a CropIntent in handleIntent, which routes
 * it to a handler that updates the single CropUiState flow, changes the current canvas through the
 * canvas controller and the coordinators, or emits one-shot CropEffect events such as finish,
 * cancel and toasts. The current canvas lives in canvasController and is read or replaced through
 * _mainContent, while image sizes are read from imageSession metadata. In batch mode each image
 * has an entry in batchSession holding its source, operation snapshot, canvas and origin size.
 * After an edit, batchCropModeUpdate writes the current snapshot back to that entry and, in batch
 * crop mode, also stores it as the shared operation that batchModeUpdateMainContent applies to
 * other items. Long work runs through withLoadingUiTask, which sets the loading flag before the
 * work and clears it afterwards.
 */
package com.ralbenex.newcrop.ui

import android.app.Application
import android.graphics.Matrix
import android.graphics.Point
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralbenex.newcrop.batch.BatchCanvasNavigator
import com.ralbenex.newcrop.batch.BatchCropCoordinator
import com.ralbenex.newcrop.batch.BatchCropSession
import com.ralbenex.newcrop.batch.BatchNavigationCoordinator
import com.ralbenex.newcrop.data.CropDataSource
import com.ralbenex.newcrop.data.CropImageSession
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.data.CropOperationSnapshotFactory
import com.ralbenex.newcrop.data.CropResultProcessor
import com.ralbenex.newcrop.data.CropSize
import com.ralbenex.newcrop.data.DefaultCropImageRepository
import com.ralbenex.newcrop.ui.dialog.CropDialogReducer
import com.ralbenex.newcrop.ui.main.CropCanvasInitializer
import com.ralbenex.newcrop.ui.main.CropGesture
import com.ralbenex.newcrop.ui.main.DefaultCropCanvasController
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralbenex.newcrop.ui.ratio.CropRatioCoordinator
import com.ralbenex.newcrop.ui.size.CropOriginCoordinator
import com.ralbenex.newcrop.ui.size.CropSizeCoordinator
import com.ralbenex.newcrop.ui.transform.CropTransformCoordinator
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_ui.crop.RatioUiModel
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_utils.ImageUtils2
import image.source.ImageSource2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Extends AndroidViewModel, so it keeps the Application rather than an Activity and survives
 * configuration changes inside viewModelScope.
 */
class CropViewModel(
    context: Application
) : AndroidViewModel(context) {
    private var isOperation  = false
    /**
     * Backed by canvasController rather than a field, so reads always reflect the controller's
     * current canvas; the canvas initializer and the batch navigator assign it through their
     * replaceCanvas callbacks.
     */
    internal var _mainContent: MainContent?
        get() = canvasController.current
        private set(value) {
            canvasController.replace(value)
        }
    /**
     * Every handler changes UI state through update with a copy of the previous state, so a change
     * never edits the state object in place.
     */
    internal val _cropUiState = MutableStateFlow(CropUiState())
    val cropUiState = _cropUiState.asStateFlow()

    private fun batchCanvasAt(index: Int): MainContent? =
        batchSession.itemAtOrNull(index)?.canvas

    /**
     * Crop output size for the current canvas; sizeCoordinator's commitSize callback writes it
     * when the edited canvas is the current one.
     */
    private val _cropSize: CropSize
        get() = _cropUiState.value.cropSize

    /**
     * Returns the operation snapshot stored for a batch item, or null when the index has no item.
     */
    internal fun batchOperationAt(index: Int): CropOperationData? =
        batchSession.itemAtOrNull(index)?.operation


    var context: Application = context

    /**
     * With one extra buffer slot, a single effect can be emitted while a collector is still busy
     * with the previous one, without suspending the emitter.
     */
    private val _cropEffect =
        MutableSharedFlow<CropEffect>(extraBufferCapacity = 1)

    val cropEffect = _cropEffect.asSharedFlow()


    private val dataSource = CropDataSource()

    private val imageRepository =
        DefaultCropImageRepository(dataSource)

    internal val imageSession =
        CropImageSession(imageRepository)

    private val operationSnapshotFactory =
        CropOperationSnapshotFactory(imageSession)

    private val resultProcessor = CropResultProcessor()

    /**
     * Routes each intent to exactly one handler; all the dialog editing intents go through the
     * same reducer, and only ConfirmCustomDialog goes on to resize the canvas.
     */
    fun handleIntent(cropIntent: CropIntent) {

        when (cropIntent) {
            is CropIntent.Initialize -> {
                // Copies the launch options into state; the batch item count is the number of
                // sources in batch mode and 0 otherwise.
                _cropUiState.update { state ->

                    state.copy(
                        showGuide = cropIntent.showGuide,
                        bottomCtlOnlyReset = cropIntent.bottomCtlOnlyReset,
                        batchCropState = state.batchCropState.copy(
                            enabled = cropIntent.isBatch,
                            itemCount = if (cropIntent.isBatch) {
                                cropIntent.sources.size
                            } else {
                                0
                            }
                        )

                    )
                }
                // Starts in Ratio mode; because changeMode resets content by default, this also
                // triggers resetAction.
                changeMode(mode = CropMode.Ratio)
                if (cropIntent.isBatch) {
                    // In batch mode the origin size is seeded from the intent's initial width and
                    // height, then committed as the bundle origin so the Original options show it
                    // before any image has loaded.
                    originCoordinator.initialize(
                        content = _mainContent,
                        width = cropIntent.initWidth,
                        height = cropIntent.initHeight
                    )
                    setBuilderOriginSize()

                }
                // Image loading and canvas setup run on the IO dispatcher after the synchronous
                // state above is in place.
                viewModelScope.launch(Dispatchers.IO) { InitializeSuspend(cropIntent, this@CropViewModel).invoke() }
            }

            CropIntent.SwitchBatchMode -> {

                _cropUiState.update { state ->
                    val batchCropMode = state.batchCropState.batchCropMode
                    // Toggles between Batch and One; any other mode, including the starting one,
                    // becomes Batch.
                    val newBatchCropMode = when (batchCropMode) {
                        BatchCropMode.Batch -> BatchCropMode.One
                        else -> BatchCropMode.Batch
                    }

                    state.copy(
                        batchCropState = state.batchCropState.copy(
                            batchCropMode = newBatchCropMode
                        )
                    )
                }
            }

            is CropIntent.BatchChangeIndex -> {
                batchChangeIndex(cropIntent.index)
            }

            CropIntent.SaveBatchAllCrop -> saveBatchAllCrop()

            CropIntent.ResetCrop -> {
                resetAction()
            }

            CropIntent.RotateRightAngle -> {
                rotateRightAngleAction()
            }

            CropIntent.HorizontalFlip -> {
                horizontalFlipAction()
            }

            CropIntent.VerticalFlip -> {
                verticalFlipAction()
            }

            is CropIntent.TouchDown -> {
                onActionDown(cropIntent.position)
            }

            is CropIntent.CanvasGesture ->
                operate(cropIntent.gesture)


            CropIntent.TouchUp -> {
                onActionUp()
            }


            CropIntent.CancelCrop -> {
                cancelCrop()
            }

            is CropIntent.ChangeMode -> {
                changeMode(cropIntent.mode)
            }

            CropIntent.ConfirmCrop -> {
                confirmCrop()
            }

            is CropIntent.SelectRatio -> {
                selectRatio(cropIntent.id)
            }

            is CropIntent.ToggleRatioOrientation -> {
                toggleRatioOrientation(cropIntent.id)
            }

            CropIntent.ShowCustomDialog -> {
                updateDialog(cropIntent)
            }

            is CropIntent.ConfirmCustomDialog -> {
                confirmCustomDialog()
            }

            CropIntent.DismissCustomDialog -> {
                updateDialog(cropIntent)
            }

            is CropIntent.DialogWidthChanged -> {
                updateDialog(cropIntent)
            }

            is CropIntent.DialogHeightChanged -> {
                updateDialog(cropIntent)
            }

            is CropIntent.DialogFieldFocused -> {
                updateDialog(cropIntent)
            }

            is CropIntent.DialogPresetSelected -> {
                updateDialog(cropIntent)
            }

            is CropIntent.DialogRatioLockChanged -> {
                updateDialog(cropIntent)
            }
        }

    }

    /**
     * Runs on the Default dispatcher under the loading flag; a single result is emitted only when
     * one could be produced, while batch mode saves every item and emits their files.
     */
    private fun confirmCrop() {
        withLoadingUiTask(Dispatchers.Default) {
            if (!_cropUiState.value.batchCropState.enabled) {
                val result = generateSingleResult()
                if (result != null) {
                    this@CropViewModel._cropEffect.emit(CropEffect.Finish(result))
                }
            } else {
                val files = batchCoordinator.saveAll()
                this@CropViewModel._cropEffect.emit(CropEffect.Finish(CropResult.Batch(files)))
            }
        }


    }

    /**
     * Emits Cancel from a coroutine because emit is a suspending call.
     */
    private fun cancelCrop() {
        viewModelScope.launch {
            _cropEffect.emit(CropEffect.Cancel)
        }
    }

    /**
     * Reads the current canvas and batch operations through callbacks, so it always sees the
     * latest values instead of references captured when it was created.
     */
    internal val originCoordinator by lazy {
        CropOriginCoordinator(
            imageSession = imageSession,
            currentContent = { _mainContent },
            operationAt = ::batchOperationAt
        )
    }

    private fun horizontalFlipAction() {
        transformCoordinator.flipHorizontal(
            HorizontalFlipAction(this)
        )
    }

    /**
     * Snapshot of the crop size taken when a scale handle is pressed; cleared to zero on touch up.
     */
    private var standardSize = IntSize.Zero
    /**
     * Asks the transform coordinator which handle the touch hit; the crop size is recorded only
     * for a scale handle, and the UI flags mark that a transform is in progress.
     */
    private fun onActionDown(position: Offset) {
        val handle = transformCoordinator.onActionDown(position)
        if (CropTransformCoordinator.isScaleHandle(handle)) {
            standardSize = IntSize(_cropSize.width, _cropSize.height)
        }
        _cropUiState.update {
            it.copy(
                isTransforming = true,
                isScaleHandleActive = CropTransformCoordinator.isScaleHandle(handle)
            )
        }
    }

    /**
     * The rotation commits the new size and ratio back through sizeCoordinator; the ratio is
     * committed with applySize false so it does not resize the frame a second time on top of the
     * size already committed.
     */
    private fun rotateRightAngleAction() =
        transformCoordinator.rotateRightAngle(
            cropSize = _cropSize,
            commitSize = { width, height -> sizeCoordinator.updateSize(width = width, height = height) },
            commitRatio = { ratio, onEnd -> sizeCoordinator.updateRatio(ratio = ratio, applySize = false, end = onEnd) },
            RotateRightAngleAction(this)
        )

    /**
     * Temporarily raises the log stack depth so this one entry records a deep call trace, then
     * sets it back to 1.
     */
    private fun resetAction() {
        LogUtils.getConfig().setStackDeep(25)
        LogUtils.e("resetAction")
        LogUtils.getConfig().setStackDeep(1)
        viewModelScope.launch {
            isOperation = false
            // The IO coroutine sets this flag to report whether the reset happened; selection and
            // batch data are updated only then.
            val scope = Ref.BooleanRef()
            withContext(Dispatchers.IO) { ResetActionCoroutine(this@CropViewModel, scope).invoke() }


            if (scope.element) {
                _cropUiState.update { state ->
                    state.withResetSelection()
                }

                // Marks the stored batch snapshot as a reset so the batch rules can reset the
                // other canvases too.
                batchCropModeUpdate(true)
            }
        }
    }

    /**
     * Clears the transform flags at once; the final size from the gesture is committed on the main
     * thread and then saved to the batch item without a reset flag.
     */
    private fun onActionUp() {
        _cropUiState.update {
            it.copy(isTransforming = false, isScaleHandleActive = false)
        }
        viewModelScope.launch(Dispatchers.Main) {
            standardSize = IntSize.Zero
            transformCoordinator.onActionUp { size ->
                sizeCoordinator.updateSize(width = size.width, height = size.height, showTopLayout = true)
                batchCropModeUpdate(false)

            }
        }
    }

    private val canvasController = DefaultCropCanvasController()

    val mainContent = canvasController.content

    /**
     * The controller returns a new size only when the gesture changed the frame; otherwise nothing
     * is committed.
     */
    private fun operate(gesture: CropGesture) {
        canvasController.operate(gesture)
        ?.let {
            sizeCoordinator.updateSize(width = it.width, height = it.height, showTopLayout = true)
        }
    }

    /**
     * Defaults depend on mode: Ratio uses free frame mode and selects index 0, Pixel uses a fixed
     * frame and selects index 1; the batch navigator passes resetContent false so switching items
     * keeps the restored canvas.
     */
    private fun changeMode(
        mode: CropMode,
        isFreeMode: Boolean = mode == CropMode.Ratio,
        index: Int = if (mode == CropMode.Ratio) 0 else 1,
        resetContent: Boolean = true
    ) {
        sizeCoordinator.switchManualFrameMode(isFreeMode)

        _cropUiState.update { state ->
             ratioCoordinator.changeMode(state, mode, index)
        }
        // Pushes the new crop mode flag to the canvas after the state update, so it reads the
        // value the ratio coordinator just produced.
        _mainContent?.isCropMode(_cropUiState.value.isCropMode)
        if (resetContent) {
            resetAction()
        }
    }


    /**
     * Counts as operated when the crop size differs from the working origin size, when the canvas
     * reports a change, or when the selected index is not the mode's default (0 in crop mode, 1 in
     * pixel mode). For example, pixel mode at index 1 with an unchanged size and an unchanged
     * canvas gives false.
     */
    private fun isOperated(): Boolean {
        val cropSize = _cropUiState.value.cropSize
        val isCropMode = _cropUiState.value.isCropMode
        val selectedRatioIndex = _cropUiState.value.selectedRatioIndex
        val isSizeChange = cropSize.width != originWidth || cropSize.height != originHeight

        return isSizeChange
                || (_mainContent?.isCropOperated() ?: false)
                || ((isCropMode && selectedRatioIndex != 0) ||
                (!isCropMode && selectedRatioIndex != 1))

    }

    /**
     * Snapshot of the current canvas and UI state, flagged as a crop when isOperated is true;
     * batch saving and navigation use it as the current operation.
     */
    internal fun getResultOperationData(): CropOperationData? {
        val cropSize = _cropUiState.value.cropSize
        val selectedRatioIndex = _cropUiState.value.selectedRatioIndex
        return operationSnapshotFactory.create(
            mainContent = _mainContent,
            state = _cropUiState.value,
            isCrop = isOperated()
        )
    }

    private fun getDrawMatrix() = canvasController.drawMatrix()


    /**
     * Returns null when no canvas exists; otherwise it renders the canvas and shrinks the result
     * so it does not exceed the crop size.
     */
    private suspend fun generateSingleResult(): CropResult.Single? =
        withContext(Dispatchers.Default) {
            val content = _mainContent
                ?: return@withContext null

            val targetSize = IntSize(
                width = _cropSize.width,
                height = _cropSize.height
            )
            val resultBitmap = resultProcessor.shrinkIfNeeded(
                result = content.generateResult(),
                maxSize = targetSize
            )

            // The draw matrix is passed through the Matrix copy constructor, so the result keeps
            // its own matrix even if the canvas changes later.
            CropResult.Single(
                content = resultBitmap,
                targetSize = targetSize,
                operation = getResultOperationData(),
                drawMatrix = getDrawMatrix()?.let(::Matrix)
            )
        }


    /**
     * Applies a batch rule to one canvas in this order: reset first if requested, then resize only
     * if the rule marks a change.
     */
    internal suspend fun batchModeUpdateMainContent(
        rule: BatchCropRule,
        content: MainContent,
        data: CropOperationData
    ) {
        LogUtils.e("batchRule", "applyRule isReset=${rule.isReset} isChange=${rule.isChange}")
        if (rule.isReset) {
            content.reset()
        }
        if (rule.isChange) {
            // A non-crop rule means pixel mode, so the canvas is scaled to the target pixels and
            // no frame ratio is applied.
            if (!rule.isCrop) {
                sizeCoordinator.resizePixel(
                    content,
                    rule.targetSize.width.toFloat(),
                    rule.targetSize.height.toFloat()
                )
                return
            }
            // A custom target size is used only in free mode, when flagged, and when it is
            // non-zero; the resize is left unfinalized.
            if (rule.isFreeMode && rule.isCustomCropModeTargetSize && rule.customTargetSize != IntSize.Zero) {
                sizeCoordinator.resizeCustom(
                    content,
                    rule.customTargetSize.width,
                    rule.customTargetSize.height,
                    finalize = false
                )
            } else {
                // Otherwise the frame follows the target aspect ratio; for example, a 1920×1080
                // target gives 1920 / 1080 ≈ 1.78.
                sizeCoordinator.resizeRatio(
                    content,
                    rule.targetSize.width.toFloat() / rule.targetSize.height
                )
            }
        }
    }

    /**
     * Holds, per batch index, the source image, operation snapshot, canvas and origin size, plus
     * the shared batch operation.
     */
    internal val batchSession =
        BatchCropSession<ImageSource2, CropOperationData, MainContent, Point>()

    private val batchNavigationCoordinator =
        BatchNavigationCoordinator(batchSession)

    internal fun getBatchModeOptions(): BatchModeOptions {
        val ratioList = ratioCoordinator.batchModeOptions()

        return ratioList

    }

    /**
     * Built on first use; it pulls the current operation and canvas through callbacks, and writes
     * back to the current item only when the current index exists in the session.
     */
    private val batchCoordinator by lazy {
        BatchCropCoordinator(
            cacheDirectory = context.cacheDir,
            session = batchSession,
            imageRepository = imageRepository,
            resultProcessor = resultProcessor,
            currentOperation = { getResultOperationData() },
            currentCanvas = { _mainContent },
            isBatchMode = BatchCoordinatorCurrentIsBatchMode(this),
            updateCurrentItem = {
                val uiState = _cropUiState.value
                if (batchSession.containsIndex(uiState.batchCropState.currentIndex)) {
                    updateBatchItem(uiState.batchCropState.currentIndex, it)
                }
            },
            applyRule = BatchCoordinatorBatchModeUpdate(this)
        )
    }

    /**
     * Stores the current snapshot at the current index; isReset is set only when requested and
     * never cleared here. In batch crop mode the same snapshot also becomes the shared operation
     * for the other items.
     */
    internal fun batchCropModeUpdate(isReset: Boolean = false) {
        val index = _cropUiState.value.batchCropState.currentIndex
        var operationData = getResultOperationData()
        operationData?.apply {
            if (isReset) {
                this.isReset = true
            }
        }
        if (batchSession.containsIndex(index)) {
            updateBatchItem(
                index = index,
                operation = operationData,
                canvas = _mainContent
            )
        }
        if (currentIsBatchMode()) {
            setCurrentBatchCropOperationData(operationData)
        }
    }

    /**
     * Reads the source size and EXIF orientation; the file descriptor is closed by use once the
     * orientation is read.
     */
    internal fun getOriginSize(source: ImageSource2): Point {
        val size = source.size()
        val exifInterface = source.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }

        // EXIF orientations 6 and 8 are rotated by 90 degrees, so width and height swap
        if (exifInterface == 6 || exifInterface == 8) {
            size.run {
                // Swaps x and y without a temporary; for example, x=4000 and y=3000 give sum 7000,
                // then y=4000 and x=7000−4000=3000.
                val sum = x + y
                y = sum - y
                x = sum - y
            }
        }

        return size
    }

    private suspend fun saveCurrent()  {
         batchCoordinator.saveCurrentToAlbum()
    }

    private val bitmapOriginalWidth: Int
        get() = imageSession.metadata.decodedBitmapSize.width

    private val bitmapOriginalHeight: Int
        get() = imageSession.metadata.decodedBitmapSize.height

    private val originWidth: Int
        get() = imageSession.metadata.workingOriginSize.width

    private val originHeight: Int
        get() = imageSession.metadata.workingOriginSize.height

    internal val bundleOriginWidth: Int
        get() = imageSession.metadata.bundleOriginSize.width

    internal val bundleOriginHeight: Int
        get() = imageSession.metadata.bundleOriginSize.height



    /**
     * True when the batch state reports batch crop mode, which decides whether edits are shared
     * across items.
     */
    internal fun currentIsBatchMode(): Boolean = _cropUiState.value.batchCropState.isBatchCropMode


    /**
     * Moving between batch items runs under the loading flag on the main dispatcher.
     */
    private fun batchChangeIndex(index: Int) {
        withLoadingUiTask {
            batchCanvasNavigator.moveTo(index)
        }
    }

    /**
     * Supplies the navigator with callbacks to read and replace the canvas, snapshot the
     * operation, restore the mode without resetting content, and apply batch rules; the trailing
     * lambda records the new current index in state.
     */
    private val batchCanvasNavigator by lazy {
        BatchCanvasNavigator(
            navigationCoordinator = batchNavigationCoordinator,
            session = batchSession,
            imageSession = imageSession,
            canvasInitializer = canvasInitializer,
            sizeCoordinator = sizeCoordinator,
            currentCanvas = { _mainContent },
            replaceCanvas = { _mainContent = it },
            currentOperation = { getResultOperationData() },
            isBatchMode = BatchCanvasNavigatorCurrentIsBatchMode(this),
            originalSizeAt = BatchCanvasNavigatorOriginSize(this),
            modeOptions = BatchCanvasNavigatorBatchModeOptions(this),
            applyMode = {
                changeMode(
                    mode = if (it.isCrop) CropMode.Ratio else CropMode.Pixel,
                    isFreeMode = it.isFreeMode,
                    index = it.selectedIndex,
                    resetContent = false
                )
            },
            refreshOriginalOptions = BatchCanvasNavigatorRefreshOriginalSize(this),
            applyRule = BatchCanvasNavigatorBatchModeUpdate(this)) { index ->
            _cropUiState.update {
                it.copy(
                    batchCropState = it.batchCropState.copy(
                        currentIndex = index
                    )
                )
            }

        }
    }

    /**
     * Built eagerly and shares canvasController with _mainContent, so transforms act on whichever
     * canvas is current.
     */
    private val transformCoordinator = CropTransformCoordinator(
       canvasController = canvasController
    )

    /**
     * After the canvas is set up, the second entry of the crop list is updated to the new size.
     */
    internal val canvasInitializer by lazy {
        CropCanvasInitializer(
            imageRepository = imageRepository,
            imageSession = imageSession,
            sizeCoordinator = sizeCoordinator,
            replaceCanvas = { _mainContent = it },
            refreshOriginalOptions = CanvasInitializerRefreshOriginalSize(this),
            updateOriginalRatioItem = { size ->
                getRatioList(true).getOrNull(1)?.updateSize(size.width, size.height)
            }
        )
    }

    /**
     * The option list depends on mode: Ratio uses the crop list and Pixel the size list, both
     * sized from the working origin.
     */
    private val ratioCoordinator: CropRatioCoordinator by lazy {
        CropRatioCoordinator(
            sourceItems = { mode, size ->
                when (mode) {
                    CropMode.Ratio -> dataSource.getCropList(size)
                    CropMode.Pixel -> dataSource.getSizeList(size)
                }
            },
            originSize = { IntSize(originWidth, originHeight) },
        )
    }


    /**
     * The callbacks resolve state at call time, which lets one coordinator resize either the
     * current canvas or a batch canvas.
     */
    private val sizeCoordinator by lazy {
        CropSizeCoordinator(
            currentContent = { _mainContent },
            currentOriginSize = { IntSize(originWidth, originHeight) },
            bitmapOriginalWidth = { bitmapOriginalWidth },
            originSizeFor = { content ->
                if (content == _mainContent) {
                    IntSize(originWidth, originHeight)
                } else {
                    batchOperationAt(content.index)?.let { IntSize(it.originWidth, it.originHeight) }
                }
            },
            commitSize = { content, size->
                if (content != _mainContent && _cropUiState.value.batchCropState.enabled) {
                    batchOperationAt(content.index)?.apply {
                        cropSize = size
                        targetSize = IntSize(size.width, size.height)
                    }
                } else {
                    _cropUiState.update {
                        it.copy(cropSize = size)
                    }
                }
            },
            initializeOriginSize = SizeCoordinatorInitialize(originCoordinator),
            loadBitmap = { width, height -> imageSession.loadResized(width, height) }
        )
    }



    /**
     * Unknown ids are ignored; the selection is recorded before any resize starts.
     */
    private fun selectRatio(id: RatioOptionId) {
        val targetItem =
            _cropUiState.value.ratioItems.firstOrNull { it.ratioId == id }
                ?: return


        _cropUiState.update {
            it.copy(selectedRatioId = id)
        }
        // Pixel presets resize in a loading task, a custom size opens the dialog, and every other
        // kind applies its aspect ratio; the resize branches save the result to the batch item
        // when they finish.
        when (targetItem.ratioKind) {
            RatioOptionKind.PixelPreset -> {
                withLoadingUiTask {
                    sizeCoordinator.resizePixel(
                        width = targetItem.width.toFloat(),
                        height = targetItem.height.toFloat(),
                        end = {
                            batchCropModeUpdate(isReset = false)
                        }
                    )
                }
                // The frame-mode switch does not wait for the launched resize; free frame mode is
                // enabled only when index 0 is selected in crop mode.
                _cropUiState.value.let {
                    sizeCoordinator.switchManualFrameMode(
                        it.selectedRatioIndex == 0 && it.isCropMode
                    )
                }
            }

            RatioOptionKind.CustomSize -> {
                updateDialog(CropIntent.ShowCustomDialog)
            }

            else -> {
                sizeCoordinator.resizeRatio(
                    ratio = targetItem.aspectRatio,
                    end = {
                        batchCropModeUpdate(isReset = false)
                    }
                )
                _cropUiState.value.let {
                    sizeCoordinator.switchManualFrameMode(
                        it.selectedRatioIndex == 0 && it.isCropMode
                    )
                }
            }
        }
    }

    private fun toggleRatioOrientation(id: RatioOptionId) {
        var newItem: RatioUiModel? = null

        // The update block can run more than once, so newItem holds the item from the attempt that
        // was applied; no resize happens if the coordinator returned no item.
        _cropUiState.update { state ->
            val transformed = ratioCoordinator.toggleOrientation(state, id)
            newItem = transformed.second
            transformed.first
        }
        newItem?.let {
            sizeCoordinator.resizeRatio(
                ratio = it.aspectRatio,
                end = {
                    batchCropModeUpdate(isReset = false)
                }
            )
        }

    }

    /**
     * The reducer gets the dialog state, the intent, the mode, the current crop size and the
     * preset list, and returns the next dialog state.
     */
    private fun updateDialog(intent: CropIntent) {
        _cropUiState.update { state ->
            state.copy(
                dialog = CropDialogReducer.reduce(
                    state = state.dialog,
                    intent = intent,
                    mode = state.mode,
                    cropSize = state.cropSize,
                    presets = dataSource.getPresetSize()
                )
            )
        }
    }

    /**
     * Does nothing when either field is empty; otherwise it hides the dialog and applies the size,
     * then saves the batch snapshot.
     */
    private fun confirmCustomDialog() {
        val dialog = _cropUiState.value.dialog
        val width = dialog.width ?: return
        val height = dialog.height ?: return
        _cropUiState.update { state ->
            state.copy(
                dialog = dialog.copy(visible = false)

            )
        }
        handleDialogChange(width,height){
            batchCropModeUpdate(isReset = false)
        }
    }

    /**
     * An unchanged size only selects index 0 and calls onEnd. In crop mode a custom frame is
     * applied and free frame mode enabled; in pixel mode the image is resized on IO, and the
     * selection and onEnd are handled back on the main thread.
     */
    private fun handleDialogChange(finalWidth: Int, finalHeight: Int, onEnd: (() -> Unit)? = null) {
        val currentWidth =  _cropUiState.value.cropSize.width
        val currentHeight = _cropUiState.value.cropSize.height
        if (finalWidth == currentWidth && finalHeight == currentHeight) {
            setSelectIndex(0)
            onEnd?.invoke()
            return
        }
        if (_cropUiState.value.isCropMode) {
            sizeCoordinator.resizeCustom(
                width = finalWidth,
                height = finalHeight,
                finalize = false
            ) {
                onEnd?.invoke()

            }

            sizeCoordinator.switchManualFrameMode(true)
            setSelectIndex(0)
        } else {
            withLoadingUiTask(Dispatchers.IO) {

                sizeCoordinator.resizePixel(
                    width = finalWidth.toFloat(),
                    height = finalHeight.toFloat()
                )
                withContext(Dispatchers.Main) {
                    HandleDialogChangeAnimationEnd(onEnd, this@CropViewModel) { setSelectIndex(it) }.invoke()
                }

            }
        }
    }

    /**
     * Indexes outside the ratio list leave the selection unchanged.
     */
    private fun setSelectIndex(defaultIndex: Int) {
        val item = _cropUiState.value.ratioItems.getOrNull(defaultIndex)

        if (item != null) {
            _cropUiState.update {
                it.copy(selectedRatioId = item.ratioId)

            }
        }


    }


    /**
     * Index −1 means the single image in imageSession, giving an empty Point when it has no
     * source. For a batch index, the origin size is computed on first request and cached in the
     * item.
     */
    internal fun getOriginSize(index: Int): Point {
        if (index == -1) {
            val source = imageSession.metadata.source
            return if (source != null) {
                getOriginSize(source) ?: Point()
            } else {
                Point()
            }
        } else {
            val originSize = batchSession.itemAt(index).originSize
            if (originSize == null) {
                val newOriginSize = getOriginSize(batchSession.itemAt(index).source)
                updateBatchItem(index, point = newOriginSize)
                return newOriginSize
            }
            return originSize
        }
    }

    /**
     * Commits the bundle origin in imageSession before refreshing, so the options read the
     * committed size.
     */
    private fun setBuilderOriginSize() {
        imageSession.commitBundleOrigin()
        refreshOriginalSizeOptions()
    }

    /**
     * Updates entry 1 of both the crop and the size lists, then sets the state's origin size and
     * the width and height of every Original item to the bundle origin size.
     */
    internal fun refreshOriginalSizeOptions() {
        val size = IntSize(bundleOriginWidth, bundleOriginHeight)
        getRatioList(true).getOrNull(1)?.let { item ->
            item.updateSize(size.width, size.height)
        }
        getRatioList(false).getOrNull(1)?.let { item ->
            item.updateSize(size.width, size.height)
        }
        _cropUiState.update { state ->
            state.copy(
                originSize = size,
                ratioItems = state.ratioItems.map { item ->
                    if (item.ratioKind == RatioOptionKind.Original) {
                        item.copy(
                            width = size.width,
                            height = size.height
                        )
                    } else {
                        item
                    }
                }
            )
        }
    }

    /**
     * Both lists are built from the working origin size; isCrop picks crop ratios or pixel sizes.
     */
    private fun getRatioList(isCrop: Boolean = true): List<SizeData> {
        return if (isCrop) {
            dataSource.getCropList(IntSize(originWidth, originHeight))
        } else {
            dataSource.getSizeList(IntSize(originWidth, originHeight))
        }
    }

    private fun verticalFlipAction() {
        transformCoordinator.flipVertical(
            VerticalFlipAction(this)
        )
    }


    private val currentBatchCropOperationData: CropOperationData?
        get() = batchSession.batchOperation

    /**
     * The shared batch operation lives in batchSession, so navigation and saving read the same
     * value.
     */
    private fun setCurrentBatchCropOperationData(data: CropOperationData?) {
        batchSession.batchOperation = data
    }

    /**
     * Saves every batch item to the album only, without finishing, then shows a success toast.
     */
    private fun saveBatchAllCrop() {
        withLoadingUiTask {
            batchCoordinator.saveAll(saveToAlbumOnly = true)
            this@CropViewModel._cropEffect.emit(CropEffect.ToastResEffect(R.string.label_save_success))
        }
    }

    /**
     * Any argument left out keeps the item's current value, so callers can replace just one part
     * of an entry.
     */
    private fun updateBatchItem(
        index: Int,
        operation: CropOperationData? = batchOperationAt(index),
        canvas: MainContent? = batchCanvasAt(index),
        point: Point? = batchSession.itemAt(index).originSize
    ) {
        batchSession.updateAt(index) {
            copy(
                operation = operation,
                canvas = canvas,
                originSize = point
            )
        }
    }


    /**
     * Defaults to Main.immediate, which starts at once when the call is already on the main
     * thread.
     */
    private fun withLoadingUiTask(
        dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
        block: suspend () -> Unit
    ): Job = viewModelScope.launch(dispatcher) {
        _cropUiState.update {
            it.copy(loading = true)
        }

        // The finally block clears the loading flag even when the block throws or the job is
        // cancelled.
        try {
            block()
        } finally {
            _cropUiState.update {
                it.copy(loading = false)
            }
        }
    }



}
