/*
 * Collects a help request on a Compose screen and submits it as feedback. The composables pass the
 * chosen category, picked images, message and contact text back through callbacks that overwrite
 * this fragment's fields, and nothing is read back until submit. On submit the fields are checked,
 * a loading indicator is shown, and the images are uploaded: one image as a single saved file,
 * several as one zip. The resulting URL is then sent with the tagged message through the feedback
 * API. An upload error only drops the attachment, while an error while sending shows a failure
 * toast.
 */
package com.ralsato.public_component.helpme

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.lifecycleScope
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.material.api.feedback.FeedbackApiHelper
import com.ralsato.material.api.feedback.FeedbackBody
import com.ralsato.material.utils.ossUtils.OssUtils
import com.ralsato.public_component.R
import com.ralsato.public_component.helpme.ui.BottomContent
import com.ralsato.public_component.helpme.ui.MidContent
import com.ralsato.public_component.helpme.ui.TopContent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportFragment
import retrofit2.Retrofit

class HelpMeFragmentGoogle : SupportFragment() {

    /**
     * Lazy, so the prefix timestamp is taken on first use and then stays the same for every upload
     * made by this fragment instance.
     */
    private val ossUtils by lazy { createOssUtils() }
    private val feedbackApiHelper by lazy { FeedbackApiHelper() }
    private var imageUris: List<Uri> = ArrayList()
    private var content: String = ""
    private var contact: String = ""
    /**
     * Starts on the category for index 0, so a submit with no tab change still carries a valid
     * type.
     */
    private var typeResId: Int = R.string.help_me_type_of_image_editing1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                composeScreen()
            }
        }
    }

    @Composable
    private fun composeScreen() {
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current
        // The click handler has no ripple and no interaction source, so tapping any empty area
        // clears focus from the text fields.
        Box(
            modifier = Modifier.clickable(
                interactionSource = null,
                indication = null
            ) {
                focusManager.clearFocus()
            },
            contentAlignment = Alignment.TopCenter
        ) {
            AsyncImage(
                model = R.drawable.help_google_bg,
                contentDescription = "background image",
                modifier = Modifier.aspectRatio(1.7523365f)
            )
            // The column scrolls over the fixed-ratio background image, which stays at the top
            // centre of the box.
            Column (modifier = Modifier.fillMaxWidth().verticalScroll(scrollState), horizontalAlignment = Alignment.CenterHorizontally){
                TopContent(
                    backClick = { this@HelpMeFragmentGoogle.pop() },
                    indexChange = { index ->
                        // Unknown indices keep the current type
                        when (index) {
                            0 -> typeResId = R.string.help_me_type_of_image_editing1
                            1 -> typeResId = R.string.help_me_type_of_image_editing2
                            2 -> typeResId = R.string.help_me_type_of_image_editing3
                            3 -> typeResId = R.string.help_me_type_of_image_editing4
                        }
                    },
                )
                // The image list is replaced with a fresh copy on each change, so later changes
                // inside MidContent do not alter what gets uploaded.
                MidContent(
                    onImagesChanged = { imageUris = it.toMutableList() },
                    onContentTextChanged = { content = it }
                )
                BottomContent(
                    onContentTextChanged = { contact = it },
                    start = { submitFeedback() },
                )
            }
        }
    }

    private fun submitFeedback() {
        // Content is checked before contact, so when both are empty only the content prompt is
        // shown.
        if (content.isEmpty()) {
            ToastUtils.showShort(R.string.help_me_input_content)
            return
        }
        if (contact.isEmpty()) {
            ToastUtils.showShort(R.string.help_meplease_enter_your_contact_information)
            return
        }
        showLoad()
        // Runs in the view's lifecycle scope, so the request is cancelled if the view is destroyed
        // while the upload or send is in progress.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Null when there are no images or the upload failed; the feedback is still sent,
                // just without an attachment.
                val imageUrls = uploadImage()
                // With a category string "X" and content "abc", the text sent is "【X】 & abc".
                val text = "【${getString(typeResId)}】 & $content"
                val isSuccess = feedbackApiHelper.sendFeedback(
                    FeedbackBody.create(text, contact, imageUrls)
                )
                if (isSuccess) {
                    ToastUtils.showShort(com.ralsato.material.R.string.feedback_success)
                }
            } catch (e: Exception) {
                ToastUtils.showShort(com.ralsato.material.R.string.feedback_fail)
                e.printStackTrace()
                hideLoad()
            }
            hideLoad()
        }
    }

    /**
     * Returns the uploaded file's URL, or null when the list is empty, saving fails or any step
     * throws, because errors are caught here instead of being passed to submitFeedback.
     */
    private suspend fun uploadImage(): String? {
        if (imageUris.isEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            try {
                val ossFile = ossUtils.let {
                    // If saving the only image returns null, the let block gives null and the
                    // function returns null with no upload.
                    val file: File = if (imageUris.size == 1) {
                        it.saveBitmapToDir(_mActivity, imageUris[0]) ?: return@let null
                    } else {
                        // Several images are first written to a temporary directory, and that
                        // directory is zipped so that a single file is uploaded.
                        val tempDir = it.saveBitmapListToDir(_mActivity, imageUris)
                        it.createZipFromDir(tempDir)
                    }
                    return@let it.uploadCompressedFile(file)
                }
                ossFile?.url
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Does nothing unless the hosting activity is a BaseActivity.
     */
    private fun showLoad() {
        (_mActivity as? BaseActivity)?.showLoad()
    }

    private fun hideLoad() {
        (_mActivity as? BaseActivity)?.hideLoad()
    }

    /**
     * Uses the application context rather than the fragment's. The Retrofit instance for whatever
     * base URL OssUtils supplies is built through createRetrofit.
     */
    private fun createOssUtils() = OssUtils(
        appId = CUtils.BBay(),
        context = Utils.getApp(),
        isDomestic = DeviceBrandUtils.isChineseLocaleCached(),
        ossAuthKey = "feedback",
        prefix = "${System.currentTimeMillis()}",
        folder = "android-feedback",
        retrofitFactory = { createRetrofit(it) }
    )

    private fun createRetrofit(baseUrl: String): Retrofit {
        return NetworkHelper.getNewRetrofit(baseUrl)
    }

}
