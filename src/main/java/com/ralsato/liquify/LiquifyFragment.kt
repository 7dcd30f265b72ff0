/*
 * Runs a liquify editing screen: decodes the image passed in the arguments, scales it to the
 * screen, gives it to the view model and sets up a GLSurfaceView whose renderer and touch handling
 * come from that view model. Native liquify calls (undo, redo, compare, teardown) are posted to
 * the GL thread with queueEvent and followed by requestRender. Undo/redo icon states are refreshed
 * by first queueing onto the GL thread and then switching to the main thread. Submit reads back
 * the render, flips it, pairs it with the native mesh data and reports it to the host activity;
 * back reports null. Brush size is kept in MMKV between views.
 */
package com.ralsato.liquify

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.PointF
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import events.LoadingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.R
import com.ralsato.graft.databinding.LayoutLiquifyBinding
import com.tencent.mmkv.MMKV
import image.source.ImageSource2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiquifyFragment : BaseDBFragment<LayoutLiquifyBinding>() {

    private val viewModel: LiquifyViewModel by viewModels()
    /**
     * Holds the screen-fitted copy of the decoded image; the same reference is handed to the view
     * model in initUi.
     */
    private var bitmap: Bitmap?=null
    /**
     * Set only by a successful submit, pairing the flipped render with the native mesh data; it is
     * also passed to the host activity.
     */
    var result:ReturnData?=null



    companion object {
        /**
         * The argument is stored under "imageParcelable", which is the key initUi reads back.
         */
        fun newInstance(
            imageParcelable: ImageParcelable
        ): LiquifyFragment {

            val bundle = Bundle()
            bundle.putParcelable("imageParcelable",imageParcelable)

            return LiquifyFragment().apply {
                arguments = bundle
            }
        }
        /**
         * Needs measured sizes and positions, so it runs only through postFitView after layout.
         * Example: screen height 2000 and bottom layout 400 give targetH 1600, so a 2000 px tall
         * GL view is scaled by 0.8 about its centre; a view 1600 or shorter is left unscaled.
         */
        private fun fitViewToScreen(
            binding:LayoutLiquifyBinding,
            params:ViewGroup.LayoutParams,
            thiz:LiquifyFragment
            ){
            // Shrink the GL view when it does not fit above the bottom layout
            val targetH = ScreenUtils.getScreenHeight()-binding.bottomLayout.height
            if (params.height > targetH) {
                val scale = targetH.toFloat() / params.height
                binding.gls.glMatrix.postScale(
                    scale,
                    scale,
                    (params.width*1f)/2,
                    (params.height*1f)/2
                )
                binding.gls.playAnimation()
            }
            binding.gls.visibility=View.VISIBLE


            // The offset between the circle view and the GL view origins is added to the view
            // model's transform matrix.
            val dy = binding.circleView.y-binding.gls.y
            val dx = binding.circleView.x-binding.gls.x
            (thiz).viewModel.transformMatrix.postTranslate(
                dx,
                dy
            )

            // Places the circle view's middle at its own centre, in its local coordinates.
            binding.circleView.middleX = binding.circleView.width/2f
            binding.circleView.middleY = binding.circleView.height/2f
        }

        /**
         * Reached only through queueEvent, so glUnit runs on the GL thread.
         */
        private fun releaseNativeGl(){
            LiquifyNative.instance.glUnit()
        }

        private fun fitBitmap(bitmap:Bitmap): Bitmap {
            if (bitmap.width == ScreenUtils.getScreenWidth()
                &&bitmap.height == ScreenUtils.getScreenHeight()
                ){
                // Only a bitmap exactly the screen size is returned as is; any other size, smaller
                // ones included, is redrawn at the computed scale.
                return bitmap
            }else{
                // First scales to ScreenUtils.getScreenWidth() across the width. If the resulting height
                // exceeds ScreenUtils.getScreenHeight(), the scale is cut by that ratio so the height lands on
                // it.
                var scale = ScreenUtils.getScreenWidth()/(bitmap.width*1f)
                val scaleH = (bitmap.height*1f)*scale
                // Example: screen 1080x2340 and bitmap 540x2000 give scale 2 and scaleH 4000; 4000
                // > 2340, so scale becomes 2 × 0.585 = 1.17 and the output is 631x2340.
                if(scaleH > ScreenUtils.getScreenHeight()){
                    scale =scale* (ScreenUtils.getScreenHeight()/scaleH)
                }
                val bitmap2 = Bitmap.createBitmap(
                    (bitmap.width*scale).toInt(),
                    (bitmap.height*scale).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                // The pooled canvas is given back by releaseCanvas once drawing is done.
                val canvas = ImageUtils3.obtainCanvas()

                canvas.setBitmap(bitmap2)

                val matrix = Matrix()
                matrix.postScale(scale,scale)
                canvas.drawBitmap(bitmap, matrix, null)

                ImageUtils3.releaseCanvas(canvas)
                // The input is recycled, so callers must use only the returned bitmap afterwards.
                bitmap.recycle()
                return bitmap2
            }

        }

        private fun onSubmitClicked(
            thiz: LiquifyFragment,
            binding: LayoutLiquifyBinding,
            view: View
        ) {
            Analytics.trackMessages("SuperImposeUsageCount","Liquify","Submit")
            thiz.viewModel.requestBitmap(binding.gls){bitmap ->
                if (bitmap!=null){
                    // Flip the rendered pixels vertically
                    val bitmap1 = Bitmap.createBitmap(bitmap.width,bitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas=Canvas(bitmap1)
                    val matrix=Matrix()
                    // Mirroring about the bitmap centre keeps the flipped image inside bitmap1's
                    // bounds.
                    matrix.postScale(1f,-1f,bitmap1.width/2f,bitmap1.height/2f)
                    canvas.drawBitmap(bitmap,matrix,null)
                    bitmap.recycle()
                    // The mesh data is read here, before releaseGl queues the native teardown.
                    thiz.result=ReturnData(bitmap1, LiquifyNative.instance.glGetMeshData())
                    (thiz._mActivity as? BaseDBActivity<*>)?.onChildFragmentDestroy(thiz.tag,LiquifyFragment::class.java,
                        thiz.result
                    )
                    thiz.releaseGl()
                }
                // The fragment is popped after 300 ms whether or not a bitmap came back; on null
                // the activity is not told anything.
                binding.submitImage.postDelayed({
                    thiz.pop()
                },300)

            }
        }

        /**
         * Acts only when there is something to undo. DOWN shows the original and UP shows the
         * edited result. Every action, including moves, requests a render. It always returns true,
         * so the touch is consumed.
         */
        private fun onCompareTouch(
            binding: LayoutLiquifyBinding,
            view: View,
            motionEvent: MotionEvent
        ): Boolean {
            if (LiquifyNative.instance.glLiquifyCanUndo()!=0){
                if(motionEvent.action == MotionEvent.ACTION_DOWN)
                {
                    Analytics.trackMessages("SuperImposeUsageCount","Liquify","compared")
                    binding.gls.queueEvent(::showOrigin)
                }
                else if(motionEvent.action == MotionEvent.ACTION_UP)
                    binding.gls.queueEvent(::showEdited)
                binding.gls.requestRender()
            }
            return true
        }

        private fun showOrigin() {
            // 1 selects the original image; showEdited passes 0 to go back to the edited one.
            LiquifyNative.instance.glLiquifyOriginOrNot(1)
        }

        private fun showEdited() {
            LiquifyNative.instance.glLiquifyOriginOrNot(0)
        }

        private fun onUndoClicked(
            binding: LayoutLiquifyBinding,
            thiz: LiquifyFragment,
            view: View
        ) {
            Analytics.trackMessages("SuperImposeUsageCount","Liquify","undo")
            // The undo is queued before requestUndoRedoUpdate queues its refresh, so the GL thread
            // runs the undo first and the icons read the updated state.
            binding.gls.queueEvent(::undo)
            thiz.requestUndoRedoUpdate()
            binding.gls.requestRender()
        }

        private fun undo() {
            LiquifyNative.instance.glLiquifyUndo()
        }

        private fun onRedoClicked(
            binding: LayoutLiquifyBinding,
            thiz: LiquifyFragment,
            view: View
        ) {
            Analytics.trackMessages("SuperImposeUsageCount","Liquify","redo")
            // Same ordering as undo: the redo is queued ahead of the state refresh.
            binding.gls.queueEvent(::redo)
            thiz.requestUndoRedoUpdate()
            binding.gls.requestRender()
        }

        private fun redo() {
            LiquifyNative.instance.glLiquifyRedo()
        }

        /**
         * Posting to bottomLayout delays the fit until its height is known, because
         * fitViewToScreen subtracts it from the screen height.
         */
        private fun postFitView(
            binding:LayoutLiquifyBinding,
            params:ViewGroup.LayoutParams,
            thiz:LiquifyFragment
        ) {
            binding.bottomLayout.post {
                fitViewToScreen(binding,params,thiz)
            }

        }

        /**
         * Called from the GL thread by requestUndoRedoUpdate, so it launches on Main before
         * touching views. Each button shows its enabled or disabled icon based on whether the
         * native undo or redo query is nonzero.
         */
        private fun changeUndoRedoState(
            thiz: LiquifyFragment,
            binding: LayoutLiquifyBinding
        ) {
            thiz.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val ln = LiquifyNative.instance

                binding.preImage.setImageDrawable(
                    if (ln.glLiquifyCanUndo()!=0) thiz.resources.getDrawable(R.drawable.icon_previous, null)
                    else thiz.resources.getDrawable(R.drawable.icon_previous_disable, null)
                )
                binding.nextImage.setImageDrawable(
                    if (ln.glLiquifyCanRedo()!=0) thiz.resources.getDrawable(R.drawable.icon_next, null)
                    else thiz.resources.getDrawable(R.drawable.icon_next_disable, null)
                )
            }

        }

    }

    /**
     * Scratch buffer that every getMatrixValue call overwrites with the nine matrix values.
     */
    private val matrixValues : FloatArray = FloatArray(9)


    override fun getLayoutResId(): Int = R.layout.layout_liquify

    override fun openDataBind(): Boolean {
        return true
    }

    override fun setChildFragmentDestroy(
        activity: BaseDBActivity<*>,
        tag: String?,
        clazz: Class<in BaseDBFragment<*>>
    ) {
    }



    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // interactive is true only when the night-mode bits of uiMode equal UI_MODE_NIGHT_YES.
        val interactive = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        viewModel.setInteractive(interactive)

        return view
    }
    override fun initUi() {
        // The decode runs on IO; all view setup below switches to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val parcelable = arguments?.getParcelable<ImageParcelable>("imageParcelable")
            if (parcelable != null) {
                bitmap = ImageSource2.ImageSourceFactory.create(parcelable)
                    .decodeLimited()?.let { fitBitmap(it) }
                // The view model receives the bitmap before resizeGlView reads the renderer size
                // from it.
                viewModel.bitmap = bitmap

                binding?.let { binding ->
                    withContext(Dispatchers.Main) {

                        resizeGlView()

                        // GLSurfaceView requires the EGL config chooser and context version to be
                        // set before setRenderer, and setRenderMode to be called after it;
                        // changing this order throws.
                        binding.gls.setEGLConfigChooser(8, 8, 8, 8, 8, 8)
                        binding.gls.holder.setFormat(PixelFormat.TRANSLUCENT)
                        binding.gls.setZOrderOnTop(false)
                        binding.gls.setZOrderMediaOverlay(false)
                        binding.gls.setEGLContextClientVersion(2)
                        binding.gls.setRenderer(viewModel.renderer)
                        binding.gls.invalidate()
                        // In WHEN_DIRTY mode frames are drawn only on requestRender, which is why
                        // every action above calls it.
                        binding.gls.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
                        // Touches go to the view model together with callbacks for enabling
                        // controls and refreshing the undo/redo icons.
                        binding.gls.setOnTouch { motionEvent ->
                            viewModel.onTouchEvent(
                                motionEvent, binding.gls,
                                ::setControlsEnabled,
                                ::requestUndoRedoUpdate
                            )
                        }
                        binding.restoreButton.setOnClickListener {
                            viewModel.setRestoring(true)
                        }
                        initListener()
                        LoadingUtils.hideLoad()
                        this@LiquifyFragment.binding?.gls?.let { gls ->
                            this@LiquifyFragment.binding?.circleView?.setLiquifyGLSurfaceView(gls)
                        }

                        val mmkv = MMKV.defaultMMKV()
                        // Defaults to 50 when nothing is stored. The radius formula matches the
                        // seek bar listener: 50 gives 50/100*120 = 60.
                        val liquifySize = mmkv.decodeInt("LiquifyFragment",50).toFloat()
                        this@LiquifyFragment.binding?.liquifySizeSeekBar?.setProgress(liquifySize)
                        this@LiquifyFragment.binding?.circleView?.setBonusRadius((liquifySize/100*120).toInt().toFloat())
                    }
                }
            }
        }
    }

    private fun resizeGlView(){
        binding?.let { binding ->
            val glView = binding.gls
            // The GL view is sized to the renderer dimensions, then fitted to the screen once
            // layout has run.
            var params = glView.layoutParams
            params.width = viewModel.getRendererWidth()
            params.height = viewModel.getRendererHeight()
            glView.layoutParams = params

            glView.post {
                postFitView(binding,params,this)
            }

        }
    }

    private fun initListener() {
        val binding = binding
        binding?.let { binding ->
            binding.nextImage.setOnClickListener {
                onRedoClicked(
                    binding,
                    this,
                    it
                )
            }

            binding.preImage.setOnClickListener {
                onUndoClicked(
                    binding,
                    this,
                    it
                )
            }

            binding.compareImage.setOnTouchListener { view, motionEvent ->
                onCompareTouch(binding, view, motionEvent)
            }

            binding.liquifySizeSeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.SeekBarListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    // Progress maps linearly to a brush radius; for example, 75 gives 90. The
                    // brush uses the GL view's current glMatrix.
                    val target = (progress/100*120).toInt()
                    viewModel.updateBrush(target,binding.gls.glMatrix)
                    binding.circleView?.setBonusRadius(target.toFloat())
                    binding.circleView?.invalidate()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    Analytics.trackMessages("SuperImposeUsageCount","Liquify","seekBar")
                    super.onStartTrackingTouch(seekBar)
                    // Sets the circle view's radius-change mode for the duration of the drag;
                    // onStopTrackingTouch clears it and redraws.
                    binding.circleView?.setChangeRadius(true)
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    binding.circleView?.setChangeRadius(false)
                    binding.circleView?.invalidate()
                }
            })

            binding.backImage.setOnClickListener { onBackPressedSupport() }

            binding.submitImage.setOnClickListener {
                onSubmitClicked(
                    this,
                    binding,
                    it
                )
            }
        }
    }



    override fun onBackPressedSupport(): Boolean {
        Analytics.trackMessages("SuperImposeUsageCount","Liquify","Back")
        (_mActivity as? BaseDBActivity<*>)?.onChildFragmentDestroy(tag,LiquifyFragment::class.java,
            null
            )
        releaseGl()


        return super.onBackPressedSupport()

    }
    /**
     * The teardown is only queued, so glUnit runs on the GL thread after this returns. Submit and
     * onDestroyView can both call it.
     */
    fun releaseGl() {
        binding?.let { binding ->
            binding.gls?.queueEvent(::releaseNativeGl)
        }
    }
    /**
     * Passed as a callback to the view model's touch handling. It toggles every action button and
     * whether the size seek bar can be dragged.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding?.let { binding ->
            binding.submitImage?.isEnabled = enabled
            binding.nextImage?.isEnabled = enabled
            binding.preImage?.isEnabled = enabled
            binding.compareImage?.isEnabled = enabled
            binding.backImage?.isEnabled = enabled
            binding.liquifySizeSeekBar?.setDraggable(enabled)
        }
    }

    /**
     * Going through the GL queue makes the icon refresh run after any GL operations already
     * queued.
     */
    private fun requestUndoRedoUpdate() {
        binding?.let { binding ->
            binding.gls.queueEvent {
                changeUndoRedoState(this, binding)
            }
        }
    }


    /**
     * Length of the first column (MSCALE_X, MSKEW_Y); it gives the true scale even under rotation.
     * For example, a 90° rotation with scale 2 has values 0 and 2, which gives 2.
     */
    fun getScaleX(matrix: Matrix): Float
            = sqrt(getMatrixValue(matrix,0).toDouble().pow(2.0)
            + getMatrixValue(matrix,3).toDouble().pow(2.0)).toFloat()


    /**
     * Uses MSCALE_Y and MSKEW_X, matching getScaleX for the vertical axis.
     */
    fun getScaleY(matrix: Matrix): Float
            = sqrt(getMatrixValue(matrix,4).toDouble().pow(2.0)
            + getMatrixValue(matrix,1).toDouble().pow(2.0)).toFloat()

    /**
     * Indices 2 and 5 are MTRANS_X and MTRANS_Y.
     */
    fun getTranslation(matrix: Matrix)
            = PointF(getMatrixValue(matrix,2),
        getMatrixValue(matrix,5))

    fun getMatrixValue(matrix: Matrix,@androidx.annotation.IntRange(from = 0L, to = 9L) valIndex: Int
    ): Float {
        matrix.getValues(matrixValues)
        // getValues fills indices 0 to 8.
        return matrixValues[valIndex]
    }

    override fun onDestroyView() {
        // The native teardown is queued on the GL thread, while glRelease is called directly here
        // on the main thread.
        releaseGl()
        LiquifyNative.instance.glRelease()
        val mmkv = MMKV.defaultMMKV()
        // The current seek bar progress is saved for initUi to restore next time; if the binding
        // is already gone, 50 is stored.
        mmkv.encode("LiquifyFragment",(binding?.liquifySizeSeekBar?.progress?.toInt() ?: 50))

        super.onDestroyView()
    }
}
