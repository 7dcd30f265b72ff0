package com.ralbenex.editvideo

import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBinding
import com.ralsato.common_base.BaseDBFragment

/**
 * The green-screen page that VideoEditBaseActivity hosts for the "green" edit.
 */
class GreenVideoFragment : BaseDBFragment<ActivityEditVideoGreenBinding>() {

    override fun getLayoutResId(): Int = R.layout.activity_edit_video_green

    override fun openDataBind(): Boolean = true

    override fun initUi() {
    }
}
