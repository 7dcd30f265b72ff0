/*
 * Hosts the add-image strip inside LordeVoStitchingActivity and builds the AddImageAdapter whose
 * listener drives it. A -1 from the listener asks the activity for more images: it posts how many
 * slots remain (cap 25) and calls showFragment. Any other value updates the selected-count label.
 * As a java.util.Observer, update appends incoming ImageParcelable lists to the adapter.
 * syncSelectedList snapshots the adapter data into selectedList. pop restores that snapshot if the
 * data has changed, while confirm only hides the fragment and keeps the edits. So syncSelectedList
 * must run before the edits a close should undo.
 */
package com.ralsato.longpictures.fragment.add

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.LordeVoStitchingActivity
import com.ralsato.longpictures.R
import com.ralsato.longpictures.databinding.FragmentAddImageBinding
import com.ralsato.longpictures.fragment.observer.ImageOperate
import layout.OverScrollExtensions
import me.yokeyword.fragmentation.helper.internal.AnimatorHelper
import observation.ObservableActivity
import java.util.Observable
import java.util.Observer

class AddImageFragment : BaseVBFragment<FragmentAddImageBinding>(), Observer {
    override fun getLayoutResId(): Int = R.layout.fragment_add_image

    companion object {
        fun newInstance(): AddImageFragment {
            val args = Bundle()
            val fragment = AddImageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built on first use from the fragment's own fragmentAnimator; onCreateAnimation takes its
     * enter and exit animations from it.
     */
    private val animationHelper: AnimatorHelper by lazy {
        AnimatorHelper(_mActivity.applicationContext, fragmentAnimator)
    }

    val selectedList: ArrayList<ImageParcelable> by lazy {
        ArrayList()
    }

    private var adapter: AddImageAdapter? = null

    override fun initUi() {
        binding.apply {
            OverScrollExtensions.applyOverScroll(rvAdd, 1)
            rvAdd.addItemDecoration(
                SpaceItemPositionDecoration(1002, SizeUtils.dp2px(2.0f))
            )
            adapter = AddImageAdapter(
                rvAdd,
                (_mActivity as? ObservableActivity)?.observable,
                listener = {
                    val currentAdapter = adapter ?: return@AddImageAdapter
                    if (it < 0) {
                        if (isFastClick())
                            return@AddImageAdapter

                        val activity = _mActivity as? LordeVoStitchingActivity
                        activity?.apply {
                            // 25 images is the limit: at or above it, a toast is shown and nothing
                            // else happens.
                            if (currentAdapter.dataCount >= 25) {
                                ToastHelper.showToastRes(
                                    _mActivity,
                                    R.string.label_pictures_maximum,
                                    1
                                )
                                return@apply
                            }
                            // Sends the number of free slots, e.g. 20 images gives 5.
                            observable.notifyObservers(25 - currentAdapter.dataCount)
                            showFragment(
                                this@AddImageFragment,
                                currentAdapter.dataCount >= 9
                            )
                        }
                    } else {
                        // Any value of zero or more is the image count, shown in the label.
                        tvImageNum.text = root.context.getString(
                            R.string.label_pictures_selected,
                            it
                        )
                    }
                }
            )
            rvAdd.adapter = adapter
            ivSubmit.setColorFilter(
                ContextCompat.getColor(
                    _mActivity,
                    com.ralsato.material.R.color.base_icon_text_select_color
                ),
                PorterDuff.Mode.SRC_IN
            )
            ivSubmit.setOnClickListener {
                onConfirmClick(it)
            }
            ivClose.setOnClickListener {
                pop()
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) animationHelper.enterAnim else animationHelper.exitAnim
    }

    override fun pop() {
        if (isFastClick()) {
            return
        }
        val activity = _mActivity as? LordeVoStitchingActivity
        activity?.apply {
            observable.notifyObservers(ImageOperate.DeletedOperate(-1))
            showFragment(this@AddImageFragment)
            val currentAdapter = adapter
            // The snapshot is put back only when it differs from the current list, then cleared.
            // setList also fires notifyCountChanged, so the label follows. An empty snapshot
            // against a non-empty list counts as changed.
            if (currentAdapter != null && isSelectionChanged(selectedList, currentAdapter.data)) {
                currentAdapter.setList(selectedList)
                selectedList.clear()
            }
        }
    }

    /**
     * Does nothing until initUi has built the adapter. Non-List arguments are ignored, and list
     * elements that are not ImageParcelable are dropped.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (adapter == null) {
            return
        }
        val list = arg as? List<*>
        if (list != null) {
            adapter?.addData(list.filterIsInstance<ImageParcelable>())
        }
    }

    fun syncSelectedList() {
        selectedList.clear()
        adapter?.apply {
            selectedList.addAll(data)
        }
    }

    fun isSelectionChanged(
        old: List<ImageParcelable>,
        new: List<ImageParcelable>
    ): Boolean {
        // Order matters: [A, B] against [B, A] counts as changed, so a drag reorder alone triggers
        // a restore.
        if (old.size != new.size) {
            return true
        }
        for (i in old.indices) {
            if (!isSameImage(old[i], new[i])) {
                return true
            }
        }
        return false
    }

    /**
     * Compares two images by resource id, then uri, then path, whichever the first one has.
     */
    fun isSameImage(a: ImageParcelable, b: ImageParcelable): Boolean {
        if (a.isEmpty() && b.isEmpty()) {
            return true
        }
        // Only a decides which field is compared, so the result can depend on argument order. If a
        // has just a path and b has the same path plus a uri, they match. Swapped, a's uri is
        // compared with b's null uri and they do not. If a has none of the three fields, the
        // result is true.
        return when {
            a.resId != null -> a.resId == b.resId
            a.uri != null -> a.uri == b.uri
            a.path != null -> a.path == b.path
            else -> true
        }
    }

    fun onConfirmClick(v: View?) {
        // Unlike pop, this leaves the adapter's list as edited and does not touch selectedList.
        val activity = _mActivity as? LordeVoStitchingActivity
        activity?.apply {
            showFragment(this@AddImageFragment)
        }
    }
}
