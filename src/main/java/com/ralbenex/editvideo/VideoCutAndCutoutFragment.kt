package com.ralbenex.editvideo

import androidx.databinding.ViewDataBinding
import com.ralsato.common_base.BaseDBFragment

/**
 * The crop-and-cut-out page that VideoEditBaseActivity hosts for every other edit.
 */
class VideoCutAndCutoutFragment : BaseDBFragment<ViewDataBinding>() {

    override fun getLayoutResId(): Int = R.layout.fragment_video_cut_shape

    override fun openDataBind(): Boolean = true

    override fun initUi() {
    }
}
