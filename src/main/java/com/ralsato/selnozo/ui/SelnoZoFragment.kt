package com.ralsato.selnozo.ui

import android.os.Bundle
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.utils.IDType
import image.source.ImageSource2

/**
 * The ID photo editing page: shows the picked photo in the ID photo view at the chosen spec.
 */
class SelnoZoFragment : BaseDBFragment<FragmentSelnoZoBinding>() {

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

    override fun getLayoutResId(): Int = R.layout.fragment_new_id_photo

    override fun openDataBind(): Boolean = true

    override fun initUi() {
        val view = binding?.idPhotoView ?: return
        arguments?.getParcelable<IDType>(KEY_ID_TYPE)?.let { view.idType = it }
        arguments?.getParcelable<ImageParcelable>(KEY_SOURCE)?.let {
            view.setImageSource(ImageSource2.ImageSourceFactory.create(it))
        }
    }
}
