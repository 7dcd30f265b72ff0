package com.ralsato.selnozo.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.SuperDialog
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.selnozo.R
import com.ralsato.selnozo.adapter.IDPhotoControllerAdapter
import com.ralsato.selnozo.controller.IDPhotoPanelController
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.ui.save.BitmapSource
import com.ralsato.selnozo.ui.save.SaveIDType
import com.ralsato.selnozo.ui.save.SelnoZoSaveFragment
import com.ralsato.selnozo.utils.IDPhotoDetection
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.ImageSizeChecker
import image.source.ImageSource2
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import selnozo.ui.SelnoZoPage

/**
 * The ID photo editing page: the picked photo in the ID photo view at the chosen spec, its mask
 * from the detection, the tools bar, and save, which opens the save page on the rendered photo
 * (this page is the save page's BitmapSource).
 */
class SelnoZoFragment : BaseDBFragment<FragmentSelnoZoBinding>(), BitmapSource,
    IDPhotoDetection.DetectionListener {

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_ID_TYPE = "idType"

        fun newInstance(source: ImageParcelable, idType: IDType): SelnoZoFragment =
            SelnoZoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SOURCE, source)
                    putParcelable(KEY_ID_TYPE, idType)
                }
            }
    }

    private val detection = IDPhotoDetection(this)

    /** The tool whose panel was opened last. */
    private var currentController: IDPhotoPanelController<*>? = null

    override fun getLayoutResId(): Int = R.layout.fragment_new_id_photo

    override fun openDataBind(): Boolean = true

    override fun initUi() {
        val binding = binding ?: return
        val view = binding.idPhotoView
        arguments?.getParcelable<IDType>(KEY_ID_TYPE)?.let { view.idType = it }
        arguments?.getParcelable<ImageParcelable>(KEY_SOURCE)?.let {
            view.setImageSource(ImageSource2.ImageSourceFactory.create(it))
        }
        binding.ivBack.setOnClickListener { (_mActivity as? SupportActivity)?.onBackPressedSupport() }
        binding.tvSave.setOnClickListener { onSaveClick() }

        val activity = _mActivity as AppCompatActivity
        val tools = IDPhotoControllerAdapter(activity, binding, viewLifecycleOwner)
        tools.setOnItemClickListener { _, _, position ->
            val controller = tools.getController(position)
            if (controller is SelnoZoPage) {
                Router.goToHelpMe("证件照-导航栏", activity, null)
                return@setOnItemClickListener
            }
            openTool(controller)
        }
        binding.rvController.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.rvController.adapter = tools

        // The mask comes from the detection of the picked photo.
        val src = view.originalSrc ?: return
        showLoad()
        viewLifecycleOwner.lifecycleScope.launch { detection.detection(src, this@SelnoZoFragment) }
    }

    private fun openTool(controller: IDPhotoPanelController<*>) {
        if (controller !== currentController) currentController?.hidePanel(false)
        currentController = controller
        controller.showPanel()
    }

    /** Opens the save page with the spec, its sizes, the background and the clothing chosen here. */
    private fun onSaveClick() {
        if (isFastClick()) return
        val view = binding?.idPhotoView ?: return
        // Nothing to save before the detection gave the mask.
        if (view.mask == null) return
        val type = SaveIDType(view.idType)
            .setBgColor(view.bgColor)
            .setOrdinarySize(view.getOrdinarySize())
            .setHDSize(view.getHqSize())
            .setHasClothing(view.sticker != null, view.freeSticker)
        view.gradientColors?.takeIf { it.size >= 2 }?.let { type.setBgGradientColor(it[0], it[1]) }
        start(SelnoZoSaveFragment.newInstance(type))
    }

    override suspend fun loadBitmap(count: Int): Bitmap? = binding?.idPhotoView?.getResult(count)

    /** No network: retry the detection, or cut the portrait out on this device. */
    override fun onRequest(request: ImageSizeChecker.ProceedOrCancel) {
        hideLoad()
        val dialog = DialogBuildFactory(this).createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setMessageResId(com.ralsato.common_ui.R.string.dialog_network_error)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_retry)
            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
            .setEnabled(false) // two buttons, as the project's other two-choice dialogs set it
            .setCancelable(false)
            .setAutoDismiss(false)
            .build()
        dialog.textViewListener = object : SuperDialog.TextViewListener {
            override fun onCancelClick(textView: TextView) {}

            override fun onTopClick(textView: TextView) {
                dialog.dismissIfShowing()
                showLoad()
                request.proceed()
            }

            override fun onConfirmClick(textView: TextView) {
                dialog.dismissIfShowing()
                showLoad()
                request.cancel()
            }
        }
        dialog.showSafely()
    }

    override fun onIDPhotoDetectionFail(res: Int?) {
        hideLoad()
        toast(res ?: R.string.err_photo)
    }

    /** The mask is set and the selected tool (the background colour) opens. */
    override fun onSuccess(bitmap: Bitmap, detectionResult: FaceBean) {
        hideLoad()
        val binding = binding ?: return
        binding.idPhotoView.setMaskWithFace(bitmap, detectionResult)
        (binding.rvController.adapter as? IDPhotoControllerAdapter)?.let { openTool(it.getCurrentController()) }
    }
}
